/*
 * Wraps the view tree of the act_material_info_add layout, whose root is a
 * ConsecutiveScrollerLayout, and holds direct references to seven child views so callers need not
 * look them up again. Either inflate overload builds the tree and hands it to bind. bind finds
 * each child by ID in a fixed order and calls the private constructor only when all seven are
 * present. The fields are final and set once, so a binding always reflects the tree it was built
 * from. Binding a root that lacks any of the IDs throws instead of returning a partial binding.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

/**
 * The views of R.layout.act_material_info_add.
 */
public final class ActMaterialInfoAddBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is the view given to bind, cast to
     * ConsecutiveScrollerLayout.
     */
    @NonNull
    private final ConsecutiveScrollerLayout rootView;

    @NonNull
    public final TextView materialCheckArea;

    @NonNull
    public final ImageView vIvAddFjx;

    @NonNull
    public final ImageView vIvAddWl;

    /**
     * The four SuperRecyclerView fields differ only by their IDs, and bind requires every one of
     * them.
     */
    @NonNull
    public final SuperRecyclerView vRvAdditional;

    @NonNull
    public final SuperRecyclerView vRvMaterialInfo;

    @NonNull
    public final SuperRecyclerView vRvRoomInfoAdd;

    @NonNull
    public final SuperRecyclerView vRvRoomSg;

    private ActMaterialInfoAddBinding(@NonNull ConsecutiveScrollerLayout rootView, @NonNull TextView materialCheckArea, @NonNull ImageView vIvAddFjx, @NonNull ImageView vIvAddWl, @NonNull SuperRecyclerView vRvAdditional, @NonNull SuperRecyclerView vRvMaterialInfo, @NonNull SuperRecyclerView vRvRoomInfoAdd, @NonNull SuperRecyclerView vRvRoomSg) {
        this.rootView = rootView;
        this.materialCheckArea = materialCheckArea;
        this.vIvAddFjx = vIvAddFjx;
        this.vIvAddWl = vIvAddWl;
        this.vRvAdditional = vRvAdditional;
        this.vRvMaterialInfo = vRvMaterialInfo;
        this.vRvRoomInfoAdd = vRvRoomInfoAdd;
        this.vRvRoomSg = vRvRoomSg;
    }

    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActMaterialInfoAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActMaterialInfoAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given, so the parent only shapes the
        // root's layout params; attaching is left to the addView below, so it happens at most
        // once.
        View root = inflater.inflate(R.layout.act_material_info_add, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActMaterialInfoAddBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID into id before searching, so after a break id still holds the
        // ID of the view that was not found.
        missingId: {
            id = R.id.materialCheckArea;
            TextView materialCheckArea = rootView.findViewById(id);
            if (materialCheckArea == null) {
                break missingId;
            }

            id = R.id.vIvAddFjx;
            ImageView vIvAddFjx = rootView.findViewById(id);
            if (vIvAddFjx == null) {
                break missingId;
            }

            id = R.id.vIvAddWl;
            ImageView vIvAddWl = rootView.findViewById(id);
            if (vIvAddWl == null) {
                break missingId;
            }

            id = R.id.vRvAdditional;
            SuperRecyclerView vRvAdditional = rootView.findViewById(id);
            if (vRvAdditional == null) {
                break missingId;
            }

            id = R.id.vRvMaterialInfo;
            SuperRecyclerView vRvMaterialInfo = rootView.findViewById(id);
            if (vRvMaterialInfo == null) {
                break missingId;
            }

            id = R.id.vRvRoomInfoAdd;
            SuperRecyclerView vRvRoomInfoAdd = rootView.findViewById(id);
            if (vRvRoomInfoAdd == null) {
                break missingId;
            }

            id = R.id.vRvRoomSg;
            SuperRecyclerView vRvRoomSg = rootView.findViewById(id);
            if (vRvRoomSg == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a
            // ConsecutiveScrollerLayout, even when all children exist.
            return new ActMaterialInfoAddBinding((ConsecutiveScrollerLayout) rootView, materialCheckArea, vIvAddFjx, vIvAddWl, vRvAdditional, vRvMaterialInfo, vRvRoomInfoAdd, vRvRoomSg);
        }
        // Turns the failed ID into its package-qualified resource name. For example, a tree
        // lacking vIvAddWl passes two lookups and breaks on the third with id = R.id.vIvAddWl, so
        // the message ends in id/vIvAddWl.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
