/*
 * Wraps the act_dk_js_bridge layout and exposes its progress bar and JsBridgeWebView as final
 * fields. Both inflate overloads end in bind, which finds each child by id and hands them to the
 * private constructor. If a child is absent, bind fails at once and names that child's id.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

import briverel.common.widget.webview.JsBridgeWebView;

public final class ActDkJsBridgeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar vProgressBar;

    @NonNull
    public final JsBridgeWebView webView;

    private ActDkJsBridgeBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar vProgressBar, @NonNull JsBridgeWebView webView) {
        this.rootView = rootView;
        this.vProgressBar = vProgressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActDkJsBridgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActDkJsBridgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added afterwards, so root is the layout root
        // and not the parent. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.act_dk_js_bridge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActDkJsBridgeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.vProgressBar;
            ProgressBar vProgressBar = rootView.findViewById(id);
            if (vProgressBar == null) {
                break missingId;
            }

            id = R.id.webView;
            JsBridgeWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. A root of any other type fails
            // here with ClassCastException.
            return new ActDkJsBridgeBinding((LinearLayout) rootView, vProgressBar, webView);
        }
        // Reached only by a break, so id holds the failed lookup. If both children are absent, the
        // message names vProgressBar, because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
