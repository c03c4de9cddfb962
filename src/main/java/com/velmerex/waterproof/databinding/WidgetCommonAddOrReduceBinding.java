/*
 * Binds the widget_common_add_or_reduce layout: an EditText flanked by two TextViews, under a
 * LinearLayout root. inflate creates the tree and optionally attaches it, then bind resolves the
 * three children and builds the holder only when all exist.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

/**
 * The views of R.layout.widget_common_add_or_reduce.
 */
public final class WidgetCommonAddOrReduceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText vEtNum;

    @NonNull
    public final TextView vTvAdd;

    @NonNull
    public final TextView vTvReduce;

    /**
     * Called only by bind after vEtNum, vTvAdd and vTvReduce were all found.
     */
    private WidgetCommonAddOrReduceBinding(@NonNull LinearLayout rootView, @NonNull EditText vEtNum, @NonNull TextView vTvAdd, @NonNull TextView vTvReduce) {
        this.rootView = rootView;
        this.vEtNum = vEtNum;
        this.vTvAdd = vTvAdd;
        this.vTvReduce = vTvReduce;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetCommonAddOrReduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCommonAddOrReduceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so root is the LinearLayout itself and attachment is
        // controlled solely by the next step.
        View root = inflater.inflate(R.layout.widget_common_add_or_reduce, parent, false);
        // With attachToParent true, a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCommonAddOrReduceBinding bind(@NonNull View rootView) {
        int id;
        // The search order is vEtNum, vTvAdd, vTvReduce. Because id is updated before each lookup,
        // the first missing view is the one reported.
        missingId: {
            id = R.id.vEtNum;
            EditText vEtNum = rootView.findViewById(id);
            if (vEtNum == null) {
                break missingId;
            }

            id = R.id.vTvAdd;
            TextView vTvAdd = rootView.findViewById(id);
            if (vTvAdd == null) {
                break missingId;
            }

            id = R.id.vTvReduce;
            TextView vTvReduce = rootView.findViewById(id);
            if (vTvReduce == null) {
                break missingId;
            }

            // The view passed to bind must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new WidgetCommonAddOrReduceBinding((LinearLayout) rootView, vEtNum, vTvAdd, vTvReduce);
        }
        // Example: if only vTvReduce is missing, id holds R.id.vTvReduce here, and the exception
        // message ends with its package:id/vTvReduce name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
