/*
 * Hosts two DirectDeliveryFragment pages, built with "0" and "1", in a ViewPager linked to a
 * TabLayout, plus a title-bar action that opens DirectDeliveryDetailActivity with status "2" and
 * id "0". The fragments list is shared by the pager adapter and the EventBus handler.
 * instantiateItem writes back the instance the FragmentManager actually returns, which after a
 * restore can be a saved fragment rather than one created here. That keeps onReceive, which
 * reloads both pages on a _REFRESH event, pointed at the attached fragments.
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
import com.welrerel.keduo.ui.fragment.Order.DirectDeliveryFragment;
import com.welrerel.keduo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DirectDeliveryActivity extends BaseActivity {
    /**
     * Indexed by page position in getPageTitle, so its order must match the order fragments are
     * added.
     */
    private String[] tabs = {"已保存", "已发送"};
    private List<DirectDeliveryFragment> fragments = new ArrayList<>();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    public static final String _REFRESH="_REFRESH";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_direct_delivery;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isBindEventBus();
        //设置 layout is root
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("直送收货");
        setRightText("我要收货", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,DirectDeliveryDetailActivity.class);
                intent.putExtra("status","2");
                intent.putExtra("id","0");
                mContext.startActivity(intent);
            }
        });
        setVisibleLeft(true);
        fragments.add(DirectDeliveryFragment.newInstance("0"));
        fragments.add(DirectDeliveryFragment.newInstance("1"));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // Replaces the list entry with the attached instance, so later getData calls reach
                // a fragment that is actually shown.
                fragments.set(position, (DirectDeliveryFragment) item);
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
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34),getResources().getColor(R.color.color_ec2577));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels shown
        // come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(_Event event){
        // Only the _REFRESH type is handled; events with any other type are ignored.
        switch (event.type){
            case _REFRESH:
                System.out.println("刷新页面");
                // Both pages reload whichever tab is visible, using indexes 0 and 1 of the
                // two-entry list filled in initView.
                fragments.get(0).getData();
                fragments.get(1).getData();
                break;
        }

    }
    /**
     * Carries only a type string; the private field can still be read in onReceive because the
     * enclosing class has access to its nested class's private members.
     */
    public static class _Event {
        private String type;
        public _Event(String type){
            this.type=type;
        }
    }
}
