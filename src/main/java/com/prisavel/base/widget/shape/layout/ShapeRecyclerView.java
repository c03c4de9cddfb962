/*
 * Gives this list one ShapeDrawableBuilder bound to itself. The XML attributes are not read for
 * colours, so the background changes once a caller sets colours and calls intoBackground().
 */
package com.prisavel.base.widget.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavel.base.widget.shape.builder.ShapeDrawableBuilder;

/** A RecyclerView whose background is drawn by its ShapeDrawableBuilder. */
public class ShapeRecyclerView extends RecyclerView {

    /**
     * Created with the view and kept for its lifetime, so colours recorded through any getter call
     * accumulate on one builder.
     */
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

    public ShapeRecyclerView(Context context) {
        this(context, null);
    }

    public ShapeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
