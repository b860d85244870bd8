/*
 * Read-only holder for a version announcement parsed from a JSON object.
 */
package com.mivaro.mm.callshow.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Version announced by the content server's /mcall/api/upgrade ("info" of the answer).
 */
public class VersionInfo {
    private String name;
    private String url;
    private String description;
    private boolean force;

    public VersionInfo(JSONObject json) throws JSONException {
        // name and url are required, and the constructor throws JSONException when either is
        // absent; description falls back to an empty string and force falls back to false.
        name = json.getString("name");
        url = json.getString("url");
        description = json.optString("description");
        force = json.optBoolean("force");
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForce() {
        return force;
    }
}
