/*
 * Search screen. initData loads the hot words into a grid. Tapping a hot word, pressing the search
 * button or pressing the keyboard's search key all go through search, which resets paging and
 * hides the hot words. getSearchEt fetches the current page for keyword and appends it, and
 * load-more raises pageNo and calls it again. keyword and pageNo are shared by these paths and are
 * passed on to PlayListActivity when a result is opened.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.end.wallpaper.MainActivity;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.request.ChatApi;
import com.raltenia.end.wallpaper.http.response.HomeTypeBean;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.GridSpaceDecoration;
import com.raltenia.end.wallpaper.ui.adapter.HomeTypeAdapter;
import com.raltenia.end.wallpaper.ui.adapter.SearchHotRecyclerAdapter;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 搜索: a query box over the hot words. A query or a tapped word lists the matching wallpapers in a
 * grid that loads more pages; an item opens PlayListActivity, which pages on with the same
 * keyword (home 4).
 */
public class SearchActivity extends AppActivity implements BaseAdapter.OnItemClickListener {

    private EditText mSearchEt;
    private View mHotLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private SearchHotRecyclerAdapter hotAdapter;
    private HomeTypeAdapter resultAdapter;

    /**
     * keyword is the word of the result list now shown. pageNo is the last page requested for it,
     * starting at 1.
     */
    private String keyword;
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mSearchEt = findViewById(R.id.search_et);
        mHotLayout = findViewById(R.id.search_hot_layout);
        smartRefreshLayout = findViewById(R.id.search_sms);

        RecyclerView hotList = findViewById(R.id.search_hot_list);
        // Hot words are laid out four per row.
        hotList.setLayoutManager(new GridLayoutManager(this, 4));
        hotAdapter = new SearchHotRecyclerAdapter(this);
        hotAdapter.setOnImageItemClickListener(this::search);
        hotList.setAdapter(hotAdapter);

        RecyclerView resultList = findViewById(R.id.search_result_list);
        resultAdapter = new HomeTypeAdapter(this, "1");
        resultAdapter.setOnItemClickListener(this);
        resultList.setAdapter(resultAdapter);
        // With no item animator, cleared and appended pages appear at once.
        resultList.setItemAnimator(null);
        // Converts 2dp of spacing to pixels. At density 3.0 that is 6px; the cast drops the
        // fraction, so at density 2.75 the 5.5 becomes 5px.
        resultList.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));

        // Pull-to-refresh is off. The list grows only by load-more, and a new word starts over
        // through search.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // pageNo is raised before the request, so after page 1 the first load-more asks for
            // page 2.
            pageNo++;
            getSearchEt();
        });

        findViewById(R.id.search_tv).setOnClickListener(v -> search(mSearchEt.getText().toString().trim()));
        // Returning true consumes the search action; other editor actions return false and get
        // their default handling.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(mSearchEt.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi(ChatApi.getSearch))
                .body(body)
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        hotAdapter.loadData(data.getData());
                    }
                });
    }

    /**
     * Starts a new result list for the word, from page 1.
     */
    private void search(String word) {
        // Blank input is refused with a toast, and the keyword, page and list stay as they were.
        if (TextUtils.isEmpty(word)) {
            toast("请输入搜索内容");
            return;
        }
        keyword = word;
        // The box is set to the word, so a tapped hot word appears in it as well.
        mSearchEt.setText(word);
        mSearchEt.setSelection(word.length());
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);

        // Paging goes back to 1, old results are cleared and the no-more-data state is lifted, so
        // a list that had reached its end can load again for the new word.
        pageNo = 1;
        resultAdapter.clearData();
        smartRefreshLayout.setNoMoreData(false);
        // The hot words are hidden and the results shown; nothing in this file shows the hot words
        // again.
        mHotLayout.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        getSearchEt();
    }

    private void getSearchEt() {
        // The keyword is kept per request, so a reply to an older search is not mixed in.
        final String word = keyword;
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("keyword", word);
        map.put("pageNo", pageNo);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi(ChatApi.getSearchEt))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        // For example, search "cat" and then "dog" before cat's reply arrives. The
                        // cat reply then finds keyword is "dog" and is dropped.
                        if (!word.equals(keyword)) {
                            return;
                        }
                        resultAdapter.addData(data.getData().getWallpaperList());
                        // getIsNextPage of 0 means there is no further page, so load-more is
                        // turned off; any other value keeps it on.
                        if (data.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // This ends the load-more spinner and marks it as failed.
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The list and position go to PlayListActivity through MainActivity's statics, as the
        // home tabs do.
        MainActivity.datas.clear();
        // The whole loaded list is copied, so a position in this adapter points at the same item
        // in MainActivity.datas.
        MainActivity.datas.addAll(resultAdapter.getData());
        MainActivity.initPos = position;
        Intent intent = new Intent(this, PlayListActivity.class);
        // pageNo is the last page requested for this keyword, and the keyword itself goes along as
        // "tag".
        intent.putExtra("pageNo", pageNo);
        intent.putExtra("type", 1);
        intent.putExtra("home", 4);
        intent.putExtra("tag", keyword);
        startActivity(intent);
    }
}
