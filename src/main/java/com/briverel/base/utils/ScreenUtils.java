package com.briverel.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, read from the context given to init (or the application).
 */
public class ScreenUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static DisplayMetrics metrics() {
        return (context != null ? context : BaseUtils.getContext()).getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
