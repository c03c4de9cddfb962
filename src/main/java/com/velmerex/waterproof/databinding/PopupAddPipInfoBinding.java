/*
 * Binds the popup_add_pip_info layout: an EditText, a RecyclerView and two TextViews beneath a
 * LinearLayout root. Every entry point ends in bind, which either returns a holder with all four
 * children or throws for the first one missing.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

/**
 * The views of R.layout.popup_add_pip_info.
 */
public final class PopupAddPipInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText vEtInput;

    @NonNull
    public final RecyclerView vRvContent;

    @NonNull
    public final TextView vTvOk;

    @NonNull
    public final TextView vTvTitle;

    /**
     * Only bind calls this, and only when all four children were found.
     */
    private PopupAddPipInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText vEtInput, @NonNull RecyclerView vRvContent, @NonNull TextView vTvOk, @NonNull TextView vTvTitle) {
        this.rootView = rootView;
        this.vEtInput = vEtInput;
        this.vRvContent = vRvContent;
        this.vTvOk = vTvOk;
        this.vTvTitle = vTvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupAddPipInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes stay unapplied until it is placed
        // in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupAddPipInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached so that root is the layout root that bind expects.
        View root = inflater.inflate(R.layout.popup_add_pip_info, parent, false);
        // A true attachToParent with a null parent fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupAddPipInfoBinding bind(@NonNull View rootView) {
        int id;
        // vEtInput is searched first and vTvTitle last. If several IDs are absent, the error names
        // the earliest one in that order.
        missingId: {
            id = R.id.vEtInput;
            // The result is cast to EditText at this assignment, so a same-ID view of another
            // class throws ClassCastException here.
            EditText vEtInput = rootView.findViewById(id);
            if (vEtInput == null) {
                break missingId;
            }

            id = R.id.vRvContent;
            RecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            id = R.id.vTvOk;
            TextView vTvOk = rootView.findViewById(id);
            if (vTvOk == null) {
                break missingId;
            }

            id = R.id.vTvTitle;
            TextView vTvTitle = rootView.findViewById(id);
            if (vTvTitle == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a LinearLayout.
            return new PopupAddPipInfoBinding((LinearLayout) rootView, vEtInput, vRvContent, vTvOk, vTvTitle);
        }
        // Example: if vTvOk is missing, id equals R.id.vTvOk here, and the exception text ends
        // with its package:id/vTvOk name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
