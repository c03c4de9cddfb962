package com.briverel.base.https;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * The response envelope of the back end, read the same way by both base libraries:
 * {"code": 200, "msg": "...", "data": ...}. A paged answer carries its list in data under a key,
 * "infos" unless the caller names another (setKey / setKey_2).
 */
public final class Envelope {
    public static final int CODE_OK = 200;
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";
    public static final String PAGING_KEY = "infos";

    private static final Gson GSON = new Gson();

    private Envelope() {}

    /**
     * Reads a response body. Returns data (or data[key] when paging) as the given type; throws
     * {@link ApiException} when the code is not {@link #CODE_OK}.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parse(String body, Type type, boolean paging, String key) throws Exception {
        JsonObject root = JsonParser.parseString(body).getAsJsonObject();
        int code = root.has(KEY_CODE) ? root.get(KEY_CODE).getAsInt() : -1;
        String msg = root.has(KEY_MSG) && !root.get(KEY_MSG).isJsonNull() ? root.get(KEY_MSG).getAsString() : "";
        if (code != CODE_OK) throw new ApiException(code, msg);
        JsonElement data = root.get(KEY_DATA);
        if (paging && data != null && data.isJsonObject()) {
            data = data.getAsJsonObject().get(key == null || key.isEmpty() ? PAGING_KEY : key);
        }
        if (data == null || data.isJsonNull()) return null;
        if (type == String.class) return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        if (type == JSONObject.class) return (T) new JSONObject(data.toString());
        if (type == JSONArray.class) return (T) new JSONArray(data.toString());
        if (type == Object.class) return (T) data.toString();
        return GSON.fromJson(data, type);
    }
}
