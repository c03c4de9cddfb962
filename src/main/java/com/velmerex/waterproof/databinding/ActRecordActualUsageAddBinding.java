/*
 * Wraps the act_record_actual_usage_add view tree, rooted at a RelativeLayout, with references to
 * an ImageView, vIvAdd, and a SuperRecyclerView, vRvContent. Both inflate overloads end in bind.
 * bind checks vIvAdd first and vRvContent second, and builds the binding only if both are found.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

/**
 * The views of R.layout.act_record_actual_usage_add.
 */
public final class ActRecordActualUsageAddBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView vIvAdd;

    @NonNull
    public final SuperRecyclerView vRvContent;

    private ActRecordActualUsageAddBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vIvAdd, @NonNull SuperRecyclerView vRvContent) {
        this.rootView = rootView;
        this.vIvAdd = vIvAdd;
        this.vRvContent = vRvContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActRecordActualUsageAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActRecordActualUsageAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the addView below is the only attach; the parent, if any,
        // shapes the root's layout params.
        View root = inflater.inflate(R.layout.act_record_actual_usage_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActRecordActualUsageAddBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup. If vIvAdd is found but vRvContent is not, id holds
        // R.id.vRvContent when the block is left, so the error names that view.
        int id;
        missingId: {
            id = R.id.vIvAdd;
            ImageView vIvAdd = rootView.findViewById(id);
            if (vIvAdd == null) {
                break missingId;
            }

            id = R.id.vRvContent;
            SuperRecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the view given to bind is not a RelativeLayout.
            return new ActRecordActualUsageAddBinding((RelativeLayout) rootView, vIvAdd, vRvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
