package com.briverel.base.base.fragment;

import android.view.View;

import com.briverel.base.base.presenter.BasePresenter;

/**
 * A BaseFragment that loads its data once, the first time it is shown (resumed and not hidden),
 * through lazyLoad.
 */
public abstract class LazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    private boolean isLoaded = false;

    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnce();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            loadOnce();
        }
    }

    private void loadOnce() {
        if (!isLoaded && !isHidden()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findId(int id) {
        return (T) mRootView.findViewById(id);
    }
}
