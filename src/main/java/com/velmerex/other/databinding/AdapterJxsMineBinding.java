/*
 * Gives typed access to the icon and title views of R.layout.adapter_jxs_mine. Both inflate
 * overloads route through bind. bind finds the ImageView and TextView by ID in order and builds
 * the binding only when both exist.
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
 * Binds R.layout.adapter_jxs_mine.
 */
public final class AdapterJxsMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * If the view with this ID is not an ImageView, assigning the findViewById result in bind
     * throws ClassCastException.
     */
    @NonNull
    public final ImageView vIvIcon;

    @NonNull
    public final TextView vTvTitle;

    private AdapterJxsMineBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView vIvIcon,
            @NonNull TextView vTvTitle) {
        this.rootView = rootView;
        this.vIvIcon = vIvIcon;
        this.vTvTitle = vTvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterJxsMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterJxsMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that attachToParent alone decides whether addView runs. A
        // true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.adapter_jxs_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterJxsMineBinding bind(@NonNull View rootView) {
        // The labeled block lets every failed lookup share one exit. id records which lookup
        // failed, for example R.id.vTvTitle when the icon is found and the title is not.
        int id;
        missingId: {
            id = R.id.vIvIcon;
            ImageView vIvIcon = rootView.findViewById(id);
            if (vIvIcon == null) {
                break missingId;
            }

            id = R.id.vTvTitle;
            TextView vTvTitle = rootView.findViewById(id);
            if (vTvTitle == null) {
                break missingId;
            }

            return new AdapterJxsMineBinding((LinearLayout) rootView, vIvIcon, vTvTitle);
        }
        // The message is built from the resource name, not the raw int, so it shows which ID in
        // the layout is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
