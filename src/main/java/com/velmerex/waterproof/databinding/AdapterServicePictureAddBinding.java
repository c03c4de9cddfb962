/*
 * Holds direct references to the four child views of the adapter_service_picture_add layout, along
 * with its LinearLayout root. Callers either inflate the layout through one of the two inflate
 * methods or hand an already inflated view to bind. Both paths end in bind, which looks up each
 * child by ID and builds the holder only when every lookup succeeds. The fields are final, so an
 * instance stays tied to the one view tree it was bound to.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

/**
 * The views of R.layout.adapter_service_picture_add.
 */
public final class AdapterServicePictureAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView vRvContent;

    @NonNull
    public final TextView vTvFlag;

    @NonNull
    public final TextView vTvName;

    @NonNull
    public final TextView vTvRequiredFlag;

    /**
     * Only bind calls this, and only after all four lookups returned non-null, so no field is ever
     * null.
     */
    private AdapterServicePictureAddBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView vRvContent, @NonNull TextView vTvFlag, @NonNull TextView vTvName, @NonNull TextView vTvRequiredFlag) {
        this.rootView = rootView;
        this.vRvContent = vRvContent;
        this.vTvFlag = vTvFlag;
        this.vTvName = vTvName;
        this.vTvRequiredFlag = vTvRequiredFlag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterServicePictureAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterServicePictureAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attachment is done separately below, so bind always receives the layout's own root
        // rather than the parent.
        View root = inflater.inflate(R.layout.adapter_service_picture_add, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterServicePictureAddBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this block leaves id
        // naming the first view that was not found; later IDs are not checked.
        missingId: {
            id = R.id.vRvContent;
            RecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            id = R.id.vTvFlag;
            TextView vTvFlag = rootView.findViewById(id);
            if (vTvFlag == null) {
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

            return new AdapterServicePictureAddBinding((LinearLayout) rootView, vRvContent, vTvFlag, vTvName, vTvRequiredFlag);
        }
        // Example: if vRvContent is found but vTvFlag is not, id still holds R.id.vTvFlag here,
        // and the message ends with that ID's full resource name, of the form package:id/vTvFlag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
