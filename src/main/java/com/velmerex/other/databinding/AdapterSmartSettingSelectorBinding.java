/*
 * Gives typed access to the single name text view of R.layout.adapter_smart_setting_selector.
 * inflate delegates to bind. bind checks that one child and either returns the binding or throws
 * naming its ID.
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
 * Binds R.layout.adapter_smart_setting_selector.
 */
public final class AdapterSmartSettingSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only child resolved by bind. Any other view in the layout has to be reached through
     * getRoot.
     */
    @NonNull
    public final TextView vTvName;

    private AdapterSmartSettingSelectorBinding(@NonNull LinearLayout rootView,
            @NonNull TextView vTvName) {
        this.rootView = rootView;
        this.vTvName = vTvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterSmartSettingSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterSmartSettingSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root parent-derived layout params
        // without adding it. addView below does the adding, only when asked, and then parent must
        // be non-null.
        View root = inflater.inflate(R.layout.adapter_smart_setting_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSmartSettingSelectorBinding bind(@NonNull View rootView) {
        // With a single lookup, the labeled block has one exit path, and id can only be
        // R.id.vTvName when the exception is reached.
        int id;
        missingId: {
            id = R.id.vTvName;
            TextView vTvName = rootView.findViewById(id);
            if (vTvName == null) {
                break missingId;
            }

            return new AdapterSmartSettingSelectorBinding((LinearLayout) rootView, vTvName);
        }
        // The resource name, for example of the form package:id/vTvName, goes into the message in
        // place of the bare int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
