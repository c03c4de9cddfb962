/*
 * Builds the title bar entirely in code: a vertical layout holding a 48dp FrameLayout bar and a
 * one-pixel divider. Inside the bar the back icon is pinned to the start, the title is centred
 * across the whole bar, and a horizontal row at the end holds the cancel text before the right
 * text. Each tap is forwarded to the listener given to the constructor, and the setters only
 * change text, icon, visibility or selection.
 */
package com.briverel.base.theme.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of the com.briverel.base screens: a back icon on the left, the title in the middle,
 * a right text (enabled only while selected) and a second "cancel" text beside it, and a bottom
 * line. The owner gets the taps through OnHeaderClickListener.
 */
public class HeaderLayout extends LinearLayout {

    public interface OnHeaderClickListener {
        void onIvLeftClick();

        void onTvRightClick();

        void onTvCancelClick();
    }

    private final ImageView mIvLeft;
    private final TextView mTvTitle;
    private final TextView mTvRight;
    private final TextView mTvCancel;
    private final View mLine;

    /**
     * The listener is read when a tap happens, so a null listener fails on the first click rather
     * than here.
     */
    public HeaderLayout(Context context, OnHeaderClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // dp truncates: at density 2.75 the bar is 132 px tall and the padding 41 px (15 × 2.75 =
        // 41.25).
        int height = dp(48);
        int pad = dp(15);
        FrameLayout bar = new FrameLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        mIvLeft = new ImageView(context);
        mIvLeft.setImageResource(android.R.drawable.ic_menu_revert);
        mIvLeft.setScaleType(ImageView.ScaleType.CENTER);
        mIvLeft.setOnClickListener(v -> listener.onIvLeftClick());
        // The icon's tap area is a square as tall as the bar, 48dp by 48dp.
        bar.addView(mIvLeft, new FrameLayout.LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setSingleLine(true);
        // Centred on the whole bar, not between the icon and the texts, so a long single-line
        // title can run under them.
        bar.addView(mTvTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout right = new LinearLayout(context);
        bar.addView(right, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // Both side texts start GONE and appear only after setTvCancel or setRightTv; cancel is
        // added first, so it sits left of the right text.
        mTvCancel = text(context, pad);
        mTvCancel.setOnClickListener(v -> listener.onTvCancelClick());
        right.addView(mTvCancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mTvRight = text(context, pad);
        mTvRight.setOnClickListener(v -> listener.onTvRightClick());
        right.addView(mTvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mLine = new View(context);
        mLine.setBackgroundColor(Color.LTGRAY);
        // Height 1 is in pixels, not dp, so the line stays one pixel thick on every density.
        addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private TextView text(Context context, int pad) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, 0, pad, 0);
        tv.setTextColor(Color.GRAY);
        tv.setVisibility(GONE);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setIvLeft(int res) {
        mIvLeft.setImageResource(res);
    }

    public void hideline() {
        mLine.setVisibility(GONE);
    }

    public void setIvTitle(String title) {
        mTvTitle.setText(title);
    }

    public String getIvTitle() {
        return mTvTitle.getText().toString();
    }

    public void setTitle(String title) {
        setIvTitle(title);
    }

    /** The title and the right text together. */
    public void setIvTitleTv(String title, String right) {
        setIvTitle(title);
        setRightTv(right);
    }

    public void setRightTv(String right) {
        mTvRight.setText(right);
        mTvRight.setVisibility(VISIBLE);
    }

    public String getRightTv() {
        return mTvRight.getText().toString();
    }

    public void setTvCancel(String text) {
        mTvCancel.setText(text);
        mTvCancel.setVisibility(VISIBLE);
    }

    /** Selected, the right text shows as active (green) and isSelect() is true. */
    public void setTvRightSelected(boolean selected) {
        mTvRight.setSelected(selected);
        // The colour is set directly, not from a state list, so calling setSelected on the view
        // alone would leave it unchanged; the getters read only the selected flag.
        mTvRight.setTextColor(selected ? Color.rgb(0x06, 0x7C, 0x5F) : Color.GRAY);
    }

    public boolean getTvRightSelected() {
        return mTvRight.isSelected();
    }

    public boolean isSelect() {
        return mTvRight.isSelected();
    }
}
