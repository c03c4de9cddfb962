/*
 * Shows an approve-or-reject dialog built from R.layout.dialog_examine. init looks up the views
 * and wires four click handlers, and chained setters then adjust text, visibility and listeners.
 * Which option is chosen is held only in the selected state of mIvOk and mIvNot, and the confirm
 * handler reads that state to validate the input. Confirming hands the trimmed text of mEtPrompt
 * to the right listener, and cancelling calls the left listener; both then dismiss. The setters
 * use fields that init assigns, so they rely on init having run first.
 */
package briverel.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverel.base.base.widget.BaseDialog;
import com.briverel.base.utils.BaseUtils;
import com.briverel.base.utils.ToastUtils;

import briverel.common.R;
import briverel.common.utils.StringUtils;

public class ExamineDialog extends BaseDialog {

    public ExamineDialog(Context context) {
        this(context, R.style.Anim_right_to_left);
    }

    public ExamineDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    EditText mEtPrompt;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_examine;
    }

    @Override
    public void init(Context context) {
        setAttr(0.5f);
        mEtPrompt = findId(R.id.m_et_prompt);
        mXtvDeal = findId(R.id.m_xtv_deal);
        mTvTitle = findId(R.id.tv_title);
        mIvOk = findId(R.id.mIvOK);
        mIvNot = findId(R.id.mIvNot);
        // Choosing approve clears any reason already typed, so a later confirm passes the right
        // listener an empty string unless text is entered again.
        findViewById(R.id.mllyOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvOk.setSelected(true);
                mIvNot.setSelected(false);
                mEtPrompt.setText("");
                BaseUtils.setVisible(mEtPrompt, -1);
            }
        });
        // Choosing reject keeps whatever was typed and passes flag 1 instead of -1 to
        // BaseUtils.setVisible for the reason field.
        findViewById(R.id.mllyNot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvOk.setSelected(false);
                mIvNot.setSelected(true);
                BaseUtils.setVisible(mEtPrompt, 1);
            }
        });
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
                // Neither option is selected until one is clicked, so confirming first only shows
                // a toast and leaves the dialog open.
                if (!mIvOk.isSelected() && !mIvNot.isSelected()) {
                    ToastUtils.showToast("请选择");
                    return;
                }
                String s = mEtPrompt.getText().toString().trim();
                // A reason is required only for reject: with reject selected, input of "  " trims
                // to empty and is refused, while approve with empty text goes through.
                if (mIvNot.isSelected() && StringUtils.isEmpty(s)) {
                    ToastUtils.showToast("请填写理由");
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
    ImageView mIvOk;
    ImageView mIvNot;


    /**
     * Applies flag -1 to the cancel button and returns this, so the call can be chained with the
     * other setters.
     */
    public ExamineDialog isSingle() {
        BaseUtils.setVisible(mTvCancel, -1);
        return this;
    }


    /**
     * mTvTitle must already be assigned by init; the title view gets flag 1 before its text is
     * set.
     */
    public ExamineDialog setTitle(String context) {
        BaseUtils.setVisible(mTvTitle, 1);
        mTvTitle.setText(context);
        return this;
    }

    public ExamineDialog setContent(String context) {
        mEtPrompt.setText(context);
        return this;
    }

    public ExamineDialog setHint(String context) {
        mEtPrompt.setHint(context);
        return this;
    }

    public ExamineDialog setPCancelable(boolean c) {
        setCancelable(c);
        return this;
    }

    /**
     * mTvCancel must already be assigned by init, whereas setRight does nothing when its view is
     * null.
     */
    public ExamineDialog setLeft(String context) {
        mTvCancel.setText(context);
        return this;
    }

    public ExamineDialog setRight(String context) {

        if (mXtvDeal != null) {
            mXtvDeal.setText(context);
        }
        return this;
    }

    /**
     * Called on a cancel click, before dismiss; it may stay null.
     */
    OnLeftClickListener leftlistener;

    public ExamineDialog setLeftListener(OnLeftClickListener listener) {
        leftlistener = listener;
        return this;
    }

    /**
     * Receives the trimmed reason text, which is empty for approve unless text was typed after the
     * choice.
     */
    OnRightClickListener rightlistener;

    public ExamineDialog setRightListener(OnRightClickListener listener) {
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
