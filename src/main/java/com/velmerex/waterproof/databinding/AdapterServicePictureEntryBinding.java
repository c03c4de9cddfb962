/*
 * Binds the adapter_service_picture_entry layout, a RelativeLayout root with three text views and
 * one image view. bind is the single place where the children are resolved, and both inflate
 * overloads delegate to it. A missing child stops construction with an exception that names its
 * ID.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

/**
 * The views of R.layout.adapter_service_picture_entry.
 */
public final class AdapterServicePictureEntryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView percentage;

    @NonNull
    public final TextView roomName;

    @NonNull
    public final ImageView vIvBg;

    @NonNull
    public final TextView vTvDel;

    /**
     * Reached only from bind once every child was found, so all fields hold live views from the
     * same tree.
     */
    private AdapterServicePictureEntryBinding(@NonNull RelativeLayout rootView, @NonNull TextView percentage, @NonNull TextView roomName, @NonNull ImageView vIvBg, @NonNull TextView vTvDel) {
        this.rootView = rootView;
        this.percentage = percentage;
        this.roomName = roomName;
        this.vIvBg = vIvBg;
        this.vTvDel = vTvDel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterServicePictureEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's
        // layout_ attributes are not applied until something adds it to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterServicePictureEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is deliberately not forwarded here. Passing it would make inflate return
        // the parent, and the lookups in bind would then start from the wrong view.
        View root = inflater.inflate(R.layout.adapter_service_picture_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterServicePictureEntryBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order percentage, roomName, vIvBg, vTvDel. If several views are
        // absent, only the first in this order is reported.
        missingId: {
            id = R.id.percentage;
            TextView percentage = rootView.findViewById(id);
            if (percentage == null) {
                break missingId;
            }

            id = R.id.roomName;
            TextView roomName = rootView.findViewById(id);
            if (roomName == null) {
                break missingId;
            }

            id = R.id.vIvBg;
            ImageView vIvBg = rootView.findViewById(id);
            if (vIvBg == null) {
                break missingId;
            }

            id = R.id.vTvDel;
            TextView vTvDel = rootView.findViewById(id);
            if (vTvDel == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view given to bind is not a
            // RelativeLayout, even when all four IDs are present below it.
            return new AdapterServicePictureEntryBinding((RelativeLayout) rootView, percentage, roomName, vIvBg, vTvDel);
        }
        // getResourceName throws Resources.NotFoundException if id has no resource name, and in
        // that case that exception replaces the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
