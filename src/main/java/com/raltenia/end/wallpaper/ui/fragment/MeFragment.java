/*
 * Shows the user's profile screen and loads two kinds of ads into it. On every resume it posts the
 * encrypted user id to the personal index endpoint. The reply fills the avatar, name, id, VIP line
 * and unread badge, and is kept in mBean and unreadCount for later clicks. Ads load only when the
 * app switch on the shared user info is 1: a banner drawn into express_container and an
 * interstitial. Each picks a platform class from the server's adPlatform and asks again with the
 * next reqNum if that platform fails to load.
 */
package com.raltenia.end.wallpaper.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.end.wallpaper.MainActivity;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.app.AppFragment;
import com.raltenia.end.wallpaper.baidu.BaiduExpressInterstitial;
import com.raltenia.end.wallpaper.gromore.GroMoreBanner;
import com.raltenia.end.wallpaper.gromore.GroMoreFullScreenVideo;
import com.raltenia.end.wallpaper.http.glide.GlideApp;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.response.AdvertisingBean;
import com.raltenia.end.wallpaper.http.response.MeBean;
import com.raltenia.end.wallpaper.ksadvert.KsInterstitial;
import com.raltenia.end.wallpaper.manager.AdvertConstant;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.AppConfig;
import com.raltenia.end.wallpaper.other.SystemUtil;
import com.raltenia.end.wallpaper.pangolin.PangolinBanner;
import com.raltenia.end.wallpaper.pangolin.PangolinBannerInteractionExpress;
import com.raltenia.end.wallpaper.qqunion.QQBanner;
import com.raltenia.end.wallpaper.qqunion.QQUnifiedInterstitialAD;
import com.raltenia.end.wallpaper.ui.activity.FeedBackActivity;
import com.raltenia.end.wallpaper.ui.activity.FeedBackMsgActivity;
import com.raltenia.end.wallpaper.ui.activity.LoginActivity;
import com.raltenia.end.wallpaper.ui.activity.OpenMembersActivity;
import com.raltenia.end.wallpaper.ui.activity.RelationActivity;
import com.raltenia.end.wallpaper.ui.activity.SettingActivity;
import com.raltenia.end.wallpaper.ui.dialog.ShareDialog;
import com.raltenia.end.wallpaper.util.GoToScoreUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Profile tab of MainActivity; its views are bound by MeFragment_ViewBinding, and all menu rows
 * share the OnClick handler below.
 */
public class MeFragment extends AppFragment<MainActivity> {
    @BindView(R.id.me_picture)
    ImageView me_picture;
    @BindView(R.id.me_name_tv)
    TextView me_name_tv;
    @BindView(R.id.me_id_tv)
    TextView me_id_tv;
    @BindView(R.id.vip_state)
    TextView vip_state;
    @BindView(R.id.red_count_tv)
    TextView mRedCountTv;
    @BindView(R.id.vip_layout)
    RelativeLayout vip_layout;
    @BindView(R.id.express_container)
    FrameLayout express_container;

