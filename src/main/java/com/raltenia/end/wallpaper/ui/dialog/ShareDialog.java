/*
 * Offers four share targets in a bottom sheet and sends the title, description and link set on the
 * builder to the chosen one. The constructor creates the QQ and WeChat SDK handles. It also fills
 * a one-row grid whose item positions 0 to 3 map to QQ, WeChat chat, Qzone and WeChat Moments in
 * onItemClick. The share setters should be called before the dialog is shown; any left unset is
 * sent as null.
 */
package com.raltenia.end.wallpaper.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.http.response.ShareLayoutBean;
import com.raltenia.end.wallpaper.manager.Constant;
import com.raltenia.end.wallpaper.ui.adapter.ShareRecyclerAdapter;
import com.raltenia.end.wallpaper.util.BitmapUtil;
import com.raltenia.end.wallpaper.util.LogUtil;
import com.raltenia.end.wallpaper.util.ToastUtil;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享对话框（底部）：QQ / 微信 / QQ空间 / 朋友圈，分享标题、描述和链接，做法同 EmojiDownloadActivity。
 * 需要由 Activity 的 Context 创建（QQ 分享要 Activity）。
 */
public final class ShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener, View.OnClickListener {

        /**
         * QQ SDK handle from Tencent.createInstance, used for both QQ and Qzone shares, each of
         * which casts the builder's Context to Activity.
         */
        private final Tencent mTencent;
        private final IWXAPI mWxApi;
        private String mShareTitle;
        private String mShareDescription;
        private String mShareUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_share);
            setGravity(Gravity.BOTTOM);
            mTencent = Tencent.createInstance(Constant.QQ_APP_ID, context);
            // The WeChat API object is created and registered with the app id on every builder
            // construction, before any request can be sent.
            mWxApi = WXAPIFactory.createWXAPI(context, Constant.WX_APP_ID, true);
            mWxApi.registerApp(Constant.WX_APP_ID);

            // 顺序与 onItemClick 的位置对应
            List<ShareLayoutBean> list = new ArrayList<>();
            list.add(new ShareLayoutBean("QQ", R.mipmap.white_qq));
            list.add(new ShareLayoutBean("微信", R.mipmap.white_wx));
            list.add(new ShareLayoutBean("QQ空间", R.mipmap.share_qzone_ic));
            list.add(new ShareLayoutBean("朋友圈", R.mipmap.white_pyq));

            ShareRecyclerAdapter adapter = new ShareRecyclerAdapter(context);
            adapter.setOnItemClickListener(this);
            adapter.setData(list);
            RecyclerView recyclerView = findViewById(R.id.content_rv);
            // The span count equals the item count, so all four targets sit in a single row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, list.size()));
            recyclerView.setAdapter(adapter);

            // Only the cancel view is wired here; item taps come through the adapter's listener
            // set above.
            setOnClickListener(this, R.id.tv_dialog_cancel);
        }

        public Builder setShareTitle(String title) {
            mShareTitle = title;
            return this;
        }

        public Builder setShareDescription(String description) {
            mShareDescription = description;
            return this;
        }

        public Builder setShareUrl(String url) {
            mShareUrl = url;
            return this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Dismissed before sharing starts, whatever the position; positions outside 0 to 3
            // only close the dialog.
            dismiss();
            if (position == 0) {
                shareToQQ();
            } else if (position == 1) {
                shareWx(false);
            } else if (position == 2) {
                shareToQZone();
            } else if (position == 3) {
                shareWx(true);
            }
        }

        /**
         * true 发送到朋友圈，false 发送给好友
         */
        private void shareWx(boolean timeline) {
            WXWebpageObject webpage = new WXWebpageObject();
            // The card opens mShareUrl, while the title and description fill its text.
            webpage.webpageUrl = mShareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = mShareTitle;
            msg.description = mShareDescription;
            // The app logo is decoded and reduced by BitmapUtil.getImageThumbnail to a 150 x 150
            // centre crop for the card thumbnail.
            Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.logo);
            msg.setThumbImage(BitmapUtil.getImageThumbnail(thumb));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The same message goes either to a chat (WXSceneSession) or to Moments
            // (WXSceneTimeline).
            req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            mWxApi.sendReq(req);
        }

        private void shareToQQ() {
            Bundle params = new Bundle();
            params.putString("title", mShareTitle);
            params.putString("summary", mShareDescription);
            params.putString("targetUrl", mShareUrl);
            // The cast throws ClassCastException if the dialog was built from a non-Activity
            // Context.
            mTencent.shareToQQ((Activity) getContext(), params, new ShareListener());
        }

        private void shareToQZone() {
            Bundle params = new Bundle();
            params.putInt("req_type", 0);
            params.putString("title", mShareTitle);
            params.putString("summary", mShareDescription);
            params.putString("targetUrl", mShareUrl);
            params.putStringArrayList("imageUrl", new ArrayList<>());
            mTencent.shareToQzone((Activity) getContext(), params, new ShareListener());
        }

        /**
         * QQ / QQ空间 分享结果：成功提示，失败只记日志，取消不处理。
         */
        private class ShareListener implements IUiListener {
            @Override
            public void onComplete(Object response) {
                ToastUtil.showTip(getContext(), "分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                LogUtil.i("" + uiError.errorCode);
            }

            @Override
            public void onCancel() {
            }
        }
    }
}
