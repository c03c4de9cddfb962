/*
 * Gives typed access to the tab list and the detail pager of the act_base_info_other_add layout.
 * inflate builds the view tree and passes it to bind, which can also be used alone on an existing
 * tree. bind requires both children and a LinearLayout root. It returns the binding when both
 * children are found and otherwise throws, naming the missing id.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velmerex.waterproof.R;

/**
 * The views of R.layout.act_base_info_other_add.
 */
public final class ActBaseInfoOtherAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView vRvTab;

    @NonNull
    public final ViewPager vVpDetail;

    private ActBaseInfoOtherAddBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView vRvTab, @NonNull ViewPager vVpDetail) {
        this.rootView = rootView;
        this.vRvTab = vRvTab;
        this.vVpDetail = vVpDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActBaseInfoOtherAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActBaseInfoOtherAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params. Attaching is left to addView, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.act_base_info_other_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActBaseInfoOtherAddBinding bind(@NonNull View rootView) {
        int id;
        // The tab list is looked up before the pager. If both are missing, id still holds vRvTab
        // when the block exits, so the message names the tab list only.
        missingId: {
            id = R.id.vRvTab;
            RecyclerView vRvTab = rootView.findViewById(id);
            if (vRvTab == null) {
                break missingId;
            }

            id = R.id.vVpDetail;
            ViewPager vVpDetail = rootView.findViewById(id);
            if (vVpDetail == null) {
                break missingId;
            }

            return new ActBaseInfoOtherAddBinding((LinearLayout) rootView, vRvTab, vVpDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