    /**
     * Last non-null profile reply; it stays null until the first one arrives, which is why the
     * invite and service clicks check it.
     */
    MeBean mBean;
    /**
     * Unread count from the last profile reply; it starts at 0, so before any reply the feedback
     * click opens FeedBackActivity.
     */
    private int unreadCount;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    protected void initView() {
        // Only the value 0 hides the VIP row; any other value shows it. initData loads ads only
        // for exactly 1, so a switch of 2 would show the row but load no ads.
        if (AppApplication.userInfoBean.getAppSwitch() == 0) {
            vip_layout.setVisibility(View.GONE);
        } else {
            vip_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        if (AppApplication.userInfoBean.getAppSwitch() == 1) {
            /*广告数据插入*/
            getAdvertising(1);
            /*插屏广告*/
            getChapingAdvertising(1);
        }
    }

    /**
     * Runs on every resume rather than once, so the name, VIP line and badge refresh after the
     * user comes back from login, membership or feedback screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMyIndex();
    }

    /*插屏广告*/
    private void getChapingAdvertising(int reqNum) {
        // Apart from adPlaceId (60 here, 2 in getAdvertising) the fields match the banner request;
        // reqNum counts attempts, starting at 1 from initData.
        Map<String, Object> mp = new HashMap<>();
        mp.put("adPlaceId", 60);
        mp.put("deviceNumber", SystemUtil.getOnlyOneId(getContext()));
        mp.put("phoneType", "Android");
        mp.put("reqNum", reqNum);
        mp.put("userId", SharedPreferenceHelper.getUerID(getContext()));
        // The map becomes one parameter string, which is encrypted with RUtil.publicEncrypt and
        // posted as the raw body; all three requests in this class build their body this way.
        String params = ParamUtil.getParam(mp);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(params));
        // EasyHttp.post(this) ties the request to this fragment, and the reply is parsed as
        // HttpData wrapping an AdvertisingBean.
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/ad/get")).body(body).request(new HttpCallback<HttpData<AdvertisingBean>>(this) {
            @Override
            public void onSucceed(HttpData<AdvertisingBean> data) {
                AdvertisingBean advertising = data.getData();
                String adPlatformQueue = advertising.getAdPlatformQueue();
                Log.i("==-- adPlatformQueue", adPlatformQueue);
                // An empty queue means no interstitial and no retry; the queue's comma-separated
                // entries are used only as the retry limit.
                if (!adPlatformQueue.equals("")) {
                    String[] adPlatforms = adPlatformQueue.split(",");
                    // The platform comes from adPlatform, not from the queue entries: 1, 2, 4, 3
                    // and 6 each pick a class, and any other value shows nothing.
                    int adPlatform = advertising.getAdPlatform();
                    if (adPlatform == 1) {
                        new PangolinBannerInteractionExpress(getAttachActivity(), AdvertConstant.csj_cp_codeid, new PangolinBannerInteractionExpress.AdvertShowListener() {

                            @Override
                            public void adLoadSuccess() {
                                Log.i("==--插屏 穿山甲", "--成功");
                            }

                            @Override
                            public void adLoadFail() {
                                Log.i("==--插屏 穿山甲", "--失败");
                                // Retry rule: request again with the next attempt number while it
                                // is below the queue length. With queue "1,2,4" the chain runs
                                // reqNum 1, 2, 3 and stops after the third failure, because 3 < 3
                                // is false.
                                if (reqNum < adPlatforms.length) {
                                    getChapingAdvertising(reqNum + 1);
                                }
                            }
                        });
                    } else if (adPlatform == 2) {
                        new QQUnifiedInterstitialAD(getAttachActivity(), AdvertConstant.gdt_cp_codeid, new QQUnifiedInterstitialAD.AdvertShowListener() {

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
                        new KsInterstitial(getAttachActivity(), AdvertConstant.ks_cp_codeid, new KsInterstitial.AdvertShowListener() {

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
                        // Unlike the branches above, this class is given no code id from
                        // AdvertConstant.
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

                            // Runs when the ad has finished showing; the end type is only logged here.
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
                // On failure the configured request headers are printed before the default
                // handling in super.onFail.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
            }
        });
    }

    /**
     * Fetches the profile for the stored user id; only onResume calls it.
     */
    private void getMyIndex() {
        Map<String, Object> mp = new HashMap<>();
        mp.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));
        String params = ParamUtil.getParam(mp);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(params));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/personal/index")).body(body).request(new HttpCallback<HttpData<MeBean>>(this) {
            @Override
            public void onSucceed(HttpData<MeBean> data) {
                MeBean me = data.getData();
                // A null payload leaves the views and mBean as the previous reply set them.
                if (me == null) {
                    return;
                }
                mBean = data.getData();
                // circleCrop rounds the avatar, and default_img is shown if the load fails.
                GlideApp.with(getContext()).load(me.getAvatar()).circleCrop().error(R.mipmap.default_img).into(me_picture);
                if (!TextUtils.isEmpty(me.getNickName())) {
                    me_name_tv.setText(me.getNickName());
                } else {
                    // An empty or null nickname shows a login prompt instead; tapping this view
                    // opens login only when the stored id is "0".
                    me_name_tv.setText("点击登录");
                }
                me_id_tv.setText("ID：" + me.getUserId());
                // isVip 0 shows the not-opened text; any other value shows the expiry from
                // getVipTime.
                if (mBean.getIsVip() == 0) {
                    vip_state.setText("VIP未开通");
                } else {
                    vip_state.setText("会员到期：" + mBean.getVipTime());
                }
                // getIsRead is used as a count: here it drives the badge, and in OnClick it
                // chooses the feedback screen.
                unreadCount = me.getIsRead();
                if (unreadCount > 0) {
                    mRedCountTv.setVisibility(View.VISIBLE);
                    mRedCountTv.setText(unreadCount + "");
                } else {
                    mRedCountTv.setVisibility(View.GONE);
                }
                // Publishes the VIP state app-wide through AppApplication.IsVip, where only 1
                // counts as VIP.
                AppApplication.IsVip = data.getData().getIsVip() == 1;
            }

            @Override
            public void onFail(Exception e) {
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
            }
        });
    }

    /**
     * One handler serves seven views. A stored user id of "0" is treated as signed out, and every
     * row except my_good_layout then opens LoginActivity instead of its own screen.
     */
    @OnClick({R.id.my_invite_friends_layout, R.id.my_good_layout, R.id.my_service_layout, R.id.open_vip, R.id.my_feedback_layout, R.id.my_setting_layout, R.id.me_name_tv})
    void OnClick(View v) {
        // A new Intent is made per click; each branch sets its target class before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.me_name_tv:
                // For a signed-in user, tapping the name does nothing.
                if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_invite_friends_layout:
                if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // personal data not loaded yet
                if (mBean == null) {
                    return;
                }
                // The share title, description and url all come from the last profile reply.
                new ShareDialog.Builder(getAttachActivity())
                        .setShareTitle(mBean.getShareTitle())
                        .setShareDescription(mBean.getShareDesc())
                        .setShareUrl(mBean.getShareUrl())
                        .show();
                break;
            case R.id.my_good_layout:
                // This is the only row that skips the login check.
                GoToScoreUtils.launchAppDetail(getActivity(), AppConfig.getPackageName(), "");
                break;
            case R.id.my_service_layout:
                if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // personal data not loaded yet
                if (mBean == null) {
                    return;
                }
                intent.setClass(getActivity(), RelationActivity.class);
                intent.putExtra("qq", mBean.getQq());
                intent.putExtra("business", mBean.getBusinessContacts());
                startActivity(intent);
                break;
            case R.id.open_vip:
                if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(getActivity(), OpenMembersActivity.class);
                startActivity(intent);
                break;
            case R.id.my_feedback_layout:
                if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Any unread count sends the user to FeedBackMsgActivity, and 0 opens
                // FeedBackActivity. With unreadCount 3 the first is chosen; with 0, or before any
                // reply, the second.
                if (unreadCount > 0) {
                    intent.setClass(getActivity(), FeedBackMsgActivity.class);
                } else {
                    intent.setClass(getActivity(), FeedBackActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.my_setting_layout:
                if (SharedPreferenceHelper.getUerID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /*banner广告*/
    private void getAdvertising(int reqNum) {
        // Builds the banner request the same way as the interstitial one, but with adPlaceId 2.
        Map<String, Object> mp = new HashMap<>();
        mp.put("adPlaceId", 2);
        mp.put("deviceNumber", SystemUtil.getOnlyOneId(getContext()));
        mp.put("phoneType", "Android");
        mp.put("reqNum", reqNum);
        mp.put("userId", SharedPreferenceHelper.getUerID(getContext()));
        String params = ParamUtil.getParam(mp);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(params));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/ad/get")).body(body).request(new HttpCallback<HttpData<AdvertisingBean>>(this) {
            @Override
            public void onSucceed(HttpData<AdvertisingBean> data) {
                AdvertisingBean advertising = data.getData();
                int adPlatform = advertising.getAdPlatform();
                String adPlatformQueue = advertising.getAdPlatformQueue();
                Log.i("==-- adPlatformQueue", adPlatformQueue);
                // Unlike the interstitial, the gate here is adPlatform != 0 rather than a
                // non-empty queue; only 1, 2 and 3 pick a banner class, and other values show
                // nothing.
                if (adPlatform != 0) {
                    String[] adPlatforms = adPlatformQueue.split(",");
                    if (adPlatform == 1) {
                        // Every banner class here draws into express_container.
                        new PangolinBanner(getAttachActivity(), 0, express_container, AdvertConstant.csj_banner_wd_codeid, new PangolinBanner.AdvertShowListener() {

                            @Override
                            public void adLoadSuccess() {
                                Log.i("==--banner 穿山甲", "--成功");
                            }

                            @Override
                            public void adLoadFail() {
                                Log.i("==--banner 穿山甲", "--失败");
                                // Uses the same retry rule as the interstitial: request again with
                                // the next reqNum while it is below the queue length.
                                if (reqNum < adPlatforms.length) {
                                    getAdvertising(reqNum + 1);
                                }
                            }
                        });
                    } else if (adPlatform == 2) {
                        // Only this branch starts its banner explicitly, with the chained starte()
                        // call after construction.
                        new QQBanner(getAttachActivity(), express_container, AdvertConstant.gdt_banner_wd_codeid, new QQBanner.AdvertShowListener() {

                            @Override
                            public void adLoadSuccess() {
                                Log.i("==--banner 广点通", "--成功");
                            }

                            @Override
                            public void adLoadFail() {
                                Log.i("==--banner 广点通", "--失败");
                                if (reqNum < adPlatforms.length) {
                                    getAdvertising(reqNum + 1);
                                }
                            }
                        }).starte();
                    } else if (adPlatform == 3) {
                        // The width is the container's measured width at the moment the reply
                        // arrives, which is 0 if the container has not been measured yet.
                        new GroMoreBanner(getActivity(), express_container.getMeasuredWidth(), express_container, new GroMoreBanner.AdvertShowListener() {

                            @Override
                            public void adLoadSuccess() {
                                Log.i("==--banner 穿山甲gro", "--成功");
                            }

                            @Override
                            public void adLoadFail() {
                                Log.i("==--banner 穿山甲gro", "--失败");
                                if (reqNum < adPlatforms.length) {
                                    getAdvertising(reqNum + 1);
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
