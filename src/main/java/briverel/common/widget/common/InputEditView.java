/*
 * Wraps an EditText from the shared form-input layout and sets it up once from the item_form
 * attributes in XML: the title (hidden when it is absent), the hint and the input type. Every
 * change to the text fires the TextWatcher, including changes made through setContent or setText,
 * and the watcher then runs the no-argument textChange callback if one is set. Callers read the
 * value through getContent or getText, which return the same string. showSoftinput focuses the
 * field, puts the cursor at the end and asks for the keyboard.
 */
package briverel.common.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import briverel.common.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A plain input (phone, password, code, points) with an optional title. Java, because callers
 * use both {@code text} and {@code getText()}.
 */
public class InputEditView extends LinearLayout {

    /**
     * The one editable view in the row; every getter, setter and emptiness check reads or writes
     * this view.
     */
    private final EditText vEtContent;
    private Function0<Unit> textChange;

    public InputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_form_input, this, true);
        vEtContent = findViewById(R.id.vEtContent);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.item_form);
        String title = ta.getString(R.styleable.item_form_form_title);
        TextView vTvTitle = findViewById(R.id.vTvTitle);
        vTvTitle.setText(title);
        // getString gives null when form_title is missing, so the title view is taken out of the
        // layout and leaves no space; an empty string still keeps it.
        if (title == null) {
            vTvTitle.setVisibility(View.GONE);
        }
        vEtContent.setHint(ta.getString(R.styleable.item_form_form_hint));
        // Without android:inputType in XML the field falls back to plain text input.
        vEtContent.setInputType(ta.getInt(R.styleable.item_form_android_inputType, InputType.TYPE_CLASS_TEXT));
        // Every attribute has been read by this point; the TypedArray must not be read after
        // recycle.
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
                // The callback is optional and is given no text, so a listener reads the current
                // value through getContent.
                if (textChange != null) {
                    textChange.invoke();
                }
            }
        });
    }

    public String getContent() {
        return vEtContent.getText().toString();
    }

    public void setContent(String content) {
        vEtContent.setText(content);
    }

    public String getText() {
        return getContent();
    }

    public void setText(String text) {
        vEtContent.setText(text);
    }

    public void setHint(String hint) {
        vEtContent.setHint(hint);
    }

    public void setTextChange(Function0<Unit> textChange) {
        this.textChange = textChange;
    }

    public boolean isEmpty() {
        return getContent().isEmpty();
    }

    public void showSoftinput() {
        vEtContent.requestFocus();
        // Selecting at the text length puts the cursor after the last character: for "1234" the
        // selection is index 4.
        vEtContent.setSelection(vEtContent.getText().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only after requestFocus, because the input method serves the
        // view that holds focus.
        imm.showSoftInput(vEtContent, InputMethodManager.SHOW_IMPLICIT);
    }
}
