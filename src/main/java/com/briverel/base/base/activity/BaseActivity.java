/*
 * Gives AbsActivity subclasses a presenter and, if they opt in, hides the keyboard on a tap away
 * from the focused text field. The tap test runs before the normal dispatch, so the tap still
 * reaches its target.
 */
package com.briverel.base.base.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.briverel.base.base.presenter.BasePresenter;
import com.briverel.base.utils.BaseUtils;

/**
 * An AbsActivity with a presenter: getPresenter() is called once, before initView, into mPresenter.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AbsActivity {

    protected P mPresenter;

    protected abstract P getPresenter();

    /** True hides the keyboard when a tap lands outside the focused text field. */
    protected boolean isHideSoft() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, because AbsActivity.onCreate calls initView, which may use
        // mPresenter.
        mPresenter = getPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isHideSoft() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                int[] at = new int[2];
                focus.getLocationOnScreen(at);
                // Compares raw screen coordinates with the field's on-screen box, edges included;
                // e.g. a field at (100, 400) that is 300 wide and 80 high holds taps with x from
                // 100 to 400 and y from 400 to 480.
                boolean inside = ev.getRawX() >= at[0] && ev.getRawX() <= at[0] + focus.getWidth()
                        && ev.getRawY() >= at[1] && ev.getRawY() <= at[1] + focus.getHeight();
                if (!inside) {
                    BaseUtils.hideSoftInput(focus);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
