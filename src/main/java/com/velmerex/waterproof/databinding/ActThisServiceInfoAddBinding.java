/*
 * Binds the act_this_service_info_add layout into one object with its ConsecutiveScrollerLayout
 * root and thirteen required child views. These are six InputWidget, four ItemClickWidget and two
 * ItemTextWidget fields plus one plain View. The inflate methods inflate the layout detached,
 * attach it by hand on request and delegate to bind. bind resolves every id under the root and
 * builds the object only when all thirteen exist, throwing with the first absent id otherwise.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.common.ItemTextWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActThisServiceInfoAddBinding implements ViewBinding {
    /**
     * Private and returned by getRoot already typed as ConsecutiveScrollerLayout, so callers need
     * no cast.
     */
    @NonNull
    private final ConsecutiveScrollerLayout rootView;

    @NonNull
    public final InputWidget contactPerson;

    @NonNull
    public final InputWidget contactPersonPhone;

    @NonNull
    public final ItemClickWidget contactType;

    @NonNull
    public final ItemClickWidget isCustomerPresent;

    @NonNull
    public final ItemClickWidget isPresent;

    @NonNull
    public final InputWidget other;

    @NonNull
    public final ItemClickWidget paintType;

    @NonNull
    public final InputWidget pluggNum;

    @NonNull
    public final InputWidget remark;

    @NonNull
    public final ItemTextWidget signInTime;

    /**
     * Held only as View, so callers get no subtype methods on it without their own cast.
     */
    @NonNull
    public final View vViewRemark;

    @NonNull
    public final ItemTextWidget visitServiceTime;

    @NonNull
    public final InputWidget waterProofNum;

    /**
     * Only bind calls this, after every one of the thirteen lookups has returned a view.
     */
    private ActThisServiceInfoAddBinding(@NonNull ConsecutiveScrollerLayout rootView,
            @NonNull InputWidget contactPerson, @NonNull InputWidget contactPersonPhone,
            @NonNull ItemClickWidget contactType, @NonNull ItemClickWidget isCustomerPresent,
            @NonNull ItemClickWidget isPresent, @NonNull InputWidget other,
            @NonNull ItemClickWidget paintType, @NonNull InputWidget pluggNum,
            @NonNull InputWidget remark, @NonNull ItemTextWidget signInTime, @NonNull View vViewRemark,
            @NonNull ItemTextWidget visitServiceTime, @NonNull InputWidget waterProofNum) {
        this.rootView = rootView;
        this.contactPerson = contactPerson;
        this.contactPersonPhone = contactPersonPhone;
        this.contactType = contactType;
        this.isCustomerPresent = isCustomerPresent;
        this.isPresent = isPresent;
        this.other = other;
        this.paintType = paintType;
        this.pluggNum = pluggNum;
        this.remark = remark;
        this.signInTime = signInTime;
        this.vViewRemark = vViewRemark;
        this.visitServiceTime = visitServiceTime;
        this.waterProofNum = waterProofNum;
    }

    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the view is inflated on its own and not attached, so the caller must add
     * getRoot() to a container itself.
     */
    @NonNull
    public static ActThisServiceInfoAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActThisServiceInfoAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching by hand below keeps the returned
        // view the layout's own root, which bind casts and searches, rather than the parent.
        View root = inflater.inflate(R.layout.act_this_service_info_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActThisServiceInfoAddBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in field order and stop at the first null, so if several views are absent
        // only the earliest is reported.
        missingId: {
            id = R.id.contactPerson;
            InputWidget contactPerson = rootView.findViewById(id);
            if (contactPerson == null) {
                break missingId;
            }

            id = R.id.contactPersonPhone;
            InputWidget contactPersonPhone = rootView.findViewById(id);
            if (contactPersonPhone == null) {
                break missingId;
            }

            id = R.id.contactType;
            ItemClickWidget contactType = rootView.findViewById(id);
            if (contactType == null) {
                break missingId;
            }

            id = R.id.isCustomerPresent;
            ItemClickWidget isCustomerPresent = rootView.findViewById(id);
            if (isCustomerPresent == null) {
                break missingId;
            }

            id = R.id.isPresent;
            ItemClickWidget isPresent = rootView.findViewById(id);
            if (isPresent == null) {
                break missingId;
            }

            id = R.id.other;
            InputWidget other = rootView.findViewById(id);
            if (other == null) {
                break missingId;
            }

            id = R.id.paintType;
            ItemClickWidget paintType = rootView.findViewById(id);
            if (paintType == null) {
                break missingId;
            }

            id = R.id.pluggNum;
            InputWidget pluggNum = rootView.findViewById(id);
            if (pluggNum == null) {
                break missingId;
            }

            // The same id name is used by ActOrderEndOtherBinding, but the search covers only this
            // root and its descendants, so a view from that other layout is never picked up here.
            id = R.id.remark;
            InputWidget remark = rootView.findViewById(id);
            if (remark == null) {
                break missingId;
            }

            id = R.id.signInTime;
            ItemTextWidget signInTime = rootView.findViewById(id);
            if (signInTime == null) {
                break missingId;
            }

            id = R.id.vViewRemark;
            View vViewRemark = rootView.findViewById(id);
            if (vViewRemark == null) {
                break missingId;
            }

            id = R.id.visitServiceTime;
            ItemTextWidget visitServiceTime = rootView.findViewById(id);
            if (visitServiceTime == null) {
                break missingId;
            }

            id = R.id.waterProofNum;
            InputWidget waterProofNum = rootView.findViewById(id);
            if (waterProofNum == null) {
                break missingId;
            }

            // Reached only when all thirteen views were found; the root cast comes last, so a
            // missing child is reported before a wrong root type.
            return new ActThisServiceInfoAddBinding((ConsecutiveScrollerLayout) rootView, contactPerson,
                    contactPersonPhone, contactType, isCustomerPresent, isPresent, other, paintType,
                    pluggNum, remark, signInTime, vViewRemark, visitServiceTime, waterProofNum);
        }
        // For example, if only waterProofNum is missing, every earlier lookup succeeds, id ends as
        // R.id.waterProofNum and the message carries its package:type/entry name ending in
        // id/waterProofNum.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
