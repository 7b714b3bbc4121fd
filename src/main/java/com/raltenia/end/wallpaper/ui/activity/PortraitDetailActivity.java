/*
 * Shows one avatar image with its like state, and lets the user like it, share the app, or save
 * the image to the system gallery. The image URL, like flag, like count and wallpaper id arrive as
 * intent extras in initView, and initData may then fetch an interstitial ad. Likes and both kinds
 * of ad lookup post a parameter map to the server through EasyHttp, after it is serialised and
 * encrypted. Saving copies the ImageView's drawing cache into MediaStore. Depending on the app
 * switch and the VIP flag, this happens at once or only after a rewarded video closes. The
 * filename field is set on the download click and read later by the ad close callbacks, so that
 * click must come first.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.aop.CheckNet;
import com.raltenia.end.wallpaper.aop.Permissions;
import com.raltenia.end.wallpaper.aop.SingleClick;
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
import com.raltenia.end.wallpaper.http.response.BaseBean;
import com.raltenia.end.wallpaper.ksadvert.KsInterstitial;
import com.raltenia.end.wallpaper.ksadvert.KsRewardVideo;
import com.raltenia.end.wallpaper.manager.AdvertConstant;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.SystemUtil;
import com.raltenia.end.wallpaper.pangolin.PangolinBannerInteractionExpress;
import com.raltenia.end.wallpaper.pangolin.PangolinIncentiveVideo;
import com.raltenia.end.wallpaper.qqunion.QQIncentiveVideo;
import com.raltenia.end.wallpaper.qqunion.QQUnifiedInterstitialAD;
import com.raltenia.end.wallpaper.ui.dialog.ShareDialog;
import com.raltenia.end.wallpaper.ui.dialog.VipDialog;
import com.raltenia.end.wallpaper.util.ContentUriUtil;
import com.raltenia.end.wallpaper.util.LogUtil;
import com.raltenia.end.wallpaper.util.UriUtil;
import com.raltenia.fei.phone.base.BaseDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pl.droidsonroids.gif.GifImageView;

/**
 * Screen for one avatar; its state lives in the fields below, filled from the launching intent and
 * changed only by a successful like request or a download click.
 */
public class PortraitDetailActivity extends AppActivity {

    /**
     * Displays the avatar and is also the pixel source for saving, since SaveImageToSysAlbum
     * copies this view's drawing cache.
     */
    @BindView(R.id.iv_image_select_image)
    GifImageView imageView; //显示头像的ImageView
    @BindView(R.id.like_number)
    TextView like_number;
    @BindView(R.id.is_like_iv)
    ImageView is_like_iv;

    /**
     * Image URL from the "url" extra; Glide loads it, and the saved file name is cut from it.
     */
    private String mDownloadUrl;
    /**
     * Last path segment of mDownloadUrl with its leading slash, set on each download click and
     * read later by the reward-ad close callbacks, so it must be set before getAdvertising runs.
     */
    String filename;

