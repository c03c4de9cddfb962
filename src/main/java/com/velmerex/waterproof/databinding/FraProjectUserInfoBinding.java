/*
 * Binds the fra_project_user_info layout, exposing an ItemClickWidget and two InputWidget children
 * under a ConsecutiveScrollerLayout root. The inflate overloads create and optionally attach the
 * tree and then hand it to bind. bind resolves the three children and builds the holder only when
 * all are present.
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
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

/**
 * The views of R.layout.fra_project_user_info.
 */
public final class FraProjectUserInfoBinding implements ViewBinding {
    @NonNull
    private final ConsecutiveScrollerLayout rootView;

    @NonNull
    public final ItemClickWidget principalType;

    /**
     * projectManager and projectManagerPhone share a type, so only their IDs decide which widget
     * each field holds.
     */
    @NonNull
    public final InputWidget projectManager;

    @NonNull
    public final InputWidget projectManagerPhone;

    /**
     * Invoked only by bind after its three lookups succeeded, so callers never see a partly bound
     * instance.
     */
    private FraProjectUserInfoBinding(@NonNull ConsecutiveScrollerLayout rootView, @NonNull ItemClickWidget principalType, @NonNull InputWidget projectManager, @NonNull InputWidget projectManagerPhone) {
        this.rootView = rootView;
        this.principalType = principalType;
        this.projectManager = projectManager;
        this.projectManagerPhone = projectManagerPhone;
    }

    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FraProjectUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FraProjectUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. Attaching here would return the parent
        // instead of the layout root, so attachment is done by the next step.
        View root = inflater.inflate(R.layout.fra_project_user_info, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FraProjectUserInfoBinding bind(@NonNull View rootView) {
        int id;
        // The order is principalType, projectManager, projectManagerPhone, and the first missing
        // one ends the search. Example: with only projectManager absent, id holds
        // R.id.projectManager at the break, and projectManagerPhone is never looked up.
        missingId: {
            id = R.id.principalType;
            ItemClickWidget principalType = rootView.findViewById(id);
            if (principalType == null) {
                break missingId;
            }

            id = R.id.projectManager;
            InputWidget projectManager = rootView.findViewById(id);
            if (projectManager == null) {
                break missingId;
            }

            id = R.id.projectManagerPhone;
            InputWidget projectManagerPhone = rootView.findViewById(id);
            if (projectManagerPhone == null) {
                break missingId;
            }

            // A root that is not a ConsecutiveScrollerLayout makes this cast throw
            // ClassCastException.
            return new FraProjectUserInfoBinding((ConsecutiveScrollerLayout) rootView, principalType, projectManager, projectManagerPhone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
