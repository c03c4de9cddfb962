package com.briverel.base.https;


import com.briverel.base.Config;

import org.json.JSONObject;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function2;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import rxhttp.wrapper.param.JsonParam;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.RxHttpPlugins;

/**
 * The HTTP layer of the com.briverel.base library, on OkHttp and RxJava 2.
 * <p>
 * Settings (system properties): {@value #PROP_SERVER} is the back end's base URL (default
 * {@value #DEFAULT_SERVER}); the PHP base is that URL, the Java base is it plus "api/".
 * {@value #PROP_HOSTS} lists host names that resolve to this machine (comma-separated).
 * {@value #PROP_RSA} overrides the server's RSA public key.
 * <p>
 * Every request's params are completed by the param assembly set with
 * RxHttpPlugins.setOnParamAssembly (ChangeNetParamConfigurator: the accessToken header; on JSON
 * bodies paging size, token, isWaterBack and timestamp). The body then goes RSA-encrypted (Params.setEncrypt("RSA")), or
 * through the encryptor set with {@link #setEncryptor} (AES-hex), or as plain JSON when that
 * returns null. Answers are read through {@link Envelope}; an error code goes first to the
 * handler set with {@link #setErrorHandler}.
 */
public class HttpProvider {
    public static final String PROP_SERVER = "hydhome.server";
    public static final String PROP_HOSTS = "hydhome.hosts";
    public static final String PROP_RSA = "hydhome.rsaPublicKey";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18090/";
    public static final String DEFAULT_HOSTS = "service.example,w.vendor.example,downloads.example";
    /** The public key of the back end (here: of the stand-in in stubs/server). */
    static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxd2YpW0hYj/w/5q6rCzr0aTIKrrYJ5blMBqi9P5e/HF9ZQRFfDSlhpiQwCJ7b1rdhAf3RQNJ5BnAKj+tE84qa5lKOeDNF9aIDtw8MwNjOpWs6OVjPGcDbbd+DHWjlU7iI5gwiMlVQQ1tRqRcwNAtKMYyaTmoFFwHEfxUBUJV2QwIDAQAB";
    public static final long TIMEOUT_SECONDS = 30;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private static final HttpProvider HTTP = new HttpProvider();
    private static OkHttpClient client;
    private static Function2<String, String, String> encryptor;
    private static Function2<Integer, String, Boolean> errorHandler;

    public static HttpProvider getHttp() {
        return HTTP;
    }

