/*
 * Wraps the act_waterproof_det view tree, a LinearLayout root holding a ProgressBar and an
 * X5WebView. Creation runs inflate and then bind, which requires both children by ID. The returned
 * binding's fields stay fixed to that one tree.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.webview.X5WebView;

/**
 * The views of R.layout.act_waterproof_det.
 */
public final class ActWaterproofDetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar vProgressBar;

    @NonNull
    public final X5WebView vWebView;

    private ActWaterproofDetBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar vProgressBar, @NonNull X5WebView vWebView) {
        this.rootView = rootView;
        this.vProgressBar = vProgressBar;
        this.vWebView = vWebView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActWaterproofDetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActWaterproofDetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; with attachToRoot false the root is added
        // solely by the explicit addView when attachToParent is true.
        View root = inflater.inflate(R.layout.act_waterproof_det, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActWaterproofDetBinding bind(@NonNull View rootView) {
        // id always carries the ID of the latest lookup. A tree with vProgressBar but no vWebView
        // leaves id = R.id.vWebView for the error message.
        int id;
        missingId: {
            id = R.id.vProgressBar;
            ProgressBar vProgressBar = rootView.findViewById(id);
            if (vProgressBar == null) {
                break missingId;
            }

            id = R.id.vWebView;
            X5WebView vWebView = rootView.findViewById(id);
            if (vWebView == null) {
                break missingId;
            }

            // Throws ClassCastException if the view given to bind is not a LinearLayout, even when
            // both children exist.
            return new ActWaterproofDetBinding((LinearLayout) rootView, vProgressBar, vWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
