/*
 * Binds the adapter_jxs_mine_jxs layout, whose root is a ShapeLinearLayout also exposed as
 * vWidgetJxs. It exposes three CommonItem2Layout children as final fields. inflate delegates to
 * bind. bind looks up the children in a fixed order and throws on the first missing one, then
 * builds the binding with the root twice.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.other.R;

import briverel.common.widget.item.CommonItem2Layout;

public final class AdapterJxsMineJxsBinding implements ViewBinding {
    @NonNull
    private final ShapeLinearLayout rootView;

    @NonNull
    public final CommonItem2Layout vWidgetJfCount;

    @NonNull
    public final CommonItem2Layout vWidgetJfDetail;

    @NonNull
    public final CommonItem2Layout vWidgetJfExchange;

    /**
     * vWidgetJxs is the root view itself, so getRoot() returns the same object.
     */
    @NonNull
    public final ShapeLinearLayout vWidgetJxs;

    private AdapterJxsMineJxsBinding(@NonNull ShapeLinearLayout rootView,
            @NonNull CommonItem2Layout vWidgetJfCount,
            @NonNull CommonItem2Layout vWidgetJfDetail,
            @NonNull CommonItem2Layout vWidgetJfExchange,
            @NonNull ShapeLinearLayout vWidgetJxs) {
        this.rootView = rootView;
        this.vWidgetJfCount = vWidgetJfCount;
        this.vWidgetJfDetail = vWidgetJfDetail;
        this.vWidgetJfExchange = vWidgetJfExchange;
        this.vWidgetJxs = vWidgetJxs;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterJxsMineJxsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor measured against a container's
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterJxsMineJxsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added afterwards, so the returned binding always wraps
        // the layout root. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.adapter_jxs_mine_jxs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterJxsMineJxsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run count, detail, exchange. If only vWidgetJfExchange is absent, the first
            // two succeed and the exception names vWidgetJfExchange.
            id = R.id.vWidgetJfCount;
            CommonItem2Layout vWidgetJfCount = rootView.findViewById(id);
            if (vWidgetJfCount == null) {
                break missingId;
            }

            id = R.id.vWidgetJfDetail;
            CommonItem2Layout vWidgetJfDetail = rootView.findViewById(id);
            if (vWidgetJfDetail == null) {
                break missingId;
            }

            id = R.id.vWidgetJfExchange;
            CommonItem2Layout vWidgetJfExchange = rootView.findViewById(id);
            if (vWidgetJfExchange == null) {
                break missingId;
            }

            // The root stands in for vWidgetJxs, so it needs no lookup; a root of another type
            // throws ClassCastException.
            ShapeLinearLayout vWidgetJxs = (ShapeLinearLayout) rootView;

            return new AdapterJxsMineJxsBinding((ShapeLinearLayout) rootView, vWidgetJfCount,
                    vWidgetJfDetail, vWidgetJfExchange, vWidgetJxs);
        }
        // Only a break arrives here, so id is the first child whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
