/*
 * Builds a two-tab list screen. initView styles the status bar, sets the title, and creates two
 * UnifiedCancelFragment pages with the arguments "0" and "1". It serves those pages to a ViewPager
 * through an inline FragmentPagerAdapter and then binds the TabLayout to that pager, so swiping
 * and tab taps stay in step. initData has nothing to do here.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.ui.fragment.Order.UnifiedCancelFragment;
import com.welrerel.keduo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class UnifiedCancelActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles by position. Index 0 labels the "0" fragment and index 1 labels the "1" fragment,
     * so this array and fragments must keep the same order and length.
     */
    private String[] tabs = {"已批准", "已完成"};
    private List<UnifiedCancelFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("统配退货单");
        setVisibleLeft(true);
        fragments.add(UnifiedCancelFragment.newInstance("0"));
        fragments.add(UnifiedCancelFragment.newInstance("1"));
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
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34), getResources().getColor(R.color.colorPrimary));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the text shown
        // on each tab comes from getPageTitle and tabs[position].
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_unified_cancel;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
