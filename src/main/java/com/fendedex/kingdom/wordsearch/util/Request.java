/*
 * Server request body assembled through setters and written out by Gson reflection in toString, so
 * the field names, including extra_params, become the JSON keys and fields left null are omitted.
 */
package com.fendedex.kingdom.wordsearch.util;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Body of a call to the story server; toString gives it as JSON.
 */
public class Request {

    private String callName;
    /**
     * Map values are written with their runtime types, so nested objects come out as JSON objects.
     */
    private HashMap<String, Object> extra_params;
    private String appVersion;
    private String appName;

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public void setExtra_params(HashMap<String, Object> extra_params) {
        this.extra_params = extra_params;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
