/*
 * Gives this text view one ShapeDrawableBuilder bound to itself. No colours come from XML, so the
 * background is replaced only when a caller sets colours and calls intoBackground().
 */
package com.prisavel.base.widget.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.prisavel.base.widget.shape.builder.ShapeDrawableBuilder;

/** A TextView whose background is drawn by its ShapeDrawableBuilder. */
public class ShapeTextView extends AppCompatTextView {

    /**
     * Made with the view and kept for its lifetime, so each getter call returns the same builder
     * with the colours set so far.
     */
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
