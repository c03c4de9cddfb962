/*
 * Holds the five InputWidget fields of act_pressure_setting: vWidgetD1, vWidgetD2, vWidgetK1,
 * vWidgetT1 and vWidgetT2. inflate inflates detached and attaches only on request. bind resolves
 * the five widgets in declaration order and throws at the first one absent, so the layout must
 * contain all five ids.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import briverel.common.widget.common.InputWidget;
import com.velmerex.other.R;

/**
 * Binds R.layout.act_pressure_setting.
 */
public final class ActPressureSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each of the five fields is non-null once construction succeeds, since bind never builds the
     * binding with a view absent.
     */
    @NonNull
    public final InputWidget vWidgetD1;

    @NonNull
    public final InputWidget vWidgetD2;

    @NonNull
    public final InputWidget vWidgetK1;

    @NonNull
    public final InputWidget vWidgetT1;

    @NonNull
    public final InputWidget vWidgetT2;

    private ActPressureSettingBinding(@NonNull LinearLayout rootView,
            @NonNull InputWidget vWidgetD1,
            @NonNull InputWidget vWidgetD2,
            @NonNull InputWidget vWidgetK1,
            @NonNull InputWidget vWidgetT1,
            @NonNull InputWidget vWidgetT2) {
        this.rootView = rootView;
        this.vWidgetD1 = vWidgetD1;
        this.vWidgetD2 = vWidgetD2;
        this.vWidgetK1 = vWidgetK1;
        this.vWidgetT1 = vWidgetT1;
        this.vWidgetT2 = vWidgetT2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActPressureSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPressureSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout root, which bind expects to be the LinearLayout.
        View root = inflater.inflate(R.layout.act_pressure_setting, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPressureSettingBinding bind(@NonNull View rootView) {
        int id;
        // The checks run D1, D2, K1, T1, T2 in that order; if D2 and T1 are both absent, only D2
        // is reported.
        missingId: {
            id = R.id.vWidgetD1;
            InputWidget vWidgetD1 = rootView.findViewById(id);
            if (vWidgetD1 == null) {
                break missingId;
            }

            id = R.id.vWidgetD2;
            InputWidget vWidgetD2 = rootView.findViewById(id);
            if (vWidgetD2 == null) {
                break missingId;
            }

            id = R.id.vWidgetK1;
            InputWidget vWidgetK1 = rootView.findViewById(id);
            if (vWidgetK1 == null) {
                break missingId;
            }

            id = R.id.vWidgetT1;
            InputWidget vWidgetT1 = rootView.findViewById(id);
            if (vWidgetT1 == null) {
                break missingId;
            }

            id = R.id.vWidgetT2;
            InputWidget vWidgetT2 = rootView.findViewById(id);
            if (vWidgetT2 == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the root must be a LinearLayout, or
            // ClassCastException is thrown.
            return new ActPressureSettingBinding((LinearLayout) rootView, vWidgetD1, vWidgetD2, vWidgetK1, vWidgetT1, vWidgetT2);
        }
        // id holds the lookup that failed, and its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
