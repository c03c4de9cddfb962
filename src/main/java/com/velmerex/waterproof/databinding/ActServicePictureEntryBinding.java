/*
 * Binds the act_service_picture_entry layout, a RelativeLayout root holding an ImageView and a
 * RecyclerView, into one object. inflate inflates the layout detached, attaches it by hand when
 * asked and hands off to bind. bind returns an instance only when both views are found and throws
 * otherwise.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

public final class ActServicePictureEntryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView vIvAdd;

    @NonNull
    public final RecyclerView vRvContent;

    private ActServicePictureEntryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vIvAdd,
            @NonNull RecyclerView vRvContent) {
        this.rootView = rootView;
        this.vIvAdd = vIvAdd;
        this.vRvContent = vRvContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActServicePictureEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActServicePictureEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand keeps the returned view the layout's own root, not parent, which bind
        // then casts to RelativeLayout.
        View root = inflater.inflate(R.layout.act_service_picture_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActServicePictureEntryBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.vIvAdd;
            ImageView vIvAdd = rootView.findViewById(id);
            if (vIvAdd == null) {
                break missingId;
            }

            // Checked only after vIvAdd was found, so if both are missing only vIvAdd's id is
            // reported.
            id = R.id.vRvContent;
            RecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            return new ActServicePictureEntryBinding((RelativeLayout) rootView, vIvAdd, vRvContent);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
