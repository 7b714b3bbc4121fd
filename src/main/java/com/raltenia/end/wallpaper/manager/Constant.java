package com.raltenia.end.wallpaper.manager;

/**
 * App ids for the WeChat and QQ sign-in and share SDKs.
 */
public class Constant {

    public static final String WX_APP_ID = "wx0a1b2c3d4e5f6a7b";

    public static final String QQ_APP_ID = "1100000001";
}
