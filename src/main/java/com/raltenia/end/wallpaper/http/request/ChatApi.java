/*
 * Static constants for the request layer: relative endpoint paths, a product identifier and a
 * channel identifier. Request classes return one of these paths from getApi; UpdateImageApi, for
 * example, returns getUpload. Every path except getUpload starts with "api/wallpaper/", so a
 * change to that shared prefix must be made path by path and must leave getUpload out. No constant
 * depends on runtime state; channelid is the only one built from an expression.
 */
package com.raltenia.end.wallpaper.http.request;

public class ChatApi {

    public final static String PRODUCTID = "wallpaper3";

    //获取短信验证码
    public final static String getCode = "api/wallpaper/get/smsCode";
    //登录
    public final static String getPhoneLogin = "api/wallpaper/login";
    //版本更新
    public final static String getUpdateApp = "api/wallpaper/version/set";

    //返回此产品的充值列表
    public final static String getVipList = "api/wallpaper/recharge";
    //创建充值订单
    public final static String getPay = "api/wallpaper/pay";
    //首页
    public final static String getHomeIndex = "api/wallpaper/index";
    //首页搜索
    public final static String getSearch = "api/wallpaper/search";
    //首页搜索动态词
    public final static String getSearchEt = "api/wallpaper/search/result";
    //删除首页搜索历史词
    public final static String getSearchDelete = "api/wallpaper/search/del";
    //获取最新动态
    public final static String getDynamic = "api/wallpaper/dynamic";
    //获取标签表情
    public final static String getEmoji = "api/wallpaper/emoji";

    /**
     * These three sit under the same "api/wallpaper/index" prefix as getHomeIndex and have no
     * comment of their own.
     */
    public final static String getIndexTags = "api/wallpaper/index/tags";
    public final static String getIndexRec = "api/wallpaper/index/rec";
    public final static String getIndexMaterial = "api/wallpaper/index/material";


    //获取标签内表情包和壁纸
    public final static String getTagEmoji = "api/wallpaper/tags/emoji";
    /**
     * The comment above covers both this constant and getTagEmoji, which share the
     * "api/wallpaper/tags" prefix.
     */
    public final static String getTagsWallpaper = "api/wallpaper/tags/wallpaper";
    //我的/用户信息
    public final static String getMyIndex = "api/wallpaper/personal/index";
    //意见反馈列表/新建提交反馈
    public final static String getAddFeed = "api/wallpaper/feedback";
    //反馈消息/新消息列表
    public final static String getFeedBackMsg = "api/wallpaper/feedback/msg";

    //上传图片创作
    public final static String getUpload = "upload/creation";

    //保存
    public final static String getUploadSave = "api/wallpaper/creation/save";
    //我的创作
    public final static String getMyCreation = "api/wallpaper/creation";
    //编辑创作
    public final static String getCreationEdit = "api/wallpaper/creation/edit";
    //删除创作
    public final static String getDeleteCreation = "api/wallpaper/creation/del";
    //下载/设置 历史记录
    public final static String getWallpaperSet = "api/wallpaper/wallpaper/set";
    //我的下载
    public final static String getMyDown = "api/wallpaper/user/down";
    //删除我的下载
    public final static String getDeleteMyDown = "api/wallpaper/user/down/del";

    //激活
    public final static String ACTIVATE = "api/wallpaper/activate";

    //广告
    public final static String getAdvertising = "api/wallpaper/ad/get";

    /**
     * replaceAll removes every "A" from the literal, so the constant is fixed once at class
     * initialisation: "A5010" becomes "5010".
     */
    public final static String channelid = "A5010".replaceAll("A", "");

}
