package com.briverel.base.https;

import android.content.Context;
import android.widget.Toast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The result of one request of the com.briverel.base library: OnSuccess with the data read as T,
 * OnFailed with the envelope's code and message, onError for network or parse failures, and
 * onCompleted after either. Failures are toasted unless setNoToast() was called.
 * The screen's loading dialog goes through {@link #loadingHook}, set once by the screens' base.
 */
public abstract class ReqCallBack<T> {

    /** Shows or hides the loading dialog of the context a request was made from. */
    public interface LoadingHook {
        void show(Context context);

        void dismiss(Context context);
    }

    public static LoadingHook loadingHook;

    boolean isPaging = false;
    String key = null;
    boolean noToast = false;
    boolean hideUILoading = false;
    Context context;

    public ReqCallBack() {}

    public ReqCallBack(Context context) {
        this.context = context;
    }

    public abstract void OnSuccess(T t);

    public void OnFailed(int code) {}

    public void OnFailed(int code, String msg) {
        if (!noToast) toast(msg);
        OnFailed(code);
    }

    public void onError(Throwable e) {
        if (!noToast) toast("网络错误");
    }

    public void onCompleted() {
        hideLoading();
    }

    public ReqCallBack<T> setIspaging() {
        isPaging = true;
        return this;
    }

    public ReqCallBack<T> setKey(String key) {
        this.key = key;
        return this;
    }

    public ReqCallBack<T> setNoToast() {
        noToast = true;
        return this;
    }

    public ReqCallBack<T> setHideUILoading() {
        hideUILoading = true;
        return this;
    }

    public ReqCallBack<T> setContext(Context context) {
        this.context = context;
        return this;
    }

    protected void showLoading() {
        if (!hideUILoading && loadingHook != null && context != null) loadingHook.show(context);
    }

    protected void hideLoading() {
        if (loadingHook != null && context != null) loadingHook.dismiss(context);
    }

    protected void toast(String msg) {
        if (context != null && msg != null && !msg.isEmpty()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** T as written in the subclass, e.g. List&lt;FileModel&gt;. */
    Type dataType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != ReqCallBack.class) c = c.getSuperclass();
        Type t = c.getGenericSuperclass();
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
    }

    /** Reads a raw answer and calls OnSuccess or OnFailed(code, msg) (e.g. for a zip of two posts). */
    public void deliver(String body) throws Exception {
        T data;
        try {
            data = Envelope.parse(body, dataType(), isPaging, key);
        } catch (ApiException e) {
            HttpProvider.onApiError(e.code, e.getMessage());
            OnFailed(e.code, e.getMessage());
            return;
        }
        OnSuccess(data);
    }
}
