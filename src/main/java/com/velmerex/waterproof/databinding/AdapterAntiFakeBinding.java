/*
 * Wraps the adapter_anti_fake view tree, a LinearLayout root with eight children: a plain View, a
 * TextView, an FwCodeTextView, three TitlePicWidgets and two InputWidgets. The inflate overloads
 * build the tree and hand it to bind. bind looks the children up one by one in field order and
 * builds the binding only when all eight are found. The first failed lookup ends the search at
 * once and raises a NullPointerException that names the missing ID.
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

import com.velmerex.waterproof.R;

import briverel.common.widget.common.FwCodeTextView;
import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.TitlePicWidget;

/**
 * The views of R.layout.adapter_anti_fake.
 */
public final class AdapterAntiFakeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as View, so any view class under this ID satisfies the lookup.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final TextView vTvOption;

    @NonNull
    public final FwCodeTextView vTvScan;

    /**
     * vWidgetFwm, vWidgetPipeTamperPic and vWidgetQjz share the TitlePicWidget type, and
     * vWidgetFwmInput and vWidgetPipeTamperStr share InputWidget, so each is told apart only by
     * its ID.
     */
    @NonNull
    public final TitlePicWidget vWidgetFwm;

    @NonNull
    public final InputWidget vWidgetFwmInput;

    @NonNull
    public final TitlePicWidget vWidgetPipeTamperPic;

    @NonNull
    public final InputWidget vWidgetPipeTamperStr;

    @NonNull
    public final TitlePicWidget vWidgetQjz;

    private AdapterAntiFakeBinding(@NonNull LinearLayout rootView, @NonNull View vLine, @NonNull TextView vTvOption, @NonNull FwCodeTextView vTvScan, @NonNull TitlePicWidget vWidgetFwm, @NonNull InputWidget vWidgetFwmInput, @NonNull TitlePicWidget vWidgetPipeTamperPic, @NonNull InputWidget vWidgetPipeTamperStr, @NonNull TitlePicWidget vWidgetQjz) {
        this.rootView = rootView;
        this.vLine = vLine;
        this.vTvOption = vTvOption;
        this.vTvScan = vTvScan;
        this.vWidgetFwm = vWidgetFwm;
        this.vWidgetFwmInput = vWidgetFwmInput;
        this.vWidgetPipeTamperPic = vWidgetPipeTamperPic;
        this.vWidgetPipeTamperStr = vWidgetPipeTamperStr;
        this.vWidgetQjz = vWidgetQjz;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAntiFakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAntiFakeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. attachToRoot false keeps the inflater from
        // adding the root, and the addView below adds it when asked.
        View root = inflater.inflate(R.layout.adapter_anti_fake, parent, false);
        // With attachToParent true, the parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAntiFakeBinding bind(@NonNull View rootView) {
        int id;
        // Eight lookups follow, and the first null one breaks out with id set to its ID. For
        // example, a tree missing vWidgetFwmInput and vWidgetQjz reports only vWidgetFwmInput, the
        // fifth lookup.
        missingId: {
            id = R.id.vLine;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vTvOption;
            TextView vTvOption = rootView.findViewById(id);
            if (vTvOption == null) {
                break missingId;
            }

            id = R.id.vTvScan;
            // findViewById is generic, so the assignment to FwCodeTextView casts. A view of
            // another class under this ID throws ClassCastException rather than breaking out.
            FwCodeTextView vTvScan = rootView.findViewById(id);
            if (vTvScan == null) {
                break missingId;
            }

            id = R.id.vWidgetFwm;
            TitlePicWidget vWidgetFwm = rootView.findViewById(id);
            if (vWidgetFwm == null) {
                break missingId;
            }

            id = R.id.vWidgetFwmInput;
            InputWidget vWidgetFwmInput = rootView.findViewById(id);
            if (vWidgetFwmInput == null) {
                break missingId;
            }

            id = R.id.vWidgetPipeTamperPic;
            TitlePicWidget vWidgetPipeTamperPic = rootView.findViewById(id);
            if (vWidgetPipeTamperPic == null) {
                break missingId;
            }

            id = R.id.vWidgetPipeTamperStr;
            InputWidget vWidgetPipeTamperStr = rootView.findViewById(id);
            if (vWidgetPipeTamperStr == null) {
                break missingId;
            }

            id = R.id.vWidgetQjz;
            TitlePicWidget vWidgetQjz = rootView.findViewById(id);
            if (vWidgetQjz == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which matches the field
            // declarations; the root must be a LinearLayout.
            return new AdapterAntiFakeBinding((LinearLayout) rootView, vLine, vTvOption, vTvScan, vWidgetFwm, vWidgetFwmInput, vWidgetPipeTamperPic, vWidgetPipeTamperStr, vWidgetQjz);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
