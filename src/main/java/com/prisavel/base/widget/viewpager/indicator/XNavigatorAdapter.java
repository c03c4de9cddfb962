/*
 * Collects tab titles and style settings through chained setters, then builds the views
 * MyMagicIndicator asks for when a navigator is set: one centred TextView title per tab, and one
 * FrameLayout cell per tab with a 2 dp bar at its bottom centre. Colour and size fields hold
 * resource ids, which are resolved against the given context only when views are built. The
 * adjustMode flag drops the side padding from titles and is reported through isAdjustMode. No
 * setter clears adjustMode once a _2 setter has set it.
 */
package com.prisavel.base.widget.viewpager.indicator;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prisavel.viewpager.R;
import com.prisavel.viewpager.magicindicator.MyMagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The titles of a SuperViewPager's tabs and how they look: text colours (normal, selected), text
 * size, and the line under the selected tab (width in dp, colour). The plain setters lay the tabs
 * side by side, scrolling, with the margin (dp) around each; the _2 setters share the row's width
 * out among the tabs.
 */
public class XNavigatorAdapter implements MyMagicIndicator.Navigator {

    /**
     * getCount reports this list's size and getTitleView indexes into it, so an index at or past
     * the count throws IndexOutOfBoundsException.
     */
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * In dp; the default of 20 becomes 40 px at a density of 2.0.
     */
    private int lineWidth = 20;
    /**
     * Split in half for each side of a title: 10 dp gives 5 dp of padding a side, which is 15 px
     * at a density of 3.0.
     */
    private double margin = 10.0;
    /**
     * MyMagicIndicator.setNavigator reads this to pick its layout and weights, so every _2 call
     * must come before the navigator is bound.
     */
    private boolean adjustMode;
    private int selectedColor = R.color.mSelectedColor;
    private int normalColor = R.color.mNormalColor;
    private int lineColor = R.color.mSelectedColor;
    /**
     * Zero means the TextView keeps its default size; any other value is taken as a dimension
     * resource id.
     */
    private int textSize;

    public XNavigatorAdapter add(String title) {
        titles.add(title);
        return this;
    }

    public XNavigatorAdapter setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public XNavigatorAdapter setLineWidth(int dp) {
        lineWidth = dp;
        return this;
    }

    /**
     * Any _2 setter switches shared-width mode on, even when called after the plain setters.
     */
    public XNavigatorAdapter setLineWidth_2(int dp) {
        adjustMode = true;
        return setLineWidth(dp);
    }

    public XNavigatorAdapter setMargin(double dp) {
        margin = dp;
        return this;
    }

    public XNavigatorAdapter setMargin_2(double dp) {
        adjustMode = true;
        return setMargin(dp);
    }

    public XNavigatorAdapter setSelectedColor(int colorRes) {
        selectedColor = colorRes;
        return this;
    }

    public XNavigatorAdapter setNormalColor(int colorRes) {
        normalColor = colorRes;
        return this;
    }

    public XNavigatorAdapter setLineColor(int colorRes) {
        lineColor = colorRes;
        return this;
    }

    public XNavigatorAdapter setLineColor_2(int colorRes) {
        adjustMode = true;
        return setLineColor(colorRes);
    }

    /** The titles' text size, a dimension resource. */
    public XNavigatorAdapter setTextSize(int dimenRes) {
        textSize = dimenRes;
        return this;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public boolean isAdjustMode() {
        return adjustMode;
    }

    @Override
    public View getTitleView(Context context, int index) {
        TextView view = new TextView(context);
        view.setText(titles.get(index));
        view.setGravity(Gravity.CENTER);
        // In shared-width mode each title's width comes from its layout weight, so no padding is
        // added.
        if (!adjustMode) {
            int padding = dp(context, margin / 2);
            view.setPadding(padding, 0, padding, 0);
        }
        if (textSize != 0) {
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSize));
        }
        return view;
    }

    @Override
    public View getLineView(Context context, int index) {
        FrameLayout cell = new FrameLayout(context);
        View line = new View(context);
        // lineColor is a colour resource id, and getColor resolves it here; a raw ARGB value would
        // fail to resolve.
        line.setBackgroundColor(ContextCompat.getColor(context, lineColor));
        // The cell takes its width from the title's params in the indicator, and the bar inside it
        // is lineWidth dp wide, 2 dp high, and pinned bottom-centre.
        cell.addView(line, new FrameLayout.LayoutParams(dp(context, lineWidth), dp(context, 2),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return cell;
    }

    @Override
    public void onSelected(View titleView, boolean selected) {
        ((TextView) titleView).setTextColor(ContextCompat.getColor(titleView.getContext(),
                selected ? selectedColor : normalColor));
    }

    private static int dp(Context context, double dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 5 dp at a density of 1.5 gives
        // 7.5 + 0.5 = 8.0, so 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
