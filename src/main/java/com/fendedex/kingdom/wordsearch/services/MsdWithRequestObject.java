/*
 * Pairs a JSON string with an msd string through plain getters and setters; the public hitForTest
 * starts at -1.
 */
package com.fendedex.kingdom.wordsearch.services;

public class MsdWithRequestObject {
    public int hitForTest = -1;
    String json;
    String msd;

    public void setMsd(String msd) {
        this.msd = msd;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getMsd() {
        return msd;
    }
}
