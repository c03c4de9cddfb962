/*
 * Binds the act_vip_js_confirm layout and exposes an indicator, a search layout and a
 * SuperViewPager as final fields. inflate always delegates to bind. bind checks the three ids in
 * order and builds the binding only when all are found; otherwise it throws with the first missing
 * id's name. The fields are final and set once, so a binding keeps the views found at bind time.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.viewpager.SuperViewPager;
import com.prisavel.viewpager.magicindicator.MyMagicIndicator;
import com.velmerex.other.R;

import briverel.common.widget.common.SearchJtLayout;

public final class ActVipJsConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyMagicIndicator vIndicator;

    @NonNull
    public final SearchJtLayout vSearch;

    @NonNull
    public final SuperViewPager vVpContent;

    private ActVipJsConfirmBinding(@NonNull LinearLayout rootView,
            @NonNull MyMagicIndicator vIndicator, @NonNull SearchJtLayout vSearch,
            @NonNull SuperViewPager vVpContent) {
        this.rootView = rootView;
        this.vIndicator = vIndicator;
        this.vSearch = vSearch;
        this.vVpContent = vVpContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActVipJsConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent. The root is not attached, and the caller must place getRoot()
        // in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActVipJsConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached and then added manually, so the root is returned
        // even when attachToParent is true. That case needs a non-null parent.
        View root = inflater.inflate(R.layout.act_vip_js_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActVipJsConfirmBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Checks run as indicator, search, then pager. With the indicator present and the
            // search layout absent, id stays at vSearch when the break happens.
            id = R.id.vIndicator;
            MyMagicIndicator vIndicator = rootView.findViewById(id);
            if (vIndicator == null) {
                break missingId;
            }

            id = R.id.vSearch;
            SearchJtLayout vSearch = rootView.findViewById(id);
            if (vSearch == null) {
                break missingId;
            }

            id = R.id.vVpContent;
            SuperViewPager vVpContent = rootView.findViewById(id);
            if (vVpContent == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException here.
            return new ActVipJsConfirmBinding((LinearLayout) rootView, vIndicator, vSearch,
                    vVpContent);
        }
        // Only a break reaches this point, so id is always the id of a lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
