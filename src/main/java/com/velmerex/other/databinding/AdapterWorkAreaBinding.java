/*
 * Gives typed access to the one name text view in R.layout.adapter_work_area. inflate produces the
 * root and passes it to bind. bind either returns a binding holding that view or throws with its
 * resource name.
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
 * Binds R.layout.adapter_work_area.
 */
public final class AdapterWorkAreaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vTvName;

    /**
     * Private, so instances exist only after bind has confirmed vTvName is present.
     */
    private AdapterWorkAreaBinding(@NonNull LinearLayout rootView,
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
    public static AdapterWorkAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterWorkAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params here. Passing true for attachToParent with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.adapter_work_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterWorkAreaBinding bind(@NonNull View rootView) {
        // id is assigned before the lookup so the failure path after the block can report it. With
        // one child, it is always R.id.vTvName there.
        int id;
        missingId: {
            id = R.id.vTvName;
            TextView vTvName = rootView.findViewById(id);
            if (vTvName == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view handed to bind is not a
            // LinearLayout.
            return new AdapterWorkAreaBinding((LinearLayout) rootView, vTvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
