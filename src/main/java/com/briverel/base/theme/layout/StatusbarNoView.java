package com.briverel.base.theme.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.briverel.base.utils.BaseUtils;

/**
 * A blank view as tall as the status bar, placed at the top of screens drawn under it.
 */
public class StatusbarNoView extends View {

    public StatusbarNoView(Context context) {
        this(context, null);
    }

    public StatusbarNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), BaseUtils.getStatusBarh());
    }
}
