/*
 * Shows recharge plans in a two-column grid, each with a title, price and description, and
 * highlights the selected plan. The selection is stored on each item. Bind copies that flag into
 * the selected state of the icon, price block and description so their state-based drawables
 * switch appearance. Changing the selection therefore means updating the items and rebinding.
 */
package com.raltenia.end.wallpaper.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.app.AppAdapter;
import com.raltenia.end.wallpaper.http.response.VipBean;

public class VipMoneyRecyclerAdapter extends AppAdapter<VipBean.RechargeListBean> {

    public VipMoneyRecyclerAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends AppAdapter<?>.ViewHolder  {

        private TextView mType;
        private ImageView imageView;
        private TextView money;
        private TextView item_preferential;
        private LinearLayout money_layout;

        private ViewHolder() {
            super(R.layout.item_vip_money_recyler_layout);
            mType = findViewById(R.id.item_type);
            imageView = findViewById(R.id.imageView);
            money = findViewById(R.id.money);
            item_preferential = findViewById(R.id.item_preferential);
            money_layout = findViewById(R.id.money_layout);

        }

        @Override
        public void onBindView(int position) {
            VipBean.RechargeListBean item = getItem(position);

            mType.setText(item.getTitle());
            // Joining with "" avoids the resource-id overload of setText; a money value of 30
            // shows as "30".
            money.setText(""+item.getMoney());
            item_preferential.setText(item.getDesc());

            // All three views are set in both branches because recycled holders keep the selected
            // state of their previous item.
            if(item.isSelected()){
                imageView.setSelected(true);
                money_layout.setSelected(true);
                item_preferential.setSelected(true);
            }else {
                money_layout.setSelected(false);
                imageView.setSelected(false);
                item_preferential.setSelected(false);

            }
        }
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Sets two columns when no other layout manager is supplied.
        return new GridLayoutManager(context, 2);
    }
}
