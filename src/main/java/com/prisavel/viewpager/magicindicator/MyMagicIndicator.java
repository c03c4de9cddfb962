package com.prisavel.viewpager.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prisavel.viewpager.R;

/**
 * A row of tab titles over a pager, with a line under the selected one. The navigator makes the
 * title and line views; tapping a title turns the pager to its page.
 */
public class MyMagicIndicator extends FrameLayout {

    /** Makes the indicator's views: one title and one line a tab. */
    public interface Navigator {
        int getCount();

        /** true: the titles share the row's width; false: they scroll side by side. */
        boolean isAdjustMode();

        View getTitleView(Context context, int index);

        View getLineView(Context context, int index);

        /** Shows the title as selected or not. */
        void onSelected(View titleView, boolean selected);
    }

    private Navigator navigator;
    private LinearLayout titles;
    private LinearLayout lines;

    public MyMagicIndicator(@NonNull Context context) {
        this(context, null);
    }

    public MyMagicIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(Navigator navigator, final ViewPager pager) {
        this.navigator = navigator;
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(navigator.isAdjustMode()
                ? R.layout.pager_navigator_layout_no_scroll : R.layout.pager_navigator_layout, this, true);
        titles = findViewById(R.id.title_container);
        lines = findViewById(R.id.indicator_container);
        for (int i = 0; i < navigator.getCount(); i++) {
            LinearLayout.LayoutParams params = navigator.isAdjustMode()
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            View title = navigator.getTitleView(getContext(), i);
            final int index = i;
            title.setOnClickListener(v -> pager.setCurrentItem(index));
            titles.addView(title, params);
            lines.addView(navigator.getLineView(getContext(), i), new LinearLayout.LayoutParams(params));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            navigator.onSelected(titles.getChildAt(i), i == position);
            View line = ((FrameLayout) lines.getChildAt(i)).getChildAt(0);
            line.setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }
}
