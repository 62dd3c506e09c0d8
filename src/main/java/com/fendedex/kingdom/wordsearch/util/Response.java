/*
 * Server reply read with Gson: parseFromString maps the JSON keys responseCode, errorMsg and files
 * onto these fields by name, and toString writes them back the same way.
 */
package com.fendedex.kingdom.wordsearch.util;

import com.google.gson.Gson;

/**
 * Reply of the story server; toString gives it as JSON and parseFromString reads it back.
 */
public class Response {

    private int responseCode;
    private String errorMsg;
    private StoryFile[] files;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed text;
     * keys missing from the JSON leave 0 or null.
     */
    public static Response parseFromString(String json) {
        return new Gson().fromJson(json, Response.class);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public StoryFile[] getFiles() {
        return files;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
