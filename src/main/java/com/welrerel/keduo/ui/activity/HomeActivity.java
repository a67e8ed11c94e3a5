/*
 * Shows five tab pages in a ViewPager driven by a TabLayout whose tabs are custom icon-plus-label
 * views, and reacts to event-bus messages. Product-click events open the detail screen. Scan
 * results tagged with this class's name open the search screen. Switch actions move the pager to
 * the home or cart page. initView fills the fragment list before it attaches the adapter, because
 * the adapter reads that list for its page count and pages. The back key goes through a two-press
 * exit guard kept in a static flag.
 */
package com.welrerel.keduo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.bean.bus.RecyclerItemClickEvent;
import com.welrerel.keduo.ui.activity.Scan.ScanActivity;
import com.welrerel.keduo.ui.fragment.CartFragment;
import com.welrerel.keduo.ui.fragment.HomeFragment;
import com.welrerel.keduo.ui.fragment.MineFragment;
import com.welrerel.keduo.ui.fragment.OrderFragment;
import com.welrerel.keduo.ui.fragment.SortFragment;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set by HomeActivity_ViewBinding from the view with id vp and reset to null by its unbind.
     */
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tab)
    TabLayout mTabLayout;

    public static final int RC_CAMERA=1;
    /**
     * Compared with the event type in onGetEvent to decide whether to open ProductDetailActivity.
     */
    public static final String INTO_PRODUCT_DETAIL = "INTO_PRODUCT_DETAIL";
    /**
     * Used as case labels in onAction, so this and INTO_CART must stay compile-time constants.
     */
    static final String INTO_HOME = "INTO_HOME";
    static final String INTO_CART = "INTO_CART";

    /**
     * Bundle key under which onSaveInstanceState stores curIndex.
     */
    private static final String CUR_INDEX = "curIndex";

    private int curIndex = 0; //当前Fragment的下标
    /**
     * Pages in tab order; position i here lines up with tab_icons, tab_texts and the custom tab
     * added at index i.
     */
    private List<Fragment> lists_fragment = new ArrayList<>();
    private ContentPagerAdapter contentAdapter;
    /**
     * Static, so every instance of this class shares the flag. It is set by the first back press
     * and cleared by the delayed runnable in exit().
     */
    private static boolean isExit = false;

    /**
     * getTabItemView indexes this list and tab_texts with the same position, so both must keep
     * five entries in the same order as lists_fragment.
     */
    private List<Integer> tab_icons = Arrays.asList(
            R.drawable.tabbar_icon_home,
            R.drawable.tabbar_icon_category,
            R.drawable.tabbar_icon_order,
            R.drawable.tabbar_icon_cart,
            R.drawable.tabbar_icon_my
    );
    private List<String> tab_texts = Arrays.asList(
            "首页",
            "分类",
            "进货单",
            "购物车",
            "我的"
    );

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData(Bundle arg0) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The index is written before super so it lands in the same bundle the framework saves.
        outState.putInt(CUR_INDEX, curIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle bundle) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        isBindEventBus();
        // These adds fix the page order: 0 home, 1 sort, 2 order, 3 cart, 4 mine. onAction relies
        // on 0 being home and 3 being cart.
        lists_fragment.add(HomeFragment.newInstance());
        lists_fragment.add(SortFragment.newInstance());
        lists_fragment.add(OrderFragment.newInstance());
        lists_fragment.add(CartFragment.newInstance());
        lists_fragment.add(MineFragment.newInstance());

        // Created only after lists_fragment is filled, since getCount and getItem read that list.
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(contentAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds tabs from the adapter's page titles. removeAllTabs then drops
        // them so the custom icon views can be added in their place.
        mTabLayout.setupWithViewPager(mVp);
        mTabLayout.removeAllTabs();
        // Passing true selects tab 0, which matches the pager's first page. The other four tabs
        // are added unselected.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTabItemView(0)), true);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTabItemView(1)), false);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTabItemView(2)), false);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTabItemView(3)), false);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTabItemView(4)), false);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position equals its page index because tabs were added in the same order
                // as the fragments.
                mVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabItemView(int index){
        // Inflated with no parent; TabLayout then hosts the view as the tab's custom view.
        View view = getLayoutInflater().inflate(R.layout.item_tab_view,null);
        ((ImageView)view.findViewById(R.id.item_icon)).setImageResource(tab_icons.get(index));
        ((TextView)view.findViewById(R.id.item_text)).setText(tab_texts.get(index));
        return view;
    }

    /*接收商品版块的事件，跳转到具体的商品详情界面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEvent(RecyclerItemClickEvent event){
        // Calls equals on event.getType(), so a posted event must carry a non-null type.
        if (event.getType().equals(INTO_PRODUCT_DETAIL)){
            startActivity(new Intent(this,ProductDetailActivity.class));
        }
    }

/*点击扫码切换到相机页*/
    @AfterPermissionGranted(RC_CAMERA)
    private void checkCameraPermissions() {
        // If the camera permission is already held, scanning starts at once. Otherwise the library
        // shows the rationale and requests it, and on grant the annotation calls this method
        // again.
        String[] perms = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startScan();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera), RC_CAMERA, perms);
        }
    }

    private void startScan(){
        startActivity(new Intent(this,ScanActivity.class));
    }

    /**扫码按钮*/
    public void clickScan(){
       // Passes this class's simple name, "HomeActivity", as the tag. onReceive only acts on
       // events whose getFrom matches that name.
       Utils.checkCameraPermissions(this,getClass().getSimpleName());
    }

    /**接收扫码的消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Utils._Event  mEvent){
        // Events tagged by another screen are ignored here, so one scan does not open search from
        // two activities.
        if (getClass().getSimpleName().equals(mEvent.getFrom())){
            switch (mEvent.getType()){
                // The scanned text goes to SearchActivity as the SEARCH_KEY extra.
                case "SCAN_RESULT":
                    System.out.println("扫码结果main： " + mEvent.getResult());
                    Intent intent = new Intent(this,SearchActivity.class);
                    intent.putExtra("SEARCH_KEY", mEvent.getResult());
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 改变界面时对返回键进行判断 防止用户的误操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so the default back handling does not run. exit()
        // alone decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出提示
     **/
    private void exit() {
        // Example: a press at 0 s shows the toast and sets the flag; a press at 1.5 s finishes. A
        // second press after 2 s finds the flag already cleared and only shows the toast again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            // Bound to the main looper, so the reset runs on the same thread that delivers key
            // events.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            handler.postDelayed(r, 2000);// 利用handler延迟发送更改状态信息
        } else {
            finish();
            // Ends the whole process after finishing this screen, not just this activity.
            System.exit(0);
        }
    }

    /*其他界面返回的事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAction(MainActivity.SwitchAction action){
        // Subscribes to MainActivity.SwitchAction. INTO_HOME selects page 0, INTO_CART page 3, and
        // any other type is ignored.
        switch (action.getType()){
            case INTO_HOME:
                mVp.setCurrentItem(0);
                break;
            case INTO_CART:
                mVp.setCurrentItem(3);
                break;
        }
    }

    /**
     * Mutable holder for a single type string.
     */
    static class SwitchAction {

        private String type;
        public SwitchAction(String type){
            this.type = type;
        }
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Inner, non-static class, so it reads the enclosing activity's lists_fragment and tab_texts
     * directly.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return lists_fragment.get(position);
        }

        @Override
        public int getCount() {
            return lists_fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles feed setupWithViewPager before its tabs are replaced with the custom
            // views.
            return tab_texts.get(position);
        }
    }
}
