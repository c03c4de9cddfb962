/*
 * Wraps the act_pip_service_picture view tree, a LinearLayout root, and keeps a reference to its
 * single FrameLayout child, vFlContent. The inflate overloads build the tree and pass it to bind.
 * bind looks up vFlContent and throws a NullPointerException naming the ID if it is absent.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

/**
 * The views of R.layout.act_pip_service_picture.
 */
public final class ActPipServicePictureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout vFlContent;

    private ActPipServicePictureBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout vFlContent) {
        this.rootView = rootView;
        this.vFlContent = vFlContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActPipServicePictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPipServicePictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies the root's layout params here. Attaching happens in the next
        // step, and a true attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.act_pip_service_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPipServicePictureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.vFlContent;
            FrameLayout vFlContent = rootView.findViewById(id);
            if (vFlContent == null) {
                break missingId;
            }

            // The cast requires the bound root itself to be a LinearLayout, or it throws
            // ClassCastException.
            return new ActPipServicePictureBinding((LinearLayout) rootView, vFlContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
