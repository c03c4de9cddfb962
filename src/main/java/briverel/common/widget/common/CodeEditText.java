/*
 * Wraps an EditText and a code button inflated from one layout. The field left holds the seconds
 * still to count and is shared by the tick, the button's click handler and startTime/stopTime.
 * Zero means idle, and only then does a tap on the button run onCode. requestCode posts the
 * field's text to the server and, on success, starts the countdown before running sent.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briverel.base.https.HttpProvider;
import com.briverel.base.https.Params;
import com.briverel.base.https.ReqCallBack;

import briverel.common.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An input with a "获取验证码" button that counts down 60 seconds once a code is sent. Java,
 * because callers use both {@code text} and {@code getText()}.
 */
public class CodeEditText extends LinearLayout {

    private static final int SECONDS = 60;

    private final EditText vEtContent;
    private final TextView vTvCode;
    private Function0<Unit> onCode;
    private Function0<Unit> textChange;
    /**
     * Seconds left in the countdown; 0 when idle, which both stopTime and the end of the tick set.
     */
    private int left;

    /**
     * Runs once a second while counting. From 60, the first tick shows 59s, and the sixtieth
     * brings left to 0 and resets the button through stopTime, so the label reads 60s down to 1s.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left <= 0) {
                stopTime();
            } else {
                vTvCode.setText(left + "s");
                postDelayed(this, 1000);
            }
        }
    };

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_code_edit, this, true);
        vEtContent = findViewById(R.id.vEtContent);
        vTvCode = findViewById(R.id.vTvCode);
        // Hint and input type come from the item_form attributes; with no inputType given, the
        // field takes numbers only.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.item_form);
        vEtContent.setHint(ta.getString(R.styleable.item_form_form_hint));
        vEtContent.setInputType(ta.getInt(R.styleable.item_form_android_inputType, InputType.TYPE_CLASS_NUMBER));
        ta.recycle();
        vTvCode.setOnClickListener(v -> {
            // No new code while the countdown runs.
            if (left <= 0 && onCode != null) {
                onCode.invoke();
            }
        });
        vEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fires after every change, including text set through setText or setTextContent.
            @Override
            public void afterTextChanged(Editable s) {
                if (textChange != null) {
                    textChange.invoke();
                }
            }
        });
    }

    public void setOnCode(Function0<Unit> onCode) {
        this.onCode = onCode;
    }

    public void setTextChange(Function0<Unit> textChange) {
        this.textChange = textChange;
    }

    /**
     * Sends an SMS code to the number typed here (type 1 sign-in, 2 register); when it is sent
     * the countdown starts and sent runs.
     */
    public void requestCode(Context context, int type, Function0<Unit> sent) {
        Params params = new Params();
        params.put("mobile", getText());
        params.put("type", String.valueOf(type));
        // Only OnSuccess is overridden here; the countdown does not start unless the request
        // succeeds.
        HttpProvider.getHttp().postP("app/user/vcode", params, new ReqCallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                toast(s);
                startTime();
                sent.invoke();
            }
        }.setContext(context));
    }

    public void startTime() {
        // Clearing a queued tick first keeps a restart from leaving two ticks pending, which would
        // count down twice per second.
        removeCallbacks(tick);
        left = SECONDS;
        vTvCode.setText(left + "s");
        postDelayed(tick, 1000);
    }

    public void stopTime() {
        removeCallbacks(tick);
        left = 0;
        vTvCode.setText("获取验证码");
    }

    public void setTextContent(String text) {
        vEtContent.setText(text);
    }

    public void setText(String text) {
        vEtContent.setText(text);
    }

    public String getText() {
        return vEtContent.getText().toString();
    }

    public boolean isEmpty() {
        return getText().isEmpty();
    }

    public void showSoftinput() {
        vEtContent.requestFocus();
        // Puts the caret after the last character before the keyboard opens.
        vEtContent.setSelection(vEtContent.getText().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(vEtContent, InputMethodManager.SHOW_IMPLICIT);
    }

}
