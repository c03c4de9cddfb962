/*
 * Gives typed access to R.layout.adapter_vr_make: two image views (vIvDel and vIvIcon) and a name
 * text view. The inflate overloads route the inflated root to bind. bind looks the children up in
 * field order and throws at the first absent one. The private constructor only stores what bind
 * found.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

/**
 * Binds R.layout.adapter_vr_make.
 */
public final class AdapterVrMakeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every child field here, it is non-null once construction succeeds, because bind stops
     * before construction if any lookup returns null.
     */
    @NonNull
    public final ImageView vIvDel;

    @NonNull
    public final ImageView vIvIcon;

    @NonNull
    public final TextView vTvName;

    private AdapterVrMakeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView vIvDel,
            @NonNull ImageView vIvIcon,
            @NonNull TextView vTvName) {
        this.rootView = rootView;
        this.vIvDel = vIvDel;
        this.vIvIcon = vIvIcon;
        this.vTvName = vTvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterVrMakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterVrMakeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root's layout params come from parent when one is supplied. With attachToParent
        // true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.adapter_vr_make, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterVrMakeBinding bind(@NonNull View rootView) {
        // Example trace: vIvDel found, vIvIcon absent. id is left as R.id.vIvIcon, the break skips
        // the vTvName lookup, and the exception names vIvIcon.
        int id;
        missingId: {
            id = R.id.vIvDel;
            ImageView vIvDel = rootView.findViewById(id);
            if (vIvDel == null) {
                break missingId;
            }

            id = R.id.vIvIcon;
            ImageView vIvIcon = rootView.findViewById(id);
            if (vIvIcon == null) {
                break missingId;
            }

            id = R.id.vTvName;
            TextView vTvName = rootView.findViewById(id);
            if (vTvName == null) {
                break missingId;
            }

            // The LinearLayout cast is done last, so a missing child is reported before a root of
            // the wrong type would be.
            return new AdapterVrMakeBinding((LinearLayout) rootView, vIvDel, vIvIcon, vTvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
