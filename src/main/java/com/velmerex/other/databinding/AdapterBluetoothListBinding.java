/*
 * Gives typed access to the two text views, vTvName and vTvState, in
 * R.layout.adapter_bluetooth_list. The inflate overloads inflate the layout and hand it to bind.
 * bind resolves both children and throws if either is absent. An already inflated view can go
 * straight to bind.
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
 * Binds R.layout.adapter_bluetooth_list.
 */
public final class AdapterBluetoothListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vTvName;

    @NonNull
    public final TextView vTvState;

    /**
     * Private, so every instance comes from bind, after each child has been found.
     */
    private AdapterBluetoothListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView vTvName,
            @NonNull TextView vTvState) {
        this.rootView = rootView;
        this.vTvName = vTvName;
        this.vTvState = vTvState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterBluetoothListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterBluetoothListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params derived from parent when one is given. Attaching happens
        // only through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_bluetooth_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterBluetoothListBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first null, so only one missing ID is
        // reported even when both are absent.
        int id;
        missingId: {
            id = R.id.vTvName;
            TextView vTvName = rootView.findViewById(id);
            if (vTvName == null) {
                break missingId;
            }

            id = R.id.vTvState;
            TextView vTvState = rootView.findViewById(id);
            if (vTvState == null) {
                break missingId;
            }

            return new AdapterBluetoothListBinding((LinearLayout) rootView, vTvName, vTvState);
        }
        // getResourceName turns the int id back into its package:type/name form for the message.
        // It throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
