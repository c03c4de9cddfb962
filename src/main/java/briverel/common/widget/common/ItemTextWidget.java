/*
 * Shows a title and a content text in the shared form-text layout, with the arrow removed so the
 * row does not look tappable. The title is read once from form_title when the row is built.
 * setContent and getContent both work on the same content TextView.
 */
package briverel.common.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import briverel.common.R;

/**
 * A read-only row: the title from the form_title attribute and a content text. Java, because
 * callers use both {@code content} and {@code setContent}.
 */
public class ItemTextWidget extends LinearLayout {

    private final TextView vTvContent;

    public ItemTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_form_text, this, true);
        vTvContent = findViewById(R.id.vTvContent);
        // The shared layout includes an enter arrow; GONE removes it from the row, so it takes up
        // no space.
        findViewById(R.id.vIvArrow).setVisibility(View.GONE);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.item_form);
        ((TextView) findViewById(R.id.vTvTitle)).setText(ta.getString(R.styleable.item_form_form_title));
        ta.recycle();
    }

    public String getContent() {
        return vTvContent.getText().toString();
    }

    public void setContent(String content) {
        vTvContent.setText(content);
    }
}
