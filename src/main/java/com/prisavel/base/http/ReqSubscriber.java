package com.prisavel.base.http;

import com.briverel.base.https.ApiException;
import com.briverel.base.https.Envelope;
import com.briverel.base.https.HttpProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The result of one request of the MVVM library: the raw answer is read through the shared
 * {@link Envelope} into onSuccess(T) or onFailed(code, msg); network and parse failures go to
 * onError; onComplete follows either. Failures are toasted only after setYesToast(). The loading
 * dialog and the toast go through {@link #hook}, set once by the library's base classes.
 */
public abstract class ReqSubscriber<T> implements Observer<Object> {

    /** The screen side of a request: loading dialog of its owner (a view model or activity), toasts. */
    public interface Hook {
        void showLoading(Object owner);

        void dismissLoading(Object owner);

        void toast(String msg);
    }

    public static Hook hook;

    boolean page = false;
    String key = null;
    boolean yesToast = false;
    boolean hideUILoading = false;
    Object owner;

    public abstract void onSuccess(T data);

    public void onFailed(int code, String msg) {
        if (yesToast && hook != null) hook.toast(msg);
    }

    public void onError(Throwable e, String msg) {
        if (yesToast && hook != null) hook.toast(msg);
    }

    @Override
    public void onComplete() {
        if (hook != null && !hideUILoading) hook.dismissLoading(owner);
    }

    public ReqSubscriber<T> setPage() {
        page = true;
        return this;
    }

    public ReqSubscriber<T> setKey_2(String key) {
        this.key = key;
        return this;
    }

    public ReqSubscriber<T> setYesToast() {
        yesToast = true;
        return this;
    }

    public ReqSubscriber<T> setHideUILoading() {
        hideUILoading = true;
        return this;
    }

    /** The loading dialog's owner (e.g. the view model); ZipModel sets it. */
    public ReqSubscriber<T> setOwner(Object owner) {
        this.owner = owner;
        return this;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (hook != null && !hideUILoading) hook.showLoading(owner);
    }

    /** A raw answer (String) is read through the envelope; anything else is taken as T. */
    @Override
    @SuppressWarnings("unchecked")
    public void onNext(@NonNull Object value) {
        T data;
        try {
            data = value instanceof String ? Envelope.parse((String) value, dataType(), page, key) : (T) value;
        } catch (ApiException e) {
            HttpProvider.onApiError(e.code, e.getMessage());
            onFailed(e.code, e.getMessage());
            return;
        } catch (Exception e) {
            onError(e, "数据解析错误");
            return;
        }
        onSuccess(data);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        onError(e, "网络错误");
        onComplete();
    }

    Type dataType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != ReqSubscriber.class) c = c.getSuperclass();
        Type t = c.getGenericSuperclass();
        Type arg = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
        return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
    }
}
