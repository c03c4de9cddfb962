package com.briverel.base.base.adapter.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid for a RecyclerView nested in a scrolling list: it does not scroll itself, so the list
 * around it shows all its rows.
 */
public class ExpandGridLayoutManager extends GridLayoutManager {

    public ExpandGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
