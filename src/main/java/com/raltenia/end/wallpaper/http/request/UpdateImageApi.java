/*
 * Describes the image upload request. getType asks the HTTP library for a form body, getApi points
 * it at ChatApi.getUpload, and the File in fileupload is the payload; setImage replaces the file
 * and returns this so calls can be chained.
 */
package com.raltenia.end.wallpaper.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

public final class UpdateImageApi implements IRequestApi, IRequestType {

    private File fileupload;

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    public UpdateImageApi(File fileupload) {
        this.fileupload = fileupload;
    }

    /**文件地址*/
    public UpdateImageApi setImage(File fileupload) {
        this.fileupload = fileupload;
        return this;
    }

    @Override
    public String getApi() {
        return ChatApi.getUpload;
    }
}
