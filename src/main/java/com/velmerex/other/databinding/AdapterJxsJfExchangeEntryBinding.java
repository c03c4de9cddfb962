/*
 * Binds the adapter_jxs_jf_exchange_entry layout, whose root is a ShapeLinearLayout. It exposes a
 * ShapeRecyclerView, two TextViews, a LinearLayout and the root again as vWidgetRoot. inflate
 * always delegates to bind. bind looks up the four children in order and throws on the first one
 * absent. vWidgetRoot comes from a cast rather than a lookup.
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

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.shape.layout.ShapeRecyclerView;
import com.velmerex.other.R;

public final class AdapterJxsJfExchangeEntryBinding implements ViewBinding {
    @NonNull
    private final ShapeLinearLayout rootView;

    @NonNull
    public final ShapeRecyclerView vRvContent;

    @NonNull
    public final TextView vTvJf;

    @NonNull
    public final TextView vTvTitle;

    @NonNull
    public final LinearLayout vWidgetCount;

    /**
     * vWidgetRoot is the same object as rootView, reachable as a public field as well as through
     * getRoot.
     */
    @NonNull
    public final ShapeLinearLayout vWidgetRoot;

    private AdapterJxsJfExchangeEntryBinding(@NonNull ShapeLinearLayout rootView,
            @NonNull ShapeRecyclerView vRvContent, @NonNull TextView vTvJf,
            @NonNull TextView vTvTitle, @NonNull LinearLayout vWidgetCount,
            @NonNull ShapeLinearLayout vWidgetRoot) {
        this.rootView = rootView;
        this.vRvContent = vRvContent;
        this.vTvJf = vTvJf;
        this.vTvTitle = vTvTitle;
        this.vWidgetCount = vWidgetCount;
        this.vWidgetRoot = vWidgetRoot;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterJxsJfExchangeEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller attaches getRoot() where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterJxsJfExchangeEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added manually, so bind always gets the layout root.
        // A true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_jxs_jf_exchange_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterJxsJfExchangeEntryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order is vRvContent, vTvJf, vTvTitle, vWidgetCount. The exception reports only
            // the first id whose lookup returns null.
            id = R.id.vRvContent;
            ShapeRecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            id = R.id.vTvJf;
            TextView vTvJf = rootView.findViewById(id);
            if (vTvJf == null) {
                break missingId;
            }

            id = R.id.vTvTitle;
            TextView vTvTitle = rootView.findViewById(id);
            if (vTvTitle == null) {
                break missingId;
            }

            id = R.id.vWidgetCount;
            LinearLayout vWidgetCount = rootView.findViewById(id);
            if (vWidgetCount == null) {
                break missingId;
            }

            // The root view plays this role itself, so no lookup is needed and it cannot be
            // reported missing. A root that is not a ShapeLinearLayout fails this cast.
            ShapeLinearLayout vWidgetRoot = (ShapeLinearLayout) rootView;

            return new AdapterJxsJfExchangeEntryBinding((ShapeLinearLayout) rootView, vRvContent,
                    vTvJf, vTvTitle, vWidgetCount, vWidgetRoot);
        }
        // A break leaves id set to the failed lookup, and its resource name is put in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
