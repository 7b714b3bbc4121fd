/*
 * Shows a paged grid of emoji images for the tag passed in as the "type" argument, and opens a
 * download screen with an image's URL when its item is tapped. initView wires the refresh layout
 * to this fragment, and initData builds the adapter and calls autoRefresh, so the first page comes
 * through onRefresh like any user pull. Both onRefresh and onLoadMore call getIndexTags. The
 * fields Refresh, pageNo and IsNextPage carry state between those calls and the response, deciding
 * whether rows replace or extend the list and whether another page may be requested. Rows from a
 * response reach the adapter 1000 ms after it arrives.
 */
package com.raltenia.end.wallpaper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppFragment;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.response.HomeTypeBean;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.GridSpaceDecoration;
import com.raltenia.end.wallpaper.ui.activity.EmojiDownloadActivity;
import com.raltenia.end.wallpaper.ui.activity.ExpressionActivity;
import com.raltenia.end.wallpaper.ui.adapter.HomeTypeAdapter;
import com.raltenia.fei.phone.base.BaseAdapter;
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
 * Hosted in ExpressionActivity, the fragment serves as its own refresh, load-more and item-click
 * listener.
 */
public class EmojiFragment extends AppFragment<ExpressionActivity> implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {
    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;

    HomeTypeAdapter homeTypeAdapter;
    /**
     * True while the pending request came from pull-to-refresh, false for load-more; it picks
     * replace versus append in onSucceed and decides whether onFail rolls pageNo back.
     */
    private boolean Refresh = true;
    /**
     * One-based page sent to the server: reset to 1 on refresh, raised before each load-more.
     */
    private int pageNo = 1;

    private String mType;
    List<HomeTypeBean.WallpaperListBean> list;

    /**
     * The tag is stored under the "type" key that initView and initData read back, so
     * getArguments() is non-null only for instances made here.
     */
    public static EmojiFragment newInstance(String type) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        mType = getArguments().getString("type");
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }


    @Override
    protected void initData() {
        list = new ArrayList<>();
        mType = getArguments().getString("type");
        homeTypeAdapter = new HomeTypeAdapter(getAttachActivity(), mType);
        homeTypeAdapter.setOnItemClickListener(this);
        home_data_list.setAdapter(homeTypeAdapter);
        // Item change animations are off; new rows after a refresh are animated by the fall-down
        // layout animation set in onSucceed.
        home_data_list.setItemAnimator(null);
        // The 2 dp gap is converted to pixels for the screen density, e.g. 2 dp at density 3.0
        // becomes 6 px.
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));

        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_data;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Marks the request as load-more so the response is appended and a failure undoes the page
        // increment.
        Refresh = false;
        // IsNextPage starts at 0 and becomes 1 only when a non-empty response reports more pages,
        // so a load-more before any such response just shows the no-more-data footer.
        if (IsNextPage == 1) {
            // Raised before the request; onFail lowers it again if this load fails.
            pageNo++;
            getIndexTags();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Refresh = true;
        // A refresh always asks for page 1 and its result replaces all rows.
        pageNo = 1;
        getIndexTags();
    }


    /**
     * Copied from the last non-empty response; 1 allows onLoadMore to fetch the next page, and any
     * other value makes it stop.
     */
    private int IsNextPage;

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        Intent intent = new Intent(getAttachActivity(), EmojiDownloadActivity.class);
        // The URL comes from the adapter's item at the tapped position, which holds the rows
        // actually shown.
        intent.putExtra("url", homeTypeAdapter.getItem(position).getImg() );
        startActivity(intent);
    }


    /**
     * 按标签分页加载表情
     */
    private void getIndexTags() {
        // Page, tag and user id are serialized by ParamUtil.getParam, encrypted with
        // RUtil.publicEncrypt and sent as the raw body under a text/html content type.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("tags", mType);
        params.put("userId", SharedPreferenceHelper.getUerID(getAttachActivity()));
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/tags/emoji")).body(requestBody).request(new HttpCallback<HttpData<HomeTypeBean>>(this) {
            @Override
            public void onSucceed(HttpData<HomeTypeBean> result) {
                // A null or empty list leaves IsNextPage, pageNo and the adapter unchanged, and
                // only closes the spinners.
                if (result.getData().getWallpaperList() != null && result.getData().getWallpaperList().size() > 0) {
                    IsNextPage = result.getData().getIsNextPage();
                    // On refresh the adapter is cleared at once and the new page is set 1000 ms
                    // later with the layout animation, the same delay used to close the header.
                    if (Refresh) {
                        homeTypeAdapter.clearData();
                        postDelayed(() -> {
                            homeTypeAdapter.setData(result.getData().getWallpaperList());
                            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout);
                            home_data_list.setLayoutAnimation(controller);
                            home_data_list.scheduleLayoutAnimation();

                        }, 1000);
                        smartRefreshLayout.finishRefresh(1000);
                    } else {
                        // On load-more the footer closes after 500 ms, while the rows are appended
                        // after 1000 ms.
                        smartRefreshLayout.finishLoadMore(500);
                        postDelayed(() -> {
                            homeTypeAdapter.addData(result.getData().getWallpaperList());
                        }, 1000);

                    }

                    // A server value of 0 puts the footer into its no-more-data state.
                    if (result.getData().getIsNextPage() == 0) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // An empty or null list only closes the header and footer; rows and paging
                    // state stay as they were.
                    smartRefreshLayout.finishRefresh(1000);
                    smartRefreshLayout.finishLoadMore(1000);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Logs the global request headers before the default failure handling runs.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
                smartRefreshLayout.finishRefresh(1000);
                smartRefreshLayout.finishLoadMore(1000);
                // A failed load-more rolls the page back so the next try asks for the same page,
                // e.g. a failed page 3 leaves pageNo at 2, and the next load-more asks for 3
                // again.
                if (!Refresh) {
                    pageNo--;
                }
            }
        });
    }
}
