/*
 * Hosts the return-request list as two swipeable tabs, each a CancelOrderFragment built with type
 * "0" or "1" and titled from tabs by the same index. The right-hand title text opens
 * IWantCancelOrderTooActivity. An _Event with type _REFRESH, received on the main thread, reloads
 * the first fragment through getData. findOrCreateFragment keeps fragments pointing at the
 * instances the pager actually shows, so these refreshes reach the visible list.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.ui.fragment.Order.CancelOrderFragment;
import com.welrerel.keduo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CancelOrderActivity extends BaseActivity {
    /**
     * The only event type that onReceive acts on.
     */
    public final static String _REFRESH = "_REFRESH";
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Index-aligned with fragments: tabs[0] titles the type "0" fragment and tabs[1] the type "1"
     * one.
     */
    private String[] tabs = {"待审核", "已审批"};
    private List<CancelOrderFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isBindEventBus();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("退货申请单");
        setRightText("我要退货", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CancelOrderActivity.this, IWantCancelOrderTooActivity.class));
            }
        });
        setVisibleLeft(true);

        // The add order fixes the pager positions: position 0 is type "0" and position 1 is type
        // "1".
        fragments.add(findOrCreateFragment(0, "0"));
        fragments.add(findOrCreateFragment(1, "1"));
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
        tabLayout.setTabMode(TabLayout.MODE_FIXED);          //设置Tab模式
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34), getResources().getColor(R.color.colorPrimary));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the visible
        // titles come from tabs by position.
        tabLayout.setupWithViewPager(viewPager);            //关联TabLayout
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Reuses the fragment the FragmentManager restored for this pager position, or builds a new one.
     */
    private CancelOrderFragment findOrCreateFragment(int position, String type) {
        // FragmentPagerAdapter tags the fragments it adds as android:switcher:<pager
        // id>:<position>, e.g. position 1 of a pager with id 42 gives android:switcher:42:1. After
        // a recreation the adapter reattaches those restored fragments instead of calling getItem,
        // so new ones would leave fragments holding instances that are never displayed.
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        return f instanceof CancelOrderFragment ? (CancelOrderFragment) f : CancelOrderFragment.newInstance(type);
    }

    /**
     * EventBus payload whose type string selects the action in onReceive.
     */
    public static class _Event {
        private String type;

        public _Event(String type) {
            this.type = type;
        }
    }

    /**
     * 刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(CancelOrderActivity._Event event) {
        // Types other than _REFRESH are ignored, and a refresh reloads only the first tab's
        // fragment.
        switch (event.type) {
            case _REFRESH:
                System.out.println("刷新页面");
                fragments.get(0).getData();
                break;
        }

    }
}
