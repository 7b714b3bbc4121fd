/*
 * Builds the wallpaper home screen: a collapsing toolbar whose title bar opens search, a banner
 * carousel and a pager with one HomeTypeFragment tab per category, all filled from a single index
 * request. initData starts that request and, when the app switch in AppApplication.userInfoBean is
 * 1, an interstitial ad request. The ad response names a platform, and the matching wrapper is
 * built with a listener. When the ad fails to load, the request is sent again with the next
 * attempt number while that number is below the count of comma-separated entries in the returned
 * queue. Each round lets the server name another platform.
 */
package com.raltenia.end.wallpaper.ui.fragment;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.NestedViewPager;
import com.raltenia.end.wallpaper.MainActivity;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.app.AppFragment;
import com.raltenia.end.wallpaper.app.TitleBarFragment;
import com.raltenia.end.wallpaper.baidu.BaiduExpressInterstitial;
import com.raltenia.end.wallpaper.gromore.GroMoreFullScreenVideo;
import com.raltenia.end.wallpaper.http.glide.GlideApp;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.response.AdvertisingBean;
import com.raltenia.end.wallpaper.http.response.HomeBeam;
import com.raltenia.end.wallpaper.ksadvert.KsInterstitial;
import com.raltenia.end.wallpaper.manager.AdvertConstant;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.SystemUtil;
import com.raltenia.end.wallpaper.pangolin.PangolinBannerInteractionExpress;
import com.raltenia.end.wallpaper.qqunion.QQUnifiedInterstitialAD;
import com.raltenia.end.wallpaper.ui.activity.SearchActivity;
import com.raltenia.end.wallpaper.widget.XCollapsingToolbarLayout;
import com.raltenia.fei.phone.base.BaseFragmentAdapter;
import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 壁纸
 */
public class HomeFragment extends TitleBarFragment<MainActivity> implements  XCollapsingToolbarLayout.OnScrimsListener{


