/*
 * Binds the fra_other_instruction layout, whose ConsecutiveScrollerLayout root holds a single
 * InputWidget. Both inflate overloads route through bind, which resolves that one child and throws
 * if it is absent.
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
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

/**
 * The views of R.layout.fra_other_instruction.
 */
public final class FraOtherInstructionBinding implements ViewBinding {
    @NonNull
    private final ConsecutiveScrollerLayout rootView;

    @NonNull
    public final InputWidget productsUse;

    /**
     * Reached only after the productsUse lookup in bind returned non-null.
     */
    private FraOtherInstructionBinding(@NonNull ConsecutiveScrollerLayout rootView, @NonNull InputWidget productsUse) {
        this.rootView = rootView;
        this.productsUse = productsUse;
    }

    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FraOtherInstructionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FraOtherInstructionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params only; it is attached below if requested.
        View root = inflater.inflate(R.layout.fra_other_instruction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FraOtherInstructionBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, any failure in this block reports R.id.productsUse.
        missingId: {
            id = R.id.productsUse;
            InputWidget productsUse = rootView.findViewById(id);
            if (productsUse == null) {
                break missingId;
            }

            // The root must be a ConsecutiveScrollerLayout, or this cast throws
            // ClassCastException.
            return new FraOtherInstructionBinding((ConsecutiveScrollerLayout) rootView, productsUse);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
