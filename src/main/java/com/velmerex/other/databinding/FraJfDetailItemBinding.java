/*
 * Gives typed access to the SuperRecyclerView in R.layout.fra_jf_detail_item. The inflate
 * overloads delegate to bind. bind finds the recycler by ID and throws if it is missing. The
 * binding holds only the root and that one child.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.other.R;

/**
 * Binds R.layout.fra_jf_detail_item.
 */
public final class FraJfDetailItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Its type comes from the com.prisavel.base library. A view under this ID that is not a
     * SuperRecyclerView throws ClassCastException in bind.
     */
    @NonNull
    public final SuperRecyclerView vRvContent;

    private FraJfDetailItemBinding(@NonNull LinearLayout rootView,
            @NonNull SuperRecyclerView vRvContent) {
        this.rootView = rootView;
        this.vRvContent = vRvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FraJfDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FraJfDetailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself, so when attachToParent is true, addView
        // runs exactly once and parent must be non-null.
        View root = inflater.inflate(R.layout.fra_jf_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FraJfDetailItemBinding bind(@NonNull View rootView) {
        // Only one lookup, so the break path always reports R.id.vRvContent.
        int id;
        missingId: {
            id = R.id.vRvContent;
            SuperRecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            return new FraJfDetailItemBinding((LinearLayout) rootView, vRvContent);
        }
        // getResourceName throws Resources.NotFoundException if the id is not known to the view's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
