/*
 * Shows the signed-in user's own creations in a paged grid, where items can be renamed, deleted or
 * opened, and new gallery media can be picked. onRefresh and onLoadMore set the shared Refresh
 * flag and pageNo, then call getMyCreation; its callback either replaces or appends the adapter
 * data and stores IsNextPage to decide whether more pages exist. Every server call builds a
 * parameter map, passes it through ParamUtil.getParam and RUtil.publicEncrypt, and posts the
 * result as the body to an api path with EasyHttp. The title toggle flips editorStatus and the
 * adapter's edit mode, and onChildClick handles the update and close buttons. Successful list
 * loads also fetch an interstitial ad, which retries down a platform queue when one fails to load.
 */
package com.raltenia.end.wallpaper.ui.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.end.wallpaper.MainActivity;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.action.StatusAction;
import com.raltenia.end.wallpaper.aop.Permissions;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.app.AppFragment;
import com.raltenia.end.wallpaper.baidu.BaiduExpressInterstitial;
import com.raltenia.end.wallpaper.gromore.GroMoreFullScreenVideo;
import com.raltenia.end.wallpaper.http.glide.GlideEngine;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.response.AdvertisingBean;
import com.raltenia.end.wallpaper.http.response.BaseBean;
import com.raltenia.end.wallpaper.http.response.CreationBean;
import com.raltenia.end.wallpaper.ksadvert.KsInterstitial;
import com.raltenia.end.wallpaper.manager.AdvertConstant;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.GridSpaceDecoration;
import com.raltenia.end.wallpaper.other.SystemUtil;
import com.raltenia.end.wallpaper.pangolin.PangolinBannerInteractionExpress;
import com.raltenia.end.wallpaper.qqunion.QQUnifiedInterstitialAD;
import com.raltenia.end.wallpaper.ui.activity.ImageSettingActivity;
import com.raltenia.end.wallpaper.ui.activity.LoginActivity;
import com.raltenia.end.wallpaper.ui.activity.VoideSettingActivity;
import com.raltenia.end.wallpaper.ui.activity.WallpaperViodeActivity;
import com.raltenia.end.wallpaper.ui.adapter.CreationAdapter;
import com.raltenia.end.wallpaper.ui.dialog.InputDialog;
import com.raltenia.end.wallpaper.ui.dialog.MessageDialog;
import com.raltenia.end.wallpaper.widget.StatusLayout;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements StatusAction, so showLoading, showComplete, showLayout and showError act on the
 * layout returned by getStatusLayout. It also serves as its own refresh listener and adapter click
 * listener.
 */
