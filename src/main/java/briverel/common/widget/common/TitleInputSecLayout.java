/*
 * Reuses the form-input layout but stacks it vertically, then reshapes the EditText to span the
 * full width with at least three lines, giving a title above a text box. The title and hint come
 * from the XML attributes once. getContent, getText, setContent and setContentEmpty all work on
 * the one EditText.
 */
package briverel.common.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import briverel.common.R;

/**
 * A title over a multi-line input (e.g. the booking's remark). Java, because callers use both
 * {@code content} and {@code setContent}.
 */
public class TitleInputSecLayout extends LinearLayout {

    private final EditText vEtContent;

    public TitleInputSecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_form_input, this, true);
        vEtContent = findViewById(R.id.vEtContent);
        // The params are changed in place before the first layout pass, so the new width, weight
        // and margin apply without calling setLayoutParams.
        LayoutParams lp = (LayoutParams) vEtContent.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        // The weight and start margin that suit the layout's row use are cleared, so the field
        // sits flush under the title at full width.
        lp.weight = 0;
        lp.setMarginStart(0);
        // Even an empty field keeps room for three lines, and longer text makes the field taller.
        vEtContent.setMinLines(3);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.item_form);
        ((TextView) findViewById(R.id.vTvTitle)).setText(ta.getString(R.styleable.item_form_form_title));
        vEtContent.setHint(ta.getString(R.styleable.item_form_form_hint));
        ta.recycle();
    }

    public String getContent() {
        return vEtContent.getText().toString();
    }

    public void setContent(String content) {
        vEtContent.setText(content);
    }

    public void setContentEmpty() {
        vEtContent.setText("");
    }

    public String getText() {
        return getContent();
    }
}
