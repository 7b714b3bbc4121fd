package com.raltenia.end.wallpaper.http.response;

/**
 * The update check: verStatus 0 is up to date, 1 an optional update, 2 a forced one; version,
 * desc and downUrl describe the latest release.
 */
public class UpdateBean {

    private int verStatus;
    private String version;
    private String desc;
    private String downUrl;

    public int getVerStatus() {
        return verStatus;
    }

    public void setVerStatus(int verStatus) {
        this.verStatus = verStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
