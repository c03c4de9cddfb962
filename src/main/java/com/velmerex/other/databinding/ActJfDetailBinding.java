/*
 * Holds the MyMagicIndicator and SuperViewPager of act_jf_detail, which a caller can join with
 * SuperViewPager.bindIndicator so tabs and pages stay in step. inflate inflates detached and
 * attaches afterwards if asked. bind checks the indicator first, then the pager, and throws on the
 * first one absent.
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

/**
 * Binds R.layout.act_jf_detail.
 */
public final class ActJfDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyMagicIndicator vIndicator;

    @NonNull
    public final SuperViewPager vVpContent;

    private ActJfDetailBinding(@NonNull LinearLayout rootView,
            @NonNull MyMagicIndicator vIndicator,
            @NonNull SuperViewPager vVpContent) {
        this.rootView = rootView;
        this.vIndicator = vIndicator;
        this.vVpContent = vVpContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActJfDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActJfDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout root itself rather than the parent.
        View root = inflater.inflate(R.layout.act_jf_detail, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActJfDetailBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order decides the error: with both views absent, the message names
        // vIndicator.
        missingId: {
            id = R.id.vIndicator;
            MyMagicIndicator vIndicator = rootView.findViewById(id);
            if (vIndicator == null) {
                break missingId;
            }

            id = R.id.vVpContent;
            SuperViewPager vVpContent = rootView.findViewById(id);
            if (vVpContent == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout, or ClassCastException is thrown.
            return new ActJfDetailBinding((LinearLayout) rootView, vIndicator, vVpContent);
        }
        // Turns the failing id into its resource name so the exception says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
