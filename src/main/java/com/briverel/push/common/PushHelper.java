/*
 * Lazily created singleton that starts the push service through GTPushHelper, turns push payload
 * JSON into NoticeEntity with Gson, and keeps the message and client-id listeners in public fields
 * for other code to invoke.
 */
package com.briverel.push.common;

import android.content.Context;

import com.google.gson.Gson;
import com.briverel.push.getui.GTPushHelper;
import com.briverel.push.getui.entity.NoticeEntity;

public class PushHelper {
    private static PushHelper mInstance;

    private PushHelper() {
    }

    public OnPushListener onPushListener;
    public OnPushClientListener onPushClientListener;

    public static PushHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PushHelper();
        }
        return mInstance;
    }

    public void init(Context context) {
        GTPushHelper.getInstance().initPush(context);
    }

    public NoticeEntity getJsonData(String data) {
        // A new Gson is built on each call, and it maps JSON fields onto NoticeEntity by name.
        return new Gson().fromJson(data, NoticeEntity.class);
    }

    public void setOnPushListener(OnPushListener onPushListener) {
        this.onPushListener = onPushListener;
    }
    
    /***
     * 设置client id 回调
     */
    public void setOnPushClientListener(OnPushClientListener clientListener) {
        this.onPushClientListener = clientListener;
    }
}
