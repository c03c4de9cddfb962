package com.briverel.push.getui;

import android.content.Context;

import com.briverel.push.common.PushHelper;
import com.briverel.push.getui.entity.NoticeEntity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * Getui's receiving service, declared in the manifest: hands the client id and each message (its
 * JSON payload read as a NoticeEntity) to PushHelper's listeners.
 */
public class GTPushService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        PushHelper helper = PushHelper.getInstance();
        if (helper.onPushClientListener != null) {
            helper.onPushClientListener.onReceiveId(clientId);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        PushHelper helper = PushHelper.getInstance();
        if (message.getPayload() == null || helper.onPushListener == null) {
            return;
        }
        NoticeEntity notice = helper.getJsonData(new String(message.getPayload(), StandardCharsets.UTF_8));
        if (notice != null) {
            helper.onPushListener.onReceiveMessage(notice);
        }
    }
}
