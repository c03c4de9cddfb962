package briverel.common.widget.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

/**
 * A vertical layout whose children scroll one after another as a single column: the children are
 * stacked in one LinearLayout inside a NestedScrollView, so a list among them scrolls with the
 * rest. isScrollTop tells whether the column and each IConsecutiveScroller child stand at their
 * top (pull-to-refresh may start only then).
 */
public class ConsecutiveScrollerLayout extends NestedScrollView {

    private final LinearLayout column;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        super.addView(column, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        addView(child, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == column) {
            super.addView(child, index, params);
        } else if (params instanceof MarginLayoutParams) {
            column.addView(child, index, new LinearLayout.LayoutParams((MarginLayoutParams) params));
        } else {
            column.addView(child, index, new LinearLayout.LayoutParams(params));
        }
    }

    public boolean isScrollTop() {
        if (canScrollVertically(-1)) {
            return false;
        }
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            if (child instanceof IConsecutiveScroller) {
                View scroller = ((IConsecutiveScroller) child).getCurrentScrollerView();
                if (scroller != null && scroller.canScrollVertically(-1)) {
                    return false;
                }
            }
        }
        return true;
    }
}
