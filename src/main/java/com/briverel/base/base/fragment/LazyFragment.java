package com.briverel.base.base.fragment;

import android.view.View;

import com.briverel.base.base.presenter.BasePresenter;

/**
 * A BaseFragment that loads its data once a view, the first time it is shown (resumed, not hidden
 * and, in a pager that sets it, visible to the user), through lazyLoad.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            loadOnce();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    private void loadOnce() {
        if (!isLoaded && !isHidden() && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findId(int id) {
        return (T) mRootView.findViewById(id);
    }
}
