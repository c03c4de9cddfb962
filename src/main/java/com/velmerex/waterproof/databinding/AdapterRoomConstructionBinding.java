/*
 * Wraps the adapter_room_construction view tree, a LinearLayout root with two TextViews, vTvName
 * and vTvValue. The inflate overloads build the tree, and bind finds both children, returning a
 * binding only when both are present.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

/**
 * The views of R.layout.adapter_room_construction.
 */
public final class AdapterRoomConstructionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vTvName;

    @NonNull
    public final TextView vTvValue;

    private AdapterRoomConstructionBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvName, @NonNull TextView vTvValue) {
        this.rootView = rootView;
        this.vTvName = vTvName;
        this.vTvValue = vTvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterRoomConstructionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterRoomConstructionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater never attaches; a true attachToParent makes the
        // addView below do it and requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_room_construction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterRoomConstructionBinding bind(@NonNull View rootView) {
        int id;
        // vTvName is searched before vTvValue. A tree with vTvName but no vTvValue breaks with id
        // = R.id.vTvValue.
        missingId: {
            id = R.id.vTvName;
            TextView vTvName = rootView.findViewById(id);
            if (vTvName == null) {
                break missingId;
            }

            id = R.id.vTvValue;
            TextView vTvValue = rootView.findViewById(id);
            if (vTvValue == null) {
                break missingId;
            }

            return new AdapterRoomConstructionBinding((LinearLayout) rootView, vTvName, vTvValue);
        }
        // Reached only through a break; id then names whichever of the two lookups came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
