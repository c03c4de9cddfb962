/*
 * Holds the LineMagicIndicator and plain ViewPager of act_pressure_main. inflate always inflates
 * detached and adds the root to the parent only when asked. bind resolves the indicator and then
 * the pager, and stops with a NullPointerException naming the first id it cannot find.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import briverel.common.widget.smarttab.LineMagicIndicator;
import com.velmerex.other.R;

/**
 * Binds R.layout.act_pressure_main.
 */
public final class ActPressureMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LineMagicIndicator vIndicator;

    @NonNull
    public final ViewPager vVpDetail;

    private ActPressureMainBinding(@NonNull LinearLayout rootView,
            @NonNull LineMagicIndicator vIndicator,
            @NonNull ViewPager vVpDetail) {
        this.rootView = rootView;
        this.vIndicator = vIndicator;
        this.vVpDetail = vVpDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActPressureMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPressureMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeps the returned view as the layout root, whatever the parent.
        View root = inflater.inflate(R.layout.act_pressure_main, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPressureMainBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the lookup that failed, for the message below.
        missingId: {
            id = R.id.vIndicator;
            LineMagicIndicator vIndicator = rootView.findViewById(id);
            if (vIndicator == null) {
                break missingId;
            }

            // Checked only after the indicator has been found.
            id = R.id.vVpDetail;
            ViewPager vVpDetail = rootView.findViewById(id);
            if (vVpDetail == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other root type throws ClassCastException.
            return new ActPressureMainBinding((LinearLayout) rootView, vIndicator, vVpDetail);
        }
        // The resource name of the id that failed becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
