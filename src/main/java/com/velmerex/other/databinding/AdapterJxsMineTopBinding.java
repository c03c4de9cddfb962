/*
 * Gives typed access to four children of R.layout.adapter_jxs_mine_top: two image views and two
 * text views. inflate produces the view tree and passes it to bind. bind checks the children one
 * by one in a fixed order and builds the binding only if all four are found.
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
 * Binds R.layout.adapter_jxs_mine_top.
 */
public final class AdapterJxsMineTopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field and the other three child fields are final and set once in the constructor.
     * Rebinding needs a new instance from bind.
     */
    @NonNull
    public final ImageView vIvHead;

    @NonNull
    public final ImageView vIvSetup;

    @NonNull
    public final TextView vTvMobile;

    @NonNull
    public final TextView vTvName;

    private AdapterJxsMineTopBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView vIvHead,
            @NonNull ImageView vIvSetup,
            @NonNull TextView vTvMobile,
            @NonNull TextView vTvName) {
        this.rootView = rootView;
        this.vIvHead = vIvHead;
        this.vIvSetup = vIvSetup;
        this.vTvMobile = vTvMobile;
        this.vTvName = vTvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterJxsMineTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterJxsMineTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the root is attached through addView after inflation, so
        // parent must not be null.
        View root = inflater.inflate(R.layout.adapter_jxs_mine_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterJxsMineTopBinding bind(@NonNull View rootView) {
        // Order of checks: vIvHead, vIvSetup, vTvMobile, vTvName. For example, if the first three
        // are found and vTvName is absent, id ends as R.id.vTvName. If vIvSetup is absent, the two
        // text views are never looked up.
        int id;
        missingId: {
            id = R.id.vIvHead;
            ImageView vIvHead = rootView.findViewById(id);
            if (vIvHead == null) {
                break missingId;
            }

            id = R.id.vIvSetup;
            ImageView vIvSetup = rootView.findViewById(id);
            if (vIvSetup == null) {
                break missingId;
            }

            id = R.id.vTvMobile;
            TextView vTvMobile = rootView.findViewById(id);
            if (vTvMobile == null) {
                break missingId;
            }

            id = R.id.vTvName;
            TextView vTvName = rootView.findViewById(id);
            if (vTvName == null) {
                break missingId;
            }

            // Reached only after all four lookups return non-null. The root cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new AdapterJxsMineTopBinding((LinearLayout) rootView, vIvHead, vIvSetup, vTvMobile, vTvName);
        }
        // getResourceName throws Resources.NotFoundException if the id does not resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
