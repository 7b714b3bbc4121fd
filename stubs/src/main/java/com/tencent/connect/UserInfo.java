// Stand-in for the QQ SDK's user info request: for a valid session it answers (on the main thread) the
// signed-in user's nickname, gender and avatar urls; the stand-in user has no avatar of its own (empty urls).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mToken == null || !mToken.isSessionValid() || mToken.getOpenId() == null) {
                listener.onError(new UiError(-1, "未登录", null));
                return;
            }
            try {
                JSONObject info = new JSONObject()
                        .put("ret", 0)
                        .put("msg", "")
                        .put("nickname", "QQ用户" + mToken.getOpenId().substring(0, 4))
                        .put("gender", "男")
                        .put("figureurl_qq_2", "")
                        .put("figureurl_2", "");
                listener.onComplete(info);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        });
    }
}