    /**
     * Boxed like flag (0 means not liked, any other value liked) and like count, unboxed in
     * comparisons and arithmetic; both default to 0 when the extras are missing.
     */
    Integer isLike, likeCnt;
    /**
     * Id sent to the like endpoint; 0 if the intent did not carry it.
     */
    private Integer wallpaperId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portrait_detail;
    }

    @Override
    protected void initView() {
        // Every extra has a default except the URL, which is null when absent.
        mDownloadUrl = getIntent().getStringExtra("url");
        isLike = getIntent().getIntExtra("isLike", 0);
        likeCnt = getIntent().getIntExtra("likeCnt", 0);
        wallpaperId = getIntent().getIntExtra("wallpaperId", 0);
        // Only an isLike of exactly 0 shows the empty icon; 1 or 2 both show the filled one.
        is_like_iv.setImageResource(isLike==0?R.mipmap.ic_portrait_no:R.mipmap.ic_portrait_yes);
        // Concatenating with an empty string is needed because TextView.setText(int) would treat
        // the count as a string resource id.
        like_number.setText(""+likeCnt);
        // Glide draws asynchronously; on failure the error drawable is shown instead, and that
        // placeholder is what a later save would capture.
        GlideApp.with(getContext())
                .load(mDownloadUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)  //禁用Glide的磁盘缓存
                .error(R.drawable.image_loading_bg)
                .into(imageView);
    }

    @Override
    protected void initData() {
        // Only a switch value of exactly 1 shows the interstitial here, while the download click
        // treats every value other than 0 as ad-enabled.
        if (AppApplication.userInfoBean.getAppSwitch() == 1){
            getChapingAdvertising(1);
        }
    }

    /**
     * 插屏广告
     * @param reqNum 请求序号，加载失败时递增重试
     * */
    private void getChapingAdvertising(int reqNum) {
        // adPlaceId 60 is the slot this interstitial request asks for, while the rewarded request
        // uses 13; reqNum tells the server which attempt this is, starting at 1.
        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", 60);
        params.put("deviceNumber", SystemUtil.getOnlyOneId(getContext()));
        params.put("phoneType", "Android");
        params.put("reqNum", reqNum);
        params.put("userId", SharedPreferenceHelper.getUerID(getContext()));
        // The map is turned into a string by ParamUtil.getParam, passed through
        // RUtil.publicEncrypt, and sent as the raw request body.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/ad/get"))
                .body(body)
                .request(new HttpCallback<HttpData<AdvertisingBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AdvertisingBean> data) {
                        // The response's adPlatform alone picks the wrapper class; the queue
                        // string is used only to count how many attempts are allowed.
                        AdvertisingBean adBean = data.getData();
                        String adPlatformQueue = adBean.getAdPlatformQueue();
                        Log.i("==-- adPlatformQueue",adPlatformQueue);
                        // An empty queue means no interstitial at all; a queue such as "1,2,4"
                        // splits into three entries.
                        if (!adPlatformQueue.equals("")){
                            final String[] adPlatforms = adPlatformQueue.split(",");
                            // Codes 1, 2, 4, 3 and 6 each map to one wrapper class; any other code
                            // does nothing.
                            int adPlatform = adBean.getAdPlatform();
                            if (adPlatform==1){ //穿山甲
                                new PangolinBannerInteractionExpress(PortraitDetailActivity.this, AdvertConstant.csj_cp_codeid, new PangolinBannerInteractionExpress.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 穿山甲","--成功");
                                    }
                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 穿山甲","--失败");
                                        // Retry rule shared by every branch: with a three-entry
                                        // queue, a failure at reqNum 1 asks again with 2, then 3,
                                        // and a failure at 3 stops because 3 < 3 is false, so
                                        // there are at most as many requests as queue entries.
                                        if (reqNum<adPlatforms.length){
                                            getChapingAdvertising(reqNum+1);
                                        }
                                    }
                                });

                            }else if (adPlatform==2){ //广点通
                                new QQUnifiedInterstitialAD(PortraitDetailActivity.this, AdvertConstant.gdt_cp_codeid, new QQUnifiedInterstitialAD.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 广点通","--成功");
                                    }
                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 广点通","--失败");
                                        if (reqNum<adPlatforms.length){
                                            getChapingAdvertising(reqNum+1);
                                        }
                                    }
                                });

                            }else if (adPlatform==4){
                                new KsInterstitial(PortraitDetailActivity.this, AdvertConstant.ks_cp_codeid, new KsInterstitial.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 快手","--成功");
                                    }
                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 快手","--失败");
                                        if (reqNum<adPlatforms.length){
                                            getChapingAdvertising(reqNum+1);
                                        }
                                    }
                                });

                            }
                            else if (adPlatform==3){ //gromore
                                // Unlike the first three branches, this wrapper takes no code id
                                // argument and also reports adShowEnd, which is only logged.
                                new GroMoreFullScreenVideo(PortraitDetailActivity.this, new GroMoreFullScreenVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 穿山甲gro","--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 穿山甲gro","--失败");
                                        if (reqNum<adPlatforms.length){
                                            getChapingAdvertising(reqNum+1);
                                        }
                                    }

                                    @Override
                                    public void adShowEnd(int code) {
                                        Log.i("==--插屏 穿山甲gro","--结束--"+code);
                                    }
                                });

                            }else if (adPlatform==6){ //百度
                                new BaiduExpressInterstitial(PortraitDetailActivity.this, new BaiduExpressInterstitial.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 百度","--成功");
                                    }
                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 百度","--失败");
                                        if (reqNum<adPlatforms.length){
                                            getChapingAdvertising(reqNum+1);
                                        }
                                    }

                                    @Override
                                    public void adShowEnd(int code) {
                                        Log.i("==--插屏 百度","--结束--"+code);
                                    }
                                });

                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the global request headers from EasyConfig, then runs the default
                        // failure handling; a network failure is not retried, only an ad load
                        // failure is.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }

                });
    }

    /**
     * One handler serves three buttons; the switch on view id routes to like, download or share.
     */
    @SingleClick
    @CheckNet
    @Permissions("android.permission.MANAGE_EXTERNAL_STORAGE")
    @OnClick({R.id.dowun_load_layout,R.id.share_layout,R.id.like_layout})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.like_layout:
                // A stored user id of "0" is treated as logged out, so liking and downloading both
                // open LoginActivity instead.
                if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")){
                    startActivity(LoginActivity.class);
                }else {
                    getWallpaperSet(1);
                }

                break;
            case R.id.dowun_load_layout:
                if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")){
                    startActivity(LoginActivity.class);
                }else {
                    // Keeps the leading slash: for a URL ending in "/img/cat.gif" the name becomes
                    // "/cat.gif", which is passed as the gallery title.
                    filename = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/"));
                    EasyLog.print(filename);

                    // Switch 0 saves directly; otherwise VIP users save directly and others go
                    // through the dialogs and a rewarded video first.
                    if (AppApplication.userInfoBean.getAppSwitch() == 0){
                        getDown(filename);
                    }else {
                        if (!AppApplication.IsVip){

                            // In the first dialog, OK ("高级功能") opens the membership screen, close
                            // ("观看视频") opens a second, confirming dialog, and cancel starts the
                            // rewarded ad straight away.
                            new VipDialog.Builder(this)
                                    .setTitle("看视频下载头像")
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
                                            // In the second dialog, OK starts the rewarded ad from
                                            // attempt 1, while close or cancel only dismisses, so
                                            // nothing is saved.
                                            new VipDialog.Builder(PortraitDetailActivity.this)
                                                    .setTitle("温馨提示")
                                                    .setMessage("视频观看后即可免费下载头像哦！")
                                                    .setClose("放弃下载")
                                                    .setOK("观看视频")
                                                    .setListener(new VipDialog.OnListener() {
                                                        @Override
                                                        public void onConfirm(BaseDialog dialog) {
                                                            // This only starts the ad lookup; the save itself
                                                            // happens later, when the video's close callback
                                                            // calls getDown.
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
                                                    })
                                                    .addOnCancelListener(new BaseDialog.OnCancelListener() {
                                                        @Override
                                                        public void onCancel(BaseDialog dialog) {
                                                        }
                                                    })
                                                    .show();
                                        }
                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                            getAdvertising(1);
                                        }
                                    })
                                    .show();


                        }else {
                            getDown(filename);
                        }
                    }
                }
                break;
            case R.id.share_layout:
                // Shares the app-level title, description and URL from userInfoBean, not the
                // current image.
                new ShareDialog.Builder(this)
                        .setShareTitle(AppApplication.userInfoBean.getShareTitle())
                        .setShareDescription(AppApplication.userInfoBean.getShareDesc())
                        .setShareUrl(AppApplication.userInfoBean.getShareUrl())
                        .show();
                break;
        }
    }

    /**
     * Single entry point for saving, called from the download click and from each rewarded-video
     * close callback.
     */
    private void getDown(String filename) {
        //把当前显示的图片保存到系统相册
        SaveImageToSysAlbum(filename);
    }

    private void SaveImageToSysAlbum(String name) {
        // Saving reads the pixels the view currently shows, so the stored image has the view's
        // rendered size and content rather than the downloaded bytes.
        ImageView im = imageView;
        //开启绘图缓存
        im.setDrawingCacheEnabled(true);
        //允许当前窗口保存缓存信息，这样getDrawingCache()方法才返回一个Bitmap
        im.buildDrawingCache();
        //获得缓存的Bitmap
        Bitmap srcBitmap = im.getDrawingCache();
        //保存图片
        if (null != srcBitmap) {
            // insertImage returns the new content URI as a string, or null when the insert fails;
            // a null makes Uri.parse throw, the catch prints the trace, and no success toast
            // appears.
            try {
                // 插入图片到系统图库
                String uri = MediaStore.Images.Media.insertImage(this.getContentResolver(), srcBitmap, name, "");

                LogUtil.d("==--",uri+"name"+ ContentUriUtil.getFileAbsolutePath(this,Uri.parse(uri))
                        +"uri"+Uri.parse(uri));
                // The content URI is resolved back to a file path and handed to
                // UriUtil.updatePhotoMedia after the MediaStore insert.
                UriUtil.updatePhotoMedia(new File(UriUtil.getRealPathFromURI(Uri.parse(uri), this)), this);
                toast("下载成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //销毁绘图缓存
        im.destroyDrawingCache();
    }


    /**
     * 壁纸操作接口
     * @param type                         操作类型：1：点赞
     */
    @CheckNet
    private void getWallpaperSet(int type ){
        // Sends the wallpaper id, operation type and user id, encoded the same way as the ad
        // requests.
        Map<String, Object> params = new HashMap<>();
        params.put("wallpaperId", wallpaperId);
        params.put("type", type);
        params.put("userId", SharedPreferenceHelper.getUerID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/wallpaper/set"))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<BaseBean> data) {
                        // The like state is flipped locally on any successful reply, and the
                        // response body is not read; for example, isLike 0 and likeCnt 5 become 1
                        // and 6, and the next successful like brings them back to 0 and 5.
                        if (type == 1){
                            if (isLike==0){
                                isLike =1;
                                likeCnt = likeCnt+1;
                                is_like_iv.setImageResource(isLike==0?R.mipmap.ic_portrait_no:R.mipmap.ic_portrait_yes );
                                like_number.setText(""+likeCnt);
                            }else {
                                isLike =0;
                                likeCnt = likeCnt-1;
                                is_like_iv.setImageResource(isLike==0?R.mipmap.ic_portrait_no:R.mipmap.ic_portrait_yes );
                                like_number.setText(""+likeCnt);
                            }
                        }else {
                            // Other types show a success toast and close the loading dialog; this
                            // screen only calls with type 1.
                            toast("设置壁纸成功");
                            hideDialog();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }

                });
    }

    /**
     * Rewarded-video lookup for slot 13, using the same reqNum retry scheme as the interstitial;
     * each platform's close callback saves the image, so the save depends on the video being
     * closed.
     */
    final void getAdvertising(int reqNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", 13);
        params.put("deviceNumber", SystemUtil.getOnlyOneId(getApplicationContext()));
        params.put("phoneType", "Android");
        params.put("reqNum", reqNum);
        params.put("userId", SharedPreferenceHelper.getUerID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/ad/get"))
                .body(body)
                .request(new HttpCallback<HttpData<AdvertisingBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AdvertisingBean> data) {
                        AdvertisingBean adBean = data.getData();
                        // Unlike the interstitial, the gate here is a non-zero adPlatform rather
                        // than a non-empty queue.
                        int adPlatform = adBean.getAdPlatform(); // 0;关闭，1：穿山甲，2：广点通
                        String adPlatformQueue = adBean.getAdPlatformQueue();
                        Log.i("==-- adPlatformQueue",adPlatformQueue);
                        if (adPlatform!=0){
                            // An empty queue still splits into one empty entry, so a load failure
                            // at reqNum 1 checks 1 < 1, which is false, and no retry happens.
                            final String[] adPlatforms = adPlatformQueue.split(",");
                            if (adPlatform==1){ //穿山甲
                                // Each wrapper gets two listeners: the first reacts to playback
                                // and closing, the second to loading, where only failures lead to
                                // more work.
                                new PangolinIncentiveVideo(getActivity(), AdvertConstant.csj_sp_tx_codeid, 1,
                                        new PangolinIncentiveVideo.GiftRainListener() {
                                            @Override
                                            public void onVideoError() {
                                            }
                                            @Override
                                            public void onAdClose() {
                                                // The save is tied to onAdClose, while
                                                // onVideoComplete and onVideoError do nothing, so
                                                // whether the image gets saved depends on when the
                                                // close callback fires.
                                                getDown(filename);
                                            }
                                            @Override
                                            public void onVideoComplete() {
                                            }

                                        }, new PangolinIncentiveVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--激励视频 穿山甲","--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--激励视频 穿山甲","--失败");
                                        if (reqNum<adPlatforms.length){
                                            getAdvertising(reqNum+1);
                                        }
                                    }
                                });
                            }else if (adPlatform==2){ //gdt
                                // Argument order differs here: the code id comes before the
                                // activity.
                                new QQIncentiveVideo(AdvertConstant.gdt_sp_tx_codeid,
                                        getActivity(), new QQIncentiveVideo.GiftRainListener() {
                                    @Override
                                    public void onVideoComplete() {
                                    }

                                    @Override
                                    public void onAdClose() {
                                        getDown(filename);
                                    }

                                }, new QQIncentiveVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--激励视频 广点通","--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--激励视频 广点通","--失败");
                                        if (reqNum<adPlatforms.length){
                                            getAdvertising(reqNum+1);
                                        }
                                    }
                                });

                            }else if (adPlatform==4){ //快手
                                new KsRewardVideo(getActivity(), AdvertConstant.ks_sp_bqb_codeid,
                                        new KsRewardVideo.GiftRainListener() {
                                            @Override
                                            public void onVideoComplete() {
                                            }

                                            @Override
                                            public void onAdClose() {
                                                getDown(filename);
                                            }

                                        }, new KsRewardVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--激励视频 快手","--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--激励视频 快手","--失败");
                                        if (reqNum<adPlatforms.length){
                                            getAdvertising(reqNum+1);
                                        }
                                    }
                                });

                            }
                            else if (adPlatform==3){ //gromore
                                // As in the interstitial branch for this code, the wrapper
                                // receives no code id argument.
                                new GroMoreVideo(getActivity(),
                                        new GroMoreVideo.GiftRainListener() {
                                            @Override
                                            public void onVideoError() {
                                            }
                                            @Override
                                            public void onAdClose() {
                                                getDown(filename);
                                            }
                                            @Override
                                            public void onVideoComplete() {
                                            }

                                        }, new GroMoreVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--激励视频 穿山甲 gro","--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--激励视频 穿山甲 gro","--失败");
                                        if (reqNum<adPlatforms.length){
                                            getAdvertising(reqNum+1);
                                        }
                                    }
                                });

                            }else if (adPlatform==6){ //百度
                                // Same pattern as the other branches: the close callback saves and
                                // a load failure moves on to the next reqNum while entries remain.
                                new BaiduRewardVideoAd(getActivity(), new BaiduRewardVideoAd.GiftRainListener() {
                                    @Override
                                    public void onVideoError() {
                                    }
                                    @Override
                                    public void onAdClose() {
                                        getDown(filename);
                                    }
                                    @Override
                                    public void onVideoComplete() {
                                    }

                                }, new BaiduRewardVideoAd.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--激励视频 百度","--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--激励视频 百度","--失败");
                                        if (reqNum<adPlatforms.length){
                                            getAdvertising(reqNum+1);
                                        }
                                    }
                                });

                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }


                });
    }
}
