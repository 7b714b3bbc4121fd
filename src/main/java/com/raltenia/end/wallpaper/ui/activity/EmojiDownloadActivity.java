/*
 * Shows one image passed in the "url" intent extra, lets the user save it to the shared Pictures
 * directory, and shares a link through QQ, QQ zone or WeChat. Saving starts in OnClick, which
 * stores the file name in the filename field. Depending on the app switch and VIP flag, it then
 * either saves at once or offers a rewarded video whose close callback runs the same save. Names
 * containing "gif" go to saveImageGif, which downloads the bytes again; the rest go to
 * SaveImageToSysAlbum, which snapshots the on-screen view into MediaStore. Both ad methods post an
 * encrypted request and, on a load failure, call themselves with reqNum plus one while reqNum is
 * below the length of the returned platform queue.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.aop.CheckNet;
import com.raltenia.end.wallpaper.aop.Permissions;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.baidu.BaiduExpressInterstitial;
import com.raltenia.end.wallpaper.baidu.BaiduRewardVideoAd;
import com.raltenia.end.wallpaper.gromore.GroMoreFullScreenVideo;
import com.raltenia.end.wallpaper.gromore.GroMoreVideo;
import com.raltenia.end.wallpaper.http.glide.GlideApp;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.response.AdvertisingBean;
import com.raltenia.end.wallpaper.http.response.ShareLayoutBean;
import com.raltenia.end.wallpaper.ksadvert.KsInterstitial;
import com.raltenia.end.wallpaper.ksadvert.KsRewardVideo;
import com.raltenia.end.wallpaper.manager.AdvertConstant;
import com.raltenia.end.wallpaper.manager.Constant;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.SystemUtil;
import com.raltenia.end.wallpaper.pangolin.PangolinBannerInteractionExpress;
import com.raltenia.end.wallpaper.pangolin.PangolinIncentiveVideo;
import com.raltenia.end.wallpaper.qqunion.QQIncentiveVideo;
import com.raltenia.end.wallpaper.qqunion.QQUnifiedInterstitialAD;
import com.raltenia.end.wallpaper.ui.adapter.ShareRecyclerAdapter;
import com.raltenia.end.wallpaper.ui.dialog.VipDialog;
import com.raltenia.end.wallpaper.util.BitmapUtil;
import com.raltenia.end.wallpaper.util.ContentUriUtil;
import com.raltenia.end.wallpaper.util.LogUtil;
import com.raltenia.end.wallpaper.util.ToastUtil;
import com.raltenia.end.wallpaper.util.UriUtil;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the adapter's item click listener so taps on the share grid arrive in onItemClick;
 * initView registers this activity as that listener.
 */
