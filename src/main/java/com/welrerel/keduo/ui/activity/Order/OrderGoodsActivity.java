/*
 * Shows the order-goods screen as three swipeable pages, each an OrderGoodsFragment created with
 * status "0", "1" or "2", under a fixed tab strip titled from tabs. initView fills fragments,
 * gives the ViewPager an adapter that hands out those same instances, and links the TabLayout to
 * it. initData does nothing.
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
import com.welrerel.keduo.ui.fragment.Order.OrderGoodsFragment;
import com.welrerel.keduo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsActivity extends BaseActivity {
    /**
     * Titles are looked up by page index. Their order must match the fragments list, because
     * getPageTitle reads tabs at the same position that getItem reads fragments.
     */
    private String[] tabs = {"发送成功", "总部拒绝", "已批准"};
    private List<OrderGoodsFragment> fragments = new ArrayList<>();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_order_goods;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("叫货单");
        setVisibleLeft(true);
        // Fragments are created once here and the adapter returns these same instances, so index 0
        // is shown under tabs[0], and so on.
        fragments.add(OrderGoodsFragment.newInstance("0"));
        fragments.add(OrderGoodsFragment.newInstance("1"));
        fragments.add(OrderGoodsFragment.newInstance("2"));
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
        //set tabLayout mode
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //设置tabItem的字体颜色
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34), getResources().getColor(R.color.colorPrimary));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[2]));
        // setupWithViewPager links tab selection and page swipes both ways and fills the tabs from
        // the adapter's getPageTitle, so the titles follow the tabs array.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
