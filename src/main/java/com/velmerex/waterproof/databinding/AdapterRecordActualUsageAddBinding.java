/*
 * Binds the adapter_record_actual_usage_add layout into one object with a ShapeRelativeLayout root
 * and eight required children, among them a ShapeEditText, a ShapeTextView and a
 * CommonAddOrReduceWidget. Both inflate methods go through bind, which can also take a root
 * inflated elsewhere. bind finds all eight ids beneath the root and builds the object, or throws
 * naming the first one missing.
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

import com.prisavel.base.widget.shape.layout.ShapeRelativeLayout;
import com.prisavel.base.widget.shape.view.ShapeEditText;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.waterproof.R;
import com.velmerex.waterproof.widget.CommonAddOrReduceWidget;

public final class AdapterRecordActualUsageAddBinding implements ViewBinding {
    /**
     * Private and returned by getRoot already typed as ShapeRelativeLayout, so callers need no
     * cast.
     */
    @NonNull
    private final ShapeRelativeLayout rootView;

    @NonNull
    public final TextView createDate;

    @NonNull
    public final TextView materialName;

    @NonNull
    public final ShapeTextView servicingType;

    @NonNull
    public final ShapeEditText vEtUnit;

    @NonNull
    public final ImageView vIvDel;

    @NonNull
    public final TextView vTvValue;

    @NonNull
    public final LinearLayout vWidgetInput;

    @NonNull
    public final CommonAddOrReduceWidget vWidgetNum;

    /**
     * Only bind calls this, once all eight lookups have returned non-null views.
     */
    private AdapterRecordActualUsageAddBinding(@NonNull ShapeRelativeLayout rootView,
            @NonNull TextView createDate, @NonNull TextView materialName,
            @NonNull ShapeTextView servicingType, @NonNull ShapeEditText vEtUnit,
            @NonNull ImageView vIvDel, @NonNull TextView vTvValue,
            @NonNull LinearLayout vWidgetInput, @NonNull CommonAddOrReduceWidget vWidgetNum) {
        this.rootView = rootView;
        this.createDate = createDate;
        this.materialName = materialName;
        this.servicingType = servicingType;
        this.vEtUnit = vEtUnit;
        this.vIvDel = vIvDel;
        this.vTvValue = vTvValue;
        this.vWidgetInput = vWidgetInput;
        this.vWidgetNum = vWidgetNum;
    }

    @Override
    @NonNull
    public ShapeRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the view is inflated on its own and not attached, so the caller must add
     * getRoot() to a container itself.
     */
    @NonNull
    public static AdapterRecordActualUsageAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterRecordActualUsageAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching by hand below keeps the returned
        // view the layout's own root, which bind casts and searches, instead of the parent.
        View root = inflater.inflate(R.layout.adapter_record_actual_usage_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterRecordActualUsageAddBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in field order; the first null breaks out with id still holding that view's
        // id, and no later id is checked.
        missingId: {
            id = R.id.createDate;
            TextView createDate = rootView.findViewById(id);
            if (createDate == null) {
                break missingId;
            }

            id = R.id.materialName;
            TextView materialName = rootView.findViewById(id);
            if (materialName == null) {
                break missingId;
            }

            id = R.id.servicingType;
            ShapeTextView servicingType = rootView.findViewById(id);
            if (servicingType == null) {
                break missingId;
            }

            id = R.id.vEtUnit;
            ShapeEditText vEtUnit = rootView.findViewById(id);
            if (vEtUnit == null) {
                break missingId;
            }

            id = R.id.vIvDel;
            ImageView vIvDel = rootView.findViewById(id);
            if (vIvDel == null) {
                break missingId;
            }

            id = R.id.vTvValue;
            TextView vTvValue = rootView.findViewById(id);
            if (vTvValue == null) {
                break missingId;
            }

            id = R.id.vWidgetInput;
            LinearLayout vWidgetInput = rootView.findViewById(id);
            if (vWidgetInput == null) {
                break missingId;
            }

            id = R.id.vWidgetNum;
            CommonAddOrReduceWidget vWidgetNum = rootView.findViewById(id);
            if (vWidgetNum == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the root cast comes last, so a missing
            // child is reported before a wrong root type.
            return new AdapterRecordActualUsageAddBinding((ShapeRelativeLayout) rootView, createDate,
                    materialName, servicingType, vEtUnit, vIvDel, vTvValue, vWidgetInput,
                    vWidgetNum);
        }
        // For example, if vIvDel and vWidgetNum are both absent, the block breaks at vIvDel, so
        // the message names only vIvDel's package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
