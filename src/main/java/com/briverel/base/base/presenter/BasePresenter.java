package com.briverel.base.base.presenter;

import androidx.fragment.app.Fragment;

import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.base.view.IBaseView;
import com.briverel.base.https.HttpProvider;
import com.briverel.base.https.Params;
import com.briverel.base.https.ReqCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * The presenter of the MVP screens: holds the view it reports to and the activity it runs in.
 */
public class BasePresenter<V extends IBaseView> {

    protected V mView;

    /** Keeps the view and hands back this presenter, typed as the caller's presenter class. */
    @SuppressWarnings("unchecked")
    public <P> P attachView(V view) {
        mView = view;
        return (P) this;
    }

    public V getView() {
        return mView;
    }

    /** The activity of the view: the view itself, or the activity a fragment view sits in. */
    public AbsActivity getContext() {
        if (mView instanceof AbsActivity) {
            return (AbsActivity) mView;
        }
        if (mView instanceof Fragment) {
            return (AbsActivity) ((Fragment) mView).getActivity();
        }
        return null;
    }

    /** Posts params to the back end's PHP base; the callback reports on the view's screen. */
    public <T> void postP(String url, Params params, ReqCallBack<T> callBack) {
        HttpProvider.getHttp().postP(url, params, callBack.setContext(getContext()));
    }

    /** Posts params to the back end's Java base ("v1/..." paths). */
    public <T> void postJ(String url, Params params, ReqCallBack<T> callBack) {
        HttpProvider.getHttp().postJ(url, params, callBack.setContext(getContext()));
    }

    /** Sends two posts together; each answer goes to its own callback once both have come. */
    public <A, B> void zipPost(Observable<ResponseBody> first, Observable<ResponseBody> second,
                               ReqCallBack<A> firstCallBack, ReqCallBack<B> secondCallBack) {
        firstCallBack.setContext(getContext());
        secondCallBack.setContext(getContext());
        Observable.zip(first, second, (a, b) -> new String[]{a.string(), b.string()})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bodies -> {
                    firstCallBack.deliver(bodies[0]);
                    secondCallBack.deliver(bodies[1]);
                    firstCallBack.onCompleted();
                    secondCallBack.onCompleted();
                }, e -> {
                    firstCallBack.onError(e);
                    secondCallBack.onError(e);
                    firstCallBack.onCompleted();
                    secondCallBack.onCompleted();
                });
    }
}
