package com.raltenia.end.wallpaper.http.response;

/**
 * The user answered by activation and login. isVip is 1 for a member; appSwitch 1 turns ads and
 * the VIP gates on, 0 turns them off. The share fields fill every share dialog.
 */
public class UserInfoBean {

    private int userId;
    private int isVip;
    private int appSwitch;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getAppSwitch() {
        return appSwitch;
    }

    public void setAppSwitch(int appSwitch) {
        this.appSwitch = appSwitch;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
