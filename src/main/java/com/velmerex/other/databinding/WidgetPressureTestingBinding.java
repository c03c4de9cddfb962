/*
 * Gives typed access to the eight text views and the status row of the widget_pressure_testing
 * layout. inflate builds the tree and hands it to bind, and bind can also be used on its own for a
 * tree that already exists. bind looks up all nine children in a fixed order. If every one is
 * present it builds the binding; otherwise it throws, naming the first id it could not find.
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

/**
 * Binds R.layout.widget_pressure_testing.
 */
public final class WidgetPressureTestingBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is typed as LinearLayout because bind casts the root it receives, so
     * a layout with another root type cannot be bound.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vTvEnd;

    @NonNull
    public final TextView vTvJd;

    @NonNull
    public final TextView vTvPlayer;

    @NonNull
    public final TextView vTvSelectorK1;

    @NonNull
    public final TextView vTvStart;

    @NonNull
    public final TextView vTvT1;

    @NonNull
    public final TextView vTvTime;

    @NonNull
    public final TextView vTvValue;

    /**
     * Unlike the other children, this one is looked up as a LinearLayout. A view with this id of
     * another type would fail the assignment in bind.
     */
    @NonNull
    public final LinearLayout vWidgetStatus;

    private WidgetPressureTestingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView vTvEnd,
            @NonNull TextView vTvJd,
            @NonNull TextView vTvPlayer,
            @NonNull TextView vTvSelectorK1,
            @NonNull TextView vTvStart,
            @NonNull TextView vTvT1,
            @NonNull TextView vTvTime,
            @NonNull TextView vTvValue,
            @NonNull LinearLayout vWidgetStatus) {
        this.rootView = rootView;
        this.vTvEnd = vTvEnd;
        this.vTvJd = vTvJd;
        this.vTvPlayer = vTvPlayer;
        this.vTvSelectorK1 = vTvSelectorK1;
        this.vTvStart = vTvStart;
        this.vTvT1 = vTvT1;
        this.vTvTime = vTvTime;
        this.vTvValue = vTvValue;
        this.vWidgetStatus = vWidgetStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetPressureTestingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetPressureTestingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params, with attaching left to addView below.
        // attachToParent true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.widget_pressure_testing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetPressureTestingBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump to the single throw below, with id
        // holding the last id tried. For example, if vTvTime is absent, the lookups of vTvValue
        // and vWidgetStatus are skipped and the message names vTvTime.
        missingId: {
            id = R.id.vTvEnd;
            TextView vTvEnd = rootView.findViewById(id);
            if (vTvEnd == null) {
                break missingId;
            }

            id = R.id.vTvJd;
            TextView vTvJd = rootView.findViewById(id);
            if (vTvJd == null) {
                break missingId;
            }

            id = R.id.vTvPlayer;
            TextView vTvPlayer = rootView.findViewById(id);
            if (vTvPlayer == null) {
                break missingId;
            }

            id = R.id.vTvSelectorK1;
            TextView vTvSelectorK1 = rootView.findViewById(id);
            if (vTvSelectorK1 == null) {
                break missingId;
            }

            id = R.id.vTvStart;
            TextView vTvStart = rootView.findViewById(id);
            if (vTvStart == null) {
                break missingId;
            }

            id = R.id.vTvT1;
            TextView vTvT1 = rootView.findViewById(id);
            if (vTvT1 == null) {
                break missingId;
            }

            id = R.id.vTvTime;
            TextView vTvTime = rootView.findViewById(id);
            if (vTvTime == null) {
                break missingId;
            }

            id = R.id.vTvValue;
            TextView vTvValue = rootView.findViewById(id);
            if (vTvValue == null) {
                break missingId;
            }

            id = R.id.vWidgetStatus;
            LinearLayout vWidgetStatus = rootView.findViewById(id);
            if (vWidgetStatus == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view. The root's cast to LinearLayout
            // happens here, after the children have been checked.
            return new WidgetPressureTestingBinding((LinearLayout) rootView, vTvEnd, vTvJd, vTvPlayer, vTvSelectorK1, vTvStart, vTvT1, vTvTime, vTvValue, vWidgetStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
