/*
 * Shows a three-page pager with matching tabs: two OftenBuyFragment pages built with the keys
 * "OFTEN_BUY" and "HAVE_LOOKED", then a LikeFragment page. initView fills the fragment list and
 * wraps it in an adapter that takes its page titles from tabs. It then selects the page given by
 * the "index" intent extra and links the TabLayout to the pager.
 */
package com.welrerel.keduo.ui.activity.Home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.BaseFragment;
import com.welrerel.keduo.ui.components.SmartViewPager;
import com.welrerel.keduo.ui.fragment.oftenBuyFragment.LikeFragment;
import com.welrerel.keduo.ui.fragment.oftenBuyFragment.OftenBuyFragment;
import com.welrerel.keduo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 常购清单列表
 */

public class OftenBuyListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    SmartViewPager viewPager;
    /**
     * Titles by position; the array must keep the same length and order as fragments, because
     * getPageTitle indexes it with the same position that getItem uses for fragments.
     */
    private String[] tabs = new String[]{"常购清单", "浏览过", "已收藏"};
    private List<BaseFragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
         //进行沉浸式
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("常购清单");
        setVisibleLeft(true);
        // Starting page: with no extra it is 0, the first page, while 2 opens the LikeFragment
        // page.
        int index = getIntent().getIntExtra("index", 0);

        fragments.add(OftenBuyFragment.newInstance("OFTEN_BUY"));
        fragments.add(OftenBuyFragment.newInstance("HAVE_LOOKED"));
        fragments.add(LikeFragment.newInstance());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // Runs after setAdapter, because the pager needs its pages before it can move to one of
        // them.
        viewPager.setCurrentItem(index);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34), getResources().getColor(R.color.colorPrimary));

        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[2]));

        // Called last so the tabs follow the adapter: their labels come from getPageTitle, and
        // choosing a tab moves the pager to the same position.
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_often_buy_list;
    }
}
