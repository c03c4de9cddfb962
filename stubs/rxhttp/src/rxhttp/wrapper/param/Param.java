package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for RxHttp's request params. RxHttp is not on Maven Central, and its RxHttp class is
 * generated at build time by an annotation processor from the app's own param classes, so this
 * folder (stubs/rxhttp) replaces the few members the code calls: the URL and headers of a request,
 * the JSON body of JsonParam, the param assembly hook (RxHttpPlugins) and RxHttp.postEJson.
 */

/** A request's URL and headers. */
public abstract class Param<P extends Param<P>> {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected Param(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public P addHeader(String key, String value) {
        headers.put(key, value);
        return (P) this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
