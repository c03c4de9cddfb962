package com.briverel.base.https;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The parameters of one request, sent as a JSON body (see {@link HttpProvider}). setEncrypt("RSA")
 * sends the body RSA-encrypted with the server's public key instead of AES-hex.
 */
public class Params {
    public final Map<String, Object> map = new LinkedHashMap<>();
    private String encrypt;

    public Params() {}

    public Params(JSONObject json) {
        if (json == null) return;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            map.put(k, json.opt(k));
        }
    }

    public Params put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Params putWaterproof() {
        return put("isWaterproof", 2);
    }

    public Params setEncrypt(String encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public String getEncrypt() {
        return encrypt;
    }

    /** The parameters as JSON text; org.json values are written as they are. */
    public String toJson() {
        JSONObject obj = new JSONObject();
        Gson gson = new Gson();
        try {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Object v = e.getValue();
                if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean
                        || v instanceof JSONObject || v instanceof JSONArray || v == JSONObject.NULL) {
                    obj.put(e.getKey(), v == null ? JSONObject.NULL : v);
                } else {
                    String s = gson.toJson(v);
                    obj.put(e.getKey(), new JSONTokener(s).nextValue());
                }
            }
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
        return obj.toString();
    }

    /** The plain JSON body, for createPService().post(url, body). */
    public RequestBody getBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson());
    }
}
