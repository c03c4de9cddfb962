/*
 * Binds the adapter_special_prd layout, exposing three CommonAddOrReduceWidget children and one
 * ExpandLayout under a LinearLayout root. Inflation and binding are split: the inflate methods
 * only create and optionally attach the tree, and bind resolves the children by ID. Construction
 * succeeds only when all four are found.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.widget.CommonAddOrReduceWidget;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.ExpandLayout;

/**
 * The views of R.layout.adapter_special_prd.
 */
public final class AdapterSpecialPrdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three CommonAddOrReduceWidget fields share one type, so only their IDs tell them apart;
     * swapping IDs in the layout would swap which field a caller reaches.
     */
    @NonNull
    public final CommonAddOrReduceWidget modeThirtyTwo;

    @NonNull
    public final CommonAddOrReduceWidget modeTwenty;

    @NonNull
    public final CommonAddOrReduceWidget modeTwentyFive;

    @NonNull
    public final ExpandLayout vWidgetTitle;

    private AdapterSpecialPrdBinding(@NonNull LinearLayout rootView, @NonNull CommonAddOrReduceWidget modeThirtyTwo, @NonNull CommonAddOrReduceWidget modeTwenty, @NonNull CommonAddOrReduceWidget modeTwentyFive, @NonNull ExpandLayout vWidgetTitle) {
        this.rootView = rootView;
        this.modeThirtyTwo = modeThirtyTwo;
        this.modeTwenty = modeTwenty;
        this.modeTwentyFive = modeTwentyFive;
        this.vWidgetTitle = vWidgetTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterSpecialPrdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterSpecialPrdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards keeps root pointing
        // at the layout root, which bind needs for its lookups and cast.
        View root = inflater.inflate(R.layout.adapter_special_prd, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSpecialPrdBinding bind(@NonNull View rootView) {
        int id;
        // findViewById searches rootView and its descendants. The typed result is cast at each
        // assignment, so a view with a matching ID but another class throws ClassCastException
        // instead of breaking out.
        missingId: {
            id = R.id.modeThirtyTwo;
            CommonAddOrReduceWidget modeThirtyTwo = rootView.findViewById(id);
            if (modeThirtyTwo == null) {
                break missingId;
            }

            id = R.id.modeTwenty;
            CommonAddOrReduceWidget modeTwenty = rootView.findViewById(id);
            if (modeTwenty == null) {
                break missingId;
            }

            id = R.id.modeTwentyFive;
            CommonAddOrReduceWidget modeTwentyFive = rootView.findViewById(id);
            if (modeTwentyFive == null) {
                break missingId;
            }

            id = R.id.vWidgetTitle;
            ExpandLayout vWidgetTitle = rootView.findViewById(id);
            if (vWidgetTitle == null) {
                break missingId;
            }

            // Casting rootView requires the layout root, or whatever view is passed to bind, to be
            // a LinearLayout.
            return new AdapterSpecialPrdBinding((LinearLayout) rootView, modeThirtyTwo, modeTwenty, modeTwentyFive, vWidgetTitle);
        }
        // Example: with modeThirtyTwo and modeTwenty present but modeTwentyFive absent, the third
        // lookup breaks, and the message names R.id.modeTwentyFive.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
