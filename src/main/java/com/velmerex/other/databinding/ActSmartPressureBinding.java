/*
 * Gives typed access to the selector and testing widgets of R.layout.act_smart_pressure. Both
 * inflate overloads end in bind. bind looks up each child once and passes the results to the
 * private constructor. A caller that already holds an inflated view can call bind directly.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.widget.PressureSelectorWidget;
import com.velmerex.other.widget.PressureTestingWidget;
import com.velmerex.other.R;

/**
 * Binds R.layout.act_smart_pressure.
 */
public final class ActSmartPressureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PressureSelectorWidget vWidgetPressureSelector;

    @NonNull
    public final PressureTestingWidget vWidgetPressureTesting;

    private ActSmartPressureBinding(@NonNull LinearLayout rootView,
            @NonNull PressureSelectorWidget vWidgetPressureSelector,
            @NonNull PressureTestingWidget vWidgetPressureTesting) {
        this.rootView = rootView;
        this.vWidgetPressureSelector = vWidgetPressureSelector;
        this.vWidgetPressureTesting = vWidgetPressureTesting;
    }

    /**
     * The return type narrows ViewBinding.getRoot to LinearLayout, so callers can use layout
     * methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActSmartPressureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActSmartPressureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it, while attaching
        // is left to addView below. If attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.act_smart_pressure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActSmartPressureBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when the labeled block is left early it holds the first
        // child that was not found. For example, if the selector is found but the testing widget
        // is absent, id ends as R.id.vWidgetPressureTesting and that resource name goes into the
        // exception.
        int id;
        missingId: {
            id = R.id.vWidgetPressureSelector;
            PressureSelectorWidget vWidgetPressureSelector = rootView.findViewById(id);
            if (vWidgetPressureSelector == null) {
                break missingId;
            }

            id = R.id.vWidgetPressureTesting;
            PressureTestingWidget vWidgetPressureTesting = rootView.findViewById(id);
            if (vWidgetPressureTesting == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the view given to bind is not a LinearLayout.
            return new ActSmartPressureBinding((LinearLayout) rootView, vWidgetPressureSelector, vWidgetPressureTesting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
