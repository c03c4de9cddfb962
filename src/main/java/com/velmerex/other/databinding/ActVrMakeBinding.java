/*
 * Gives typed access to R.layout.act_vr_make. Its root FrameLayout is also exposed as
 * vWidgetContent. Both inflate overloads end in bind, which performs no child lookups and so never
 * reports a missing view.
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
 * Binds R.layout.act_vr_make. The root is also vWidgetContent.
 */
public final class ActVrMakeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the same object as rootView, so views added here are added directly to the root.
     */
    @NonNull
    public final FrameLayout vWidgetContent;

    private ActVrMakeBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout vWidgetContent) {
        this.rootView = rootView;
        this.vWidgetContent = vWidgetContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActVrMakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActVrMakeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params for the root here. With attachToParent true it must
        // be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.act_vr_make, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActVrMakeBinding bind(@NonNull View rootView) {
        // A view that is not a FrameLayout throws ClassCastException here, before any binding is
        // built.
        FrameLayout vWidgetContent = (FrameLayout) rootView;
        return new ActVrMakeBinding((FrameLayout) rootView, vWidgetContent);
    }
}
