/*
 * Builds the fragment's view as a vertical column: an optional status-bar spacer, an optional
 * header, then the subclass layout filling the remaining height. initView runs once that view
 * exists. The host must be an AbsActivity, because the loading dialog and the back action go
 * through it. A cover over the content, either a spinner or a given layout, is kept in
 * mUiLoadView, and at most one is up at a time.
 */
package com.briverel.base.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.theme.layout.HeaderLayout;
import com.briverel.base.theme.layout.StatusbarNoView;

/**
 * The fragment base of the com.briverel.base screens, laid out like AbsActivity (status-bar spacer,
 * header, layout) inside an AbsActivity, which it reaches as mContext.
 */
public abstract class AbsFragment extends Fragment implements HeaderLayout.OnHeaderClickListener {

    protected AbsActivity mContext;
    protected HeaderLayout mHeaderLayout;
    protected View mRootView;
    private FrameLayout mContentLayout;
    private View mUiLoadView;

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected boolean isUseHeader() {
        return true;
    }

    protected boolean isUseStatus() {
        return false;
    }

    public void request() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is unchecked, so any other host activity throws a ClassCastException here.
        mContext = (AbsActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (isUseStatus()) {
            root.addView(new StatusbarNoView(inflater.getContext()));
        }
        // Unlike AbsActivity, with isUseHeader false no header is made and mHeaderLayout stays
        // null.
        if (isUseHeader()) {
            mHeaderLayout = new HeaderLayout(inflater.getContext(), this);
            root.addView(mHeaderLayout);
        }
        mContentLayout = new FrameLayout(inflater.getContext());
        // The layout is inflated into the FrameLayout, so covers added to it later draw on top of
        // it.
        inflater.inflate(getLayoutId(), mContentLayout, true);
        // A height of 0 with weight 1 gives the content all the height left after the spacer and
        // header.
        root.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mRootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void onIvLeftClick() {
        // The header's back button closes the whole host activity, not just this fragment.
        mContext.finish();
    }

    @Override
    public void onTvRightClick() {
    }

    @Override
    public void onTvCancelClick() {
    }

    public void show() {
        mContext.show();
    }

    public void dismiss() {
        mContext.dismiss();
    }

    /** Covers the content with a loading view until hideUiLoadLayout. */
    public void setUiLoadLayout() {
        // Does nothing before onCreateView or while a cover is up, so repeated calls keep a single
        // spinner.
        if (mContentLayout == null || mUiLoadView != null) {
            return;
        }
        FrameLayout cover = new FrameLayout(mContentLayout.getContext());
        cover.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the cover don't reach the content beneath it.
        cover.setClickable(true);
        cover.addView(new ProgressBar(mContentLayout.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setCover(cover);
    }

    /** Covers the content with the given layout (e.g. a "no permission" page). */
    public void setUiLoadSelfLayout(int layoutId) {
        if (mContentLayout == null) {
            return;
        }
        // Unlike setUiLoadLayout, an existing cover is replaced rather than kept.
        hideUiLoadLayout();
        // With attachToRoot false, the parent only supplies layout params; setCover then adds the
        // view with MATCH_PARENT params of its own.
        View cover = LayoutInflater.from(mContentLayout.getContext()).inflate(layoutId, mContentLayout, false);
        cover.setClickable(true);
        setCover(cover);
    }

    private void setCover(View cover) {
        mUiLoadView = cover;
        mContentLayout.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideUiLoadLayout() {
        if (mUiLoadView != null) {
            // Clearing the field lets a later setUiLoadLayout or setUiLoadSelfLayout put up a new
            // cover.
            mContentLayout.removeView(mUiLoadView);
            mUiLoadView = null;
        }
    }
}
