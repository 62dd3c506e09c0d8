package com.fendedex.kingdom.wordsearch.util;

/**
 * One story of the server's query_files reply: its name and current version.
 */
public class StoryFile {

    private String fileName;
    private String version;

    public String getFileName() {
        return fileName;
    }

    public String getVersion() {
        return version;
    }
}
