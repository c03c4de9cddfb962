/*
 * Binds the fra_pip_service_picture layout, a NestedScrollView root holding twelve children: three
 * lists, three text views, two plain views, two LinearLayout containers, an ImageView and a
 * TitlePicWidget. Control enters through inflate or bind, and inflate always ends in bind. bind
 * resolves the children one by one in field order and either returns a fully populated holder or
 * throws for the first ID it cannot find. After construction the references are fixed, so they
 * stay valid only while the caller keeps this view tree.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import briverel.common.widget.common.TitlePicWidget;
import com.velmerex.waterproof.R;

/**
 * The views of R.layout.fra_pip_service_picture.
 */
public final class FraPipServicePictureBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView vIvJmz;

    /**
     * vLine and vLine1 are bound as plain View, so a caller gets only the View API for them.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final View vLine1;

    /**
     * Unlike vRvFloor and vRvVideo, this child is bound as SuperRecyclerView, so the view with
     * this ID in the layout must be that class or a subclass.
     */
    @NonNull
    public final SuperRecyclerView vRvContent;

    @NonNull
    public final RecyclerView vRvFloor;

    @NonNull
    public final RecyclerView vRvVideo;

    @NonNull
    public final TextView vTvAddFloor;

    @NonNull
    public final TextView vTvDelFloor;

    @NonNull
    public final TextView vTvFloorName;

    @NonNull
    public final LinearLayout vWidgetFloor;

    @NonNull
    public final LinearLayout vWidgetFloorName;

    @NonNull
    public final TitlePicWidget vWidgetLczp;

    /**
     * Receives every child from bind in lookup order; bind calls it only when none of the twelve
     * lookups returned null.
     */
    private FraPipServicePictureBinding(@NonNull NestedScrollView rootView, @NonNull ImageView vIvJmz, @NonNull View vLine, @NonNull View vLine1, @NonNull SuperRecyclerView vRvContent, @NonNull RecyclerView vRvFloor, @NonNull RecyclerView vRvVideo, @NonNull TextView vTvAddFloor, @NonNull TextView vTvDelFloor, @NonNull TextView vTvFloorName, @NonNull LinearLayout vWidgetFloor, @NonNull LinearLayout vWidgetFloorName, @NonNull TitlePicWidget vWidgetLczp) {
        this.rootView = rootView;
        this.vIvJmz = vIvJmz;
        this.vLine = vLine;
        this.vLine1 = vLine1;
        this.vRvContent = vRvContent;
        this.vRvFloor = vRvFloor;
        this.vRvVideo = vRvVideo;
        this.vTvAddFloor = vTvAddFloor;
        this.vTvDelFloor = vTvDelFloor;
        this.vTvFloorName = vTvFloorName;
        this.vWidgetFloor = vWidgetFloor;
        this.vWidgetFloorName = vWidgetFloorName;
        this.vWidgetLczp = vWidgetLczp;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FraPipServicePictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's own layout_ attributes are not turned into layout
        // params at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FraPipServicePictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then adding root by hand means root is always the
        // NestedScrollView and never the parent, which the cast in bind relies on.
        View root = inflater.inflate(R.layout.fra_pip_service_picture, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FraPipServicePictureBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from vIvJmz through vWidgetLczp. Because id is overwritten before each one,
        // it names the view being searched when a break occurs. Example: if both vRvFloor and
        // vTvAddFloor are absent, the fifth lookup breaks first, and only vRvFloor is reported.
        missingId: {
            id = R.id.vIvJmz;
            ImageView vIvJmz = rootView.findViewById(id);
            if (vIvJmz == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vLine1;
            View vLine1 = rootView.findViewById(id);
            if (vLine1 == null) {
                break missingId;
            }

            id = R.id.vRvContent;
            // The typed findViewById casts its result at this assignment. A matching ID on a plain
            // RecyclerView therefore throws ClassCastException here rather than breaking out.
            SuperRecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            id = R.id.vRvFloor;
            RecyclerView vRvFloor = rootView.findViewById(id);
            if (vRvFloor == null) {
                break missingId;
            }

            id = R.id.vRvVideo;
            RecyclerView vRvVideo = rootView.findViewById(id);
            if (vRvVideo == null) {
                break missingId;
            }

            id = R.id.vTvAddFloor;
            TextView vTvAddFloor = rootView.findViewById(id);
            if (vTvAddFloor == null) {
                break missingId;
            }

            id = R.id.vTvDelFloor;
            TextView vTvDelFloor = rootView.findViewById(id);
            if (vTvDelFloor == null) {
                break missingId;
            }

            id = R.id.vTvFloorName;
            TextView vTvFloorName = rootView.findViewById(id);
            if (vTvFloorName == null) {
                break missingId;
            }

            id = R.id.vWidgetFloor;
            LinearLayout vWidgetFloor = rootView.findViewById(id);
            if (vWidgetFloor == null) {
                break missingId;
            }

            id = R.id.vWidgetFloorName;
            LinearLayout vWidgetFloorName = rootView.findViewById(id);
            if (vWidgetFloorName == null) {
                break missingId;
            }

            id = R.id.vWidgetLczp;
            TitlePicWidget vWidgetLczp = rootView.findViewById(id);
            if (vWidgetLczp == null) {
                break missingId;
            }

            // The cast requires the view given to bind to be a NestedScrollView.
            return new FraPipServicePictureBinding((NestedScrollView) rootView, vIvJmz, vLine, vLine1, vRvContent, vRvFloor, vRvVideo, vTvAddFloor, vTvDelFloor, vTvFloorName, vWidgetFloor, vWidgetFloorName, vWidgetLczp);
        }
        // Turns the failing int ID back into its package:id/name form for the exception text. This
        // throws Resources.NotFoundException if the ID has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
