package rxhttp;

import com.briverel.base.https.HttpProvider;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import rxhttp.wrapper.param.JsonParam;

/*
 * Stand-in for the RxHttp class that RxHttp's annotation processor generates (see
 * rxhttp.wrapper.param.Param). postEJson is the app's encrypted-JSON post: it goes through the
 * app's HTTP layer (com.briverel.base.https.HttpProvider), which assembles the params, encrypts the
 * body and sends it.
 */
public class RxHttp {
    private final String url;
    private final JsonParam param;
    // callers set connect, read and write alike; one timeout serves the three
    private long timeoutMillis = HttpProvider.TIMEOUT_SECONDS * 1000;

    private RxHttp(String url) {
        this.url = url;
        this.param = new JsonParam(url);
    }

    public static RxHttp postEJson(String url) {
        return new RxHttp(url);
    }

    public RxHttp addAll(Map<String, ?> map) {
        param.addAll(map);
        return this;
    }

    public RxHttp connectTimeout(long millis) {
        timeoutMillis = millis;
        return this;
    }

    public RxHttp readTimeout(long millis) {
        timeoutMillis = millis;
        return this;
    }

    public RxHttp writeTimeout(long millis) {
        timeoutMillis = millis;
        return this;
    }

    /** The raw answer, read as the given type's text; not sent until subscribed. */
    public <T> Observable<T> toObservable(Class<T> type) {
        return Observable.fromCallable(() -> type.cast(HttpProvider.postSync(url, param.getBodyParam(), timeoutMillis)));
    }
}
