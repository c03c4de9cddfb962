package briverel.common.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import briverel.common.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A titled input row (title, hint, required mark and input type from XML). Java, because callers
 * use both {@code content} and {@code getContent()}.
 */
public class InputWidget extends LinearLayout {

    private final EditText vEtContent;
    private final int normalColor;
    private Function1<String, Unit> textChange;

    public InputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_form_input, this, true);
        vEtContent = findViewById(R.id.vEtContent);
        normalColor = vEtContent.getCurrentTextColor();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.item_form);
        ((TextView) findViewById(R.id.vTvTitle)).setText(ta.getString(R.styleable.item_form_form_title));
        vEtContent.setHint(ta.getString(R.styleable.item_form_form_hint));
        if (ta.getBoolean(R.styleable.item_form_form_notNull, false)) {
            findViewById(R.id.vTvNotNull).setVisibility(VISIBLE);
        }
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
                if (textChange != null) {
                    textChange.invoke(s.toString());
                }
            }
        });
    }

    public String getContent() {
        return vEtContent.getText().toString();
    }

    /** Null shows as empty. */
    public void setContent(String content) {
        vEtContent.setText(content == null ? "" : content);
    }

    /** The text after each change goes to textChange. */
    public void setTextChange(Context context, Function1<String, Unit> textChange) {
        this.textChange = textChange;
    }

    /** A flagged value (e.g. a pressure over the limit) shows in red. */
    public void setFlag(boolean flag) {
        vEtContent.setTextColor(flag ? getResources().getColor(R.color.red) : normalColor);
    }

    public boolean isEmpty() {
        return getContent().isEmpty();
    }
}
