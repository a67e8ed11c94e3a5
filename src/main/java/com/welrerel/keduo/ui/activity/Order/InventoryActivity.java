/*
 * Shows two tabs of inventory-count lists, each an InventoryFragment created with a different
 * status argument, plus a top-right action that opens InventoryDetailActivity for a new count.
 * EventBus refresh events reach this activity and reload one tab's fragment, so fragments must
 * hold the instances the pager actually displays.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.ui.fragment.Order.InventoryFragment;
import com.welrerel.keduo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InventoryActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles, in the same order as fragments: index 0 pairs with status "0" and index 1 with
     * status "1".
     */
    private String[] tabs = {"已保存", "已发送"};
    private List<InventoryFragment> fragments = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        isBindEventBus();

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("门店自主盘点");

        setRightText("我要盘点", v -> {
            Intent intent = new Intent(mContext, InventoryDetailActivity.class);
            // A new count is opened with status "2" and id "0" as extras.
            intent.putExtra("status", "2");
            intent.putExtra("id", "0");
            mContext.startActivity(intent);
        });
        setVisibleLeft(true);

        fragments.add(InventoryFragment.newInstance("0"));
        fragments.add(InventoryFragment.newInstance("1"));


        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter can return a fragment the fragment manager already holds,
                // for example after the activity is recreated, instead of the one from getItem.
                // Storing it back keeps onReceive refreshing the fragment that is on screen.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (InventoryFragment) item);
                return item;
            }

            @Override
            public int getCount() {

                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34),
                getResources().getColor(R.color.color_ec2577));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));
        // Linking to the pager rebuilds the tabs from getPageTitle, so the tab titles follow
        // tabs[].
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(_Event event) {

        // _REFRESH reloads the first tab and _REFRESH2 the second. Any other type is ignored.
        switch (event.type) {
            case _REFRESH:
                fragments.get(0).getData();
                break;

            case _REFRESH2:
                fragments.get(1).getData();
                break;
        }
    }

    public static final String _REFRESH = "_REFRESH";
    public static final String _REFRESH2 = "_REFRESH2";

    /**
     * Event that carries only a type string, which onReceive compares against the two constants
     * above.
     */
    public static class _Event {
        private String type;

        public _Event(String type) {
            this.type = type;
        }
    }
}
