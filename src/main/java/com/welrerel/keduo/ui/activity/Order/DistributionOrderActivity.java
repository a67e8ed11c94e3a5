/*
 * Shows five order lists as pages of a ViewPager with scrollable tabs and reloads the existing
 * pages whenever a DistributionAction arrives on the main thread. The page list is built once in
 * initView, and the adapter, the tab titles and the event handler all read that same list, by
 * index or by type. The DistributionSaveFragment page is not called directly; it is refreshed by
 * posting a _REFRESH_SAVE event on the default EventBus.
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
import com.welrerel.keduo.ui.fragment.Order.DistributionDeliveringFragment;
import com.welrerel.keduo.ui.fragment.Order.DistributionFragment;
import com.welrerel.keduo.ui.fragment.Order.DistributionSaveFragment;
import com.welrerel.keduo.ui.fragment.Order.DistributionSubmitFragment;
import com.welrerel.keduo.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Distribution orders (配货单): orders in delivery, done, to receive in a batch, submitted receipts and
 * saved PDA receipts. Also holds the preference file and key under which the home screen stores
 * whether this device is an activated PDA ("1"), which the distribution screens read.
 */
public class DistributionOrderActivity extends BaseActivity {

    public static String SharedPreferencesName = "DistributionOrder";
    public static String isActive = "isActive";

    /**
     * Titles are matched by page index: tabs[i] titles fragments.get(i), so both must keep the
     * same order and length, or getPageTitle throws.
     */
    private String[] tabs = {"配送中", "已完成", "批量收货", "已提单", "已保存"};
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_distribution_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("配货单");
        setVisibleLeft(true);
        // The first two pages are the same fragment class built with different arguments, and the
        // event handler reloads both.
        fragments.add(DistributionFragment.newInstance("1"));
        fragments.add(DistributionFragment.newInstance("2"));
        fragments.add(new DistributionDeliveringFragment());
        fragments.add(DistributionSubmitFragment.newInstance("0"));
        fragments.add(DistributionSaveFragment.newInstance("0"));
        // A limit of five, which is at least the page count minus one, keeps every page created
        // and alive, so the refresh loop finds views on all of them once the pager has laid out.
        viewPager.setOffscreenPageLimit(fragments.size());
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
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34), getResources().getColor(R.color.colorPrimary));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /** A receipt was confirmed or saved elsewhere: every page that has loaded reloads. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDistributionAction(DistributionAction action) {
        // A page without a view has not been created yet or has lost its view, so it is skipped
        // rather than asked to reload.
        for (Fragment fragment : fragments) {
            if (fragment.getView() == null) {
                continue;
            }
            // Pages are matched by type rather than index, so both DistributionFragment pages go
            // through this branch. The action's type is not read, so every DistributionAction
            // causes the same reload.
            if (fragment instanceof DistributionFragment) {
                ((DistributionFragment) fragment).getData();
            } else if (fragment instanceof DistributionDeliveringFragment) {
                ((DistributionDeliveringFragment) fragment).getData();
            } else if (fragment instanceof DistributionSubmitFragment) {
                ((DistributionSubmitFragment) fragment).getData();
            } else if (fragment instanceof DistributionSaveFragment) {
                EventBus.getDefault().post(new DistributionSaveFragment._Event(DistributionSaveFragment._REFRESH_SAVE));
            }
        }
    }

    /** Posted by the detail and PDA screens ("CONFIRM_GOODS", "SAVE") so that the lists refresh. */
    public static class DistributionAction {
        /**
         * Fixed at construction; the handler above reacts to every value alike.
         */
        private final String type;

        public DistributionAction(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
