/*
 * Wraps the adapter_material_info_option view tree, a LinearLayout root with two TextViews, vTvDel
 * and vTvName. Both inflate overloads delegate to bind. bind requires vTvDel and then vTvName, and
 * otherwise throws with the missing ID's name.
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
 * The views of R.layout.adapter_material_info_option.
 */
public final class AdapterMaterialInfoOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vTvDel;

    @NonNull
    public final TextView vTvName;

    private AdapterMaterialInfoOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvDel, @NonNull TextView vTvName) {
        this.rootView = rootView;
        this.vTvDel = vTvDel;
        this.vTvName = vTvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterMaterialInfoOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent: the root gets no layout params from a parent and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterMaterialInfoOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root is added at most once, by the addView below; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_material_info_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterMaterialInfoOptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // vTvDel is looked up before vTvName, so when both are missing the exception names
            // vTvDel.
            id = R.id.vTvDel;
            TextView vTvDel = rootView.findViewById(id);
            if (vTvDel == null) {
                break missingId;
            }

            id = R.id.vTvName;
            TextView vTvName = rootView.findViewById(id);
            if (vTvName == null) {
                break missingId;
            }

            return new AdapterMaterialInfoOptionBinding((LinearLayout) rootView, vTvDel, vTvName);
        }
        // getResourceName gives the package-qualified form, for example one ending in id/vTvName
        // when only the second lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
