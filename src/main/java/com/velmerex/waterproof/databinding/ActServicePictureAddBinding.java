/*
 * Wraps the act_service_picture_add view tree, a LinearLayout root holding one SuperRecyclerView,
 * vRvContent. Both inflate overloads end in bind, which returns a binding only when vRvContent is
 * found under the root.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

/**
 * The views of R.layout.act_service_picture_add.
 */
public final class ActServicePictureAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SuperRecyclerView vRvContent;

    private ActServicePictureAddBinding(@NonNull LinearLayout rootView, @NonNull SuperRecyclerView vRvContent) {
        this.rootView = rootView;
        this.vRvContent = vRvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActServicePictureAddBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is left detached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActServicePictureAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used only for layout params; attaching is left to the check
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.act_service_picture_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActServicePictureAddBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.vRvContent;
            SuperRecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            return new ActServicePictureAddBinding((LinearLayout) rootView, vRvContent);
        }
        // Reached only through the break, so id is R.id.vRvContent and the message carries that
        // ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
