package com.briverel.push.common;

/**
 * These are compile-time constants, so classes that read them get the values inlined; changing one
 * needs those classes rebuilt.
 */
public class Config {
    /**
     * 小米推送 appId appKey
     * 在小米官方后台注册后得到的 appid appkey （需要自己修改）
     */
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * OPPO 推送平台注册后得到的 appKey  appSecret
     * 在OPPO官方后台注册后得到的 appKey  appSecret （需要自己修改）
     */
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";


}
