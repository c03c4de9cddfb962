package com.alibaba.vlayout.layout;

import com.alibaba.vlayout.LayoutHelper;

/* Stand-in for vlayout's GridLayoutHelper (see com.alibaba.vlayout.LayoutHelper): items in columns. */
public class GridLayoutHelper extends LayoutHelper {

    /** Columns an item takes; positions count across the whole DelegateAdapter, from startPosition. */
    public static abstract class SpanSizeLookup {
        protected int startPosition = 0;

        public abstract int getSpanSize(int position);

        public int getStartPosition() {
            return startPosition;
        }

        public void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }
    }

    private final int mSpanCount;
    private boolean mAutoExpand = true;
    private SpanSizeLookup mSpanSizeLookup;
    private int mItemCount;

    public GridLayoutHelper(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    public int getSpanCount() {
        return mSpanCount;
    }

    /** With auto-expand on, the items of a last, short row share out its whole width. */
    public void setAutoExpand(boolean autoExpand) {
        mAutoExpand = autoExpand;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        mSpanSizeLookup = lookup;
    }

    /** Set by the DelegateAdapter: where this helper's items start, and how many there are. */
    public void setRange(int start, int itemCount) {
        mItemCount = itemCount;
        if (mSpanSizeLookup != null) {
            mSpanSizeLookup.setStartPosition(start);
        }
    }

    @Override
    public int getSpanSize(int position) {
        if (mSpanSizeLookup != null) {
            int start = mSpanSizeLookup.getStartPosition();
            return Math.min(mSpanCount, Math.max(1, mSpanSizeLookup.getSpanSize(start + position)));
        }
        if (mAutoExpand && mItemCount > 0 && mItemCount < mSpanCount) {
            // fewer items than columns: they share the row
            return position < mSpanCount % mItemCount ? mSpanCount / mItemCount + 1 : mSpanCount / mItemCount;
        }
        return 1;
    }
}
