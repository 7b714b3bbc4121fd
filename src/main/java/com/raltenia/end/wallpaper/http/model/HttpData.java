package com.raltenia.end.wallpaper.http.model;

/**
 * The envelope every server answer comes in: code 200 is success, any other code is a failure
 * whose text is in message; data holds the payload of the path.
 */
public class HttpData<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
