package com.haiqi.wechat;

import com.haiqi.wechat.model.WxUserModel;

/**
 * Stand-in (the WeChat helper library is not served): the outcome of WxLoginHelper.requestToken.
 */
public interface OnWxUserListener {
    void OnWxUser(WxUserModel model);

    void onError();
}
