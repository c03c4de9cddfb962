/*
 * Pairs this layout with one ShapeDrawableBuilder. The constructors apply nothing, so colours
 * recorded on the builder show only after intoBackground() is called on it.
 */
package com.prisavel.base.widget.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.widget.RelativeLayout;

import com.prisavel.base.widget.shape.builder.ShapeDrawableBuilder;

/** A RelativeLayout whose background is drawn by its ShapeDrawableBuilder. */
public class ShapeRelativeLayout extends RelativeLayout {

    /**
     * Built once with the view, so every getter call returns this same builder and the colours set
     * on it persist.
     */
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
