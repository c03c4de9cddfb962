package com.alibaba.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 * Stand-in for vlayout's VirtualLayoutManager (see com.alibaba.vlayout.LayoutHelper): a grid whose
 * row is cut into as many spans as all the helpers' column counts divide, so that each sub-adapter's
 * items take the share of a row that its helper gives them, with the helper's gaps between them.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    static final int SPANS = 720;

    private DelegateAdapter delegate;
    private final RecyclerView.ItemDecoration gaps = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            LayoutHelper helper = delegate == null ? null : delegate.helperAt(position);
            if (helper != null) {
                out.set(helper.getHGap() / 2, 0, helper.getHGap() / 2, helper.getVGap());
            }
        }
    };

    public VirtualLayoutManager(Context context) {
        super(context, SPANS);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return delegate == null ? SPANS : delegate.spansAt(position);
            }
        });
    }

    void attach(DelegateAdapter adapter) {
        delegate = adapter;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(gaps);
        view.addItemDecoration(gaps);
    }
}
