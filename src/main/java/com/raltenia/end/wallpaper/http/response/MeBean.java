/*
 * Holds the profile answer as plain fields, each with a getter and a setter that store or return
 * the value unchanged. Nothing here checks or converts a value, so a field never set keeps its
 * Java default: null for the text fields and 0 for the numbers.
 */
package com.raltenia.end.wallpaper.http.response;

/**
 * The profile tab: who the user is, the VIP state, the unread feedback replies (isRead), the
 * share texts and the contacts.
 */
public class MeBean {

    private String avatar;
    private String nickName;
    /**
     * The id is an int here, but SharedPreferenceHelper stores the user id as a String with "0"
     * meaning logged out, so moving it between the two needs a conversion.
     */
    private int userId;
    /**
     * This is a number, not a boolean, so callers compare it against values; UserInfoBean carries
     * a field of the same name.
     */
    private int isVip;
    /**
     * Kept as text exactly as received; nothing here parses it as a date.
     */
    private String vipTime;
    private int isRead;
    /**
     * These three share texts repeat the fields of UserInfoBean, and this class keeps its own copy
     * of them.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String qq;
    private String businessContacts;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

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

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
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

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getBusinessContacts() {
        return businessContacts;
    }

    public void setBusinessContacts(String businessContacts) {
        this.businessContacts = businessContacts;
    }
}
