/*
 * Binds the act_order_service layout, whose root FrameLayout is also the single exposed view,
 * mContent. bind does no child lookups, so the only checks are for null and for the root's type.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class ActOrderServiceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout mContent;

    private ActOrderServiceBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mContent) {
        this.rootView = rootView;
        this.mContent = mContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActOrderServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActOrderServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added only on request, so bind always receives the
        // layout root. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.act_order_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActOrderServiceBinding bind(@NonNull View rootView) {
        // There is no child id to search, so a null root is reported directly with the parameter
        // name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // mContent is the root itself, not a child. Both fields refer to one FrameLayout, and any
        // other root type fails this cast.
        FrameLayout mContent = (FrameLayout) rootView;

        return new ActOrderServiceBinding((FrameLayout) rootView, mContent);
    }
}
