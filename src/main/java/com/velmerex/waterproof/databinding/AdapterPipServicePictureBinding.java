/*
 * Wraps the adapter_pip_service_picture view tree, a LinearLayout root with six children: an
 * ImageView, a plain View, a RecyclerView and three TextViews. inflate builds the tree, and bind
 * looks each child up in field order. bind builds the binding only when all six exist; otherwise
 * it throws with the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

/**
 * The views of R.layout.adapter_pip_service_picture.
 */
public final class AdapterPipServicePictureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView vIvModify;

    @NonNull
    public final View vLine;

    /**
     * Typed as the androidx RecyclerView, whereas the vRvContent of ActServicePictureAddBinding
     * and ActRecordActualUsageAddBinding is a SuperRecyclerView. A view of another class under
     * this ID makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final RecyclerView vRvContent;

    /**
     * vTvDel, vTvName and vTvRequiredFlag are all TextViews and differ only by their IDs.
     */
    @NonNull
    public final TextView vTvDel;

    @NonNull
    public final TextView vTvName;

    @NonNull
    public final TextView vTvRequiredFlag;

    private AdapterPipServicePictureBinding(@NonNull LinearLayout rootView, @NonNull ImageView vIvModify, @NonNull View vLine, @NonNull RecyclerView vRvContent, @NonNull TextView vTvDel, @NonNull TextView vTvName, @NonNull TextView vTvRequiredFlag) {
        this.rootView = rootView;
        this.vIvModify = vIvModify;
        this.vLine = vLine;
        this.vRvContent = vRvContent;
        this.vTvDel = vTvDel;
        this.vTvName = vTvName;
        this.vTvRequiredFlag = vTvRequiredFlag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterPipServicePictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterPipServicePictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params; attachToRoot false leaves
        // attaching to the addView below, which runs only for a true attachToParent.
        View root = inflater.inflate(R.layout.adapter_pip_service_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterPipServicePictureBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups run in order. A tree missing only vTvRequiredFlag passes the first five and
        // leaves the block with id = R.id.vTvRequiredFlag.
        missingId: {
            id = R.id.vIvModify;
            ImageView vIvModify = rootView.findViewById(id);
            if (vIvModify == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vRvContent;
            RecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            id = R.id.vTvDel;
            TextView vTvDel = rootView.findViewById(id);
            if (vTvDel == null) {
                break missingId;
            }

            id = R.id.vTvName;
            TextView vTvName = rootView.findViewById(id);
            if (vTvName == null) {
                break missingId;
            }

            id = R.id.vTvRequiredFlag;
            TextView vTvRequiredFlag = rootView.findViewById(id);
            if (vTvRequiredFlag == null) {
                break missingId;
            }

            // The root passed to bind must be a LinearLayout, or this cast throws.
            return new AdapterPipServicePictureBinding((LinearLayout) rootView, vIvModify, vLine, vRvContent, vTvDel, vTvName, vTvRequiredFlag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
