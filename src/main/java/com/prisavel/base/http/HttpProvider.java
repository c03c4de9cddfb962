package com.prisavel.base.http;

import com.prisavel.base.MVVMConfig;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * The HTTP layer of the MVVM library, on RxJava 3, over the same transport, settings and envelope
 * as com.briverel.base.https.HttpProvider. The observables emit the raw answer (a String) that
 * ReqSubscriber reads.
 */
public class HttpProvider {

    /** The one timeout (ms) of a request, for connect, read and write alike. */
    public static long getRequestTimeout(Params params) {
        return com.briverel.base.https.HttpProvider.TIMEOUT_SECONDS * 1000;
    }

    static String fullUrl(String base, String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : base + url;
    }

    /**
     * Posts to the PHP base (or a full URL); not yet subscribed. It emits the raw answer, typed as
     * T only so that ZipModel(postP(url, params), subscriber, owner) reads as one line, as
     * briverel.common.ext.postPX does.
     */
    public static <T> Observable<T> postP(String url, Params params) {
        return post(fullUrl(MVVMConfig.get().getPhpUrl(), url), params.map);
    }

    /** Posts to the Java base ("v1/..." paths); not yet subscribed. */
    public static <T> Observable<T> postJ(String url, Params params) {
        return post(fullUrl(MVVMConfig.get().getJavaUrl(), url), params.map);
    }

    @SuppressWarnings("unchecked")
    static <T> Observable<T> post(String fullUrl, Map<String, Object> map) {
        return (Observable<T>) RxHttp.postEJson(fullUrl).addAll(map).toObservable(String.class);
    }

    /**
     * Uploads the fields and files of params to url (PHP base) and hands the answer to sub on the
     * main thread; owner is whose loading dialog shows (null: act).
     */
    public static <T> void upload(Object act, String url, UploadParams params, Object owner, ReqSubscriber<T> sub) {
        sub.setOwner(owner != null ? owner : act);
        String full = fullUrl(MVVMConfig.get().getPhpUrl(), url);
        Observable.<Object>fromCallable(() -> com.briverel.base.https.HttpProvider.uploadSync(full, params.map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }
}
