/*
 * Collects a required free-text reason in a dialog built from R.layout.dialog_input_reason. init
 * looks up the views and wires the cancel and confirm buttons, and chained setters then configure
 * the dialog. Confirming trims the text and refuses an empty result with a toast; otherwise the
 * text goes to the right listener and the dialog dismisses. setMaxLength can cap the input and
 * keep mTvProgress showing the current length next to mTvMax. The setters use fields assigned in
 * init, so they rely on init having run first.
 */
package briverel.common.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briverel.base.base.widget.BaseDialog;
import com.briverel.base.utils.BaseUtils;
import com.briverel.base.utils.ToastUtils;

import briverel.common.R;

public class InputReasonDialog extends BaseDialog {

    public InputReasonDialog(Context context) {
        this(context, R.style.Anim_right_to_left);
    }

    public InputReasonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    EditText mEtPrompt;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input_reason;
    }

    @Override
    public void init(Context context) {
        setAttr(0.5f);
        mEtPrompt = findId(R.id.m_et_prompt);
        mXtvDeal = findId(R.id.m_xtv_deal);
        mTvTitle = findId(R.id.tv_title);
        mTvMax = findId(R.id.mTvMax);
        mTvProgress = findId(R.id.mTvProgress);
        mTvCancel = findId(R.id.m_tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftlistener != null) {
                    leftlistener.OnClick();
                }
                dismiss();
            }
        });

        mXtvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty and is refused,
                // and the dialog stays open.
                String s = mEtPrompt.getText().toString().trim();
                if (s.isEmpty()) {
                    ToastUtils.showToast("不能为空");
                    return;
                }
                // The listener is optional; without one, confirm just dismisses.
                if (rightlistener != null) {
                    rightlistener.OnClick(s);
                }
                dismiss();
            }
        });
    }


    TextView mTvCancel;
    TextView mXtvDeal;
    TextView mTvTitle;
    TextView mTvMax;
    TextView mTvProgress;


    /**
     * Applies flag -1 to the cancel button and returns this for chaining.
     */
    public InputReasonDialog isSingle() {
        BaseUtils.setVisible(mTvCancel, -1);
        return this;
    }

    /**
     * With max 0 no cap is set: the max view gets flag -1, the field is allowed a single line, and
     * no filter or watcher is added.
     */
    public InputReasonDialog setMaxLength(int max) {
        if (max == 0) {
            BaseUtils.setVisible(mTvMax, -1);
            mEtPrompt.setMinLines(1);
            return this;
        }
        // For example, max 200 shows "0" beside "/200" until typing starts.
        mTvMax.setText("/" + max);
        mTvProgress.setText("0");
        // setFilters replaces any filters set on the field earlier, so only this length limit of
        // max characters stays in force.
        InputFilter[] filters = {new InputFilter.LengthFilter(max)};
        mEtPrompt.setFilters(filters);
        // Each call adds another watcher; all of them write the same length, so repeated calls
        // only repeat the same update.
        mEtPrompt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable ed) {
                // Counts the untrimmed text, so leading and trailing spaces count: " ab " shows 4.
                int length = ed.toString().length();
                mTvProgress.setText("" + length);
            }
        });
        return this;
    }


    public InputReasonDialog setTitle(String context) {
        BaseUtils.setVisible(mTvTitle, 1);
        mTvTitle.setText(context);
        return this;
    }

    /**
     * When called after setMaxLength, the watcher updates the counter. Text set earlier is not
     * counted until the next edit, because setMaxLength resets the counter to "0".
     */
    public InputReasonDialog setContent(String context) {
        mEtPrompt.setText(context);
        return this;
    }

    public InputReasonDialog setHint(String context) {
        mEtPrompt.setHint(context);
        return this;
    }

    public InputReasonDialog setPCancelable(boolean c) {
        setCancelable(c);
        return this;
    }

    public InputReasonDialog setLeft(String context) {
        mTvCancel.setText(context);
        return this;
    }

    /**
     * Does nothing if init has not yet assigned the button, unlike the other setters, which need
     * init to have run.
     */
    public InputReasonDialog setRight(String context) {

        if (mXtvDeal != null) {
            mXtvDeal.setText(context);
        }
        return this;
    }

    OnLeftClickListener leftlistener;

    public InputReasonDialog setLeftListener(OnLeftClickListener listener) {
        leftlistener = listener;
        return this;
    }

    /**
     * Receives only non-empty trimmed text.
     */
    OnRightClickListener rightlistener;

    public InputReasonDialog setRightListener(OnRightClickListener listener) {
        rightlistener = listener;
        return this;
    }

    public interface OnLeftClickListener {
        void OnClick();
    }

    public interface OnRightClickListener {
        void OnClick(String text);
    }


}
