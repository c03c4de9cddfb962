/*
 * Gives typed access to R.layout.fra_other_vr_make: a ShapeEditText input and two ShapeTextViews,
 * vTvOpen and vTvSave, all from the com.prisavel.base library. inflate delegates to bind. bind
 * resolves the three children in order and builds the binding only when all are present. getRoot
 * then exposes the LinearLayout they sit in.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeEditText;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

/**
 * Binds R.layout.fra_other_vr_make.
 */
public final class FraOtherVrMakeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as ShapeEditText, so bind's assignment fails with ClassCastException if the view
     * under this ID is of another type.
     */
    @NonNull
    public final ShapeEditText vSEtInput;

    @NonNull
    public final ShapeTextView vTvOpen;

    @NonNull
    public final ShapeTextView vTvSave;

    private FraOtherVrMakeBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeEditText vSEtInput,
            @NonNull ShapeTextView vTvOpen,
            @NonNull ShapeTextView vTvSave) {
        this.rootView = rootView;
        this.vSEtInput = vSEtInput;
        this.vTvOpen = vTvOpen;
        this.vTvSave = vTvSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FraOtherVrMakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FraOtherVrMakeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root takes layout params from parent when one is given. attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.fra_other_vr_make, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FraOtherVrMakeBinding bind(@NonNull View rootView) {
        // Order is input, open, save. For example, if the input and vTvOpen are found but vTvSave
        // is absent, id ends as R.id.vTvSave and that name goes into the exception.
        int id;
        missingId: {
            id = R.id.vSEtInput;
            ShapeEditText vSEtInput = rootView.findViewById(id);
            if (vSEtInput == null) {
                break missingId;
            }

            id = R.id.vTvOpen;
            ShapeTextView vTvOpen = rootView.findViewById(id);
            if (vTvOpen == null) {
                break missingId;
            }

            id = R.id.vTvSave;
            ShapeTextView vTvSave = rootView.findViewById(id);
            if (vTvSave == null) {
                break missingId;
            }

            // Reached only when all three lookups are non-null. The LinearLayout cast of the root
            // is the last check.
            return new FraOtherVrMakeBinding((LinearLayout) rootView, vSEtInput, vTvOpen, vTvSave);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
