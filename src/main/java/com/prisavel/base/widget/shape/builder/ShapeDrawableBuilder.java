/*
 * Records optional fill, outline and shadow colours for one view, then turns them into that view's
 * background. build() reads the view's display density on each call. A colour that was never set
 * is left off. With no shadow colour, the plain rounded shape is returned instead of a layered
 * drawable.
 */
package com.prisavel.base.widget.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * Builds a shape view's background: a fill, a one-dp outline and a soft shadow ring around it.
 * The set* calls record the colours; intoBackground() puts the result on the view.
 */
public class ShapeDrawableBuilder {

    private final View view;
    private Integer solidColor;
    private Integer strokeColor;
    private Integer shadowColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setShadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public Integer getStrokeColor() {
        return strokeColor;
    }

    public Drawable build() {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(4 * density);
        if (solidColor != null) {
            shape.setColor(solidColor);
        }
        if (strokeColor != null) {
            // The outline width is the density truncated to whole pixels but at least 1 px, so
            // density 2.75 gives 2 px.
            shape.setStroke(Math.max(1, (int) density), strokeColor);
        }
        if (shadowColor == null) {
            return shape;
        }
        GradientDrawable shadow = new GradientDrawable();
        shadow.setCornerRadius(6 * density);
        shadow.setColor(shadowColor);
        // The shadow layer is drawn first, underneath the shape. The shape is inset 2 dp on each
        // side, which is 5 px at density 2.75. That leaves a ring of the shadow colour with 6 dp
        // corners showing around it.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{shadow, shape});
        int inset = (int) (2 * density);
        layers.setLayerInset(1, inset, inset, inset, inset);
        return layers;
    }

    public void intoBackground() {
        view.setBackground(build());
    }
}
