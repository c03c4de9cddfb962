package com.briverel.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briverel.base.base.application.BaseApplication;

/**
 * Resource and view helpers of the com.briverel.base library, working on the running application.
 */
public class BaseUtils {

    /** The running application: BaseApplication.app, or the process's application when that is unset. */
    @SuppressLint("PrivateApi")
    public static Context getContext() {
        if (BaseApplication.app != null) {
            return BaseApplication.app;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }

    /** 1 shows the view, 0 makes it invisible, any other value (the callers use -1) removes it. */
    public static void setVisible(View view, int type) {
        if (view == null) {
            return;
        }
        view.setVisibility(type == 1 ? View.VISIBLE : type == 0 ? View.INVISIBLE : View.GONE);
    }

    public static int getDimen(int res) {
        return getContext().getResources().getDimensionPixelSize(res);
    }

    public static String[] getStringArray(int res) {
        return getContext().getResources().getStringArray(res);
    }

    public static int getColor(int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    public static Drawable getDrawable(int res) {
        return ContextCompat.getDrawable(getContext(), res);
    }

    public static void setTvColor(TextView tv, int colorRes) {
        tv.setTextColor(getColor(colorRes));
    }

    public static void setBgColor(View view, int colorRes) {
        view.setBackgroundColor(getColor(colorRes));
    }

    /** Sets the text size from a dimension resource, in pixels. */
    public static void setTvSize(TextView tv, int dimenRes) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(dimenRes));
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The status bar height in pixels, 0 where the system gives none. */
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int getStatusBarh() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }
}
