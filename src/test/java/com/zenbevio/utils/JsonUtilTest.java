/*
 * Tests JsonUtil's conversions. jsonToMap turns nested objects and arrays into maps and lists,
 * jsonToBundle stores top-level values as typed Bundle entries, and the getters fall back when a
 * value is missing or unreadable. For jsonToMap, empty input gives null and malformed input throws
 * JSONException; for jsonToBundle, malformed input gives an empty Bundle.
 */
package com.zenbevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {
    @Test
    @SuppressWarnings("unchecked")
    public void mapsNestedObjectsAndArrays() throws Exception {
        Map<String, Object> map = JsonUtil.jsonToMap("{\"a\":1,\"b\":{\"c\":[1,{\"d\":\"x\"}]}}");
        List<Object> list = (List<Object>) ((Map<String, Object>) map.get("b")).get("c");
        // Numbers keep their parsed type, so the first list item equals the Integer 1.
        assertEquals(1, list.get(0));
        assertEquals("x", ((Map<String, Object>) list.get(1)).get("d"));
        assertNull(JsonUtil.jsonToMap(""));
        try {
            JsonUtil.jsonToMap("{bad");
            throw new AssertionError("no exception");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void bundlesTypedTopLevelValues() {
        // 12345678901 is beyond int range and is stored as a long; the nested object is stored as
        // its JSON text.
        Bundle bundle = JsonUtil.jsonToBundle("{\"d\":1.5,\"i\":3,\"l\":12345678901,\"t\":true,\"s\":\"v\",\"o\":{\"k\":1}}");
        assertEquals(1.5, bundle.getDouble("d"), 0);
        assertEquals(3, bundle.getInt("i"));
        assertEquals(12345678901L, bundle.getLong("l"));
        assertTrue(bundle.getBoolean("t"));
        assertEquals("v", bundle.getString("s"));
        assertEquals("{\"k\":1}", bundle.getString("o"));
        assertTrue(JsonUtil.jsonToBundle("not json").isEmpty());
    }

    @Test
    public void gettersFallBack() throws Exception {
        JSONObject json = new JSONObject("{\"n\":2,\"s\":\"x\",\"bad\":\"y\"}");
        // getString returns a number as its text and falls back for a missing key or a null
        // object; getDouble gives 0.0 for a non-numeric string or a missing key.
        assertEquals("2", JsonUtil.getString(json, "n", "d"));
        assertEquals("d", JsonUtil.getString(json, "missing", "d"));
        assertEquals("d", JsonUtil.getString(null, "n", "d"));
        assertEquals(2.0, JsonUtil.getDouble(json, "n"), 0);
        assertEquals(0.0, JsonUtil.getDouble(json, "bad"), 0);
        assertEquals(0.0, JsonUtil.getDouble(json, "missing"), 0);
    }
}
