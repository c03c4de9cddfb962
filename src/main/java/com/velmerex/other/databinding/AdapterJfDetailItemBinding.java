/*
 * Binds the adapter_jf_detail_item layout and exposes five TextViews as final fields. inflate
 * defers to bind, which looks them up in a fixed order and throws on the first one missing. The
 * private constructor is reached only through bind, so every field is non-null.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class AdapterJfDetailItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vTvFun;

    @NonNull
    public final TextView vTvMoney;

    @NonNull
    public final TextView vTvRemark;

    @NonNull
    public final TextView vTvTime;

    @NonNull
    public final TextView vTvType;

    /**
     * The parameters follow the same order as the lookups in bind, so views of the same type
     * cannot be swapped.
     */
    private AdapterJfDetailItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvFun,
            @NonNull TextView vTvMoney, @NonNull TextView vTvRemark, @NonNull TextView vTvTime,
            @NonNull TextView vTvType) {
        this.rootView = rootView;
        this.vTvFun = vTvFun;
        this.vTvMoney = vTvMoney;
        this.vTvRemark = vTvRemark;
        this.vTvTime = vTvTime;
        this.vTvType = vTvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterJfDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is not attached to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterJfDetailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false uses it only for inflation and defers attachment. If
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.adapter_jf_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterJfDetailItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order is vTvFun, vTvMoney, vTvRemark, vTvTime, vTvType. If vTvRemark and vTvTime
            // are both missing, the exception names only vTvRemark.
            id = R.id.vTvFun;
            TextView vTvFun = rootView.findViewById(id);
            if (vTvFun == null) {
                break missingId;
            }

            id = R.id.vTvMoney;
            TextView vTvMoney = rootView.findViewById(id);
            if (vTvMoney == null) {
                break missingId;
            }

            id = R.id.vTvRemark;
            TextView vTvRemark = rootView.findViewById(id);
            if (vTvRemark == null) {
                break missingId;
            }

            id = R.id.vTvTime;
            TextView vTvTime = rootView.findViewById(id);
            if (vTvTime == null) {
                break missingId;
            }

            id = R.id.vTvType;
            TextView vTvType = rootView.findViewById(id);
            if (vTvType == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout; another root type fails the cast.
            return new AdapterJfDetailItemBinding((LinearLayout) rootView, vTvFun, vTvMoney,
                    vTvRemark, vTvTime, vTvType);
        }
        // id was last set before the failing lookup, so its resource name identifies that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
