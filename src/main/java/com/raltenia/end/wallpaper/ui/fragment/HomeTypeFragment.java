/*
 * Shows one home-screen wallpaper category, chosen by the "type" argument. Types "1", "2", "3" and
 * "5" fill a paged grid from the server, while type "4" builds a swipeable pager of emoji pages
 * instead. Pull-to-refresh and load-more both end up in onRefresh and onLoadMore, which set the
 * Refresh flag and pageNo and then call the request method for the type. Each request callback
 * reads Refresh to decide whether to replace or append items, and reads the response to update
 * IsNextPage. A tap copies the shown items into MainActivity's static fields before opening the
 * next screen.
 */
package com.raltenia.end.wallpaper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.end.wallpaper.MainActivity;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppFragment;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.response.EmojiBean;
import com.raltenia.end.wallpaper.http.response.HomeTypeBean;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.GridSpaceDecoration;
import com.raltenia.end.wallpaper.ui.activity.PlayListActivity;
import com.raltenia.end.wallpaper.ui.activity.PortraitDetailActivity;
import com.raltenia.end.wallpaper.ui.adapter.HomeTypeAdapter;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseFragmentAdapter;
import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;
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
 * Acts as its own refresh/load-more listener and item-click listener, so all three gestures are
 * handled by methods in this class.
 */
public class HomeTypeFragment extends AppFragment<MainActivity> implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {
    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;
    @BindView(R.id.emoji_layout)
    LinearLayout emoji_layout;
    @BindView(R.id.vp_home_pager)
    ViewPager vp_home_pager;
    @BindView(R.id.dynamic_pager_indicator1)
    DynamicPagerIndicator dynamicPagerIndicator;
    /**
     * True while the latest request came from a refresh, so its result replaces the grid; false
     * after a load-more, so the result is appended and a failure steps pageNo back.
     */
    private boolean Refresh = true;
    /**
     * One-based page of the latest request: reset to 1 on refresh, raised by load-more, and passed
     * to the play-list screen on tap.
     */
    private int pageNo = 1;
    /**
     * Set to 1 when the server reports another page and 0 otherwise; it starts at 0, so a
     * load-more before any successful response goes straight to the no-more-data state.
     */
    private int IsNextPage;
    HomeTypeAdapter homeTypeAdapter;
    /**
     * Created only for grid types in initData and filled only on getIndexRec's success path; the
     * grid itself draws from homeTypeAdapter.
     */
    List<HomeTypeBean.WallpaperListBean> list;

    private String mType;
    private String mTitle;
    private BaseFragmentAdapter<AppFragment<?>> mPagerAdapter;


    /**
     * Stores type and title in the arguments bundle, which initView reads back; type must be
     * non-null, because later code calls mType.equals on it directly.
     */
    public static HomeTypeFragment newInstance(String type, String title) {
        HomeTypeFragment fragment = new HomeTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_type_layout;
    }

    @Override
    protected void initView() {
        mType = getArguments().getString("type");
        mTitle = getArguments().getString("title");
        // The autoRefresh call in initData reaches onRefresh only through this listener.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Type "4" is the emoji pager and skips the grid; every other type builds the grid,
        // including a type that onRefresh has no request for.
        if (!mType.equals("4")) {
            emoji_layout.setVisibility(View.GONE);
            list = new ArrayList<>();
            homeTypeAdapter = new HomeTypeAdapter(getAttachActivity(), mType);
            homeTypeAdapter.setOnItemClickListener(this);
            home_data_list.setAdapter(homeTypeAdapter);
            home_data_list.setItemAnimator(null);
            // Spacing of 2 dp converted to pixels for the screen density, e.g. 2 × 3.0 = 6 px on a
            // device with density 3.0.
            home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
            // Starts the first load through the same onRefresh path that a pull-down uses.
            smartRefreshLayout.autoRefresh();
        } else {
            emoji_layout.setVisibility(View.VISIBLE);
            // Pages are added later, in getEmoji's callback, once the emoji names arrive.
            mPagerAdapter = new BaseFragmentAdapter<>(this);
            getEmoji();
        }
    }


