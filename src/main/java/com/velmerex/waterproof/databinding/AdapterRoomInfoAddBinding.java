/*
 * Wraps the adapter_room_info_add view tree, a LinearLayout root holding a SuperEditView, an
 * ImageView and a TextView. inflate creates the tree and passes it to bind. bind looks up
 * vEtInput, vIvJsj and vTvName in that order and constructs the binding only if all three exist.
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
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.editview.SuperEditView;
import com.velmerex.waterproof.R;

/**
 * The views of R.layout.adapter_room_info_add.
 */
public final class AdapterRoomInfoAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as SuperEditView. A view of another class with this ID makes the assignment in bind
     * throw ClassCastException instead of breaking out.
     */
    @NonNull
    public final SuperEditView vEtInput;

    @NonNull
    public final ImageView vIvJsj;

    @NonNull
    public final TextView vTvName;

    private AdapterRoomInfoAddBinding(@NonNull LinearLayout rootView, @NonNull SuperEditView vEtInput, @NonNull ImageView vIvJsj, @NonNull TextView vTvName) {
        this.rootView = rootView;
        this.vEtInput = vEtInput;
        this.vIvJsj = vIvJsj;
        this.vTvName = vTvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterRoomInfoAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterRoomInfoAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is done by the addView below when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_room_info_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterRoomInfoAddBinding bind(@NonNull View rootView) {
        int id;
        // With vEtInput present and vIvJsj missing, the second lookup breaks out and the message
        // names vIvJsj; vTvName is never searched.
        missingId: {
            id = R.id.vEtInput;
            SuperEditView vEtInput = rootView.findViewById(id);
            if (vEtInput == null) {
                break missingId;
            }

            id = R.id.vIvJsj;
            ImageView vIvJsj = rootView.findViewById(id);
            if (vIvJsj == null) {
                break missingId;
            }

            id = R.id.vTvName;
            TextView vTvName = rootView.findViewById(id);
            if (vTvName == null) {
                break missingId;
            }

            // The bound root must be a LinearLayout, or this cast throws ClassCastException.
            return new AdapterRoomInfoAddBinding((LinearLayout) rootView, vEtInput, vIvJsj, vTvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
