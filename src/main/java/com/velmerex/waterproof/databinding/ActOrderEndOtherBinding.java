/*
 * Binds the views of the act_order_end_other layout into one object, with a field for each of ten
 * required child views under a ConsecutiveScrollerLayout root. Both inflate methods inflate the
 * layout and end in bind, and bind can also take a root that was inflated elsewhere. bind looks up
 * every required id under the root and builds the object only when all of them are found. A caller
 * holding an instance can therefore use every field without null checks.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActOrderEndOtherBinding implements ViewBinding {
    /**
     * Kept private and typed as the layout's root class so getRoot can return it without a cast;
     * bind casts the view it is given to this type, so a root of any other class ends in a
     * ClassCastException.
     */
    @NonNull
    private final ConsecutiveScrollerLayout rootView;

    @NonNull
    public final SuperRecyclerView backAgain;

    @NonNull
    public final InputWidget remark;

    @NonNull
    public final View vLine;

    @NonNull
    public final SuperRecyclerView vRvContent;

    @NonNull
    public final TextView vTvTitle;

    @NonNull
    public final TextView vTvTitle1;

    @NonNull
    public final LinearLayout vWidgetPic;

    @NonNull
    public final ItemClickWidget vWidgetSmsj;

    @NonNull
    public final ShapeLinearLayout vWidgetWcqk;

    @NonNull
    public final LinearLayout widgetBackAgain;

    /**
     * Only bind calls this, after all ten lookups have succeeded, so every stored reference is
     * non-null.
     */
    private ActOrderEndOtherBinding(@NonNull ConsecutiveScrollerLayout rootView,
            @NonNull SuperRecyclerView backAgain, @NonNull InputWidget remark, @NonNull View vLine,
            @NonNull SuperRecyclerView vRvContent, @NonNull TextView vTvTitle,
            @NonNull TextView vTvTitle1, @NonNull LinearLayout vWidgetPic,
            @NonNull ItemClickWidget vWidgetSmsj, @NonNull ShapeLinearLayout vWidgetWcqk,
            @NonNull LinearLayout widgetBackAgain) {
        this.rootView = rootView;
        this.backAgain = backAgain;
        this.remark = remark;
        this.vLine = vLine;
        this.vRvContent = vRvContent;
        this.vTvTitle = vTvTitle;
        this.vTvTitle1 = vTvTitle1;
        this.vWidgetPic = vWidgetPic;
        this.vWidgetSmsj = vWidgetSmsj;
        this.vWidgetWcqk = vWidgetWcqk;
        this.widgetBackAgain = widgetBackAgain;
    }

    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the view is inflated on its own, so the caller must add getRoot() to a
     * container itself.
     */
    @NonNull
    public static ActOrderEndOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActOrderEndOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching by hand below keeps the
        // returned view the layout's own root rather than the parent, and bind needs that root to
        // cast and search.
        View root = inflater.inflate(R.layout.act_order_end_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActOrderEndOtherBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in field order and stop at the first missing id, so only that one is named
        // even if several are absent; the code after the block runs only through a break, because
        // the block otherwise ends in a return.
        missingId: {
            id = R.id.backAgain;
            SuperRecyclerView backAgain = rootView.findViewById(id);
            if (backAgain == null) {
                break missingId;
            }

            id = R.id.remark;
            InputWidget remark = rootView.findViewById(id);
            if (remark == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vRvContent;
            SuperRecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            id = R.id.vTvTitle;
            TextView vTvTitle = rootView.findViewById(id);
            if (vTvTitle == null) {
                break missingId;
            }

            id = R.id.vTvTitle1;
            TextView vTvTitle1 = rootView.findViewById(id);
            if (vTvTitle1 == null) {
                break missingId;
            }

            id = R.id.vWidgetPic;
            LinearLayout vWidgetPic = rootView.findViewById(id);
            if (vWidgetPic == null) {
                break missingId;
            }

            id = R.id.vWidgetSmsj;
            ItemClickWidget vWidgetSmsj = rootView.findViewById(id);
            if (vWidgetSmsj == null) {
                break missingId;
            }

            id = R.id.vWidgetWcqk;
            ShapeLinearLayout vWidgetWcqk = rootView.findViewById(id);
            if (vWidgetWcqk == null) {
                break missingId;
            }

            id = R.id.widgetBackAgain;
            LinearLayout widgetBackAgain = rootView.findViewById(id);
            if (widgetBackAgain == null) {
                break missingId;
            }

            // Reached only when all ten views were found; the root cast comes last, so a missing
            // child is reported before a wrong root type.
            return new ActOrderEndOtherBinding((ConsecutiveScrollerLayout) rootView, backAgain,
                    remark, vLine, vRvContent, vTvTitle, vTvTitle1, vWidgetPic, vWidgetSmsj,
                    vWidgetWcqk, widgetBackAgain);
        }
        // For example, if no view with R.id.vLine exists, id still holds that value and the
        // message carries its full package:type/entry resource name ending in id/vLine.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
