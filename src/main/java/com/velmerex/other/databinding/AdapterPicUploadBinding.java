/*
 * Gives typed access to R.layout.adapter_pic_upload: a delete image, a picture image and a name
 * text view. The inflate overloads feed the inflated root to bind. bind resolves the three
 * children in order and throws on the first absent one. getRoot returns the same root the binding
 * was built from.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

/**
 * Binds R.layout.adapter_pic_upload.
 */
public final class AdapterPicUploadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by ID anywhere under the root, because findViewById also searches descendants, not
     * only direct children.
     */
    @NonNull
    public final ImageView vIvDel;

    @NonNull
    public final ImageView vIvPic;

    @NonNull
    public final TextView vTvName;

    private AdapterPicUploadBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView vIvDel,
            @NonNull ImageView vIvPic,
            @NonNull TextView vTvName) {
        this.rootView = rootView;
        this.vIvDel = vIvDel;
        this.vIvPic = vIvPic;
        this.vTvName = vTvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterPicUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterPicUploadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, shapes only the root's layout params. The actual attach is the
        // addView below, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_pic_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterPicUploadBinding bind(@NonNull View rootView) {
        // id always holds the ID of the most recent lookup. So after vIvDel and vIvPic succeed and
        // vTvName fails, the exception reports R.id.vTvName.
        int id;
        missingId: {
            id = R.id.vIvDel;
            ImageView vIvDel = rootView.findViewById(id);
            if (vIvDel == null) {
                break missingId;
            }

            id = R.id.vIvPic;
            ImageView vIvPic = rootView.findViewById(id);
            if (vIvPic == null) {
                break missingId;
            }

            id = R.id.vTvName;
            TextView vTvName = rootView.findViewById(id);
            if (vTvName == null) {
                break missingId;
            }

            // If the root is not a LinearLayout, this cast throws ClassCastException even though
            // every child was found.
            return new AdapterPicUploadBinding((LinearLayout) rootView, vIvDel, vIvPic, vTvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
