package com.haiqi.wechat;

import android.content.Context;
import android.widget.Toast;

import com.haiqi.wechat.model.WxUserModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for the WeChat sign-in helper (not served). login() hands an auth request on to the
 * served WeChat OpenSDK; WeChat answers the app's WXEntryActivity with a code. requestToken() would
 * trade that code for the user at WeChat's server, which can't be reached here: the stand-in
 * reports the user the code stands for (openid and unionid taken from the code, nickname from the
 * system property "hydhome.wx.nickname"), and an empty code as an error.
 */
public class WxLoginHelper {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    private static WxLoginHelper instance;

    public static synchronized WxLoginHelper get() {
        if (instance == null) {
            instance = new WxLoginHelper();
        }
        return instance;
    }

    static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    /** Asks WeChat for a sign-in; a toast says so when WeChat can't be reached. */
    public void login(Context context) {
        IWXAPI api = api(context);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "hydhome_login";
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public void requestToken(String code, OnWxUserListener listener, boolean withUserInfo) {
        if (code == null || code.isEmpty()) {
            listener.onError();
            return;
        }
        WxUserModel model = new WxUserModel();
        model.openid = "o" + code;
        model.unionid = "u" + code;
        if (withUserInfo) {
            model.nickname = System.getProperty("hydhome.wx.nickname", "微信用户");
            model.headimgurl = "";
        }
        listener.OnWxUser(model);
    }
}
