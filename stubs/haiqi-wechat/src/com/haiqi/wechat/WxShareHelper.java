package com.haiqi.wechat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.haiqi.wechat.model.WShareModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Stand-in for the WeChat share helper (not served): hands a web page on to the served WeChat
 * OpenSDK, to a chat (target 0) or to Moments (any other target). WeChat's answer reaches the
 * app's WXEntryActivity; a toast says so when WeChat can't be reached. Target 2 (the share dialog's
 * 复制链接) copies the link instead.
 */
public class WxShareHelper {
    private static WxShareHelper instance;

    public static synchronized WxShareHelper get() {
        if (instance == null) {
            instance = new WxShareHelper();
        }
        return instance;
    }

    public void shareWx(Activity activity, WShareModel model, int target) {
        if (target == 2) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(model.title, model.url));
            Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = WxLoginHelper.api(activity);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = model.url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = model.title;
        msg.description = model.description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = target == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
