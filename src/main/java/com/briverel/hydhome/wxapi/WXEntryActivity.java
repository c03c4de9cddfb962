/*
 * Receives WeChat SDK callbacks for this app. initView creates the IWXAPI and hands it the
 * launching intent, and onNewIntent passes any later intent to the same api. The api calls back
 * into onResp. A successful auth response posts its code on RxBus under event 35, any other
 * successful response posts -1 under event 27, and a failed one posts nothing.
 */
package com.briverel.hydhome.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.rxbus.RxBus;
import com.briverel.hydhome.R;

public class WXEntryActivity extends AbsActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void initView(Bundle savedInstanceState) {
        // 通过WXAPIFactory工厂，创建IWXAPI的实现类
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent dispatches the intent's request or response to onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);
    }


    /**
     * 微信再次回调到已存在的页面时，交给IWXAPI处理新的Intent
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest one. This
        // relies on initView having already set api.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            if ((baseResp instanceof SendAuth.Resp )) {
                //授权成功
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                RxBus.instance().post(35, resp.code);

            } else {
                //分享成功
                RxBus.instance().post(27,-1);
            }
        }
        // Runs for every response, including errors, so the screen always closes after one result.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_null;
    }

    @Override
    protected boolean isUseHeader() {
        return false;
    }

    @Override
    protected boolean isUseStatus() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