public class EmojiDownloadActivity extends AppActivity implements BaseAdapter.OnItemClickListener {
    /**
     * Cut from mDownloadUrl in OnClick starting at the last slash and keeping it, so a URL ending
     * in /cat.gif gives "/cat.gif". The rewarded-video close callbacks read this field, so OnClick
     * must set it before getAdvertising runs.
     */
    String filename;
    /**
     * Image address from the "url" extra; it is shown in the view, cut into filename, and fetched
     * again by saveImageGif.
     */
    private String mDownloadUrl;
    private File mImageFile;
    /**
     * Displays the image. SaveImageToSysAlbum snapshots this view, so a non-GIF save stores what
     * the view draws at that moment rather than the source bytes.
     */
    @BindView(R.id.iv_image_select_image)
    GifImageView imageView;
    /**
     * One-row grid of share targets; its positions are the ones onItemClick switches on.
     */
    @BindView(R.id.content_rv)
    RecyclerView recyclerView;
    private ShareRecyclerAdapter mAdapter;
    /**
     * QQ SDK handle created in initView with the QQ app id from Constant; both shareToQQ and
     * shareToQZone use it.
     */
    private Tencent mTencent;
    /**
     * WeChat API handle, created and registered in initView with the same app id before any share
     * can be tapped.
     */
    private IWXAPI mWxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_download;
    }

    @Override
    protected void initView() {
        // Callers must pass the image address under "url"; OnClick cuts filename from it with no
        // null check.
        mDownloadUrl = getIntent().getStringExtra("url");
        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, this);
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        // Registers the app id once here, so later sendReq calls in shareWxTitle go out under this
        // id.
        mWxApi.registerApp(Constant.WX_APP_ID);
        getTitleBar().setLeftIcon(R.mipmap.ic_white_close);


        // Disk caching is turned off, so the image is fetched again each time this screen opens;
        // on failure the placeholder drawable is shown instead.
        GlideApp.with(getContext())
                .load(mDownloadUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.image_loading_bg)
                .into(imageView);

        // The order of these four entries fixes the positions in onItemClick: 0 QQ, 1 WeChat
        // friend, 2 QQ zone, 3 WeChat moments. Reorder both places together.
        List<ShareLayoutBean> mList = new ArrayList<>();
        mList.add(new ShareLayoutBean("QQ", R.mipmap.white_qq));
        mList.add(new ShareLayoutBean("微信", R.mipmap.white_wx));
        mList.add(new ShareLayoutBean("QQ空间", R.mipmap.share_qzone_ic));
        mList.add(new ShareLayoutBean("朋友圈", R.mipmap.white_pyq));

        mAdapter = new ShareRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setData(mList);

        // The column count equals the entry count, so all four targets sit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, mList.size()));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Save entry point for the download button. It either saves now or routes through a rewarded
     * video, depending on the app switch and the VIP flag.
     */
    @Permissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    @CheckNet
    @OnClick(R.id.dowun_load_iv)
    void OnClick(View view) {
        if (view.getId() == R.id.dowun_load_iv) {
            // A stored user id of "0" counts as not logged in. LoginActivity opens and nothing is
            // saved.
            if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")) {
                startActivity(LoginActivity.class);
                return;
            }

            showDialog();//开启蒙层

            // substring keeps the slash itself. For a URL ending in /cat.gif the name is
            // "/cat.gif", and the extension below is "gif". It lives in a field because the ad
            // callbacks save it later.
            filename = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/"));

            // Debug line that prints the file name joined to the public Pictures directory path.
            EasyLog.print(filename + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

            // The extension after its dot, for example "gif", or the whole name when it has no dot.
            // The contains("gif") test sends animated images to the byte download, because the
            // view-snapshot path would keep only a single frame.
            String extension = filename.substring(filename.lastIndexOf(".") + 1);
            // An app switch of 0 saves straight away for every logged-in user. Any other value
            // saves at once only when AppApplication.IsVip is set, and shows the video offer to
            // everyone else.
            if (AppApplication.userInfoBean.getAppSwitch() == 0) {
                if (extension.contains("gif")) {
                    saveImageGif(filename);
                } else {
                    SaveImageToSysAlbum(filename);
                }
            } else {
                if (AppApplication.IsVip) {
                    if (extension.contains("gif")) {
                        saveImageGif(filename);
                    } else {
                        SaveImageToSysAlbum(filename);
                    }
                } else {
                    // First offer dialog. onConfirm opens OpenMembersActivity, onClose shows a
                    // second confirmation, and onCancel starts the rewarded video with reqNum 1.
                    VipDialog.Builder builder = new VipDialog.Builder(this);
                    builder.setTitle("看视频下载头像")
                            .setMessage("视频观看后即可免费下载头像")
                            .setClose("观看视频")
                            .setOK("高级功能")
                            .setListener(new VipDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    dialog.dismiss();
                                    startActivity(OpenMembersActivity.class);
                                }

                                @Override
                                public void onClose(BaseDialog dialog) {
                                    dialog.dismiss();
                                    // Second confirmation. Only onConfirm starts
                                    // getAdvertising(1); onClose and onCancel just dismiss it, so
                                    // nothing is saved on those paths.
                                    VipDialog.Builder builder2 = new VipDialog.Builder(EmojiDownloadActivity.this);
                                    builder2.setTitle("温馨提示")
                                            .setMessage("视频观看后即可免费下载头像哦！")
                                            .setClose("放弃下载")
                                            .setOK("观看视频")
                                            .setListener(new VipDialog.OnListener() {

                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    getAdvertising(1);
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onClose(BaseDialog dialog) {
                                                    dialog.dismiss();
                                                }


                                                @Override
                                                public void onCancel(BaseDialog dialog) {
                                                    dialog.dismiss();
                                                }

                                            }).addOnCancelListener(new BaseDialog.OnCancelListener() {
                                                @Override
                                                public void onCancel(BaseDialog dialog) {

                                                }
                                            }).show();
                                }


                                // Cancelling the first dialog still starts the rewarded video at
                                // attempt 1. In the second dialog, cancelling gives up instead.
                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    dialog.dismiss();
                                    getAdvertising(1);
                                }
                            }).show();


                }
            }
            // Also reached right after a dialog is merely shown, so the mask does not wait for the
            // user's choice. The save methods call hideDialog themselves as well.
            hideDialog();//关闭蒙层
        }

    }

    /**
     * 保存GIF
     */
    private void saveImageGif(String name) {
        // Downloads the bytes from mDownloadUrl again into the public Pictures directory under the
        // given name, so every GIF frame is kept. The view snapshot would hold only one frame.
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + name)
                .url(mDownloadUrl)
                .listener(new OnDownloadListener() {

                    @Override
                    public void onStart(File file) {
                        toast("下载中");
                    }

                    @Override
                    public void onProgress(File file, int progress) {
                        // Progress is only written to the log with the update_status_running
                        // format; the user sees just the start and end toasts.
                        EasyLog.print(String.format(getString(R.string.update_status_running), progress));
                    }

                    @Override
                    public void onComplete(File file) {
                        toast("完成");
                        // Only a completed file reaches updatePhotoMedia; onError below handles
                        // the failure case instead.
                        UriUtil.updatePhotoMedia(file, EmojiDownloadActivity.this);
                    }

                    @Override
                    public void onError(File file, Exception e) {
                        // Deletes the partly written file so a failed download leaves nothing
                        // behind in Pictures.
                        file.delete();
                        toast("下载失败");
                    }

                    @Override
                    public void onEnd(File file) {
                    }
                })
                .start();
        // Closes the mask once the download has been handed to EasyHttp; the listener's toasts
        // report the rest.
        hideDialog();//关闭蒙层
    }

    /**
     * 保存到相册
     */
    private void SaveImageToSysAlbum(String name) {
        // Snapshot path. The drawing cache yields a bitmap of the view as drawn right now, which
        // holds one frame only. That is why GIF names are routed to saveImageGif instead.
        View imageView = this.imageView; //需要保存的View
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();

        // A null bitmap skips the save without any toast. Only destroyDrawingCache below still
        // runs.
        if (bitmap != null) {
            try {
                // 将bitmap插入系统相册
                String url = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, name, "");
                // insertImage returns the new MediaStore entry as a content URI string. This debug
                // line resolves it to a file path for the log.
                LogUtil.d("==--", url + "name" + ContentUriUtil.getFileAbsolutePath(this, Uri.parse(url)) + "uri" + Uri.parse(url));

                toast("保存成功");
                // The content URI is turned back into a file path because updatePhotoMedia takes a
                // File.
                UriUtil.updatePhotoMedia(new File(UriUtil.getRealPathFromURI(Uri.parse(url), EmojiDownloadActivity.this)), EmojiDownloadActivity.this);
                hideDialog();//关闭蒙层
            } catch (Exception e) {
                // Any exception thrown in the try is only printed. The success toast and
                // hideDialog inside it are then skipped, leaving the mask to OnClick's hideDialog.
                e.printStackTrace();
            }

        }
        // Frees the cached bitmap so the next save builds a fresh snapshot instead of reusing this
        // one.
        imageView.destroyDrawingCache();
    }

    @Override
    protected void initData() {
        // With the app switch at 1, an interstitial is requested when data loading starts,
        // beginning at attempt 1. Other values show none.
        if (AppApplication.userInfoBean.getAppSwitch() == 1) {
            getChapingAdvertising(1);
        }
    }

    /**
     * Positions follow the list built in initView. Position 0 calls shareToQQ with type 1, 1 and 3
     * call shareWxTitle for friend and moments, and 2 calls shareToQZone. Any other position does
     * nothing.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (position == 0) {
            shareToQQ(1);
        } else if (position == 1) {
            shareWxTitle(false);
        } else if (position == 2) {
            shareToQZone();
        } else if (position == 3) {
            shareWxTitle(true);
        }
    }

    /**
     * wx
     */
    private void shareWxTitle(boolean toTimeline) {
        // Shares a web page link, not the saved image. The URL, title and description all come
        // from AppApplication.userInfoBean.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = AppApplication.userInfoBean.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = AppApplication.userInfoBean.getShareTitle();
        msg.description = AppApplication.userInfoBean.getShareDesc();
        // The thumbnail is the app logo decoded from resources and shrunk by
        // BitmapUtil.getImageThumbnail before it is attached.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        msg.setThumbImage(BitmapUtil.getImageThumbnail(thumb));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags this request, so each share gets its own
        // transaction value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //true 发送到朋友圈，false 发送给好友
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);

    }


    /**
     * 调用 QQ
     */
    private void shareToQQ(int shareType) {
        Bundle params = new Bundle();
        // Type 1 sends a link share built from userInfoBean's title, description and share URL.
        // The outcome reaches a new MyUIListener.
        if (shareType == 1) {
            params.putString("title", AppApplication.userInfoBean.getShareTitle());
            params.putString("summary", AppApplication.userInfoBean.getShareDesc());
            params.putString("targetUrl", AppApplication.userInfoBean.getShareUrl());
            mTencent.shareToQQ(getActivity(), params, new MyUIListener());
        } else {
            params.putInt("req_type", 5);
            params.putInt("cflag", 6);
        }
    }

    /**
     * Link share to QQ zone with an empty image list. The title, summary and target come from
     * userInfoBean, as in the other shares.
     */
    private void shareToQZone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", AppApplication.userInfoBean.getShareTitle());
        params.putString("summary", AppApplication.userInfoBean.getShareDesc());
        params.putString("targetUrl", AppApplication.userInfoBean.getShareUrl());
        params.putStringArrayList("imageUrl", new ArrayList<>());
        mTencent.shareToQzone(getActivity(), params, new MyUIListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the QQ SDK so it can call the listener. For this one request
        // code and three result codes, handleResultData is also called.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUIListener());
        // QQ / QQ空间 分享结果回调
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, new MyUIListener());
        }
    }

    /**
     * Posts the encrypted ad request for the interstitial place and shows the wrapper chosen by
     * adPlatform in the reply. reqNum counts attempts from 1. Each load failure calls this method
     * again with reqNum plus one, but only while reqNum is below the number of comma-separated
     * queue entries. With queue "1,2,3", attempts 1 and 2 may retry, and attempt 3 stops because 3
     * < 3 is false.
     */
    private void getChapingAdvertising(int reqNum) {

        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", 60);
        params.put("deviceNumber", SystemUtil.getOnlyOneId(getContext()));
        params.put("phoneType", "Android");
        params.put("reqNum", reqNum);
        params.put("userId", SharedPreferenceHelper.getUerID(getContext()));
        // The map is serialised by ParamUtil.getParam, passed through RUtil.publicEncrypt, and
        // sent as a text body; getAdvertising builds its body the same way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/ad/get"))
                .body(requestBody)
                .request(new HttpCallback<HttpData<AdvertisingBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AdvertisingBean> data) {

                        AdvertisingBean bean = data.getData();
                        String adPlatformQueue = bean.getAdPlatformQueue();
                        Log.i("==-- adPlatformQueue", adPlatformQueue);
                        // An empty queue shows nothing and never retries. This method tests the
                        // queue, while getAdvertising tests adPlatform.
                        if (!adPlatformQueue.equals("")) {
                            String[] adPlatforms = adPlatformQueue.split(",");
                            // adPlatform picks the wrapper. Values 1, 2, 4, 3 and 6 each have one,
                            // and any other value shows nothing and does not retry.
                            int adPlatform = bean.getAdPlatform();

                            if (adPlatform == 1) {//Android 穿山甲
                                new PangolinBannerInteractionExpress(EmojiDownloadActivity.this, AdvertConstant.csj_cp_codeid, new PangolinBannerInteractionExpress.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 穿山甲", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 穿山甲", "--失败");
                                        // Retry only while reqNum is below the queue length. The
                                        // next request carries reqNum plus one, and the reply to
                                        // it decides the platform.
                                        if (reqNum < adPlatforms.length) {
                                            //尝试下一个广告平台
                                            getChapingAdvertising(reqNum + 1);
                                        }
                                    }
                                });
                            } else if (adPlatform == 2) {//Android 广点通
                                new QQUnifiedInterstitialAD(EmojiDownloadActivity.this, AdvertConstant.gdt_cp_codeid,
                                        new QQUnifiedInterstitialAD.AdvertShowListener() {
                                            @Override
                                            public void adLoadSuccess() {
                                                Log.i("==--插屏 广点通", "--成功");
                                            }

                                            @Override
                                            public void adLoadFail() {
                                                Log.i("==--插屏 广点通", "--失败");
                                                if (reqNum < adPlatforms.length) {
                                                    //尝试下一个广告平台
                                                    getChapingAdvertising(reqNum + 1);
                                                }
                                            }
                                        });
                            } else if (adPlatform == 4) {//Android 快手
                                new KsInterstitial(EmojiDownloadActivity.this, AdvertConstant.ks_cp_codeid, new KsInterstitial.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 快手", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 快手", "--失败");
                                        if (reqNum < adPlatforms.length) {
                                            //尝试下一个广告平台
                                            getChapingAdvertising(reqNum + 1);
                                        }
                                    }
                                });
                            } else if (adPlatform == 3) {//Android GroMore
                                // The wrappers for 3 and 6 also report adShowEnd with a code,
                                // which is only logged.
                                new GroMoreFullScreenVideo(EmojiDownloadActivity.this, new GroMoreFullScreenVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 穿山甲gro", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 穿山甲gro", "--失败");
                                        if (reqNum < adPlatforms.length) {
                                            //尝试下一个广告平台
                                            getChapingAdvertising(reqNum + 1);
                                        }
                                    }

                                    @Override
                                    public void adShowEnd(int code) {
                                        Log.i("==--插屏 穿山甲gro", "--结束--" + code);
                                    }

                                });

                            } else if (adPlatform == 6) {//Android 百度
                                new BaiduExpressInterstitial(EmojiDownloadActivity.this, new BaiduExpressInterstitial.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 百度", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 百度", "--失败");
                                        if (reqNum < adPlatforms.length) {
                                            //尝试下一个广告平台
                                            getChapingAdvertising(reqNum + 1);
                                        }
                                    }

                                    @Override
                                    public void adShowEnd(int code) {
                                        Log.i("==--插屏 百度", "--结束--" + code);
                                    }

                                });

                            }

                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the global request headers, then leaves the failure to the default
                        // HttpCallback handling.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });


    }

    /**
     * 请求激励视频广告，按服务端返回的平台展示，加载失败时尝试下一个平台；广告关闭后保存图片
     */
    final void getAdvertising(int reqNum) {
        // Same request shape as getChapingAdvertising, but for the rewarded place. Each wrapper's
        // onAdClose repeats OnClick's gif test on the filename field and saves, so this must only
        // run after OnClick has set filename.
        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", 14);
        params.put("deviceNumber", SystemUtil.getOnlyOneId(getApplicationContext()));
        params.put("phoneType", "Android");
        params.put("reqNum", reqNum);
        params.put("userId", SharedPreferenceHelper.getUerID(this));
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/ad/get"))
                .body(requestBody)
                .request(new HttpCallback<HttpData<AdvertisingBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AdvertisingBean> data) {
                        AdvertisingBean bean = data.getData();
                        int adPlatform = bean.getAdPlatform();
                        String adPlatformQueue = bean.getAdPlatformQueue();
                        Log.i("==-- adPlatformQueue", adPlatformQueue);
                        // A platform of 0 shows no ad, so nothing is saved. An empty queue with a
                        // non-zero platform still shows an ad. Since "".split(",") has one
                        // element, reqNum 1 then never retries.
                        if (adPlatform != 0) {
                            String[] adPlatforms = adPlatformQueue.split(",");

                            if (adPlatform == 1) {//Android 穿山甲
                                new PangolinIncentiveVideo(getActivity(), AdvertConstant.csj_sp_bqb_codeid, 1, new PangolinIncentiveVideo.GiftRainListener() {
                                    @Override
                                    public void onVideoComplete() {
                                    }

                                    @Override
                                    public void onAdClose() {
                                        // The save runs on close whatever onVideoComplete did,
                                        // because that callback is empty. "/cat.gif" gives "gif"
                                        // here and goes to saveImageGif.
                                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                                        if (extension.contains("gif")) {
                                            saveImageGif(filename);
                                        } else {
                                            SaveImageToSysAlbum(filename);
                                        }
                                    }

                                    @Override
                                    public void onVideoError() {
                                    }
                                }, new PangolinIncentiveVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--激励视频 穿山甲", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--激励视频 穿山甲", "--失败");
                                        // With queue "1,2", reqNum 1 fails and asks again with 2.
                                        // Then reqNum 2 fails and stops, as 2 < 2 is false.
                                        if (reqNum < adPlatforms.length) {
                                            //尝试下一个广告平台
                                            getAdvertising(reqNum + 1);
                                        }
                                    }
                                });
                            } else if (adPlatform == 2) {//Android 广点通
                                // This wrapper takes the code id before the activity and has no
                                // onVideoError callback, unlike the others.
                                new QQIncentiveVideo(AdvertConstant.gdt_sp_bqb_codeid, getActivity(), new QQIncentiveVideo.GiftRainListener() {
                                    @Override
                                    public void onVideoComplete() {
                                    }

                                    @Override
                                    public void onAdClose() {
                                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                                        if (extension.contains("gif")) {
                                            saveImageGif(filename);
                                        } else {
                                            SaveImageToSysAlbum(filename);
                                        }
                                    }
                                }, new QQIncentiveVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--激励视频 广点通", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--激励视频 广点通", "--失败");
                                        if (reqNum < adPlatforms.length) {
                                            //尝试下一个广告平台
                                            getAdvertising(reqNum + 1);
                                        }
                                    }
                                });
                            } else if (adPlatform == 4) {//Android 快手
                                // Same save-on-close and bounded retry as above; only the wrapper
                                // and its code id differ.
                                new KsRewardVideo(getActivity(), AdvertConstant.ks_sp_bqb_codeid, new KsRewardVideo.GiftRainListener() {
                                    @Override
                                    public void onVideoComplete() {
                                    }

                                    @Override
                                    public void onAdClose() {
                                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                                        if (extension.contains("gif")) {
                                            saveImageGif(filename);
                                        } else {
                                            SaveImageToSysAlbum(filename);
                                        }
                                    }
                                }, new KsRewardVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--激励视频 快手", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--激励视频 快手", "--失败");
                                        if (reqNum < adPlatforms.length) {
                                            //尝试下一个广告平台
                                            getAdvertising(reqNum + 1);
                                        }
                                    }
                                });
                            } else if (adPlatform == 3) {//Android GroMore
                                // This wrapper and the one for 6 receive no code id from this
                                // activity, only the activity and the two listeners.
                                new GroMoreVideo(getActivity(), new GroMoreVideo.GiftRainListener() {
                                    @Override
                                    public void onVideoComplete() {
                                    }

                                    @Override
                                    public void onAdClose() {
                                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                                        if (extension.contains("gif")) {
                                            saveImageGif(filename);
                                        } else {
                                            SaveImageToSysAlbum(filename);
                                        }
                                    }

                                    @Override
                                    public void onVideoError() {
                                    }
                                }, new GroMoreVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--激励视频 穿山甲 gro", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--激励视频 穿山甲 gro", "--失败");
                                        // Failure here follows the same rule: another request with
                                        // reqNum plus one, and only while reqNum is below the
                                        // queue length.
                                        if (reqNum < adPlatforms.length) {
                                            //尝试下一个广告平台
                                            getAdvertising(reqNum + 1);
                                        }
                                    }
                                });

                            } else if (adPlatform == 6) {//Android 百度
                                new BaiduRewardVideoAd(getActivity(), new BaiduRewardVideoAd.GiftRainListener() {
                                    @Override
                                    public void onVideoComplete() {
                                    }

                                    @Override
                                    public void onAdClose() {
                                        // The close handler saves here too, so the last
                                        // video-offer path ends in the same split between download
                                        // and snapshot.
                                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                                        if (extension.contains("gif")) {
                                            saveImageGif(filename);
                                        } else {
                                            SaveImageToSysAlbum(filename);
                                        }
                                    }

                                    @Override
                                    public void onVideoError() {
                                    }
                                }, new BaiduRewardVideoAd.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--激励视频 百度", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--激励视频 百度", "--失败");
                                        // On the final allowed attempt nothing more is requested,
                                        // and the user gets no save and no message from this
                                        // method.
                                        if (reqNum < adPlatforms.length) {
                                            //尝试下一个广告平台
                                            getAdvertising(reqNum + 1);
                                        }
                                    }
                                });
                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the global headers before the default failure handling, as in the
                        // interstitial request.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });


    }


    /**
     * Receives QQ and QQ zone share outcomes. Every share call and every onActivityResult makes a
     * new instance, so it keeps no state.
     */
    public class MyUIListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // Shows the success tip with the application context rather than the activity.
            ToastUtil.showTip(getApplicationContext(), "分享成功");

        }

        @Override
        public void onError(UiError uiError) {
            // Only the numeric error code is logged; the user sees no message when a share fails.
            LogUtil.i("" + uiError.errorCode);
        }

        /**
         * A cancelled share is ignored, with no toast and no log.
         */
        @Override
        public void onCancel() {
        }
    }
}
