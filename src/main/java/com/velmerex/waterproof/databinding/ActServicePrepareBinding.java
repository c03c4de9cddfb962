/*
 * Binds the act_service_prepare layout into one object that holds its ConsecutiveScrollerLayout
 * root and nineteen required child views. Among them are three InputWidget fields, four
 * TitlePicWidget fields, two SuperRecyclerView lists and one plain RecyclerView. Both inflate
 * methods inflate the layout without attaching it, optionally add it to the parent, and finish in
 * bind; bind can also be called on a root inflated elsewhere. bind resolves every id beneath the
 * root in a fixed order and constructs the object only after all nineteen are found; otherwise it
 * throws, naming the first absent id.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.common.TitlePicWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActServicePrepareBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which returns it already typed as
     * ConsecutiveScrollerLayout, so callers need no cast to reach the root.
     */
    @NonNull
    private final ConsecutiveScrollerLayout rootView;

    @NonNull
    public final InputWidget enterPress;

    @NonNull
    public final TitlePicWidget gentleId;

    @NonNull
    public final TitlePicWidget inDoorId;

    @NonNull
    public final ItemClickWidget serviceAddr;

    @NonNull
    public final InputWidget serviceDetailAddr;

    @NonNull
    public final InputWidget startPress;

    @NonNull
    public final TitlePicWidget startPressureImageId;

    @NonNull
    public final TitlePicWidget startTestImageId;

    /**
     * Held only as View, so callers get no subtype methods on it without a cast of their own.
     */
    @NonNull
    public final View vGdqk;

    /**
     * Declared as the plain RecyclerView type while vRvGdqk and vRvSgcj are SuperRecyclerView;
     * each lookup in bind is assigned to the type declared here, so a view of an unrelated class
     * under that id fails with a ClassCastException rather than returning null.
     */
    @NonNull
    public final RecyclerView vRvAntiFake;

    @NonNull
    public final SuperRecyclerView vRvGdqk;

    @NonNull
    public final SuperRecyclerView vRvSgcj;

    @NonNull
    public final TextView vTvTest;

    @NonNull
    public final TextView vTvTitleSgcj;

    @NonNull
    public final LinearLayout vWidgetGdqk;

    @NonNull
    public final LinearLayout vWidgetPress;

    @NonNull
    public final LinearLayout vWidgetPressure;

    @NonNull
    public final LinearLayout vWidgetSgcj;

    @NonNull
    public final LinearLayout vWidgetTest;

    /**
     * Only bind calls this, once all nineteen lookups have returned non-null views.
     */
    private ActServicePrepareBinding(@NonNull ConsecutiveScrollerLayout rootView,
            @NonNull InputWidget enterPress, @NonNull TitlePicWidget gentleId,
            @NonNull TitlePicWidget inDoorId, @NonNull ItemClickWidget serviceAddr,
            @NonNull InputWidget serviceDetailAddr, @NonNull InputWidget startPress,
            @NonNull TitlePicWidget startPressureImageId, @NonNull TitlePicWidget startTestImageId,
            @NonNull View vGdqk, @NonNull RecyclerView vRvAntiFake,
            @NonNull SuperRecyclerView vRvGdqk, @NonNull SuperRecyclerView vRvSgcj,
            @NonNull TextView vTvTest, @NonNull TextView vTvTitleSgcj,
            @NonNull LinearLayout vWidgetGdqk, @NonNull LinearLayout vWidgetPress,
            @NonNull LinearLayout vWidgetPressure, @NonNull LinearLayout vWidgetSgcj,
            @NonNull LinearLayout vWidgetTest) {
        this.rootView = rootView;
        this.enterPress = enterPress;
        this.gentleId = gentleId;
        this.inDoorId = inDoorId;
        this.serviceAddr = serviceAddr;
        this.serviceDetailAddr = serviceDetailAddr;
        this.startPress = startPress;
        this.startPressureImageId = startPressureImageId;
        this.startTestImageId = startTestImageId;
        this.vGdqk = vGdqk;
        this.vRvAntiFake = vRvAntiFake;
        this.vRvGdqk = vRvGdqk;
        this.vRvSgcj = vRvSgcj;
        this.vTvTest = vTvTest;
        this.vTvTitleSgcj = vTvTitleSgcj;
        this.vWidgetGdqk = vWidgetGdqk;
        this.vWidgetPress = vWidgetPress;
        this.vWidgetPressure = vWidgetPressure;
        this.vWidgetSgcj = vWidgetSgcj;
        this.vWidgetTest = vWidgetTest;
    }

    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the view is inflated on its own and not attached, so the caller must place
     * getRoot() in a container itself.
     */
    @NonNull
    public static ActServicePrepareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActServicePrepareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching by hand below keeps the returned
        // view the layout's own root, which bind needs to cast and search, instead of the parent.
        View root = inflater.inflate(R.layout.act_service_prepare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActServicePrepareBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in field order; the first one that returns null breaks out with id still
        // set, and no later id is examined.
        missingId: {
            id = R.id.enterPress;
            InputWidget enterPress = rootView.findViewById(id);
            if (enterPress == null) {
                break missingId;
            }

            id = R.id.gentleId;
            TitlePicWidget gentleId = rootView.findViewById(id);
            if (gentleId == null) {
                break missingId;
            }

            id = R.id.inDoorId;
            TitlePicWidget inDoorId = rootView.findViewById(id);
            if (inDoorId == null) {
                break missingId;
            }

            id = R.id.serviceAddr;
            ItemClickWidget serviceAddr = rootView.findViewById(id);
            if (serviceAddr == null) {
                break missingId;
            }

            id = R.id.serviceDetailAddr;
            InputWidget serviceDetailAddr = rootView.findViewById(id);
            if (serviceDetailAddr == null) {
                break missingId;
            }

            // For example, if startPress and vTvTest are both absent, the block breaks here with
            // id set to R.id.startPress, so vTvTest is never looked up and only startPress is
            // named in the exception.
            id = R.id.startPress;
            InputWidget startPress = rootView.findViewById(id);
            if (startPress == null) {
                break missingId;
            }

            id = R.id.startPressureImageId;
            TitlePicWidget startPressureImageId = rootView.findViewById(id);
            if (startPressureImageId == null) {
                break missingId;
            }

            id = R.id.startTestImageId;
            TitlePicWidget startTestImageId = rootView.findViewById(id);
            if (startTestImageId == null) {
                break missingId;
            }

            id = R.id.vGdqk;
            View vGdqk = rootView.findViewById(id);
            if (vGdqk == null) {
                break missingId;
            }

            id = R.id.vRvAntiFake;
            RecyclerView vRvAntiFake = rootView.findViewById(id);
            if (vRvAntiFake == null) {
                break missingId;
            }

            id = R.id.vRvGdqk;
            SuperRecyclerView vRvGdqk = rootView.findViewById(id);
            if (vRvGdqk == null) {
                break missingId;
            }

            id = R.id.vRvSgcj;
            SuperRecyclerView vRvSgcj = rootView.findViewById(id);
            if (vRvSgcj == null) {
                break missingId;
            }

            id = R.id.vTvTest;
            TextView vTvTest = rootView.findViewById(id);
            if (vTvTest == null) {
                break missingId;
            }

            id = R.id.vTvTitleSgcj;
            TextView vTvTitleSgcj = rootView.findViewById(id);
            if (vTvTitleSgcj == null) {
                break missingId;
            }

            id = R.id.vWidgetGdqk;
            LinearLayout vWidgetGdqk = rootView.findViewById(id);
            if (vWidgetGdqk == null) {
                break missingId;
            }

            id = R.id.vWidgetPress;
            LinearLayout vWidgetPress = rootView.findViewById(id);
            if (vWidgetPress == null) {
                break missingId;
            }

            id = R.id.vWidgetPressure;
            LinearLayout vWidgetPressure = rootView.findViewById(id);
            if (vWidgetPressure == null) {
                break missingId;
            }

            id = R.id.vWidgetSgcj;
            LinearLayout vWidgetSgcj = rootView.findViewById(id);
            if (vWidgetSgcj == null) {
                break missingId;
            }

            id = R.id.vWidgetTest;
            LinearLayout vWidgetTest = rootView.findViewById(id);
            if (vWidgetTest == null) {
                break missingId;
            }

            // Reached only when all nineteen views were found; the root cast comes last, so a
            // missing child is reported before a wrong root type.
            return new ActServicePrepareBinding((ConsecutiveScrollerLayout) rootView, enterPress,
                    gentleId, inDoorId, serviceAddr, serviceDetailAddr, startPress,
                    startPressureImageId, startTestImageId, vGdqk, vRvAntiFake, vRvGdqk, vRvSgcj,
                    vTvTest, vTvTitleSgcj, vWidgetGdqk, vWidgetPress, vWidgetPressure, vWidgetSgcj,
                    vWidgetTest);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so a missing
        // vWidgetTest yields a message ending in id/vWidgetTest.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
