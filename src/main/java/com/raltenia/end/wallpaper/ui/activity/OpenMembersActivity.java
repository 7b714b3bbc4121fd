/*
 * Membership purchase screen. initData loads the recharge offers for the user and selects the
 * first one. onItemClick keeps exactly one offer flagged as selected. getPay finds the flagged
 * offer, posts an order for it and reports whether the server says it was paid. The selection
 * lives only in each offer's selected flag, which is what ties onItemClick and getPay together.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.request.ChatApi;
import com.raltenia.end.wallpaper.http.response.VipBean;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.ui.adapter.VipMoneyRecyclerAdapter;
import com.raltenia.fei.phone.base.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 开通会员: the recharge offers, one selected at a time, and "立即开通" to order the selected one.
 * VIP is only turned on by the server; this screen never sets it.
 */
public class OpenMembersActivity extends AppActivity implements BaseAdapter.OnItemClickListener {

    private VipMoneyRecyclerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_members;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.vip_money_list);
        mAdapter = new VipMoneyRecyclerAdapter(this);
        // The activity itself is the item click listener, so tapping an offer calls onItemClick
        // below.
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.vip_pay_tv).setOnClickListener(v -> getPay());
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi(ChatApi.getVipList))
                .body(body)
                .request(new HttpCallback<HttpData<VipBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<VipBean> data) {
                        mAdapter.setData(data.getData().getRechargeList());
                        // The first offer starts selected.
                        if (mAdapter.getItemCount() > 0) {
                            // onItemClick reads only position, so null list and item views are
                            // fine here, and position 0 marks the first offer. With no offers
                            // nothing is selected, and getPay then shows its prompt.
                            onItemClick(null, null, 0);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Every item's flag is rewritten, so at most one is true. For example, tapping position 2
        // of 4 leaves the flags false, false, true, false, and a position outside 0 to count-1
        // clears them all.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            mAdapter.getItem(i).setSelected(i == position);
        }
        // All rows are redrawn because two of them change, the old choice and the new one, and the
        // loop does not track which one was old.
        mAdapter.notifyDataSetChanged();
    }

    //创建充值订单
    private void getPay() {
        VipBean.RechargeListBean selected = null;
        // The scan does not stop at a match, but since onItemClick keeps only one flag set it
        // finds at most one.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItem(i).isSelected()) {
                selected = mAdapter.getItem(i);
            }
        }
        if (selected == null) {
            toast("请选择开通的会员");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        // Only the user id and the offer's rechargeId are sent for the order.
        map.put("rechargeId", selected.getRechargeId());
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi(ChatApi.getPay))
                .body(body)
                .request(new HttpCallback<HttpData<JSONObject>>(this) {
                    @Override
                    public void onSucceed(HttpData<JSONObject> data) {
                        // The order answers its payStatus (1 paid). The VIP state itself comes
                        // from the server with the profile, so an unpaid order leaves it off.
                        if (data.getData() != null && data.getData().getIntValue("payStatus") == 1) {
                            toast("开通成功");
                            // The screen closes only on a paid order. Otherwise it stays open, so
                            // the user can order again.
                            finish();
                        } else {
                            toast("支付未完成，会员未开通");
                        }
                    }
                });
    }
}
