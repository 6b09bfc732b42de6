/*
 * Converts org.json data into plain Java maps, lists and Android Bundles, and reads single values
 * with a fallback. The string entry point parses the text and then uses toMap and toList, which
 * call each other so that objects at any depth become Maps and arrays become Lists. Leaf values
 * stay as org.json produced them. The getters never throw: a missing key or a conversion error
 * returns the default.
 */
package com.zenbevio.utils;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Null or empty text returns null instead of an empty map. Malformed text throws JSONException
     * to the caller.
     */
    public static Map<String, Object> jsonToMap(String jsonString) throws JSONException {

        if (TextUtils.isEmpty(jsonString))
            return null;

        JSONObject json = new JSONObject(jsonString);
        return jsonToMap(json);
    }

    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> retMap = new HashMap<String, Object>();

        if (json != JSONObject.NULL) {
            retMap = toMap(json);
        }
        return retMap;
    }

    /**
     * Walks every key. Nested objects and arrays are converted recursively, so {"a":[1,{"b":2}]}
     * becomes the map {a=[1, {b=2}]}.
     */
    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Converts each index in order, recursing the same way as toMap, so element order is kept.
     */
    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Only top-level keys are copied, each chosen by its runtime type: Double, Long, Integer and
     * Boolean get typed puts, and anything else is stored as its string form. For example,
     * {"n":3,"p":1.5,"ok":true,"o":{"x":1}} gives int 3, double 1.5, boolean true and the string
     * {"x":1}. Text that cannot be parsed yields an empty Bundle.
     */
    public static Bundle jsonToBundle(String jsonString) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(jsonString);

            Iterator<String> keysItr = json.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Object value = json.opt(key);
                if (value instanceof Double) {
                    double values = Double.parseDouble(value.toString());
                    bundle.putDouble(key, values);
                } else if (value instanceof Long) {
                    long values = Long.parseLong(value.toString());
                    bundle.putLong(key, values);
                } else if (value instanceof Integer) {
                    int values = Integer.parseInt(value.toString());
                    bundle.putInt(key, values);
                } else if (value instanceof Boolean) {
                    boolean values = Boolean.parseBoolean(value.toString());
                    bundle.putBoolean(key, values);
                } else {
                    String values = String.valueOf(value);
                    bundle.putString(key, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Any value type is returned as text through String.valueOf, so 5 becomes "5" and a JSON null
     * becomes "null". def is used only when json is null or the key is absent.
     */
    public static String getString(JSONObject json, String key, String def) {
        if (json != null && json.has(key)) {
            try {
                Object obj = json.get(key);
                return String.valueOf(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    /**
     * Numbers and numeric strings convert; a non-numeric value prints its exception and returns 0,
     * the same result as a missing key.
     */
    public static double getDouble(JSONObject json, String key) {
        if (json != null && json.has(key)) {
            try {
                return json.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0D;
    }
}
