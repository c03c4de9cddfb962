package com.prisavel.base.http;

import com.briverel.base.https.ApiException;
import com.prisavel.base.base.viewmodel.BaseViewModel;
import com.prisavel.base.toast.ToastUtils;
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
 * onError; onComplete follows either. Failures are toasted only after setYesToast(). A view
 * model that owns the request hears of it through its LiveData (loading, toast, failed, error,
 * complete), which its screen observes, and ends it when cleared.
 */
public abstract class ReqSubscriber<T> implements Observer<Object> {

    boolean page = false;
    String key = null;
    boolean yesToast = false;
    boolean hideUILoading = false;
    Object owner;

    public abstract void onSuccess(T data);

    public void onFailed(int code, String msg) {
        if (yesToast) toast(msg);
    }

    public void onError(Throwable e, String msg) {
        if (yesToast) toast(msg);
    }

    @Override
    public void onComplete() {
        BaseViewModel vm = viewModel();
        if (vm == null) return;
        if (!hideUILoading) vm.getLoadingLiveData().setValue(false);
        vm.getCompleteLiveData().setValue(true);
    }

    private BaseViewModel viewModel() {
        return owner instanceof BaseViewModel ? (BaseViewModel) owner : null;
    }

    private void toast(String msg) {
        BaseViewModel vm = viewModel();
        if (vm != null) vm.getToastLiveData().setValue(msg);
        else ToastUtils.show(msg);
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
        BaseViewModel vm = viewModel();
        if (vm == null) return;
        vm.getCompositeDisposable().add(d);
        if (!hideUILoading) vm.getLoadingLiveData().setValue(true);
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
            if (viewModel() != null) viewModel().getFailedLiveData().setValue(e.code);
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
        if (viewModel() != null) viewModel().getErrorLiveData().setValue(e);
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
