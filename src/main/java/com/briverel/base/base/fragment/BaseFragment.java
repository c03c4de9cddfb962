package com.briverel.base.base.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.briverel.base.base.presenter.BasePresenter;

/**
 * An AbsFragment with a presenter: getPresenter() is called once on attach, into mPresenter.
 */
public abstract class BaseFragment<P extends BasePresenter> extends AbsFragment {

    protected P mPresenter;

    protected abstract P getPresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }
    }
}
