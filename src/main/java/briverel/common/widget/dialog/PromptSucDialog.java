/*
 * Shows a result prompt made of an icon, a message and one action button, built from
 * R.layout.dialog_prompt_suc. init looks up the views, wires the close icon to the left listener
 * and the action text to the right listener, and dismisses after either one. Chained setters fill
 * in the message, icon and button text and adjust the close icon and cancelability. The setters
 * rely on init having assigned the view fields.
 */
package briverel.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverel.base.base.widget.BaseDialog;
import com.briverel.base.utils.BaseUtils;

import briverel.common.R;
import briverel.common.widget.textview.TextSpan;

public class PromptSucDialog extends BaseDialog {

    public PromptSucDialog(Context context) {
        this(context, R.style.Anim_right_to_left);
    }

    public PromptSucDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    ImageView mIvClose;
    ImageView mIvIcon;
    TextView mTvPrompt;
    TextView mTvDeal;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prompt_suc;
    }

    @Override
    public void init(Context context) {
        setAttr(0.5f);
        mIvClose = findId(R.id.iv_close);
        mIvIcon = findId(R.id.mIvIcon);
        mTvPrompt = findId(R.id.tv_prompt);
        mTvDeal = findId(R.id.tv_deal);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftlistener != null) {
                    leftlistener.OnClick();
                }
                dismiss();
            }
        });

        // Neither listener receives any text; each callback only signals which control was tapped.
        mTvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightlistener != null) {
                    rightlistener.OnClick();
                }
                dismiss();
            }
        });
    }


    public PromptSucDialog setContent(String context) {
        mTvPrompt.setText(context);
        return this;
    }

    /**
     * Shows textSpan.getSpannable() as the message, so any styling that CharSequence carries is
     * kept.
     */
    public PromptSucDialog setContent(TextSpan textSpan) {
        mTvPrompt.setText(textSpan.getSpannable());
        return this;
    }

    /**
     * Passes flag 0 to BaseUtils.setVisible, not the -1 the other dialogs use for their cancel
     * buttons.
     */
    public PromptSucDialog hideClose() {
        BaseUtils.setVisible(mIvClose, 0);
        return this;
    }

    /**
     * icon is a drawable resource id; the null check makes a call before init do nothing instead
     * of failing.
     */
    public PromptSucDialog setIcon(int icon) {
        if (mIvIcon != null) {
            mIvIcon.setImageResource(icon);
        }
        return this;
    }

    /**
     * Wraps Dialog.setCancelable, which decides whether the back key can close the dialog, so the
     * call can be chained.
     */
    public PromptSucDialog setPCancelable(boolean c) {
        setCancelable(c);
        return this;
    }

    public PromptSucDialog setRight(String context) {

        if (mTvDeal != null) {
            mTvDeal.setText(context);
        }
        return this;
    }

    /**
     * Called when the close icon is tapped, before dismiss; it may stay null.
     */
    OnLeftClickListener leftlistener;

    public PromptSucDialog setCloseListenr(OnLeftClickListener listener) {
        leftlistener = listener;
        return this;
    }

    OnRightClickListener rightlistener;

    public PromptSucDialog setOkListener(OnRightClickListener listener) {
        rightlistener = listener;
        return this;
    }

    public interface OnLeftClickListener {
        void OnClick();
    }

    public interface OnRightClickListener {
        void OnClick();
    }


}
