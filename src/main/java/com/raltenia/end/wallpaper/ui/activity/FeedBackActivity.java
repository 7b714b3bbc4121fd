/*
 * Feedback screen. The submit button reads the text box and refuses blank input with a toast.
 * Otherwise it posts the stored user id and the text to the server, then thanks the user and
 * closes the screen once the server answers with success.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.request.ChatApi;
import com.raltenia.end.wallpaper.http.response.BaseBean;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈: sends the typed text to the feedback list. Empty text is refused.
 */
public class FeedBackActivity extends AppActivity {

    private EditText mContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        mContent = findViewById(R.id.feedback_content_et);
        findViewById(R.id.feedback_submit_tv).setOnClickListener(v -> {
            // trim makes text of only spaces count as empty, so "   " is refused just like "".
            String content = mContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                toast("请输入反馈内容");
                return;
            }
            getAddFeed(content);
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the request from the user id and the text. ParamUtil.getParam turns the map into a
     * parameter string, RUtil.publicEncrypt turns that into the body text, and the body is sent
     * with a text/html UTF-8 media type.
     */
    private void getAddFeed(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("content", content);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi(ChatApi.getAddFeed))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    // Only success is handled here. After a failure the screen stays open with the
                    // text still in the box, and any error display is left to HttpCallback.
                    @Override
                    public void onSucceed(HttpData<BaseBean> data) {
                        toast("提交成功，感谢您的反馈");
                        finish();
                    }
                });
    }
}
