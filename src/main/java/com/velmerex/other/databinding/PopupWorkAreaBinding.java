/*
 * Holds typed references to the list and the complete button of the popup_work_area layout. Both
 * inflate methods build the view tree and hand it to bind, which finds each required child by id
 * and throws as soon as one is absent. bind can also be called alone on a view tree that already
 * exists. Its root must be a LinearLayout, because bind casts the view it receives.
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
 * Binds R.layout.popup_work_area.
 */
public final class PopupWorkAreaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView vRvContent;

    @NonNull
    public final TextView vTvComplete;

    private PopupWorkAreaBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView vRvContent,
            @NonNull TextView vTvComplete) {
        this.rootView = rootView;
        this.vRvContent = vRvContent;
        this.vTvComplete = vTvComplete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWorkAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupWorkAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater give the root the parent's layout params
        // without attaching it. addView then does the attaching, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.popup_work_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupWorkAreaBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and the first child not found breaks out of this block with
        // id still holding that child's id. For example, if only vTvComplete is absent, the
        // exception names vTvComplete's resource in the package:id/name form that getResourceName
        // returns.
        missingId: {
            id = R.id.vRvContent;
            RecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            id = R.id.vTvComplete;
            TextView vTvComplete = rootView.findViewById(id);
            if (vTvComplete == null) {
                break missingId;
            }

            return new PopupWorkAreaBinding((LinearLayout) rootView, vRvContent, vTvComplete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
