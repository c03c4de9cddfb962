package com.haiqi.wechat.model;

import java.io.Serializable;

/**
 * Stand-in (the WeChat helper library is not served): the WeChat user a sign-in code stands for.
 */
public class WxUserModel implements Serializable {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
}
