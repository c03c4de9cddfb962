package com.briverel.base.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog of one layout, as wide as the screen; isBottom() puts it at the bottom edge. The layout
 * is set and init(context) run as the dialog is made, so callers may fill it before show().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(isBottom() ? Gravity.BOTTOM : Gravity.CENTER);
        }
        init(getContext());
    }

    public abstract int getLayoutId();

    public abstract void init(Context context);

    public boolean isBottom() {
        return false;
    }

    /** Dims what lies behind the dialog by this amount (0 to 1). */
    public void setAttr(float dimAmount) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findId(int id) {
        return (T) findViewById(id);
    }
}