    public static String getServerUrl() {
        String url = System.getProperty(PROP_SERVER, DEFAULT_SERVER);
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getJavaUrl() {
        return getServerUrl() + "api/";
    }

    public static String getPhpUrl() {
        return getServerUrl();
    }

    /** (url, json) -> encrypted body, or null to send plain JSON; e.g. ChangeNetUrlEncryptor. */
    public static void setEncryptor(Function2<String, String, String> encryptor) {
        HttpProvider.encryptor = encryptor;
    }

    /** (code, msg) -> handled; sees every envelope error code first, e.g. ChangeNetErrorHandler. */
    public static void setErrorHandler(Function2<Integer, String, Boolean> handler) {
        errorHandler = handler;
    }

    public static void onApiError(int code, String msg) {
        if (errorHandler != null) errorHandler.invoke(code, msg);
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .dns(new Dns() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            List<String> mapped = Arrays.asList(System.getProperty(PROP_HOSTS, DEFAULT_HOSTS).split(","));
                            if (mapped.contains(hostname)) {
                                return Collections.singletonList(InetAddress.getByName("127.0.0.1"));
                            }
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    })
                    .build();
        }
        return client;
    }

    static String fullUrl(String base, String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : base + url;
    }

    /** Posts params to the PHP base; the callback runs on the main thread. */
    public <T> Disposable postP(String url, Params params, ReqCallBack<T> callBack) {
        return subscribe(observe(fullUrl(getPhpUrl(), url), params), callBack);
    }

    /** Posts params to the Java base ("v1/..." paths). */
    public <T> Disposable postJ(String url, Params params, ReqCallBack<T> callBack) {
        return subscribe(observe(fullUrl(getJavaUrl(), url), params), callBack);
    }

    public static <T> Disposable subscribe(Observable<ResponseBody> observable, ReqCallBack<T> callBack) {
        ReqSubscriber<T> subscriber = new ReqSubscriber<>(callBack);
        final Disposable[] holder = new Disposable[1];
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> holder[0] = d)
                .subscribe(subscriber);
        return holder[0];
    }

    /** The raw answer of one post, not yet subscribed (for zip and lifecycle binding). */
    public Observable<ResponseBody> observe(String fullUrl, Params params) {
        return Observable.fromCallable(() -> execute(request(fullUrl, params)));
    }

    static ResponseBody execute(Request request) throws Exception {
        Response response = client().newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new java.io.IOException("HTTP " + response.code());
        }
        return response.body();
    }

    /**
     * The request: its params completed by the param assembly (RxHttpPlugins.setOnParamAssembly,
     * e.g. ChangeNetParamConfigurator: the accessToken header, paging size, token, isWaterBack and
     * timestamp), then the body encrypted as the class comment says.
     */
    static Request request(String url, Params params) throws Exception {
        JsonParam param = new JsonParam(url).addAll(params.map);
        RxHttpPlugins.onParamAssembly(param);
        params.map.putAll(param.getBodyParam());
        String json = params.toJson();
        RequestBody body;
        if ("RSA".equals(params.getEncrypt())) {
            String key = System.getProperty(PROP_RSA, RSA_PUBLIC_KEY);
            body = RequestBody.create(TEXT, RSAEncrypt.encrypt(json, RSAEncrypt.getPublicKey(key)));
        } else {
            String encrypted = encryptor == null ? null : encryptor.invoke(url, json);
            body = encrypted == null ? RequestBody.create(JSON, json) : RequestBody.create(TEXT, encrypted);
        }
        return withHeaders(new Request.Builder().url(url).post(body), param).build();
    }

    static Request.Builder withHeaders(Request.Builder builder, Param<?> param) {
        for (Map.Entry<String, String> e : param.getHeaders().entrySet()) builder.header(e.getKey(), e.getValue());
        return builder;
    }

    public static PService createPService() {
        return new PService();
    }

    public static UpService createUpService() {
        return new UpService();
    }

    /** Posts a JSON body (Params.body) to the PHP base, with the same fields and encryption as postP. */
    public static class PService {
        public Observable<ResponseBody> post(String url, RequestBody body) {
            return Observable.fromCallable(() -> {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                Params params = new Params(new JSONObject(buffer.readUtf8()));
                String full = fullUrl(getPhpUrl(), url);
                return execute(request(full, params));
            });
        }
    }

    /** Multipart upload to the PHP base: File values become file parts, the rest form fields. */
    public static class UpService {
        public Observable<ResponseBody> upFile(String url, Map<String, ?> map) {
            return Observable.fromCallable(() -> execute(uploadRequest(fullUrl(getPhpUrl(), url), map)));
        }
    }

    static Request uploadRequest(String fullUrl, Map<String, ?> map) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, Object> fields = new LinkedHashMap<>(map);
        if (Config.isLogin && !fields.containsKey("token")) fields.put("token", Config.token);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            if (v instanceof File) {
                File f = (File) v;
                b.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
            } else {
                b.addFormDataPart(e.getKey(), String.valueOf(v));
            }
        }
        // not a JSON param: the assembly gives it only its headers
        Param<?> param = new Param<JsonParam>(fullUrl) {
        };
        RxHttpPlugins.onParamAssembly(param);
        return withHeaders(new Request.Builder().url(fullUrl).post(b.build()), param).build();
    }

    /** Posts params to a full URL (as postP does) and returns the raw answer; for com.prisavel.base.http. */
    public static String postSync(String fullUrl, Map<String, Object> map, long timeoutMillis) throws Exception {
        Params params = new Params();
        params.map.putAll(map);
        OkHttpClient timed = client().newBuilder().connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS).writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
        try (Response response = timed.newCall(request(fullUrl, params)).execute()) {
            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
            return response.body().string();
        }
    }

    /** Uploads as UpService does to a full URL and returns the raw answer; for com.prisavel.base.http. */
    public static String uploadSync(String fullUrl, Map<String, ?> map) throws Exception {
        try (ResponseBody body = execute(uploadRequest(fullUrl, map))) {
            return body.string();
        }
    }
}
