// Stand-in for the QQ SDK's error: its code (message and detail are not read).
package com.tencent.tauth;

public class UiError {
    public int errorCode;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
    }
}