public class MessageFragment extends AppFragment<MainActivity>
        implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnChildClickListener, BaseAdapter.OnItemClickListener {
    @BindView(R.id.hl_status_hint)
    StatusLayout mHintLayout;
    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;
    @BindView(R.id.title_compile)
    TextView title_compile;

    /**
     * One-based page index. It is reset to 1 on refresh and incremented before each load-more
     * request is sent.
     */
    private int pageNo = 1;
    /**
     * Copied from the last non-empty response, where 1 means another page exists. Its default of 0
     * makes a load-more before any successful load report no more data.
     */
    int IsNextPage;

    CreationAdapter creationAdapter;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    protected void initView() {
        // The loading state stays until a response replaces it through showComplete, showLayout or
        // showError.
        showLoading();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        creationAdapter = new CreationAdapter(getAttachActivity());
        // Both the item_update and item_close child ids are registered, so onChildClick receives
        // taps on either view.
        creationAdapter.setOnChildClickListener(R.id.item_update, this);
        creationAdapter.setOnChildClickListener(R.id.item_close, this);
        creationAdapter.setOnItemClickListener(this);
        home_data_list.setAdapter(creationAdapter);
        // With no item animator, setItem and removeItem change rows without the default item
        // animations. The fall-down layout animation applied after a refresh is separate and still
        // runs.
        home_data_list.setItemAnimator(null);
        // Converts 2 dp to pixels for the current display, so a density of 3.0 gives a spacing of
        // 6 px.
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));

    }

    @Override
    protected void initData() {
        // Toggles between check and edit mode. editorStatus records the current state, and the
        // title text and the adapter mode follow it.
        title_compile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the state as it was before this tap flips it.
                EasyLog.print(editorStatus + "");

                if (!editorStatus) {
                    editorStatus = true;
                    title_compile.setText("取消");
                    creationAdapter.setEditMode(MYLIVE_MODE_EDIT);
                } else {
                    editorStatus = false;
                    title_compile.setText("编辑");
                    creationAdapter.setEditMode(MYLIVE_MODE_CHECK);
                }

            }
        });
    }

    /**
     * When true, the next getMyCreation success replaces the list; when false, it appends. Only
     * onRefresh and onLoadMore set it.
     */
    boolean Refresh = true;

    /**
     * These values are passed to creationAdapter.setEditMode: 0 for normal viewing and 1 for
     * editing.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;

    private int mEditMode = 0;
    /**
     * True while edit mode is on. A successful delete resets it to false.
     */
    private boolean editorStatus = false;

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only while AppApplication.Message is true. Any successful getMyCreation clears
        // the flag, so later resumes do not reload until it is set true again.
        if (AppApplication.Message) {
            // Clears any earlier finishLoadMoreWithNoMoreData state so load-more works again after
            // the refresh.
            smartRefreshLayout.resetNoMoreData();
            onRefresh(smartRefreshLayout);
        }

    }

    /*
 * 获取我的创作数据
 * */
    final void getMyCreation() {
        // The request carries the current pageNo and the stored user id.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));

        // The body is the string returned by RUtil.publicEncrypt, sent with a text/html UTF-8
        // media type. Every request in this class builds its body the same way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
//设置请求URL
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/creation")).body(requestBody).request(new HttpCallback<HttpData<CreationBean>>(this) {
            @Override
            public void onSucceed(HttpData<CreationBean> data) {
                // Cleared on every success, whether or not the page is empty, so onResume stops
                // forcing reloads.
                AppApplication.Message = false;
                // The empty layout is shown only for a non-null list of size zero. In that case
                // IsNextPage is left unchanged.
                if (data.getData().getCreations() != null && data.getData().getCreations().size() <= 0) {
                    //数据为空时显示空数据提示
                    postDelayed(() -> showLayout(R.mipmap.hint_empty_ic, R.string.hint_layout_no_data_message, null), 500);
                    // Both finish calls are made because either a refresh or a load-more may have
                    // started this request.
                    smartRefreshLayout.finishRefresh(1000);
                    smartRefreshLayout.finishLoadMore(1000);
                    // An interstitial ad is requested after each successful load whenever the
                    // user's appSwitch equals 1. The chain always starts at reqNum 1.
                    if (AppApplication.userInfoBean.getAppSwitch() == 1) {
                        getChapingAdvertising(1);
                    }

                } else {
                    showComplete();
                    // Stored for onLoadMore to read, so the next load-more is only sent if the
                    // server reported another page.
                    IsNextPage = data.getData().getIsNextPage();
                    if (Refresh) {
                        // Old rows are cleared at once, and the new rows arrive 1000 ms later,
                        // matching the finishRefresh delay. The new list starts in check mode and
                        // plays the fall-down layout animation.
                        creationAdapter.clearData();
                        postDelayed(() -> {
                            creationAdapter.setData(data.getData().getCreations());
                            creationAdapter.setEditMode(MYLIVE_MODE_CHECK);
                            home_data_list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout));
                            home_data_list.scheduleLayoutAnimation();
                        }, 1000);
                        smartRefreshLayout.finishRefresh(1000);
                        if (AppApplication.userInfoBean.getAppSwitch() == 1) {
                            getChapingAdvertising(1);
                        }
                    } else {
                        // On load-more the page is appended after the same 1000 ms delay, and
                        // existing rows are kept.
                        postDelayed(() -> creationAdapter.addData(data.getData().getCreations()), 1000);
                        smartRefreshLayout.finishLoadMore(1000);
                        if (AppApplication.userInfoBean.getAppSwitch() == 1) {
                            getChapingAdvertising(1);
                        }
                    }
                    // A value of 0 marks the last page and disables load-more until
                    // resetNoMoreData is called again in onResume.
                    if (data.getData().getIsNextPage() == 0) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }


            }

            @Override
            public void onFail(Exception e) {
                // Logs the global EasyHttp headers before the default failure handling runs.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
                smartRefreshLayout.finishRefresh(1000);
                smartRefreshLayout.finishLoadMore(1000);
                // The error layout appears after 1 second. Its retry calls getMyCreation again
                // with the same pageNo and Refresh values.
                postDelayed(() -> showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 重新加载数据
                        getMyCreation();
                    }
                }), 1000);

            }
        });

    }

    //图片选择
    @OnClick({R.id.fab_image_select_floating})
    @Permissions("android.permission.MANAGE_EXTERNAL_STORAGE")
    void OnClick(View view) {
        // Only the floating select button is bound here. The @Permissions annotation names
        // MANAGE_EXTERNAL_STORAGE for this handler.
        switch (view.getId()) {
            case R.id.fab_image_select_floating:
                // A stored user id of "0" is treated as signed out and sends the user to
                // LoginActivity instead of the picker.
                if (!SharedPreferenceHelper.getUerID(getActivity()).equals("0")) {
                    // Opens the gallery for images only, allowing 1 to 9 selections with
                    // compression on, no cropping and no camera. The chosen media is delivered to
                    // MyResultCallback.
                    PictureSelector.create(getAttachActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .theme(R.style.picture_default_style)
                            .isWeChatStyle(true)
                            .isUseCustomCamera(false)
                            .isPageStrategy(true)
                            .setRecyclerAnimationMode(1)
                            .isWithVideoImage(true)
                            .isMaxSelectEnabledMask(true)
                            .maxSelectNum(9)
                            .minSelectNum(1)
                            .maxVideoSelectNum(1)
                            .imageSpanCount(3)
                            .isReturnEmpty(false)
                            .closeAndroidQChangeWH(true)
                            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .cameraFileName(System.currentTimeMillis() + ".jpg")
                            .selectionMode(PictureConfig.MULTIPLE)
                            .isPreviewImage(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .isEnableCrop(false)
                            .isCompress(true)
                            .synOrAsy(true)
                            .cutOutQuality(90)
                            .minimumCompressSize(100)
                            .forResult(new MyResultCallback(getAttachActivity()));
                } else {
                    startActivity(LoginActivity.class);
                }

                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Set before the page check, so the next response appends even when no request is sent
        // from here.
        Refresh = false;
        // For example, after page 1 arrives with IsNextPage 1, pageNo becomes 2 and that page is
        // requested.
        if (IsNextPage == 1) {
            pageNo += 1;
            getMyCreation();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 and replaces the list when it succeeds.
        Refresh = true;
        pageNo = 1;
        getMyCreation();
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // The update button opens an input dialog. Confirming sends the item's creaId and the
        // typed text to getCreationEdit, using the position captured at click time.
        if (childView.getId() == R.id.item_update) {
            // 进行更新操作
            new InputDialog.Builder(getAttachActivity())
                    // 标题可以不用填写
                    .setTitle("修改项目名")
                    .setHint("请输入项目名")
                    // 确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    // 设置 null 表示不显示取消按钮
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new InputDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog, String content) {
                            // creaId is turned into a string by concatenating it with an empty
                            // string.
                            getCreationEdit(creationAdapter.getItem(position).getCreaId() + "", content, position);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        } else if (childView.getId() == R.id.item_close) {
            // The close button asks for confirmation before calling getDeleteCreation with that
            // item's creaId and position.
            new MessageDialog.Builder(getAttachActivity())
                    .setTitle("温馨提醒")
                    // 内容必须要填写
                    .setMessage("是否确定删除该项目？")
                    // 确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    // 设置 null 表示不显示取消按钮
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            getDeleteCreation(creationAdapter.getItem(position).getCreaId() + "", position);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {}
                    })
                    .show();
        }


    }

    /*
   * 编辑项目名称
   * */
    private void getCreationEdit(String projectId, String newItemName, int pos) {
        // The rename request carries the creation id, the new title and the user id.
        Map<String, Object> map = new HashMap<>();
        map.put("creaId", projectId);
        map.put("title", newItemName);
        map.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
//设置请求URL
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/creation/edit")).body(requestBody).request(new HttpCallback<HttpData<BaseBean>>(this) {
            @Override
            public void onSucceed(HttpData<BaseBean> data) {
                // Builds a replacement bean that copies cover, creaId, img and time from the
                // current item and takes the new title. It then swaps the replacement in at the
                // same position.
                CreationBean.CreationsBean creationsBean = new CreationBean.CreationsBean();
                CreationBean.CreationsBean bean = creationAdapter.getItem(pos);
                creationsBean.setCover(bean.getCover());
                creationsBean.setCreaId(bean.getCreaId());
                creationsBean.setImg(bean.getImg());
                creationsBean.setTime(bean.getTime());
                creationsBean.setTitle(newItemName);
                creationAdapter.setItem(pos, creationsBean);
            }

            @Override
            public void onFail(Exception e) {
                // On failure only the headers are logged and the default handling runs; the row
                // keeps its old title.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
            }
        });
    }

    /*
   * 删除项目
   * */
    private void getDeleteCreation(String projectId, int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("creaId", projectId);
        map.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
//设置请求URL
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/creation/del")).body(requestBody).request(new HttpCallback<HttpData<BaseBean>>(this) {
            @Override
            public void onSucceed(HttpData<BaseBean> data) {
                // The row is removed locally, then autoRefresh triggers onRefresh, which reloads
                // page 1 from the server.
                creationAdapter.removeItem(pos);
                smartRefreshLayout.autoRefresh();
                // Returns the toggle to its not-editing state, so the next tap on the title enters
                // edit mode again.
                editorStatus = false;
                title_compile.setText("编辑");
            }

            @Override
            public void onFail(Exception e) {
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent();
        // A cover equal to the img marks a still image. Anything else is opened as a video, and
        // its img is also stored through saveVideoUrl before launching.
        if (creationAdapter.getItem(position).getCover().equals(creationAdapter.getItem(position).getImg())) {
            // Still images open ImageSettingActivity with the picture and name extras.
            intent.setClass(getAttachActivity(), ImageSettingActivity.class);
            intent.putExtra("picture", creationAdapter.getItem(position).getImg());
            intent.putExtra("name", creationAdapter.getItem(position).getTitle());
            startActivity(intent);
        } else {
            SharedPreferenceHelper.saveVideoUrl(getAttachActivity(), creationAdapter.getItem(position).getImg());
            // Videos open WallpaperViodeActivity with the url and name extras.
            intent.setClass(getAttachActivity(), WallpaperViodeActivity.class);
            intent.putExtra("url", creationAdapter.getItem(position).getImg());
            intent.putExtra("name", creationAdapter.getItem(position).getTitle());
            startActivity(intent);
        }
    }

    /**
     * {@link StatusAction}
     */
    @Override
    public StatusLayout getStatusLayout() {
        // Supplies the layout used by the StatusAction show methods.
        return mHintLayout;
    }


    /**
     * Receives the picker's selection and starts the next screen from the real paths of the chosen
     * media.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        AppActivity activity;

        public MyResultCallback(AppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // This default is kept only when the result is empty. Otherwise the name becomes the
            // file name of the last item.
            String name = "图片";
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                LocalMedia media = result.get(i);
                EasyLog.print(media.getFileName() + "原图路径:" + media.getPath() + media.getMimeType());
                // Collects getRealPath rather than getPath, although getPath is what gets logged.
                paths.add(media.getRealPath());
                name = media.getFileName();
            }
            // Exactly one path opens ImageSettingActivity with a name extra. Zero or several paths
            // open VoideSettingActivity with only the path list, so three images, for example, go
            // to VoideSettingActivity.
            if (paths.size() == 1) {
                Intent intent = new Intent(getAttachActivity(), ImageSettingActivity.class);
                intent.putStringArrayListExtra("file", paths);
                intent.putExtra("name", name);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getAttachActivity(), VoideSettingActivity.class);
                intent.putStringArrayListExtra("file", paths);
                startActivity(intent);
            }

        }

        @Override
        public void onCancel() {
        }
    }

    /*
   * 获取插屏广告
   * 加载失败时依据 reqNum 请求下一个广告
   * */
    final void getChapingAdvertising(int reqNum) {
        // The ad request sends a fixed adPlaceId, the device id, the phone type, the attempt
        // number reqNum and the user id.
        Map<String, Object> map = new HashMap<>();
        map.put("adPlaceId", 60);
        map.put("deviceNumber", SystemUtil.getOnlyOneId(getContext()));
        map.put("phoneType", "Android");
        map.put("reqNum", reqNum);
        map.put("userId", SharedPreferenceHelper.getUerID(getContext()));

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
//设置请求URL
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/ad/get")).body(requestBody).request(new HttpCallback<HttpData<AdvertisingBean>>(this) {
            @Override
            public void onSucceed(HttpData<AdvertisingBean> data) {
                AdvertisingBean bean = data.getData();
                // A comma-separated queue; an empty string means no ad is shown and no retry is
                // made.
                String adPlatformQueue = bean.getAdPlatformQueue();
                Log.i("==-- adPlatformQueue", adPlatformQueue);
                if (!adPlatformQueue.equals("")) {
                    // The queue length caps the retries. With three entries, attempts run at
                    // reqNum 1, 2 and 3, and a failure at 3 stops the chain.
                    String[] adPlatforms = adPlatformQueue.split(",");
                    // The platform code decides which loader is built. Codes 1, 2, 3, 4 and 6 each
                    // have a branch; any other code shows nothing and never retries.
                    int adPlatform = bean.getAdPlatform();
                    if (adPlatform == 1) {
                        new PangolinBannerInteractionExpress(getAttachActivity(), AdvertConstant.csj_cp_codeid,
                                new PangolinBannerInteractionExpress.AdvertShowListener() {
                                    @Override
                                    public void adLoadSuccess() {
                                        Log.i("==--插屏 穿山甲", "--成功");
                                    }

                                    @Override
                                    public void adLoadFail() {
                                        Log.i("==--插屏 穿山甲", "--失败");
                                        // On a load failure this requests the next attempt, reqNum
                                        // plus 1, while reqNum is still below the queue length.
                                        if (reqNum < adPlatforms.length) {
                                            getChapingAdvertising(reqNum + 1);
                                        }
                                    }
                                });
                    } else if (adPlatform == 2) {
                        new QQUnifiedInterstitialAD(getAttachActivity(), AdvertConstant.gdt_cp_codeid,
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
                        new KsInterstitial(getAttachActivity(), AdvertConstant.ks_cp_codeid,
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
                    } else if (adPlatform == 3) {
                        // The loaders for codes 3 and 6 take no code id constant and also report
                        // adShowEnd, which is only logged.
                        new GroMoreFullScreenVideo(getAttachActivity(), new GroMoreFullScreenVideo.AdvertShowListener() {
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
                            public void adShowEnd(int type) {
                                Log.i("==--插屏 穿山甲gro", "--结束--" + type);
                            }
                        });
                    } else if (adPlatform == 6) {
                        new BaiduExpressInterstitial(getAttachActivity(), new BaiduExpressInterstitial.AdvertShowListener() {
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
                            public void adShowEnd(int type) {
                                Log.i("==--插屏 百度", "--结束--" + type);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // An ad request failure ends the chain, with no retry.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
            }
        });
    }
}
