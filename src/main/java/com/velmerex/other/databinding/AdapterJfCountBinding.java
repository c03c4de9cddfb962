/*
 * Gives typed access to the content and title text views of R.layout.adapter_jf_count. inflate
 * creates the view tree and delegates to bind. bind either returns a binding with both references
 * filled in or throws naming the first absent child.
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
 * Binds R.layout.adapter_jf_count.
 */
public final class AdapterJfCountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vTvContent;

    @NonNull
    public final TextView vTvTitle;

    /**
     * Takes views already checked non-null by bind. The constructor does no lookups of its own.
     */
    private AdapterJfCountBinding(@NonNull LinearLayout rootView,
            @NonNull TextView vTvContent,
            @NonNull TextView vTvTitle) {
        this.rootView = rootView;
        this.vTvContent = vTvContent;
        this.vTvTitle = vTvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterJfCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterJfCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent, the root's layout params come from that parent. The inflater never
        // attaches, so a view is never added twice.
        View root = inflater.inflate(R.layout.adapter_jf_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterJfCountBinding bind(@NonNull View rootView) {
        // Example: if vTvContent is absent, id is left as R.id.vTvContent and the title lookup
        // never runs, even if the title is also absent.
        int id;
        missingId: {
            id = R.id.vTvContent;
            TextView vTvContent = rootView.findViewById(id);
            if (vTvContent == null) {
                break missingId;
            }

            id = R.id.vTvTitle;
            TextView vTvTitle = rootView.findViewById(id);
            if (vTvTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException instead
            // of the missing-view exception.
            return new AdapterJfCountBinding((LinearLayout) rootView, vTvContent, vTvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
