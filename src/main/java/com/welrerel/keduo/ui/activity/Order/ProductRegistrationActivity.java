/*
 * Hosts two pages of registration lists in a ViewPager with tabs, and reloads both pages when a
 * refresh event arrives on the main thread. initView styles the status bar and title and wires a
 * right-hand action that opens the detail screen for a new entry. It then builds one fragment per
 * tab, in the same order as the tabs array. The pager adapter writes back each fragment instance
 * the FragmentManager actually attaches, so the indices 0 and 1 used by onReceive reach the
 * instances on screen.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.ui.fragment.Order.ProductRegistrationFragment;
import com.welrerel.keduo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店商品登记
 */
public class ProductRegistrationActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Tab titles. getPageTitle reads tabs[position] for each page, so this array needs at least as
     * many entries as the fragments list.
     */
    private String[] tabs={"已保存","已完成"};
    private List<ProductRegistrationFragment> fragments=new ArrayList<>();
    /**
     * Event type that onReceive matches in order to reload both pages.
     */
    public static final String _REFRESH="_REFRESH";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isBindEventBus();
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("门店商品登记单");
        // Passes status "2" and id "0" as String extras to the detail screen.
        setRightText("我要登记", view -> {
            Intent mIntent=new Intent(mContext, ProductRegistrationDetailActivity.class);
            mIntent.putExtra("status","2");
            mIntent.putExtra("id","0");
            mContext.startActivity(mIntent);
        });
        setVisibleLeft(true);
        // The fragments are created with arguments "0" and "1" for the first and second tab, and
        // their order must match tabs.
        fragments.add(ProductRegistrationFragment.newInstance("0"));
        fragments.add(ProductRegistrationFragment.newInstance("1"));

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore, the FragmentManager can return an existing fragment instead of
                // the one from getItem. Storing it here keeps fragments.get(position) pointing at
                // the displayed instance.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (ProductRegistrationFragment) item);
                return item;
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
        // setupWithViewPager below repopulates the tabs from the adapter's page titles, so the two
        // tabs added here are replaced.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34), getResources().getColor(R.color.color_ec2577));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));

        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Runs on the main thread because it calls into the fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(_Event event) {

        // Types other than _REFRESH are ignored. A null type would make this String switch throw
        // NullPointerException.
        switch (event.type) {
            case _REFRESH:
                System.out.println("刷新页面");
                fragments.get(0).getData();
                fragments.get(1).getData();
                break;
        }
    }

    /**
     * Event that carries only a type string, set in the constructor; onReceive reads the private
     * field directly because it is the enclosing class.
     */
    public static class _Event {
        private String type;

        public _Event(String type){
            this.type =type;

        }
    }
}
