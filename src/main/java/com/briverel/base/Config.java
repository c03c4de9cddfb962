package com.briverel.base;

import android.os.Environment;

/**
 * The app's global state: login, tokens, the current user, the tab bar switches and the
 * order-service address that the screens share.
 */
public class Config {
    public static boolean isLogin = false;
    /** token of the signed-in user, sent with every JSON request while logged in */
    public static String token = "";
    /** access token from app/access/getAccessToken, sent as the accessToken header */
    public static String token_access = "";
    public static String UserId = "";
    public static String UserName = "";
    public static String clientId = "";
    public static boolean isMap = false;
    public static boolean isDisplayBar = false;
    public static String serviceAddress = null;
    public static int offlineFlag = 2;
    public static boolean isFront = false;
    public static boolean isTestDev = false;
    public static boolean isHwMarket = false;
    public static String pathNOSep = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hydhome";
    public static String path = pathNOSep + "/";
    public static final String DB_ADDRESS_NAME = "address.db";
    public static final String ADDRESS_DATE_UPDATE = "address_date_update";
}
