/*
 * Lists price adjustment requests on two tabs, pending review and completed, each an
 * AdjustPriceFragment built with status "0" or "1" and paged by a ViewPager linked to the
 * TabLayout. The title bar's right text opens IWantAdjustPriceActivity for a new request. initView
 * calls isBindEventBus before it builds the pages. onReceive answers an _Event of type _REFRESH on
 * the main thread by calling getData on the fragment at position 0.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.ui.fragment.Order.AdjustPriceFragment;
import com.welrerel.keduo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 调价申请单
 */
public class AdjustPriceActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Page titles by position. getPageTitle indexes this array, so it must hold at least as many
     * entries as fragments has pages.
     */
    private String[] tabs = {"待审核", "已完成"};
    /**
     * Page fragments by position. instantiateItem overwrites each entry with the instance the
     * FragmentManager actually shows, so onReceive reaches the live page.
     */
    private List<AdjustPriceFragment> fragments = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_adjust_price;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isBindEventBus();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));


        setTitle("调价申请单");
        setRightText("我要调价", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdjustPriceActivity.this, IWantAdjustPriceActivity.class));
            }
        });
        setVisibleLeft(true);
        // Status "0" must stay at index 0, because onReceive refreshes only fragments.get(0).
        fragments.add(AdjustPriceFragment.adjustnewInstance("0"));
        fragments.add(AdjustPriceFragment.adjustnewInstance("1"));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super may return a fragment the FragmentManager already holds, such as one
                // restored after the activity is recreated, instead of the one from getItem.
                // Storing it keeps fragments in step with what is on screen.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (AdjustPriceFragment) item);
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
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34), getResources()
                .getColor(R.color.colorPrimary));
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
        }
        // setupWithViewPager fills the tabs from the adapter's page titles and keeps the selected
        // tab and the current page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(_Event _event) {
        // Only _REFRESH has an effect, and it reloads only the pending tab. Any other type is
        // ignored.
        switch (_event.type) {
            case _REFRESH:
                System.out.println("刷新页面");
                fragments.get(0).getData();
                break;
        }
    }

    public static final String _REFRESH = "_REFRESH";

    /**
     * Event payload whose type onReceive switches on.
     */
    public static class _Event {
        private String type;

        public _Event(String type) {
            this.type = type;
        }
    }
}
