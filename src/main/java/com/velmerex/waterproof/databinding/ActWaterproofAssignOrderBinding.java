/*
 * Wraps the act_waterproof_assign_order view tree, a LinearLayout root with two ItemClickWidget
 * children, constructPersonView and servicePersonView. The inflate overloads create the tree and
 * delegate to bind. bind finds the two widgets in that order and fails on the first one that is
 * missing. Callers reach the widgets through the public fields and the root through getRoot.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.ItemClickWidget;

/**
 * The views of R.layout.act_waterproof_assign_order.
 */
public final class ActWaterproofAssignOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ItemClickWidget constructPersonView;

    @NonNull
    public final ItemClickWidget servicePersonView;

    private ActWaterproofAssignOrderBinding(@NonNull LinearLayout rootView, @NonNull ItemClickWidget constructPersonView, @NonNull ItemClickWidget servicePersonView) {
        this.rootView = rootView;
        this.constructPersonView = constructPersonView;
        this.servicePersonView = servicePersonView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActWaterproofAssignOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActWaterproofAssignOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater does not add the view. When attachToParent is
        // true, the parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.act_waterproof_assign_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActWaterproofAssignOrderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order. If both widgets are absent, only constructPersonView is
            // reported, because the block is left at the first miss.
            id = R.id.constructPersonView;
            ItemClickWidget constructPersonView = rootView.findViewById(id);
            if (constructPersonView == null) {
                break missingId;
            }

            id = R.id.servicePersonView;
            ItemClickWidget servicePersonView = rootView.findViewById(id);
            if (servicePersonView == null) {
                break missingId;
            }

            // Both children share the ItemClickWidget type, so they are told apart only by their
            // IDs; the root must be a LinearLayout or the cast throws.
            return new ActWaterproofAssignOrderBinding((LinearLayout) rootView, constructPersonView, servicePersonView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
