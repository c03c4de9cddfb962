/*
 * Singleton wrapper around the Getui PushManager that runs SDK initialization only once, and turns
 * push on or off only after checking the current state.
 */
package com.briverel.push.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class GTPushHelper {
    private static GTPushHelper mInstance;
    /**
     * Starts true and is cleared by the first initPush call, so later calls skip the SDK
     * initialize.
     */
    private boolean isInit = true;

    public static GTPushHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GTPushHelper();
        }
        return mInstance;
    }

    private GTPushHelper() {

    }

    public void initPush(Context context) {
        //首次进入时初始个推
        if (isInit) {
            isInit = false;
            // Uses the application context, which outlives any single Activity passed in.
            PushManager.getInstance().initialize(context.getApplicationContext());
        }
    }

    /***
     * 打开推送功能
     */
    public void turnOnPush(Context context) {
        // Calls turnOnPush only when push is currently off.
        if (!PushManager.getInstance().isPushTurnedOn(context)) {
            PushManager.getInstance().turnOnPush(context);
        }
    }

    /***
     * 关闭推送功能
     */
    public void turnOffPush(Context context) {
        if (PushManager.getInstance().isPushTurnedOn(context)) {
            PushManager.getInstance().turnOffPush(context);
        }
    }

    /***
     * 判断推送是否开启
     */
    public boolean isPushTurnedOn(Context context) {
        return PushManager.getInstance().isPushTurnedOn(context);
    }
}
