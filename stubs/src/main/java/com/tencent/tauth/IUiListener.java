package com.tencent.tauth;

// Stand-in for the QQ SDK's result callbacks of login, user info and share.
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
