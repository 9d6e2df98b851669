package com.soltazo.sdklibrary.util;

import org.json.JSONObject;

/** Stand-in for the JOOX SDK's JSON reader (not served by a registry): one reply's top-level values. */
public class JsonParser {
    private JSONObject json;

    public JsonParser(String text) {
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            json = new JSONObject();
        }
    }

    /** The value under the key as text; null when there is none. */
    public String getString(String key) {
        return json.has(key) ? json.optString(key) : null;
    }
}
