/*
 * Attaches one ShapeDrawableBuilder to this edit field. Colours are not taken from XML attributes,
 * so a caller sets them on the builder and then calls intoBackground() to replace the background.
 */
package com.prisavel.base.widget.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.prisavel.base.widget.shape.builder.ShapeDrawableBuilder;

/** An EditText whose background is drawn by its ShapeDrawableBuilder. */
public class ShapeEditText extends AppCompatEditText {

    /**
     * Created alongside the view and never swapped, so repeated getter calls share one builder and
     * its recorded colours.
     */
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
