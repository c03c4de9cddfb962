/*
 * Holds one ShapeDrawableBuilder tied to this layout. The constructors read no colours from XML,
 * so colours take effect only after a caller sets them and calls intoBackground().
 */
package com.prisavel.base.widget.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.widget.LinearLayout;

import com.prisavel.base.widget.shape.builder.ShapeDrawableBuilder;

/** A LinearLayout whose background is drawn by its ShapeDrawableBuilder. */
public class ShapeLinearLayout extends LinearLayout {

    /**
     * Made with the view and never replaced, so each getter call returns the same builder with its
     * recorded colours.
     */
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
