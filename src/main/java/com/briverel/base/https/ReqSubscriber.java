package com.briverel.base.https;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * An Rx observer of a raw response that hands it, read through the envelope, to a ReqCallBack.
 * Its subscription joins the given CompositeDisposable when there is one.
 */
public class ReqSubscriber<T> implements Observer<ResponseBody> {
    private final ReqCallBack<T> callBack;
    private final CompositeDisposable disposables;

    public ReqSubscriber(ReqCallBack<T> callBack) {
        this(callBack, null);
    }

    public ReqSubscriber(ReqCallBack<T> callBack, CompositeDisposable disposables) {
        this.callBack = callBack;
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) disposables.add(d);
        callBack.showLoading();
    }

    @Override
    public void onNext(ResponseBody body) {
        try {
            callBack.deliver(body.string());
        } catch (Exception e) {
            callBack.onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        callBack.onError(e);
        callBack.onCompleted();
    }

    @Override
    public void onComplete() {
        callBack.onCompleted();
    }
}
