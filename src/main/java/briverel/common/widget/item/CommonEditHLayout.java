/*
 * Builds an editable form row: the constructor inflates the shared input layout into this
 * horizontal LinearLayout, fills the title and hint from the item_form attributes, and hooks one
 * TextWatcher to the EditText. That watcher is the single path by which the typed text reaches the
 * listener field. The listener can be swapped at any time, and the content setters go through the
 * same EditText, so they report to the listener as typing does.
 */
package briverel.common.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import briverel.common.R;

/**
 * A row of a left label and an input; each change of the input goes to its OnEditListener. Java,
 * because callers use both {@code onEditListener} and {@code setOnEditListener}.
 */
public class CommonEditHLayout extends LinearLayout {

    public interface OnEditListener {
        void onEditClick(String content);
    }

    private final EditText vEtContent;
    private OnEditListener onEditListener;

    public CommonEditHLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with attachToRoot true puts the layout's children straight into this row,
        // which is why findViewById on this works on the next line.
        LayoutInflater.from(context).inflate(R.layout.widget_form_input, this, true);
        vEtContent = findViewById(R.id.vEtContent);
        vEtContent.setGravity(Gravity.END);
        // An absent title or hint attribute reads as null and shows as empty; the TypedArray is
        // pooled and must be recycled once read, as the line after does.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.item_form);
        ((TextView) findViewById(R.id.vTvTitle)).setText(ta.getString(R.styleable.item_form_form_title));
        vEtContent.setHint(ta.getString(R.styleable.item_form_form_hint));
        ta.recycle();
        vEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are dropped, not replayed later.
                if (onEditListener != null) {
                    // The listener gets the whole current text after each change, never just the
                    // changed part.
                    onEditListener.onEditClick(s.toString());
                }
            }
        });
    }

    public OnEditListener getOnEditListener() {
        return onEditListener;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public int getEditInputType() {
        return vEtContent.getInputType();
    }

    public void setEditInputType(int type) {
        vEtContent.setInputType(type);
    }

    public String getEditTextContent() {
        return vEtContent.getText().toString();
    }

    /** The cursor goes to the end, so trimming a value while typing keeps typing at its end. */
    public void setEditTextContent(String text) {
        // setText fires the watcher too, so the listener sees a value set here before the cursor
        // moves.
        vEtContent.setText(text);
        vEtContent.setSelection(vEtContent.getText().length());
    }
}
