/*
 * Gives dialog fragments a layout-driven base: onCreateView inflates getLayoutId() and keeps the
 * view, and onViewCreated then calls initView. onStart, once the dialog's window exists, stretches
 * it to full width and pins it to the bottom. findVId searches the kept view.
 */
package com.briverel.base.base.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment of one layout that sits at the bottom of the screen, full width. initView runs
 * once the layout is made.
 */
public abstract class BaseDialogFra extends DialogFragment {

    private View mView;

    public abstract int getLayoutId();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window step is
        // then skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Works only after onCreateView; before it mView is null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findVId(int id) {
        return (T) mView.findViewById(id);
    }
}
