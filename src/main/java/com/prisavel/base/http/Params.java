package com.prisavel.base.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one request of the MVVM library, sent as a JSON body.
 */
public class Params {
    public final Map<String, Object> map = new LinkedHashMap<>();

    public Params() {}

    public Params put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Params putList(String key, List<?> list) {
        map.put(key, list);
        return this;
    }

    /** Every field of a model, by its JSON name. */
    public Params putModel(Object model) {
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        Map<String, Object> fields = gson.fromJson(gson.toJson(model), new TypeToken<Map<String, Object>>() {}.getType());
        if (fields != null) map.putAll(fields);
        return this;
    }
}
