/*
 * Runs a three-page pager controlled by three tab layouts. initView fills the adapter with the
 * home, message and me fragments in that order, and the click handler maps each tab to the page at
 * the matching index, marks only that tab as selected and sets the status bar font color. initView
 * relies on mViewPager and ll_home already being bound to views from the layout.
 */
package com.raltenia.end.wallpaper;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.widget.layout.NoScrollViewPager;
import com.raltenia.end.wallpaper.aop.SingleClick;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.app.AppFragment;
import com.raltenia.end.wallpaper.http.response.HomeTypeBean;
import com.raltenia.end.wallpaper.ui.fragment.HomeFragment;
import com.raltenia.end.wallpaper.ui.fragment.MeFragment;
import com.raltenia.end.wallpaper.ui.fragment.MessageFragment;
import com.raltenia.fei.phone.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppActivity
{

  @BindView(R.id.vp_home_pager) NoScrollViewPager mViewPager;
  @BindView(R.id.ll_home) LinearLayout ll_home;
  @BindView(R.id.ll_category) LinearLayout ll_category;
  @BindView(R.id.ll_mine) LinearLayout ll_mine;

  public static int initPos;
  private BaseFragmentAdapter<AppFragment> mPagerAdapter;
  private int mCustomID = 100;
  public static List<HomeTypeBean.WallpaperListBean> datas = new ArrayList<>();




  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  protected void initView() {


    // 初始化 Fragment
    mPagerAdapter = new BaseFragmentAdapter<>(this);
    mPagerAdapter.addFragment(HomeFragment.newInstance());
    mPagerAdapter.addFragment(MessageFragment.newInstance());
    mPagerAdapter.addFragment(MeFragment.newInstance());
    mPagerAdapter.setLazyMode(true);
    mViewPager.setAdapter(mPagerAdapter);
    // Page 0 is shown first, so the home tab starts selected to match it; no other tab has been
    // selected yet, so nothing needs clearing.
    ll_home.setSelected(true);
  }


  @Override
  protected void initData() {
  }


  @SingleClick
  @OnClick({ R.id.ll_home, R.id.ll_category, R.id.ll_mine })
  void OnClick(View view) {
    // Indices 0, 1 and 2 follow the order in which initView added the fragments, so reordering the
    // addFragment calls means changing these cases too; for example, tapping ll_mine shows page 2,
    // the MeFragment.
    switch (view.getId()) {
      case R.id.ll_home:
        mViewPager.setCurrentItem(0);
        tabSelected(ll_home);
        // getStatusBarConfig can return null, and then the status bar is left unchanged.
        if (getStatusBarConfig() != null){
          getStatusBarConfig().statusBarDarkFont(true).init();
        }
        break;
      case R.id.ll_category:
        mViewPager.setCurrentItem(1);
        tabSelected(ll_category);
        if (getStatusBarConfig() != null){
          getStatusBarConfig().statusBarDarkFont(true).init();
        }
        break;
      case R.id.ll_mine:
        mViewPager.setCurrentItem(2);
        tabSelected(ll_mine);
        if (getStatusBarConfig() != null){
          // Only the third tab switches to a light status bar font; the first two use a dark font.
          getStatusBarConfig().statusBarDarkFont(false).init();
        }
        break;
    }
  }

  /**
   * Clearing all three before selecting one leaves exactly one tab selected, whichever tab was
   * selected before.
   */
  private void tabSelected(LinearLayout tab) {
    ll_home.setSelected(false);
    ll_mine.setSelected(false);
    ll_category.setSelected(false);
    tab.setSelected(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mViewPager.setAdapter(null);
  }
}
