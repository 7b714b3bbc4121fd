package com.raltenia.end.wallpaper.manager;

import com.alibaba.fastjson.JSONObject;
import com.raltenia.end.wallpaper.BuildConfig;
import com.raltenia.end.wallpaper.http.request.ChatApi;

import java.util.Map;

/**
 * Builds the text of a request: the caller's parameters as JSON, plus the product, channel and
 * app version every request carries. RUtil.publicEncrypt then turns it into the body.
 */
public class ParamUtil {

    public static String getParam(Map<String, ?> params) {
        JSONObject json = new JSONObject();
        json.putAll(params);
        json.put("productId", ChatApi.PRODUCTID);
        json.put("channel", ChatApi.channelid);
        json.put("version", BuildConfig.VERSION_NAME);
        return json.toJSONString();
    }
}
