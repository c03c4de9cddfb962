/*
 * Wraps the root FrameLayout of act_empty and exposes no child views. bind checks no ids, and
 * inflate attaches to the parent only on request, after inflating detached.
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

/**
 * Binds R.layout.act_empty.
 */
public final class ActEmptyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActEmptyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.act_empty, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActEmptyBinding bind(@NonNull View rootView) {
        // Only the cast can fail: a root that is not a FrameLayout throws ClassCastException.
        return new ActEmptyBinding((FrameLayout) rootView);
    }
}
