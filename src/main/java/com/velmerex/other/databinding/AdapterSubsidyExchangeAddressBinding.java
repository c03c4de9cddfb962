/*
 * Gives typed access to R.layout.adapter_subsidy_exchange_address: an address text view, a name
 * text view and an inner LinearLayout. inflate inflates the layout and calls bind. bind resolves
 * all three children in a fixed order and builds the binding only when every one is present.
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

import com.velmerex.other.R;

/**
 * Binds R.layout.adapter_subsidy_exchange_address.
 */
public final class AdapterSubsidyExchangeAddressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView sellerAddress;

    @NonNull
    public final TextView sellerName;

    /**
     * A LinearLayout inside the root, separate from rootView even though both have the same type.
     */
    @NonNull
    public final LinearLayout vWidgetDh;

    private AdapterSubsidyExchangeAddressBinding(@NonNull LinearLayout rootView,
            @NonNull TextView sellerAddress,
            @NonNull TextView sellerName,
            @NonNull LinearLayout vWidgetDh) {
        this.rootView = rootView;
        this.sellerAddress = sellerAddress;
        this.sellerName = sellerName;
        this.vWidgetDh = vWidgetDh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterSubsidyExchangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterSubsidyExchangeAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done only by addView when attachToParent is true, so a null parent is
        // accepted only with false.
        View root = inflater.inflate(R.layout.adapter_subsidy_exchange_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSubsidyExchangeAddressBinding bind(@NonNull View rootView) {
        // Checks run sellerAddress, sellerName, vWidgetDh. For example, if sellerName is absent,
        // id is R.id.sellerName and vWidgetDh is never searched for.
        int id;
        missingId: {
            id = R.id.sellerAddress;
            TextView sellerAddress = rootView.findViewById(id);
            if (sellerAddress == null) {
                break missingId;
            }

            id = R.id.sellerName;
            TextView sellerName = rootView.findViewById(id);
            if (sellerName == null) {
                break missingId;
            }

            id = R.id.vWidgetDh;
            // The findViewById result is cast to LinearLayout on assignment, so a view of another
            // type under this ID throws ClassCastException, not the missing-view exception.
            LinearLayout vWidgetDh = rootView.findViewById(id);
            if (vWidgetDh == null) {
                break missingId;
            }

            return new AdapterSubsidyExchangeAddressBinding((LinearLayout) rootView, sellerAddress, sellerName, vWidgetDh);
        }
        // Reached only through a break. On success the block returns first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
