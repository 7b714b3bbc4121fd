/*
 * Pairs a display name with an int resource id, both public and set by the constructor.
 */
package com.raltenia.end.wallpaper.http.response;

public class ShareLayoutBean {
    public String name;
    public int resId;

    public ShareLayoutBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
