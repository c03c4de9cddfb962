/*
 * Gives typed access to R.layout.fra_jxs_mine. Its root SwipeRefreshLayout is also exposed as
 * vRefresh, and a SuperRecyclerView inside it is bound by ID. inflate hands the inflated root to
 * bind. bind resolves the recycler and reuses the root as vRefresh. Only the recycler can be
 * reported missing.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.other.R;

/**
 * Binds R.layout.fra_jxs_mine. The root is also vRefresh.
 */
public final class FraJxsMineBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    /**
     * Holds the same object as rootView. Refresh state set through either field affects one view.
     */
    @NonNull
    public final SwipeRefreshLayout vRefresh;

    @NonNull
    public final SuperRecyclerView vRvContent;

    private FraJxsMineBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull SwipeRefreshLayout vRefresh,
            @NonNull SuperRecyclerView vRvContent) {
        this.rootView = rootView;
        this.vRefresh = vRefresh;
        this.vRvContent = vRvContent;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FraJxsMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FraJxsMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since addView is called on it after
        // inflation.
        View root = inflater.inflate(R.layout.fra_jxs_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FraJxsMineBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only the recycler needs a lookup. The refresh layout is the root itself.
            id = R.id.vRvContent;
            SuperRecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            // The cast comes after the lookup, so an absent vRvContent is reported before a root
            // of the wrong type would throw ClassCastException here.
            SwipeRefreshLayout vRefresh = (SwipeRefreshLayout) rootView;

            return new FraJxsMineBinding((SwipeRefreshLayout) rootView, vRefresh, vRvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
