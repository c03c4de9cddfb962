/*
 * Holds direct references to the list and search text of act_bluetooth_list, so callers avoid
 * repeated lookups. inflate always inflates detached and adds the root itself if asked. bind looks
 * up each required view by id and throws as soon as one is absent.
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

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.other.R;

/**
 * Binds R.layout.act_bluetooth_list.
 */
public final class ActBluetoothListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SuperRecyclerView vRvContent;

    @NonNull
    public final TextView vTvSearch;

    private ActBluetoothListBinding(@NonNull LinearLayout rootView,
            @NonNull SuperRecyclerView vRvContent,
            @NonNull TextView vTvSearch) {
        this.rootView = rootView;
        this.vRvContent = vRvContent;
        this.vTvSearch = vTvSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActBluetoothListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActBluetoothListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the returned view the layout's own root rather than
        // the parent, which bind needs.
        View root = inflater.inflate(R.layout.act_bluetooth_list, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActBluetoothListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id that
        // failed; full success returns from inside it.
        missingId: {
            id = R.id.vRvContent;
            SuperRecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            id = R.id.vTvSearch;
            TextView vTvSearch = rootView.findViewById(id);
            if (vTvSearch == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActBluetoothListBinding((LinearLayout) rootView, vRvContent, vTvSearch);
        }
        // getResourceName gives the package:type/entry form, so the message names the view, e.g.
        // ending in id/vTvSearch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
