/*
 * Shows wallpapers from the list shared through MainActivity.datas as full-screen vertical pages
 * and moves one FullScreenVideoView into whichever page is selected, so only that item plays.
 * Child clicks on a page like it, preview it, share it or set it as wallpaper. Setting first
 * passes a write-settings permission request and, depending on the app switch and membership, a
 * dialog and a rewarded ad. It then opens the live wallpaper chooser for video items or writes a
 * bitmap for image items, and reports success to the wallpaper/set endpoint. Load more appends
 * further pages, and curPlayPos ties a clicked item to callbacks that arrive later.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.raltenia.end.wallpaper.MainActivity;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.aop.CheckNet;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.baidu.BaiduExpressInterstitial;
import com.raltenia.end.wallpaper.baidu.BaiduRewardVideoAd;
import com.raltenia.end.wallpaper.event.PauseVideoEvent;
import com.raltenia.end.wallpaper.gromore.GroMoreBanner;
import com.raltenia.end.wallpaper.gromore.GroMoreFullScreenVideo;
import com.raltenia.end.wallpaper.gromore.GroMoreVideo;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.response.AdvertisingBean;
import com.raltenia.end.wallpaper.http.response.BaseBean;
import com.raltenia.end.wallpaper.http.response.HomeTypeBean;
import com.raltenia.end.wallpaper.ksadvert.KsInterstitial;
import com.raltenia.end.wallpaper.ksadvert.KsRewardVideo;
import com.raltenia.end.wallpaper.manager.AdvertConstant;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.SystemUtil;
import com.raltenia.end.wallpaper.pangolin.PangolinBanner;
import com.raltenia.end.wallpaper.pangolin.PangolinBannerInteractionExpress;
import com.raltenia.end.wallpaper.pangolin.PangolinIncentiveVideo;
import com.raltenia.end.wallpaper.qqunion.QQBanner;
import com.raltenia.end.wallpaper.qqunion.QQIncentiveVideo;
import com.raltenia.end.wallpaper.qqunion.QQUnifiedInterstitialAD;
import com.raltenia.end.wallpaper.ui.adapter.VideoAdapter;
import com.raltenia.end.wallpaper.ui.dialog.ShareDialog;
import com.raltenia.end.wallpaper.ui.dialog.VipDialog;
import com.raltenia.end.wallpaper.ui.service.VideoWallpaper;
import com.raltenia.end.wallpaper.util.RxBus;
import com.raltenia.end.wallpaper.widget.FullScreenVideoView;
import com.raltenia.end.wallpaper.widget.viewpagerlayoutmanager.OnViewPagerListener;
import com.raltenia.end.wallpaper.widget.viewpagerlayoutmanager.ViewPagerLayoutManager;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the child click listener for four view ids inside VideoAdapter items, so onChildClick
 * receives every tap on those ids and branches on the clicked view's id.
 */
