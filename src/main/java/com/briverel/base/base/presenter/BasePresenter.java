package com.briverel.base.base.presenter;

import androidx.fragment.app.Fragment;

import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.base.view.IBaseView;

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
}
