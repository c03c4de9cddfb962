/*
 * Binds the popup_computer layout, exposing an EditText and three TextViews under a LinearLayout
 * root. The two inflate methods build the tree and pass it to bind. bind finds each child by ID
 * and returns a holder only when none is missing.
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
 * The views of R.layout.popup_computer.
 */
public final class PopupComputerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText vEtInput;

    @NonNull
    public final TextView vTvCompute;

    @NonNull
    public final TextView vTvOk;

    @NonNull
    public final TextView vTvTotal;

    /**
     * Reached only from bind with four non-null children.
     */
    private PopupComputerBinding(@NonNull LinearLayout rootView, @NonNull EditText vEtInput, @NonNull TextView vTvCompute, @NonNull TextView vTvOk, @NonNull TextView vTvTotal) {
        this.rootView = rootView;
        this.vEtInput = vEtInput;
        this.vTvCompute = vTvCompute;
        this.vTvOk = vTvOk;
        this.vTvTotal = vTvTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupComputerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupComputerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout params but never attaches; attachment happens
        // explicitly below, so root is always the LinearLayout.
        View root = inflater.inflate(R.layout.popup_computer, parent, false);
        // parent must be non-null if this branch is taken.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupComputerBinding bind(@NonNull View rootView) {
        int id;
        // Children are resolved as vEtInput, vTvCompute, vTvOk, vTvTotal. Writing id before each
        // search is what lets the code after the block report the failing view.
        missingId: {
            id = R.id.vEtInput;
            EditText vEtInput = rootView.findViewById(id);
            if (vEtInput == null) {
                break missingId;
            }

            id = R.id.vTvCompute;
            TextView vTvCompute = rootView.findViewById(id);
            if (vTvCompute == null) {
                break missingId;
            }

            id = R.id.vTvOk;
            TextView vTvOk = rootView.findViewById(id);
            if (vTvOk == null) {
                break missingId;
            }

            id = R.id.vTvTotal;
            TextView vTvTotal = rootView.findViewById(id);
            if (vTvTotal == null) {
                break missingId;
            }

            // Throws ClassCastException if the view handed to bind is not a LinearLayout.
            return new PopupComputerBinding((LinearLayout) rootView, vEtInput, vTvCompute, vTvOk, vTvTotal);
        }
        // Example: with vEtInput and vTvCompute present but vTvOk and vTvTotal absent, the third
        // lookup breaks, and only R.id.vTvOk is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