    @BindView(R.id.ctl_home_bar)
    XCollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.tb_home_title)
    Toolbar mToolbar;


    @BindView(R.id.vp_home_pager)
    NestedViewPager vp_home_pager;
    @BindView(R.id.dynamic_pager_indicator1)
    DynamicPagerIndicator dynamicPagerIndicator;

    @BindView(R.id.base_mzbanner_normal)
    MZBannerView mMZBanner;

    /**
     * Starts empty; tabs are added in getHomeIndex's success callback before it is set on the
     * pager.
     */
    private BaseFragmentAdapter<AppFragment<?>> mPagerAdapter;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected void initView() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Pads the toolbar by the status bar height so it sits below the status bar in the
        // immersive layout.
        ImmersionBar.setTitleBar(this, mToolbar);
        mCollapsingToolbarLayout.setOnScrimsListener(this);
    }

    @Override
    protected void initData() {
        getHomeIndex();
        // AppApplication.userInfoBean must already be set when data is first loaded; only an app
        // switch value of 1 starts the interstitial chain, with attempt number 1.
        if (AppApplication.userInfoBean.getAppSwitch()==1){
            getChapingAdvertising(1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {

    }

    /**
     * index is the one-based attempt number, sent as reqNum and raised by one on each failed load.
     */
    private void getChapingAdvertising(int index){
        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", 60);
        params.put("deviceNumber", SystemUtil.getOnlyOneId(getContext()));
        params.put("phoneType", "Android");
        params.put("reqNum", index);
        params.put("userId", SharedPreferenceHelper.getUerID(getContext()));
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/ad/get")).body(requestBody).request(new HttpCallback<HttpData<AdvertisingBean>>(this) {
            @Override
            public void onSucceed(HttpData<AdvertisingBean> result) {
                AdvertisingBean advertisingBean = result.getData();
                // Only the number of comma-separated entries is used, as the cap on attempts: with
                // three entries, attempts 1 and 2 may retry and a failure on attempt 3 ends the
                // chain, since 3 < 3 is false.
                String  adPlatformQueue = advertisingBean.getAdPlatformQueue();
                Log.i("==-- adPlatformQueue",adPlatformQueue);
                String []  adPlatforms;
                // An empty queue shows nothing and never retries.
                if (!adPlatformQueue.equals("")){
                    adPlatforms= adPlatformQueue.split(",");
                    // Each case builds a different SDK wrapper with its own listener; platform
                    // values not listed here do nothing and end the chain.
                    switch (advertisingBean.getAdPlatform()){
                        case  1:
                            new PangolinBannerInteractionExpress(getAttachActivity(),AdvertConstant.csj_cp_codeid, new PangolinBannerInteractionExpress.AdvertShowListener() {
                                @Override
                                public void adLoadSuccess() {
                                    Log.i("==--插屏 穿山甲","--成功");
                                }

                                @Override
                                public void adLoadFail() {
                                    Log.i("==--插屏 穿山甲","--失败");
                                    // Retries only while the attempt number is below the queue
                                    // length; every case below uses the same rule.
                                    if (index<adPlatforms.length){
                                        getChapingAdvertising(index+1);
                                    }

                                }
                            });
                            break;
                        case  2:
                            new QQUnifiedInterstitialAD(getAttachActivity(),AdvertConstant.gdt_cp_codeid, new QQUnifiedInterstitialAD.AdvertShowListener() {
                                @Override
                                public void adLoadSuccess() {
                                    Log.i("==--插屏 广点通","--成功");
                                }

                                @Override
                                public void adLoadFail() {
                                    Log.i("==--插屏 广点通","--失败");
                                    if (index<adPlatforms.length){
                                        getChapingAdvertising(index+1);
                                    }
                                }
                            });
                            break;
                        case  4:
                            new KsInterstitial(getAttachActivity(),AdvertConstant.ks_cp_codeid, new KsInterstitial.AdvertShowListener() {
                                @Override
                                public void adLoadSuccess() {
                                    Log.i("==--插屏 快手","--成功");
                                }

                                @Override
                                public void adLoadFail() {
                                    Log.i("==--插屏 快手","--失败");
                                    if (index<adPlatforms.length){
                                        getChapingAdvertising(index+1);
                                    }
                                }
                            });
                            break;
                        case  3:
                            // The GroMore and Baidu wrappers take no code id here, and their
                            // listeners also get adShowEnd with a type value that is only logged.
                            new GroMoreFullScreenVideo(getAttachActivity(),new GroMoreFullScreenVideo.AdvertShowListener() {
                                @Override
                                public void adLoadSuccess() {
                                    Log.i("==--插屏 穿山甲gro","--成功");
                                }

                                @Override
                                public void adLoadFail() {
                                    Log.i("==--插屏 穿山甲gro","--失败");
                                    if (index<adPlatforms.length){
                                        getChapingAdvertising(index+1);
                                    }
                                }

                                @Override
                                public void adShowEnd(int type) {
                                    Log.i("==--插屏 穿山甲gro","--结束--"+type);
                                }
                            });
                            break;
                        case  6:
                            new BaiduExpressInterstitial(getAttachActivity(), new BaiduExpressInterstitial.AdvertShowListener() {
                                @Override
                                public void adLoadSuccess() {
                                    Log.i("==--插屏 百度","--成功");
                                }

                                @Override
                                public void adLoadFail() {
                                    Log.i("==--插屏 百度","--失败");
                                    if (index<adPlatforms.length){
                                        getChapingAdvertising(index+1);
                                    }
                                }

                                @Override
                                public void adShowEnd(int type) {
                                    Log.i("==--插屏 百度","--结束--"+type);
                                }
                            });
                            break;
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failed ad request logs the headers and runs the default handling, with no
                // retry.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
            }
        });
    }

    /**
     * 壁纸
     */
    public void getHomeIndex() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));
        params.put("phoneType", "Android");
        // Same encrypted body format as the ad request: the params are serialized, encrypted and
        // sent as text/html.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));

        EasyHttp.post(this).api(new BaseApi("api/wallpaper/index")).body(requestBody).request(new HttpCallback<HttpData<HomeBeam>>(this) {
            @Override
            public void onSucceed(HttpData<HomeBeam> result) {
                // One tab per type entry: the type number becomes a string argument, and the title
                // serves both as a fragment argument and as the tab label. Tabs are appended to
                // the adapter, which is never cleared.
                for (int i = 0; i < result.getData().getTypeList().size(); i++) {
                    mPagerAdapter.addFragment(HomeTypeFragment.newInstance("" + result.getData().getTypeList().get(i).getType(),result.getData().getTypeList().get(i).getTitle()), result.getData().getTypeList().get(i).getTitle());
                }
                // The adapter is set only after every tab is added, and the indicator is bound
                // afterwards so it sees the full tab list.
                vp_home_pager.setAdapter(mPagerAdapter);
                dynamicPagerIndicator.setViewPager(vp_home_pager);
                // Each banner entry is shown through a new BannerViewHolder, and start begins the
                // automatic paging.
                mMZBanner.setPages(result.getData().getBannerList(), new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                mMZBanner.start();
            }

            @Override
            public void onFail(Exception e) {
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
            }
        });
    }

    /**
     * Bound by the view binding to the toolbar's debounced listener; a tap on the title bar opens
     * SearchActivity.
     */
    @OnClick({R.id.tb_home_title})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tb_home_title:
                startActivity(SearchActivity.class);
                break;

        }
    }


    /**
     * Banner page holder: createView inflates the item and keeps its ImageView, and onBind loads
     * that entry's image into it, so createView must run before onBind.
     */
    public static class BannerViewHolder implements MZViewHolder<HomeBeam.BannerListBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.imageView);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeBeam.BannerListBean data) {
            // 数据绑定
            GlideApp.with(context)
                    .load(data.getImg()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()))))
                    .error(R.drawable.image_loading_bg)
                    .into(mImageView);
        }
    }

}
