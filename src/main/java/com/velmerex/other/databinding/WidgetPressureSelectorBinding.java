/*
 * Gives typed access to the list and the six text views of the widget_pressure_selector layout.
 * inflate builds the tree and passes it to bind. bind checks the seven children in a fixed order
 * and either returns a binding holding all of them or throws, naming the first one it could not
 * find. The root must be a LinearLayout for the cast in bind to succeed.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

/**
 * Binds R.layout.widget_pressure_selector.
 */
public final class WidgetPressureSelectorBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind
     * casts the view it is given to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView vRvBase;

    @NonNull
    public final TextView vTvPlayer;

    @NonNull
    public final TextView vTvSelectorK1;

    @NonNull
    public final TextView vTvSetting;

    @NonNull
    public final TextView vTvStart;

    @NonNull
    public final TextView vTvT1;

    @NonNull
    public final TextView vTvT2;

    private WidgetPressureSelectorBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView vRvBase,
            @NonNull TextView vTvPlayer,
            @NonNull TextView vTvSelectorK1,
            @NonNull TextView vTvSetting,
            @NonNull TextView vTvStart,
            @NonNull TextView vTvT1,
            @NonNull TextView vTvT2) {
        this.rootView = rootView;
        this.vRvBase = vRvBase;
        this.vTvPlayer = vTvPlayer;
        this.vTvSelectorK1 = vTvSelectorK1;
        this.vTvSetting = vTvSetting;
        this.vTvStart = vTvStart;
        this.vTvT1 = vTvT1;
        this.vTvT2 = vTvT2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetPressureSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetPressureSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens through addView, so a
        // null parent with attachToParent true fails at that call.
        View root = inflater.inflate(R.layout.widget_pressure_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetPressureSelectorBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id naming the view that was missing.
        // For example, if vRvBase, vTvPlayer, vTvSelectorK1 and vTvSetting are found but vTvStart
        // is not, the block exits at vTvStart, the last two lookups never run, and the message
        // names vTvStart.
        missingId: {
            id = R.id.vRvBase;
            RecyclerView vRvBase = rootView.findViewById(id);
            if (vRvBase == null) {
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

            id = R.id.vTvSetting;
            TextView vTvSetting = rootView.findViewById(id);
            if (vTvSetting == null) {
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

            id = R.id.vTvT2;
            TextView vTvT2 = rootView.findViewById(id);
            if (vTvT2 == null) {
                break missingId;
            }

            // The root is cast only after all seven children have been found. A root that is not a
            // LinearLayout therefore fails with a ClassCastException, not with the missing-view
            // message.
            return new WidgetPressureSelectorBinding((LinearLayout) rootView, vRvBase, vTvPlayer, vTvSelectorK1, vTvSetting, vTvStart, vTvT1, vTvT2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
