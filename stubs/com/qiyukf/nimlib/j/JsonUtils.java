// Stand-in for Qiyu's embedded NIM JSON helper (com.qiyukf.nimlib.j.JsonUtils).
package com.qiyukf.nimlib.j;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** Puts the value; a key JSONObject refuses (null) is skipped. */
    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            // skipped, as the SDK's helper does
        }
    }

    public static void add(JSONArray array, JSONObject object) {
        array.put(object);
    }
}
