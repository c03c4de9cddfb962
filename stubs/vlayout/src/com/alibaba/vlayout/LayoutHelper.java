package com.alibaba.vlayout;

/*
 * Stand-in for the layout helpers of Alibaba's vlayout under the package name the code uses. The
 * served vlayout (com.alibaba.android:vlayout) is built on the pre-AndroidX support RecyclerView, so it
 * can't serve this AndroidX app; this small replacement does the same job on AndroidX's RecyclerView.
 */

/** How the items of one sub-adapter are laid out: a number of columns, gaps and margins. */
public abstract class LayoutHelper {
    protected int mHGap;
    protected int mVGap;
    protected int mMarginLeft;
    protected int mMarginTop;
    protected int mMarginRight;
    protected int mMarginBottom;

    /** How many columns this helper lays its items in. */
    public abstract int getSpanCount();

    /** How many of the columns the item at this adapter position takes. */
    public int getSpanSize(int position) {
        return 1;
    }

    public void setHGap(int hGap) {
        mHGap = hGap;
    }

    public void setVGap(int vGap) {
        mVGap = vGap;
    }

    public void setGap(int gap) {
        mHGap = gap;
        mVGap = gap;
    }

    public int getHGap() {
        return mHGap;
    }

    public int getVGap() {
        return mVGap;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setMarginLeft(int left) {
        mMarginLeft = left;
    }

    public void setMarginRight(int right) {
        mMarginRight = right;
    }
}
