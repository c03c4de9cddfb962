package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

/* Stand-in for RxHttp's JSON-body params (see Param): the body's fields, in order. */
public class JsonParam extends Param<JsonParam> {
    private final Map<String, Object> bodyParam = new LinkedHashMap<>();

    public JsonParam(String url) {
        super(url);
    }

    public JsonParam add(String key, Object value) {
        bodyParam.put(key, value);
        return this;
    }

    public JsonParam addAll(Map<String, ?> map) {
        bodyParam.putAll(map);
        return this;
    }

    public Map<String, Object> getBodyParam() {
        return bodyParam;
    }
}
