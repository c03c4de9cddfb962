/*
 * Builds a read-only form row: the constructor inflates the shared text layout, takes its title
 * view as the left label and its content view as the right value, and hides the arrow. Title and
 * hint come from the item_form attributes. The views are protected so CommonSelectedHLayout can
 * use the right view's hint and show the arrow again.
 */
package briverel.common.widget.item;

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
 * A row of a left label and a right value (order and subsidy details, settings). Java, because
 * callers use both {@code rightTextContent} and {@code setRightTextContent}.
 */
public class CommonSelectedLayout extends LinearLayout {

    protected final TextView vTvLeft;
    protected final TextView vTvRight;

    public CommonSelectedLayout(Context context) {
        // With null attrs the styled attributes hold no values, so title and hint start empty.
        this(context, null);
    }

    public CommonSelectedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_form_text, this, true);
        vTvLeft = findViewById(R.id.vTvTitle);
        vTvRight = findViewById(R.id.vTvContent);
        // Hidden by default; CommonSelectedHLayout.setRightIcon makes it visible when given an
        // icon.
        findViewById(R.id.vIvArrow).setVisibility(View.GONE);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.item_form);
        vTvLeft.setText(ta.getString(R.styleable.item_form_form_title));
        vTvRight.setHint(ta.getString(R.styleable.item_form_form_hint));
        ta.recycle();
    }

    public String getLeftTextContent() {
        return vTvLeft.getText().toString();
    }

    public void setLeftTextContent(String text) {
        vTvLeft.setText(text);
    }

    public String getRightTextContent() {
        // Returns only the set text, so it is "" while just the hint shows.
        return vTvRight.getText().toString();
    }

    public void setRightTextContent(String text) {
        vTvRight.setText(text);
    }
}
