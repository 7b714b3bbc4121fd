/*
 * Lists the replies to the user's feedback. initView sets up the list and the button that opens
 * FeedBackActivity. initData then asks the server for this user's feedback list and hands it to
 * the adapter, so the list stays empty until that reply arrives.
 */
package com.raltenia.end.wallpaper.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.request.ChatApi;
import com.raltenia.end.wallpaper.http.response.FeedBackMsgBean;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.adapter.FeedBackMsgAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 反馈消息: lists the replies to the user's feedback; "我要反馈" opens FeedBackActivity.
 */
public class FeedBackMsgActivity extends AppActivity {

    private FeedBackMsgAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_msg;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.feedback_msg_list);
        // mAdapter is created here and used in initData's callback, so initView must run before
        // the request is made.
        mAdapter = new FeedBackMsgAdapter(this);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.feedback_add_tv).setOnClickListener(v -> startActivity(FeedBackActivity.class));
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        // This is the same body as the other requests: the parameter map goes through
        // ParamUtil.getParam, then RUtil.publicEncrypt, and is posted as text/html UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi(ChatApi.getFeedBackMsg))
                .body(body)
                .request(new HttpCallback<HttpData<FeedBackMsgBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FeedBackMsgBean> data) {
                        // Only a successful reply fills the list; a failed request leaves it as it
                        // was.
                        mAdapter.setData(data.getData().getFeedbackList());
                    }
                });
    }
}
