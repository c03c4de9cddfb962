package briverel.common.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import briverel.common.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A form row of a title and an input, optionally with a unit, read-only or required. Java,
 * because callers use both {@code text} and {@code getText()}.
 */
public class ItemInputLayout extends LinearLayout {

    private final EditText vEtContent;
    private Function1<String, Unit> textChanged;

    public ItemInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_form_input, this, true);
        vEtContent = findViewById(R.id.vEtContent);
        vEtContent.setGravity(Gravity.END);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.item_form);
        setTitle(ta.getString(R.styleable.item_form_form_title));
        vEtContent.setHint(ta.getString(R.styleable.item_form_form_hint));
        setNotNull(ta.getBoolean(R.styleable.item_form_form_notNull, false));
        vEtContent.setInputType(ta.getInt(R.styleable.item_form_android_inputType, InputType.TYPE_CLASS_TEXT));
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
                // Every change is reported, the ones setContent makes included.
                if (textChanged != null) {
                    textChanged.invoke(s.toString());
                }
            }
        });
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.vTvTitle)).setText(title);
    }

    /** Text it already shows is left as it is (empty included), so a list's rebind reports no change. */
    public void setContent(String content) {
        if (!TextUtils.equals(content == null ? "" : content, getText())) {
            vEtContent.setText(content);
        }
    }

    public void setContentEmpty() {
        setContent("");
    }

    public String getText() {
        return vEtContent.getText().toString();
    }

    public boolean isEmpty() {
        return getText().isEmpty();
    }

    /** A unit shown after the input; null or empty shows none. */
    public void setUnit(String unit) {
        TextView vTvUnit = findViewById(R.id.vTvUnit);
        vTvUnit.setText(unit);
        vTvUnit.setVisibility(unit == null || unit.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Read-only: the value shows but can't be edited. */
    public void setNoInput() {
        vEtContent.setFocusable(false);
        vEtContent.setFocusableInTouchMode(false);
        vEtContent.setCursorVisible(false);
    }

    public void setNotNull(boolean notNull) {
        findViewById(R.id.vTvNotNull).setVisibility(notNull ? View.VISIBLE : View.GONE);
    }

    public void setMaxLength(int max) {
        vEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setDigits(String digits) {
        vEtContent.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    /** A phone number: digits only, at most 11. */
    public void setNumberPhone11() {
        vEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        setMaxLength(11);
    }

    /** The row's right-hand action (the card number's scan): shown as "扫码" after the input. */
    public void rightClick(kotlin.jvm.functions.Function0<Unit> onClick) {
        TextView vTvUnit = findViewById(R.id.vTvUnit);
        vTvUnit.setText("扫码");
        vTvUnit.setVisibility(View.VISIBLE);
        vTvUnit.setOnClickListener(v -> onClick.invoke());
    }

    public void setaddTextChanged(Function1<String, Unit> textChanged) {
        this.textChanged = textChanged;
    }

    public void setTextChanged(Context context, Function1<String, Unit> textChanged) {
        this.textChanged = textChanged;
    }
}