public class PlayListActivity extends AppActivity
            implements BaseAdapter.OnChildClickListener {
    /**
     * Holds the pages. Its layout manager is the ViewPagerLayoutManager installed in
     * setViewPagerLayoutManager, and that manager's callbacks decide which page plays.
     */
    @BindView(R.id.home_data_list)
    RecyclerView recyclerView;

    /**
     * Receives the banner views created in getAdvertising. GroMoreBanner is also passed this
     * container's measured width.
     */
    @BindView(R.id.express_ad_container)
    FrameLayout mExpressContainer;

    /**
     * Kept as a field because playCurVideo, onChildClick, doGetWallpaperSet and the ad close
     * callbacks all look up page views through findViewByPosition on it.
     */
    private ViewPagerLayoutManager viewPagerLayoutManager;
    /**
     * Obtained in initData and used by initSystem to write the static bitmap wallpaper.
     */
    private WallpaperManager wallpaperManager;

    /**
     * Backed by the shared MainActivity.datas list. Every position handled in this class indexes
     * this adapter, and the load-more requests append to it.
     */
    VideoAdapter adapter;

    /**
     * Overwritten by doGetWallpaperSet with the views of the page being liked, just before its
     * request, so the success callback updates that page's icon and count.
     */
    ImageView is_like_iv;
    TextView like_number;

    /**
     * Stays -1 until a page is played. playCurVideo and the set-wallpaper click both write it. The
     * ad close callbacks and onActivityResult read it to know which item to apply or report.
     */
    private int curPlayPos = -1;
    /**
     * Single player instance for the whole screen. dettachParentView moves it from page to page
     * instead of each page owning a player.
     */
    FullScreenVideoView videoView;
    /**
     * The cover image hidden most recently. onPageRelease makes it visible again when its page is
     * left. It stays null until the first video finishes preparing.
     */
    ImageView ivCurCover;

    /**
     * Used only for load more. Refresh is switched off in setRefreshEvent.
     */
    @BindView(R.id.play_list_sms)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Sent as "type" by getIndexRec and getIndexMaterial. It defaults to 1 when the intent has no
     * "type" extra.
     */
    private int mType;
    /**
     * Chooses the load-more endpoint in setRefreshEvent. It defaults to 1, which selects
     * getIndexRec.
     */
    private int home;
    /**
     * The last page number already loaded. Each loader increments it before posting and decrements
     * it when the request fails.
     */
    private int pageNo;
    /**
     * Sent as "tags" by getTagsWallpaper and as "keyword" by getSearchEt. It is null when the
     * intent carries no "tag" extra.
     */
    private String tag;

    /**
     * Rewarded-video unit id for QQIncentiveVideo. Each set-wallpaper click chooses it by item
     * kind, and it stays empty before the first such click.
     */
    private String gdtId = "";
    /**
     * Rewarded-video unit id for PangolinIncentiveVideo. It is chosen together with gdtId in
     * onChildClick.
     */
    private String csgId = "";

    /**
     * Kept so onDestroy can dispose the RxBus subscription made in initView.
     */
    private Disposable pauseVideoSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_list;
    }

    @Override
    protected void initView() {

        // With the default of 1, the first load more asks for page 2. A caller that already showed
        // three pages passes 3, and the next request asks for page 4.
        pageNo = getIntent().getIntExtra("pageNo", 1);
        mType = getIntent().getIntExtra("type", 1);

        home = getIntent().getIntExtra("home", 1);
        tag = getIntent().getStringExtra("tag");


        // Each child id registered below needs a matching branch in onChildClick. A tap on a
        // registered id with no branch does nothing.
        adapter = new VideoAdapter(this, MainActivity.datas);
        adapter.setOnChildClickListener(R.id.like_layout, this);
        adapter.setOnChildClickListener(R.id.wallpaper_preview_layout, this);
        adapter.setOnChildClickListener(R.id.setting_wallpaper_layout, this);
        adapter.setOnChildClickListener(R.id.share_layout, this);
        recyclerView.setAdapter(adapter);

        adapter.addData(MainActivity.datas);


        // Created in code rather than from the layout. It has no parent until playCurVideo
        // attaches it to the first selected page.
        videoView = new FullScreenVideoView(getActivity());


        // Installs the layout manager and its page listener. The listener's onInitComplete starts
        // the first video.
        setViewPagerLayoutManager();

        // Wires load more to the endpoint selected by home.
        setRefreshEvent();

        // The paused or playing state comes from events posted elsewhere and acts on the shared
        // player until this screen is destroyed.
        pauseVideoSubscription = RxBus.getDefault().toObservable(PauseVideoEvent.class)
                .subscribe(pauseVideoEvent -> {
                    // True starts the player and false pauses it. This acts on whichever page
                    // currently holds the shared view.
                    if (pauseVideoEvent.isPlayOrPause()) {
                        videoView.start();
                    } else {
                        videoView.pause();
                    }
                });

        //是否打开广告
        if (AppApplication.userInfoBean.getAppSwitch() == 1) {
            // Place 16 does not equal 11, so it takes the banner branch of getAdvertising. That
            // branch also starts the interstitial request when reqNum is 1.
            getAdvertising(1, 16);
        }
    }

    @Override
    protected void initData() {
        // Kept in a field so initSystem can call setBitmap on it from its worker thread.
        wallpaperManager = WallpaperManager.getInstance(getActivity());
        // Asks for a wallpaper sized to the display metrics, for example 1080 by 2340. initSystem
        // also scales its bitmap to the display's real size.
        wallpaperManager.suggestDesiredDimensions(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
    }


    private void setViewPagerLayoutManager() {
        // Pager-style layout manager. Selection and release events from it drive playback through
        // the listener set below.
        viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity());
        recyclerView.setLayoutManager(viewPagerLayoutManager);

        // Jumps straight to the item the caller opened with. MainActivity.initPos indexes the same
        // shared list the adapter uses.
        recyclerView.scrollToPosition(MainActivity.initPos);


        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Plays the opening item once layout is done. If its view is still not found,
                // playCurVideo returns without changing curPlayPos, so a later selection can still
                // start playback.
                playCurVideo(MainActivity.initPos);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Shows the last hidden cover again, so a page that scrolls away shows its image
                // instead of the video. The null check covers the time before any cover was
                // hidden.
                if (ivCurCover != null) {
                    ivCurCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                // Each selection calls playCurVideo, which ignores a position that is already
                // playing.
                playCurVideo(position);
            }
        });
    }

    private void setRefreshEvent() {
        // Both callbacks are required by the listener interface. Only onLoadMore sends requests.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            // Each loader below increments pageNo, appends the returned list on success and
            // finishes the load-more indicator in both success and failure.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // home selects which list the extra pages come from, using the same source as the
                // screen that opened this one: the home tab's type (5 = the tag tab, as
                // HomeTypeFragment sends it) or 4 for search. Values other than 1 to 5 load nothing.
                if (home == 1) {
                    getIndexRec();
                } else if (home == 2) {
                    getDynamic();
                } else if (home == 3) {
                    getIndexMaterial();
                } else if (home == 4) {
                    getSearchEt();
                } else if (home == 5) {
                    getTagsWallpaper();
                }
            }
        });
        // Only load more is offered. Pull-to-refresh is turned off, and onRefresh does nothing.
        smartRefreshLayout.setEnableRefresh(false);
    }


    /**
     * Returns early when pos is already playing, so repeated selection events do not restart the
     * same video. It also returns when the page view is not laid out yet, leaving curPlayPos
     * unchanged.
     */
    private void playCurVideo(int pos) {
        if (pos == curPlayPos) {
            return;
        }
        View itemView = viewPagerLayoutManager.findViewByPosition(pos);
        if (itemView == null) {
            return;
        }

        // rl_container is the page's layout that receives the player. iv_cover is the image shown
        // over it until playback starts.
        ViewGroup layoutDetail = (ViewGroup) itemView.findViewById(R.id.rl_container);
        ImageView ivCover = (ImageView) layoutDetail.findViewById(R.id.iv_cover);
        // Set before the URL check in autoPlayVideo. An image item with no video therefore still
        // becomes the current position.
        curPlayPos = pos;
        // Moves the shared player into this page before the new path is set.
        dettachParentView(layoutDetail);
        autoPlayVideo(curPlayPos, ivCover);

    }


    /**
     * A view can have only one parent, and ViewGroup.addView throws IllegalStateException for a
     * child that still has one, so the player is removed from its old page first. Index 0 makes it
     * the first child drawn, beneath the cover and the page's other children.
     */
    private void dettachParentView(ViewGroup container) {
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        container.addView(videoView, 0);
    }

    private void autoPlayVideo(final int pos, final ImageView ivCover) {
        // Image items have an empty video URL. Returning here leaves the player in the page
        // without a new path and keeps the cover visible.
        String path = adapter.getItem(pos).getVideoUrl();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The path is set and start is called before the prepared listener is registered. Only
        // hiding the cover and looping wait for preparation.
        videoView.setVideoPath(path);
        videoView.start();

        // Looping keeps the video repeating until another page is selected.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);

            // A countdown of 200 ms with a 200 ms interval runs onFinish once after 200 ms. The
            // cover therefore stays over the player that long after preparation instead of
            // vanishing at once.
            new CountDownTimer(200, 200) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    ivCover.setVisibility(View.GONE);
                    // Remembered so onPageRelease can show this cover again when the page scrolls
                    // away.
                    ivCurCover = ivCover;
                }
            }.start();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared player in whichever page currently holds it.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player while the screen is not in the foreground.
        videoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen is no longer visible. onResume calls start on the same
        // view afterwards.
        videoView.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super so no pause or play event can reach the player after the screen is
        // torn down.
        pauseVideoSubscription.dispose();
        super.onDestroy();
    }

    /**
     * Type 1 toggles the like state of the item at position. Any other value reports a wallpaper
     * as set. The work happens in the static doGetWallpaperSet.
     */
    @CheckNet
    private void getWallpaperSet(int type, int id, int position) {
        doGetWallpaperSet(this, type, id, position);
    }


    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Filled in only by the preview branch.
        Intent intent = new Intent();

        // A stored user id of "0" is treated as not logged in. The login screen opens and no like
        // request is sent.
        if (childView.getId() == R.id.like_layout) {
            if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")) {
                startActivity(LoginActivity.class);
                return;
            }
            // Tapping like pauses a playing video. The type 1 success callback calls start again.
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            // The wallpaper id comes from the adapter item at the tapped position, not necessarily
            // the playing one.
            getWallpaperSet(1,adapter.getItem(position).getWallpaperId(), position);
        } else if (childView.getId() == R.id.wallpaper_preview_layout) {

            // Video items open PreviewVoideActivity with the video URL. Items without a video open
            // PreviewActivity with the image URL, both under the extra "url".
            if (!TextUtils.isEmpty(adapter.getItem(position).getVideoUrl())) {
                intent.setClass(this, PreviewVoideActivity.class);
                intent.putExtra("url", adapter.getItem(position).getVideoUrl());
                startActivity(intent);
            } else {
                intent.setClass(this, PreviewActivity.class);
                intent.putExtra("url", adapter.getItem(position).getImg());
                startActivity(intent);
            }
        } else if (childView.getId() == R.id.setting_wallpaper_layout) {
            // Same login gate as the like branch. Nothing below runs for user id "0".
            if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")) {
                startActivity(LoginActivity.class);
                return;
            }
            // When the tapped page is not laid out, the click is dropped before curPlayPos or the
            // ad ids change.
            View itemView = viewPagerLayoutManager.findViewByPosition(position);
            if (itemView == null) {
                return;
            }
            // Pinning curPlayPos to the tapped item makes the rewarded-ad close callbacks and
            // onActivityResult apply and report this item, even if another page was playing.
            curPlayPos = position;
            ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);

            // Video items take the dtbz unit ids and image items the bz ids. These fields are read
            // later by PangolinIncentiveVideo and QQIncentiveVideo in getAdvertising.
            if (!TextUtils.isEmpty(adapter.getItem(position).getVideoUrl())) {
                gdtId = AdvertConstant.gdt_sp_dtbz_codeid;
                csgId = AdvertConstant.csj_sp_dtbz_codeid;
            } else {
                gdtId = AdvertConstant.gdt_sp_bz_codeid;
                csgId = AdvertConstant.csj_sp_bz_codeid;
            }
            // Stores this item's video URL, which is empty for image items, through saveVideoUrl before
            // any branch below runs.
            SharedPreferenceHelper.saveVideoUrl(this, adapter.getItem(position).getVideoUrl());


            // XXPermissions asks for WRITE_SETTINGS. Every path that applies a wallpaper from this
            // click starts inside onGranted.
            XXPermissions.with(this)
                    .permission(Permission.WRITE_SETTINGS)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // When only part of the request was granted, a toast is shown and no
                            // wallpaper is set.
                            if (all) {

                                // With appSwitch 0 the wallpaper is applied at once, with no
                                // dialog and no ad. A video item opens the live wallpaper chooser,
                                // and an image item goes to initSystem.
                                if (AppApplication.userInfoBean.getAppSwitch() == 0) {
                                    if (!TextUtils.isEmpty(adapter.getItem(position).getVideoUrl())) {
                                        startService(VideoWallpaper.class);
                                    } else {
                                        initSystem(adapter.getItem(position).getImg(),
                                                ivCover, adapter.getItem(position).getWallpaperId(), position);
                                    }
                                } else {//区分会员
                                    // Non-members see a VipDialog. Confirm opens
                                    // OpenMembersActivity. Cancel dismisses it and requests
                                    // rewarded ad place 11. Close replaces it with a second
                                    // dialog.
                                    if (!AppApplication.IsVip) {
                                        new VipDialog.Builder(PlayListActivity.this)
                                                .setTitle("看视频设置壁纸")
                                                .setMessage("视频观看后即可免费设置壁纸解锁高级功能无限下载壁纸")
                                                .setClose("观看视频")
                                                .setOK("高级功能")
                                                .setListener(new VipDialog.OnListener() {

                                                    @Override
                                                    public void onConfirm(BaseDialog dialog) {
                                                        startActivity(OpenMembersActivity.class);
                                                    }

                                                    @Override
                                                    public void onClose(BaseDialog dialog) {
                                                        dialog.dismiss();

                                                        // In this second dialog, confirm requests rewarded
                                                        // ad place 11. Cancel and close only dismiss it, so
                                                        // no wallpaper is set.
                                                        new VipDialog.Builder(PlayListActivity.this)
                                                                .setTitle("温馨提示")
                                                                .setMessage("观看视频才能免费设置壁纸哦！")
                                                                .setClose("放弃设置")
                                                                .setOK("观看视频")
                                                                .setListener(new VipDialog.OnListener() {

                                                                    @Override
                                                                    public void onConfirm(BaseDialog dialog) {
                                                                        getAdvertising(1, 11);
                                                                        dialog.dismiss();
                                                                    }

                                                                    @Override
                                                                    public void onCancel(BaseDialog dialog) {
                                                                        dialog.dismiss();
                                                                    }

                                                                    @Override
                                                                    public void onClose(BaseDialog dialog) {
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .show();
                                                    }

                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                        dialog.dismiss();
                                                        getAdvertising(1, 11);
                                                    }
                                                }).show();
                                    } else {
                                        // Members skip the dialog and ad and get the same direct
                                        // apply as the appSwitch 0 path.
                                        if (!TextUtils.isEmpty(adapter.getItem(position).getVideoUrl())) {
                                            startService(VideoWallpaper.class);
                                        } else {
                                            initSystem(adapter.getItem(position).getImg(),
                                                    ivCover, adapter.getItem(position).getWallpaperId(), position);
                                        }
                                    }
                                }


                            } else {
                                toast("获取权限成功，部分权限未正常授予");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means the permission was permanently refused. The permission
                            // settings page for WRITE_SETTINGS is opened instead of asking again.
                            if (never) {
                                toast("被永久拒绝授权，请手动授予权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(PlayListActivity.this, Permission.WRITE_SETTINGS);
                            } else {
                                toast("获取权限失败");
                            }
                        }
                    });

        } else if (childView.getId() == R.id.share_layout) {

            // Title, description and URL come from the server-provided user info held in
            // AppApplication.
            new ShareDialog.Builder(this)
                    .setShareTitle(AppApplication.userInfoBean.getShareTitle())
                    .setShareDescription(AppApplication.userInfoBean.getShareDesc())
                    .setShareUrl(AppApplication.userInfoBean.getShareUrl())
                    .show();
        }
    }


    /**
     * Static and given the activity explicitly, so it reaches every field through that reference.
     * When the page view at position is not found, it returns before any request, so neither a
     * like nor a set report is sent.
     */
    private static final void doGetWallpaperSet(PlayListActivity activity, int type, int id, int position) {
        View itemView = activity.viewPagerLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        // Rebinds the shared like views to this page so the success callback updates the page that
        // was tapped.
        activity.is_like_iv = (ImageView) itemView.findViewById(R.id.is_like_iv);
        activity.like_number = (TextView) itemView.findViewById(R.id.like_number);

        // The request carries wallpaperId, type and userId. type is also checked in onSucceed to
        // pick the like or set-report handling.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("wallpaperId", id);
        stringObjectMap.put("type", type);
        stringObjectMap.put("userId", SharedPreferenceHelper.getUerID(activity));

        // The same body pattern appears in every request here: ParamUtil.getParam turns the map
        // into a parameter string, RUtil.publicEncrypt transforms it, and it is posted as
        // text/html with UTF-8.
        RequestBody body = RequestBody.create(
                MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(stringObjectMap)));

        EasyHttp.post(activity)
                .api(new BaseApi("api/wallpaper/wallpaper/set"))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(activity) {

                    @Override
                    public void onSucceed(HttpData<BaseBean> data) {
                        // The like state is flipped locally rather than re-read from the server.
                        // For example, isLike 0 with likeCnt 41 becomes 1 and 42 with the yes
                        // icon, and a second tap returns it to 0 and 41.
                        if (type == 1) {
                            // Restarts the video that the like tap may have paused.
                            activity.videoView.start();

                            if (activity.adapter.getItem(position).getIsLike() == 0) {
                                activity.adapter.getItem(position).setIsLike(1);
                                activity.adapter.getItem(position).setLikeCnt(activity.adapter.getItem(position).getLikeCnt() + 1);

                                // The icon is chosen from the value just written, so it always
                                // shows the new state.
                                activity.is_like_iv.setImageResource(activity.adapter.getItem(position).getIsLike() == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
                                activity.like_number.setText(activity.adapter.getItem(position).getLikeCnt() + "");
                            } else {
                                activity.adapter.getItem(position).setIsLike(0);
                                activity.adapter.getItem(position).setLikeCnt(activity.adapter.getItem(position).getLikeCnt() - 1);
                                activity.is_like_iv.setImageResource(activity.adapter.getItem(position).getIsLike() == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
                                activity.like_number.setText(activity.adapter.getItem(position).getLikeCnt() + "");
                            }
                        } else {
                            // Any type other than 1 is a set report, and its success only shows a
                            // toast.
                            activity.toast("壁纸设置成功");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the current EasyHttp headers before the default failure handling.
                        // The like state is left unchanged.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }


    /**
     * Runs on a new thread. It picks a bitmap source, writes it as the system wallpaper, then
     * reports type 2 for id and position. The progress dialog is shown before and hidden on both
     * outcomes.
     */
    public void initSystem(String imgUrl, ImageView imageView, int id, int position) {
        new Thread(){
            @Override
            public void run() {
                super.run();

                showDialog();

                // Turns on the cover's drawing cache so getDrawingCache can return its rendered
                // pixels instead of downloading the image again.
                imageView.setDrawingCacheEnabled(true);
                try {
                    Bitmap imageBitmap;
                    Point size = new Point();
                    // getRealSize gives the full display including system bars, for example 1080
                    // by 2340, and that becomes the target bitmap size.
                    getActivity().getWindowManager().getDefaultDisplay().getRealSize(size);
                    int width = size.x;
                    int height = size.y;

                    // With no cached pixels, Glide loads the URL at screen size. get() blocks this
                    // worker thread until decoding ends and throws ExecutionException or
                    // InterruptedException on failure.
                    if (imageView.getDrawingCache() == null) {
                        imageBitmap = Glide.with(PlayListActivity.this)
                                .asBitmap()
                                .load(imgUrl)
                                .submit(width, height)
                                .get();
                    } else {
                        // Otherwise the cover's own pixels are stretched to the screen size by
                        // zoomImg.
                        imageBitmap = zoomImg(imageView.getDrawingCache(),
                                width, height);
                    }

                    // setBitmap can throw IOException, which goes to the catch below.
                    wallpaperManager.setBitmap(imageBitmap);

                    // Reached only after setBitmap returns, so a failed write never sends the set
                    // report.
                    getWallpaperSet(2, id, position);

                    hideDialog();
                } catch (IOException | ExecutionException | InterruptedException e) {
                    EasyLog.print(e.getMessage() + "关闭了2");
                    e.printStackTrace();
                    hideDialog();
                    toast("壁纸设置失败");
                }
            }
        }.start();
    }


    /**
     * Scales each axis separately, so the aspect ratio is not kept. For example, 540 by 960 to
     * 1080 by 2340 gives factors 2.0 and 2.4375 and returns a 1080 by 2340 bitmap with filtering
     * on.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Does not start a service. It opens the system live wallpaper preview for the given
     * WallpaperService component, and request code 1365 brings the result back to
     * onActivityResult.
     */
    private void startService(Class serviceClass) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, serviceClass));
        startActivityForResult(intent, 1365);
    }

    /**
     * Sends phoneType, pageNo, mType and userId to index/rec. The success callback appends the
     * list without checking isNextPage, so load more stays enabled.
     */
    private void getIndexRec() {
        pageNo++;
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("phoneType", "Android");
        stringObjectMap.put("pageNo", pageNo);
        stringObjectMap.put("type", mType);
        stringObjectMap.put("userId", SharedPreferenceHelper.getUerID(this));

        RequestBody body = RequestBody.create(
                MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(stringObjectMap)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/index/rec"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        // Appends to the shared adapter, so new pages can be swiped to right away.
                        adapter.addData(data.getData().getWallpaperList());
                        smartRefreshLayout.finishLoadMore(1000);

                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        // The failed page is asked for again by the next load more.
                        pageNo--;

                        // Both indicators are finished on failure, and the failed page number is
                        // given back so it can be requested again.
                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                    }
                });
    }

    /**
     * Sends a fixed type of 1 rather than mType. Like getIndexRec, it never marks the end of the
     * list.
     */
    private void getDynamic() {
        pageNo++;
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("pageNo", pageNo);
        stringObjectMap.put("type", 1);
        stringObjectMap.put("userId", SharedPreferenceHelper.getUerID(this));

        RequestBody body = RequestBody.create(
                MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(stringObjectMap)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/dynamic"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        adapter.addData(data.getData().getWallpaperList());

                        smartRefreshLayout.finishLoadMore(1000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        // The failed page is asked for again by the next load more.
                        pageNo--;

                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                    }
                });
    }

    //标签壁纸
    private void getTagsWallpaper() {
        // Sends tag as "tags" with the next pageNo and userId.
        pageNo++;
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("pageNo", pageNo);
        stringObjectMap.put("tags", tag);
        stringObjectMap.put("userId", SharedPreferenceHelper.getUerID(this));


        RequestBody body = RequestBody.create(
                MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(stringObjectMap)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/tags/wallpaper"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        adapter.addData(data.getData().getWallpaperList());

                        smartRefreshLayout.finishLoadMore(1000);

                        // isNextPage 0 ends load more with no more data. Any other value leaves it
                        // enabled for the next page.
                        if (data.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        // The failed page is asked for again by the next load more.
                        pageNo--;

                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                    }
                });
    }


    //关键词搜索
    private void getSearchEt() {
        // Sends tag as the search keyword with the next pageNo and userId.
        pageNo++;
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("userId", SharedPreferenceHelper.getUerID(this));
        stringObjectMap.put("keyword", tag);
        stringObjectMap.put("pageNo", pageNo);

        RequestBody body = RequestBody.create(
                MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(stringObjectMap)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/search/result"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {

                        adapter.addData(data.getData().getWallpaperList());
                        smartRefreshLayout.finishLoadMore(1000);

                        if (data.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        // The failed page is asked for again by the next load more.
                        pageNo--;

                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                    }
                });
    }

    //首页素材
    private void getIndexMaterial() {
        // Sends mType and the next pageNo. It stops load more when isNextPage is 0, like the tag
        // and search loaders.
        pageNo++;
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("pageNo", pageNo);
        stringObjectMap.put("type", mType);
        stringObjectMap.put("userId", SharedPreferenceHelper.getUerID(this));


        RequestBody body = RequestBody.create(
                MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(stringObjectMap)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/index/material"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        adapter.addData(data.getData().getWallpaperList());

                        smartRefreshLayout.finishLoadMore(1000);

                        if (data.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        // The failed page is asked for again by the next load more.
                        pageNo--;

                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the chooser opened by startService uses 1365. Success is judged by whether the
        // running live wallpaper belongs to this package, not by resultCode, and the report uses
        // the curPlayPos pinned at the set click.
        if (requestCode == 1365 && isLiveWallpaperRunning(this, getPackageName())) {
            getWallpaperSet(2,adapter.getItem(curPlayPos).getWallpaperId(), curPlayPos);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取动态壁纸是否正在运行
     */
    public static boolean isLiveWallpaperRunning(Context context, String pkg) {
        // getWallpaperInfo is null while a static image wallpaper is set, which yields false. A
        // live wallpaper from another package also gives false.
        @SuppressLint("WrongConstant") WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        return wallpaperInfo != null && wallpaperInfo.getPackageName().equals(pkg);
    }


    /**
     * 获取广告
     * <p>
     * adPlaceId 为 11 时请求激励视频，其余请求 banner 广告
     */

    private void getAdvertising(int reqNum, int adPlaceId) {
        // Retry chain: the first call uses reqNum 1, and any wrapper's adLoadFail calls again with
        // reqNum plus one while reqNum is below the queue length. For a queue "1,3,2" at most
        // three requests go out, with reqNum 1, 2 and 3.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("adPlaceId", adPlaceId);
        // SystemUtil.getOnlyOneId supplies the device identifier sent with the ad request.
        stringObjectMap.put("deviceNumber", SystemUtil.getOnlyOneId(getApplicationContext()));
        stringObjectMap.put("phoneType", "Android");
        stringObjectMap.put("reqNum", reqNum);
        stringObjectMap.put("userId", SharedPreferenceHelper.getUerID(this));

        RequestBody body = RequestBody.create(
                MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(stringObjectMap)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/ad/get"))
                .body(body)
                .request(new HttpCallback<HttpData<AdvertisingBean>>(this) {

                    @Override
                    public void onSucceed(final HttpData<AdvertisingBean> data) {
                        AdvertisingBean advertisingBean = data.getData();
                        int adPlatform = advertisingBean.getAdPlatform();

                        // Only the number of entries in this queue is used, as the retry limit.
                        // The platform actually shown comes from adPlatform.
                        String adPlatformQueue = advertisingBean.getAdPlatformQueue();
                        Log.i("==-- adPlatformQueue", adPlatformQueue);

                        // adPlatform 0 means no ad is shown and no retry starts. Values without a
                        // branch below also do nothing.
                        if (adPlatform != 0) {
                            // The pattern "[,]" matches a single comma, and trailing empty strings
                            // are dropped, so "1,2" and "1,2," both give two entries.
                            String[] adPlatforms = adPlatformQueue.split("[,]");
                            if (adPlaceId == 11) {//激励视频壁纸
                                if (adPlatform == 1) {
                                    // Uses csgId, chosen by item kind at the set click. The
                                    // wallpaper is applied from onAdClose, and onVideoComplete and
                                    // onVideoError do nothing.
                                    new PangolinIncentiveVideo(getActivity(), csgId, 1, new PangolinIncentiveVideo.GiftRainListener() {
                                        @Override
                                        public void onVideoComplete() {

                                        }

                                        @Override
                                        public void onVideoError() {

                                        }

                                        @Override
                                        public void onAdClose() {
                                            EasyLog.print("关闭了1");
                                            // Looks up the page at curPlayPos again when the ad
                                            // closes. If that page is no longer laid out, nothing
                                            // is applied.
                                            View itemView = viewPagerLayoutManager.findViewByPosition(curPlayPos);
                                            if (itemView == null) {
                                                return;
                                            }
                                            ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);

                                            EasyLog.print("关闭了2");
                                            // Video items open the live wallpaper chooser. Image
                                            // items go to initSystem with this page's cover. The
                                            // same steps repeat in every rewarded-video branch.
                                            if (!TextUtils.isEmpty(adapter.getItem(curPlayPos).getVideoUrl())) {
                                                startService(VideoWallpaper.class);
                                                return;
                                            }
                                            initSystem(adapter.getItem(curPlayPos).getImg(), ivCover,
                                                    adapter.getItem(curPlayPos).getWallpaperId(), curPlayPos);
                                        }
                                    }, new PangolinIncentiveVideo.AdvertShowListener() {
                                        @Override
                                        public void adLoadSuccess() {
                                            Log.i("==--激励视频 穿山甲", "--成功");
                                        }

                                        @Override
                                        public void adLoadFail() {
                                            Log.i("==--激励视频 穿山甲", "--失败");
                                            // Asks the server for the next entry in the chain
                                            // until reqNum reaches the queue length.
                                            if (reqNum < adPlatforms.length) {
                                                getAdvertising(reqNum + 1, adPlaceId);
                                            }
                                        }
                                    });
                                } else if (adPlatform == 2) {
                                    // Uses gdtId, chosen alongside csgId at the set click. Apart
                                    // from that, it applies the wallpaper on close like the branch
                                    // above.
                                    new QQIncentiveVideo(gdtId, getActivity(), new QQIncentiveVideo.GiftRainListener() {
                                        @Override
                                        public void onVideoComplete() {
                                        }

                                        @Override
                                        public void onAdClose() {
                                            EasyLog.print("关闭了1");
                                            View itemView = viewPagerLayoutManager.findViewByPosition(curPlayPos);
                                            if (itemView == null) {
                                                return;
                                            }
                                            ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);

                                            EasyLog.print("关闭了2");
                                            if (!TextUtils.isEmpty(adapter.getItem(curPlayPos).getVideoUrl())) {
                                                startService(VideoWallpaper.class);
                                                return;
                                            }
                                            initSystem(adapter.getItem(curPlayPos).getImg(), ivCover,
                                                    adapter.getItem(curPlayPos).getWallpaperId(), curPlayPos);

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
                                                getAdvertising(reqNum + 1, adPlaceId);
                                            }
                                        }
                                    });
                                } else if (adPlatform == 4) {
                                    // Uses the fixed AdvertConstant.ks_sp_bqb_codeid whatever the
                                    // item kind, unlike the branches using gdtId or csgId.
                                    new KsRewardVideo(getActivity(), AdvertConstant.ks_sp_bqb_codeid, new KsRewardVideo.GiftRainListener() {
                                        @Override
                                        public void onVideoComplete() {

                                        }

                                        @Override
                                        public void onAdClose() {
                                            EasyLog.print("关闭了1");
                                            View itemView = viewPagerLayoutManager.findViewByPosition(curPlayPos);
                                            if (itemView == null) {
                                                return;
                                            }
                                            ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);

                                            EasyLog.print("关闭了2");
                                            if (!TextUtils.isEmpty(adapter.getItem(curPlayPos).getVideoUrl())) {
                                                startService(VideoWallpaper.class);
                                                return;
                                            }
                                            initSystem(adapter.getItem(curPlayPos).getImg(), ivCover,
                                                    adapter.getItem(curPlayPos).getWallpaperId(), curPlayPos);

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
                                                getAdvertising(reqNum + 1, adPlaceId);
                                            }
                                        }
                                    });
                                } else if (adPlatform == 3) {
                                    // GroMoreVideo is given no unit id here. Applying and retry
                                    // follow the same rules as the other rewarded branches.
                                    new GroMoreVideo(getActivity(), new GroMoreVideo.GiftRainListener() {
                                        @Override
                                        public void onVideoComplete() {

                                        }

                                        @Override
                                        public void onVideoError() {

                                        }

                                        @Override
                                        public void onAdClose() {
                                            EasyLog.print("关闭了1");
                                            View itemView = viewPagerLayoutManager.findViewByPosition(curPlayPos);
                                            if (itemView == null) {
                                                return;
                                            }
                                            ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);

                                            EasyLog.print("关闭了2");
                                            if (!TextUtils.isEmpty(adapter.getItem(curPlayPos).getVideoUrl())) {
                                                startService(VideoWallpaper.class);
                                                return;
                                            }
                                            initSystem(adapter.getItem(curPlayPos).getImg(), ivCover,
                                                    adapter.getItem(curPlayPos).getWallpaperId(), curPlayPos);

                                        }
                                    }, new GroMoreVideo.AdvertShowListener() {
                                        @Override
                                        public void adLoadSuccess() {
                                            Log.i("==--激励视频 穿山甲 gro", "--成功");
                                        }

                                        @Override
                                        public void adLoadFail() {
                                            Log.i("==--激励视频 穿山甲 gro", "--失败");
                                            if (reqNum < adPlatforms.length) {
                                                getAdvertising(reqNum + 1, adPlaceId);
                                            }
                                        }
                                    });
                                } else if (adPlatform == 6) {
                                    // BaiduRewardVideoAd is also built without a unit id. Its
                                    // close callback applies the wallpaper at curPlayPos.
                                    new BaiduRewardVideoAd(getActivity(), new BaiduRewardVideoAd.GiftRainListener() {
                                        @Override
                                        public void onVideoComplete() {

                                        }

                                        @Override
                                        public void onVideoError() {

                                        }

                                        @Override
                                        public void onAdClose() {
                                            EasyLog.print("关闭了1");
                                            View itemView = viewPagerLayoutManager.findViewByPosition(curPlayPos);
                                            if (itemView == null) {
                                                return;
                                            }
                                            ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);

                                            EasyLog.print("关闭了2");
                                            if (!TextUtils.isEmpty(adapter.getItem(curPlayPos).getVideoUrl())) {
                                                startService(VideoWallpaper.class);
                                                return;
                                            }
                                            initSystem(adapter.getItem(curPlayPos).getImg(), ivCover,
                                                    adapter.getItem(curPlayPos).getWallpaperId(), curPlayPos);

                                        }
                                    }, new BaiduRewardVideoAd.AdvertShowListener() {
                                        @Override
                                        public void adLoadSuccess() {
                                            Log.i("==--激励视频 百度", "--成功");
                                        }

                                        @Override
                                        public void adLoadFail() {
                                            Log.i("==--激励视频 百度", "--失败");
                                            if (reqNum < adPlatforms.length) {
                                                getAdvertising(reqNum + 1, adPlaceId);
                                            }
                                        }
                                    });
                                }

                            } else {

                                // The first banner request also starts the interstitial chain at
                                // reqNum 1. Banner retries do not start it again.
                                if (reqNum == 1) {
                                    getChapingAdvertising(1);
                                }
                                // PangolinBanner puts its banner into mExpressContainer using the
                                // banner unit id.
                                if (adPlatform == 1) {
                                    //穿山甲
                                    new PangolinBanner(getActivity(), 0, mExpressContainer, AdvertConstant.csj_banner_bz_codeid,
                                            new PangolinBanner.AdvertShowListener() {
                                                @Override
                                                public void adLoadSuccess() {
                                                    Log.i("==--banner 穿山甲", "--成功");
                                                }

                                                @Override
                                                public void adLoadFail() {
                                                    Log.i("==--banner 穿山甲", "--失败");
                                                    if (reqNum < adPlatforms.length) {
                                                        getAdvertising(reqNum + 1, adPlaceId);
                                                    }
                                                }
                                            });
                                } else if (adPlatform == 2) {
                                    //广点通
                                    new QQBanner(getActivity(), mExpressContainer, AdvertConstant.gdt_banner_bz_codeid,
                                            new QQBanner.AdvertShowListener() {
                                                @Override
                                                public void adLoadSuccess() {
                                                    Log.i("==--banner 广点通", "--成功");
                                                }

                                                @Override
                                                public void adLoadFail() {
                                                    Log.i("==--banner 广点通", "--失败");
                                                    if (reqNum < adPlatforms.length) {
                                                        // Same retry rule as the other banners. This wrapper
                                                        // is the only banner here followed by an explicit
                                                        // starte() call.
                                                        getAdvertising(reqNum + 1, adPlaceId);
                                                    }
                                                }
                                            }).starte();
                                } else if (adPlatform == 3) {
                                    //gromore
                                    new GroMoreBanner(getActivity(), mExpressContainer.getMeasuredWidth(), mExpressContainer,
                                            new GroMoreBanner.AdvertShowListener() {
                                                @Override
                                                public void adLoadSuccess() {
                                                    Log.i("==--banner 穿山甲gro", "--成功");
                                                }

                                                @Override
                                                public void adLoadFail() {
                                                    Log.i("==--banner 穿山甲gro", "--失败");
                                                    if (reqNum < adPlatforms.length) {
                                                        // A failed GroMoreBanner load moves the banner chain
                                                        // to the next reqNum.
                                                        getAdvertising(reqNum + 1, adPlaceId);
                                                    }
                                                }
                                            });
                                }
                            }

                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed ad request is only logged. No retry follows, since retries come
                        // only from adLoadFail.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }


    /**
     * Requests the interstitial slot, fixed place 60, with its own reqNum chain. It is gated on a
     * non-empty queue rather than on adPlatform, and handles platforms 1, 2, 4, 3 and 6.
     */
    private void getChapingAdvertising(int reqNum) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("adPlaceId", 60);
        stringObjectMap.put("deviceNumber", SystemUtil.getOnlyOneId(getContext()));
        stringObjectMap.put("phoneType", "Android");
        stringObjectMap.put("reqNum", reqNum);
        // Uses getContext for both the device id and the user id, while getAdvertising passes the
        // application context to the device id lookup.
        stringObjectMap.put("userId", SharedPreferenceHelper.getUerID(getContext()));

        RequestBody body = RequestBody.create(
                MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(stringObjectMap)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/ad/get"))
                .body(body)
                .request(new HttpCallback<HttpData<AdvertisingBean>>(this) {

                    @Override
                    public void onSucceed(final HttpData<AdvertisingBean> data) {
                        AdvertisingBean advertisingBean = data.getData();

                        String adPlatformQueue = advertisingBean.getAdPlatformQueue();
                        Log.i("==-- adPlatformQueue", adPlatformQueue);
                        // An empty queue shows nothing. A non-empty queue with an unmatched
                        // adPlatform also shows nothing.
                        if (!adPlatformQueue.equals("")) {
                            String[] adPlatforms = adPlatformQueue.split("[,]");

                            int adPlatform = advertisingBean.getAdPlatform();
                            if (adPlatform == 1) {//csj
                                new PangolinBannerInteractionExpress(PlayListActivity.this, AdvertConstant.csj_cp_codeid,
                                        new PangolinBannerInteractionExpress.AdvertShowListener() {
                                            @Override
                                            public void adLoadSuccess() {
                                                Log.i("==--插屏 穿山甲", "--成功");
                                            }

                                            @Override
                                            public void adLoadFail() {
                                                Log.i("==--插屏 穿山甲", "--失败");
                                                // Moves to the next interstitial entry until reqNum
                                                // reaches the queue length, mirroring the banner and
                                                // rewarded chains.
                                                if (reqNum < adPlatforms.length) {
                                                    getChapingAdvertising(reqNum + 1);
                                                }
                                            }
                                        });
                            } else if (adPlatform == 2) {
                                new QQUnifiedInterstitialAD(PlayListActivity.this, AdvertConstant.gdt_cp_codeid,
                                        new QQUnifiedInterstitialAD.AdvertShowListener() {
                                            @Override
                                            public void adLoadSuccess() {
                                                Log.i("==--插屏 广点通", "--成功");
                                            }

                                            @Override
                                            public void adLoadFail() {
                                                Log.i("==--插屏 广点通", "--失败");
                                                if (reqNum < adPlatforms.length) {
                                                    getChapingAdvertising(reqNum + 1);
                                                }
                                            }
                                        });
                            } else if (adPlatform == 4) {
                                new KsInterstitial(PlayListActivity.this, AdvertConstant.ks_cp_codeid,
                                        new KsInterstitial.AdvertShowListener() {
                                            @Override
                                            public void adLoadSuccess() {
                                                Log.i("==--插屏 快手", "--成功");
                                            }

                                            @Override
                                            public void adLoadFail() {
                                                Log.i("==--插屏 快手", "--失败");
                                                if (reqNum < adPlatforms.length) {
                                                    getChapingAdvertising(reqNum + 1);
                                                }
                                            }
                                        });
                            } else if (adPlatform == 3) {//gromore
                                // GroMoreFullScreenVideo fills the interstitial slot for platform
                                // 3. adShowEnd only logs the reported type.
                                new GroMoreFullScreenVideo(PlayListActivity.this, new GroMoreFullScreenVideo.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 穿山甲gro", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 穿山甲gro", "--失败");
                                        if (reqNum < adPlatforms.length) {
                                            getChapingAdvertising(reqNum + 1);
                                        }
                                    }

                                    @Override
                                    public void adShowEnd(int feedAdType) {
                                        Log.i("==--插屏 穿山甲gro", "--结束--" + feedAdType);
                                    }
                                });
                            }  else if (adPlatform == 6) {
                                // BaiduExpressInterstitial fills the slot for platform 6. Its load
                                // failure continues the chain, and its end callback only logs.
                                new BaiduExpressInterstitial(PlayListActivity.this, new BaiduExpressInterstitial.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 百度", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 百度", "--失败");
                                        if (reqNum < adPlatforms.length) {
                                            getChapingAdvertising(reqNum + 1);
                                        }
                                    }

                                    @Override
                                    public void adShowEnd(int feedAdType) {
                                        Log.i("==--插屏 百度", "--结束--" + feedAdType);
                                    }
                                });
                            }
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        // Network failures of the interstitial request are logged with the current
                        // headers and not retried.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }

}
