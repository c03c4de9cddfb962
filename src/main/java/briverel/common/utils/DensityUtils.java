package briverel.common.utils;

import android.util.TypedValue;

import com.briverel.base.base.application.BaseApplication;

/**
 * 屏幕 工具类<br></br>
 * 1. dp与px单位之间, 相互转换<br></br>
 */
public class DensityUtils {

    private DensityUtils() {
        /** cannot be instantiated **/
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp转px
     *
     * @param dpVal 待转化的dp数值
     * @return 返回对应的px数值
     */
    public static int dp2px(float dpVal) {
        // Needs BaseApplication.app to be set. The cast truncates and does not round: 10 dp at
        // density 2.75 gives 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, BaseApplication.app.getResources().getDisplayMetrics());
    }

    /**
     * Same as dp2px but keeps the fraction, for sizes that can use sub-pixel values.
     */
    public static float dp2pxFloat(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, BaseApplication.app.getResources().getDisplayMetrics());
    }


    /**
     * sp转px
     *
     * @param spVal 待转化的sp数值
     * @return 返回对应的px数值
     */
    public static int sp2px(float spVal) {
        // SP goes through scaledDensity, so the result follows the user's font scale.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, BaseApplication.app.getResources().getDisplayMetrics());
    }

    /**
     * px转dp
     *
     * @param pxVal 待转化的px数值
     * @return 返回对应的dp数值
     */
    public static float px2dp(float pxVal) {
        // Uses density, not scaledDensity. Because dp2px truncates, px2dp(dp2px(x)) may not give
        // back exactly x.
        float scale = BaseApplication.app.getResources().getDisplayMetrics().density;
        return (pxVal / scale);
    }

    /**
     * px转sp
     *
     * @param pxVal 待转化的px数值
     * @return 返回对应的sp数值
     */
    public static float px2sp(float pxVal) {
        // Inverse of sp2px, based on the current font scale.
        return (pxVal / BaseApplication.app.getResources().getDisplayMetrics().scaledDensity);
    }

}
