package com.prisavel.base.base.fragment;

import androidx.viewbinding.ViewBinding;

import com.prisavel.base.base.viewmodel.BaseViewModel;

/** A BaseFragment that calls lazyLoad() once, the first time the page is resumed (shown). */
public abstract class LazyFragment<VB extends ViewBinding, VM extends BaseViewModel> extends BaseFragment<VB, VM> {

    private boolean mLoaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded) {
            mLoaded = true;
            lazyLoad();
        }
    }

    public void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoaded = false;
    }
}
