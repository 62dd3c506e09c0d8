/*
 * Holds a call name and an app name, both fixed at construction, plus a map of extra parameters.
 * setExtraParams replaces the whole map, and getExtraParams returns the stored map itself, so
 * changes made by callers show up here.
 */
package com.telsalix.structure;

import java.util.HashMap;

public class RequestObject {

    private  HashMap<String,Object> extra_params =new HashMap<String,Object>();
    private String callName;
    private String appName;

    public RequestObject(String name,String app) {
        callName = name;
        appName = app;
    }

    public String getCallName(){
        return callName;
    }

    public String getAppName(){
        return appName;
    }

    public void setExtraParams(HashMap<String,Object> extras){
        this.extra_params = extras;
    }

    public HashMap<String,Object> getExtraParams(){
        return extra_params;
    }

}