    /**
     * Loads one page for type "1". ParamUtil joins the parameters into a single string,
     * RUtil.publicEncrypt encrypts it, and the result is posted as the raw body; the three other
     * grid requests follow the same scheme with different endpoints and keys.
     */
    private void getIndexRec() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneType", "Android");
        map.put("pageNo", pageNo);
        map.put("type", mType);
        map.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));
        String param = ParamUtil.getParam(map);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(param));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/index/rec"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        // An empty or null list only closes the spinners. IsNextPage keeps its
                        // previous value, and the adapter keeps what it showed.
                        if (data.getData().getWallpaperList() != null && data.getData().getWallpaperList().size() > 0) {
                            list.addAll(data.getData().getWallpaperList());
                            IsNextPage = data.getData().getIsNextPage();
                            if (Refresh) {
                                // The adapter empties at once, but the new page arrives 1000 ms
                                // later together with the fall-down layout animation. This matches
                                // the 1000 ms delay given to finishRefresh, so the spinner closes
                                // as the items appear.
                                homeTypeAdapter.clearData();
                                postDelayed(() -> {
                                    homeTypeAdapter.setData(data.getData().getWallpaperList());
                                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout);
                                    home_data_list.setLayoutAnimation(animation);
                                    home_data_list.scheduleLayoutAnimation();
                                }, 1000);
                                smartRefreshLayout.finishRefresh(1000);
                            } else {
                                // Appended after the same 1 s delay that the footer takes to
                                // close.
                                postDelayed(() -> homeTypeAdapter.addData(data.getData().getWallpaperList()), 1000);
                                smartRefreshLayout.finishLoadMore(1000);
                            }
                            // A 0 here switches the footer to its no-more-data state, on top of
                            // the finishRefresh or finishLoadMore above.
                            if (data.getData().getIsNextPage() == 0) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            smartRefreshLayout.finishRefresh(1000);
                            smartRefreshLayout.finishLoadMore(1000);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the global request headers before the library's default failure
                        // handling runs.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                        // Only a load-more has advanced pageNo, so only a load-more is stepped
                        // back: a failure on page 4 leaves pageNo at 3, and the next load-more
                        // asks for 4 again. A refresh keeps pageNo at 1.
                        if (!Refresh) {
                            pageNo--;
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Set before the request so that its callback appends rather than replaces.
        Refresh = false;
        if (IsNextPage == 1) {
            // The page advances only when the last response allowed it. A failed request takes it
            // back in onFail.
            pageNo++;
            if (mType.equals("1")) {
                getIndexRec();
            } else if (mType.equals("2")) {
                getIndexRec2();
            } else if (mType.equals("3")) {
                getIndexMaterial();
            } else if (mType.equals("5")) {
                getTagsWallpaper();
            }

        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting both fields before the request makes the callback replace the grid with page
        // 1.
        Refresh = true;
        pageNo = 1;
        // Same type-to-request mapping as onLoadMore; a type with no branch sends no request.
        if (mType.equals("1")) {
            getIndexRec();
        } else if (mType.equals("2")) {
            getIndexRec2();
        } else if (mType.equals("3")) {
            getIndexMaterial();
        } else if (mType.equals("5")) {
            getTagsWallpaper();
        }
    }

    /**
     * Passes the whole loaded list and the clicked position through MainActivity's static datas
     * and initPos, not the intent, so the next screen can open at the tapped item among everything
     * loaded so far.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int initPos) {
        Intent intent = new Intent();
        MainActivity.datas.clear();
        MainActivity.datas.addAll(homeTypeAdapter.getData());
        MainActivity.initPos = initPos;
        if (mType.equals("1")) {
            intent.setClass(getAttachActivity(), PlayListActivity.class);
            // pageNo is the last page fetched, which lets the play list carry on paging from
            // there.
            intent.putExtra("pageNo", pageNo);
            intent.putExtra("type", Integer.parseInt(mType));
            intent.putExtra("home", 1);
            startActivity(intent);
        } else if (mType.equals("2")) {
            intent.setClass(getAttachActivity(), PlayListActivity.class);
            intent.putExtra("pageNo", pageNo);
            // Type "2" passes type 1, matching the fixed type 1 that getIndexRec2 sends.
            intent.putExtra("type", 1);
            intent.putExtra("home", 2);
            startActivity(intent);
        } else if (mType.equals("3")) {
            // Type "3" opens a single-image screen and passes only the tapped item's fields.
            intent.setClass(getAttachActivity(), PortraitDetailActivity.class);
            intent.putExtra("url", homeTypeAdapter.getItem(initPos).getImg());
            intent.putExtra("isLike", homeTypeAdapter.getItem(initPos).getIsLike());
            intent.putExtra("likeCnt", homeTypeAdapter.getItem(initPos).getLikeCnt());
            intent.putExtra("wallpaperId", homeTypeAdapter.getItem(initPos).getWallpaperId());
            startActivity(intent);
        } else if (mType.equals("5")) {
            intent.setClass(getAttachActivity(), PlayListActivity.class);
            intent.putExtra("pageNo", pageNo);
            intent.putExtra("type", Integer.parseInt(mType));
            intent.putExtra("home", 5);
            // The title is passed as the tag, the same way getTagsWallpaper sends it.
            intent.putExtra("tag", mTitle);
            startActivity(intent);
        }
    }

    /**
     * Fetches the emoji names once; type "4" has no paging or refresh.
     */
    private void getEmoji() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));
        String param = ParamUtil.getParam(map);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(param));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/emoji"))
                .body(body)
                .request(new HttpCallback<HttpData<EmojiBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<EmojiBean> data) {

                        // Each name becomes both an EmojiFragment page and its tab title, in
                        // server order. The adapter is attached only after all pages are added,
                        // and then the indicator is bound to the pager.
                        for (int i = 0; i < data.getData().getEmojis().size(); i++) {
                            mPagerAdapter.addFragment(EmojiFragment.newInstance(data.getData().getEmojis().get(i)), data.getData().getEmojis().get(i));
                        }
                        vp_home_pager.setAdapter(mPagerAdapter);
                        dynamicPagerIndicator.setViewPager(vp_home_pager);
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }

    /**
     * Posts to the dynamic endpoint with a fixed type of 1 instead of mType.
     */
    private void getIndexRec2() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("type", 1);
        map.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));
        String param = ParamUtil.getParam(map);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(param));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/dynamic"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        // IsNextPage is taken from every response here, and the list goes to the
                        // adapter whatever its size.
                        IsNextPage = data.getData().getIsNextPage();
                        if (Refresh) {
                            homeTypeAdapter.clearData();
                            postDelayed(() -> {
                                homeTypeAdapter.setData(data.getData().getWallpaperList());
                                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout);
                                home_data_list.setLayoutAnimation(animation);
                                home_data_list.scheduleLayoutAnimation();
                            }, 1000);

                            smartRefreshLayout.finishRefresh(1000);
                        } else {
                            postDelayed(() -> homeTypeAdapter.addData(data.getData().getWallpaperList()), 1000);
                            smartRefreshLayout.finishLoadMore(1000);
                        }
                        if (data.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                        if (!Refresh) {
                            pageNo--;
                        }
                    }
                });
    }

    /**
     * Sends mType as the type; only type "3" reaches this request.
     */
    private void getIndexMaterial() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("type", mType);
        map.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));
        String param = ParamUtil.getParam(map);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(param));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/index/material"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        IsNextPage = data.getData().getIsNextPage();
                        if (Refresh) {
                            homeTypeAdapter.clearData();
                            postDelayed(() -> {
                                homeTypeAdapter.setData(data.getData().getWallpaperList());
                                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout);
                                home_data_list.setLayoutAnimation(animation);
                                home_data_list.scheduleLayoutAnimation();
                            }, 1000);
                            smartRefreshLayout.finishRefresh(1000);
                        } else {
                            postDelayed(() -> homeTypeAdapter.addData(data.getData().getWallpaperList()), 1000);
                            smartRefreshLayout.finishLoadMore(1000);
                        }
                        if (data.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                        if (!Refresh) {
                            pageNo--;
                        }
                    }
                });
    }

    /**
     * Filters by tag: mTitle is sent as tags, and no type key is sent.
     */
    private void getTagsWallpaper() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("tags", mTitle);
        map.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));
        String param = ParamUtil.getParam(map);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(param));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/tags/wallpaper"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        IsNextPage = data.getData().getIsNextPage();
                        if (Refresh) {
                            homeTypeAdapter.clearData();
                            postDelayed(() -> {
                                homeTypeAdapter.setData(data.getData().getWallpaperList());
                                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout);
                                home_data_list.setLayoutAnimation(animation);
                                home_data_list.scheduleLayoutAnimation();
                            }, 1000);
                            smartRefreshLayout.finishRefresh(1000);
                        } else {
                            postDelayed(() -> homeTypeAdapter.addData(data.getData().getWallpaperList()), 1000);
                            smartRefreshLayout.finishLoadMore(1000);
                        }
                        if (data.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                        // As in the other requests, only a failed load-more steps the page back,
                        // so the same page is asked for again next time.
                        if (!Refresh) {
                            pageNo--;
                        }
                    }
                });
    }
}
