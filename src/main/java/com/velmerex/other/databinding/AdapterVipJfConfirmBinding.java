/*
 * Binds the adapter_vip_jf_confirm layout and exposes seven views as final fields: two
 * ShapeTextViews, four ItemTextWidgets and a TextView. inflate always ends in bind. bind checks
 * the seven ids in a fixed order and builds the binding only when all are found; otherwise it
 * throws with the first missing id. The constructor is private, so a binding exists only with
 * every child present.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

import briverel.common.widget.common.ItemTextWidget;

public final class AdapterVipJfConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeTextView offlineFlag;

    @NonNull
    public final ItemTextWidget plumberName;

    @NonNull
    public final ItemTextWidget plumberPhone;

    @NonNull
    public final ItemTextWidget serviceAddr;

    @NonNull
    public final TextView vTvDetail;

    @NonNull
    public final ShapeTextView vTvSh;

    @NonNull
    public final ItemTextWidget visitServiceTime;

    /**
     * The parameters match the lookup order in bind. Four arguments share the ItemTextWidget type,
     * so reordering them would compile but bind the wrong widgets.
     */
    private AdapterVipJfConfirmBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeTextView offlineFlag, @NonNull ItemTextWidget plumberName,
            @NonNull ItemTextWidget plumberPhone, @NonNull ItemTextWidget serviceAddr,
            @NonNull TextView vTvDetail, @NonNull ShapeTextView vTvSh,
            @NonNull ItemTextWidget visitServiceTime) {
        this.rootView = rootView;
        this.offlineFlag = offlineFlag;
        this.plumberName = plumberName;
        this.plumberPhone = plumberPhone;
        this.serviceAddr = serviceAddr;
        this.vTvDetail = vTvDetail;
        this.vTvSh = vTvSh;
        this.visitServiceTime = visitServiceTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterVipJfConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays unattached and its layout parameters are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterVipJfConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and attached manually, so bind receives the layout root
        // whatever the flag. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_vip_jf_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterVipJfConfirmBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Order: offlineFlag, plumberName, plumberPhone, serviceAddr, vTvDetail, vTvSh,
            // visitServiceTime. If serviceAddr and vTvSh are both absent, the message names
            // serviceAddr, since the block exits at the first failure.
            id = R.id.offlineFlag;
            ShapeTextView offlineFlag = rootView.findViewById(id);
            if (offlineFlag == null) {
                break missingId;
            }

            id = R.id.plumberName;
            ItemTextWidget plumberName = rootView.findViewById(id);
            if (plumberName == null) {
                break missingId;
            }

            id = R.id.plumberPhone;
            ItemTextWidget plumberPhone = rootView.findViewById(id);
            if (plumberPhone == null) {
                break missingId;
            }

            id = R.id.serviceAddr;
            ItemTextWidget serviceAddr = rootView.findViewById(id);
            if (serviceAddr == null) {
                break missingId;
            }

            id = R.id.vTvDetail;
            TextView vTvDetail = rootView.findViewById(id);
            if (vTvDetail == null) {
                break missingId;
            }

            id = R.id.vTvSh;
            ShapeTextView vTvSh = rootView.findViewById(id);
            if (vTvSh == null) {
                break missingId;
            }

            id = R.id.visitServiceTime;
            ItemTextWidget visitServiceTime = rootView.findViewById(id);
            if (visitServiceTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new AdapterVipJfConfirmBinding((LinearLayout) rootView, offlineFlag, plumberName,
                    plumberPhone, serviceAddr, vTvDetail, vTvSh, visitServiceTime);
        }
        // id holds the last id assigned before the break, which is the failed lookup. Its resource
        // name goes into the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
