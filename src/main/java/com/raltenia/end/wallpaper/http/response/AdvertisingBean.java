/*
 * Data holder for one ad placement as the server returns it: placement id, platform code and a
 * queue string, read and written through getters and setters. The fields are boxed Integers, so a
 * value missing from the response stays null, and unboxing it would throw.
 */
package com.raltenia.end.wallpaper.http.response;

public class AdvertisingBean {
    // adPlaceId: 广告位id
    // adPlatform: 广告平台
    // adPlatformQueue: 广告平台位置竞价队列
    private Integer adPlaceId;
    private Integer adPlatform;
    private String adPlatformQueue;

    public Integer getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(Integer adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public Integer getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(Integer adPlatform) {
        this.adPlatform = adPlatform;
    }

    public String getAdPlatformQueue() {
        return adPlatformQueue;
    }

    public void setAdPlatformQueue(String adPlatformQueue) {
        this.adPlatformQueue = adPlatformQueue;
    }
}
