/*
 * Builds a three-page tabbed pager of DistributionSaveShowFragment pages (all, pieces, box) with a
 * header of receiving totals, and reacts to EventBus events delivered on the main thread. A
 * _REFRESH event stores the latest PdaShowBean in bean and redraws the header from it. A
 * _REFRESH_SAVE event makes every page the pager has created reload, then shows the first tab. One
 * isShow flag is shared by all pages: the "see" toggle flips it and pushes it to the current page,
 * and onPageSelected pushes it to each page as it becomes selected. The receive button opens
 * PdaActivity with data taken from bean, so it only has something to send after a _REFRESH event
 * has arrived.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.kizilibrary.bean.pda.PdaShowBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseFragment;
import com.welrerel.keduo.ui.activity.Order.DistributionOrderActivity;
import com.welrerel.keduo.ui.activity.Order.PdaActivity;
import com.lorlatec.library.utils.AbMathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DistributionSaveFragment extends BaseFragment {

    @BindView(R.id.viewPager1)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_received)
    TextView tvReceived;
    @BindView(R.id.tv_receive_should)
    TextView tvReceiveShould;
    @BindView(R.id.tv_receive_have)
    TextView tvReceiveHave;
    @BindView(R.id.tv_different_num)
    TextView tvDifferentNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_item_num)
    TextView tvItemNum;
    @BindView(R.id.tv_different_money)
    TextView tvDifferentMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_see)
    LinearLayout llSee;
    @BindView(R.id.iv_see)
    ImageView ivSee;

    /**
     * Bundle key under which newInstance stores the status and onCreate reads it back.
     */
    private static final String ARG_STATUS = "STATUS";

    private String STATUS;
    /**
     * Root view cached across view recreations, so inflation, binding, setView and getData run
     * once per fragment instance.
     */
    private View view;
    /**
     * Page titles indexed by pager position; getPageTitle reads tabs[position], so this array must
     * stay as long as fragments (three entries).
     */
    private String[] tabs = new String[]{"全部", "整件", "周转箱"};
    private List<Fragment> fragments = new ArrayList<>();
    private final String TAG = "DistributionSaveFragment";
    /**
     * Replaced only by a non-empty list from a _REFRESH event; a null or empty list keeps the
     * previous rows.
     */
    private List<PdaShowBean.ListsBean> lists= new ArrayList<>();
    /**
     * Latest data from a _REFRESH event; it stays null until the first one, and while it is null
     * the receive click only shows a toast.
     */
    private PdaShowBean bean;

    /**
     * Single display flag for all pages; a page that is not current picks it up only when it is
     * selected.
     */
    private boolean isShow = false;

    /**
     * Event type that carries a new list and bean and redraws the header totals.
     */
    public static final String _REFRESH = "_REFRESH";
    /**
     * Event type that asks the created pages to reload their data.
     */
    public static final String _REFRESH_SAVE = "_REFRESH_SAVE";

    /**
     * Passes the status through the arguments Bundle, so it survives the fragment being recreated
     * by the system.
     */
    public static DistributionSaveFragment newInstance(String STATUS) {
        DistributionSaveFragment fragment = new DistributionSaveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, STATUS);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_distribution_save;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was built without newInstance; STATUS then
        // stays null.
        if (getArguments() != null) {
            STATUS = getArguments().getString(ARG_STATUS);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls skip this block and return the same view, so listeners and pages are not set
        // up twice.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_distribution_save, container, false);
            ButterKnife.bind(this,view);
            setView();
            getData();
        }
        // A cached view may still hold its old container; detaching it avoids the exception
        // Android throws when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public void setView(){
        // Clearing first keeps exactly three pages.
        fragments.clear();
        fragments.add(DistributionSaveShowFragment.newInstance(DistributionSaveShowFragment.STATUS_ALL));
        fragments.add(DistributionSaveShowFragment.newInstance(DistributionSaveShowFragment.STATUS_PIECES));
        fragments.add(DistributionSaveShowFragment.newInstance(DistributionSaveShowFragment.STATUS_BOX));

        // FragmentPagerAdapter keeps each page under the tag "android:switcher:<pager
        // id>:<position>", which onReceive relies on to find pages.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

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

        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34), getResources().getColor(R.color.color_ec2577));

        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[2]));

        // 将viewPager和tabLayout绑定起来
        tabLayout.setupWithViewPager(viewPager);

        // 切换页面时同步当前页的显示状态
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem returns the page the adapter already holds for that position,
                // which after a restore is not the entry in fragments.
                Fragment item = (Fragment) viewPager.getAdapter().instantiateItem(viewPager,position);
                if(item instanceof DistributionSaveShowFragment){
                    ((DistributionSaveShowFragment)item).setShow(isShow);
                }



            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Enables the receive button only when the stored flag is exactly "1"; a missing key defaults
     * to "0" and leaves the button grey with no click action.
     */
    public void getData(){
        SharedPreferences sp = mContext.getSharedPreferences(DistributionOrderActivity.SharedPreferencesName, Context.MODE_PRIVATE);
        String isActive = sp.getString(DistributionOrderActivity.isActive, "0");
        Log.e(TAG,"isActive: "+isActive);
        if (isActive.equals("1")){
            tvReceived.setBackgroundResource(R.drawable.shape_28_ec2577);
            tvReceived.setOnClickListener(view -> {
                //确定收货

                /**
                 * 跳到PDA 数据为nums  billid
                 */
                ArrayList<String> Nums = new ArrayList<>();
                // Concatenates the nums of every type in order; with no bean or no types the list
                // stays empty and is still sent.
                if (bean != null && bean.getTypes() != null && !bean.getTypes().isEmpty()){
                    for (PdaShowBean.TypesBean listsBean:bean.getTypes()){
                        Nums.addAll(listsBean.getNums());
                    }
                }

                ArrayList<String > billId = new ArrayList<>();
                if (bean != null && bean.getInfo() != null){
                    String str = bean.getInfo().getBillIds();
                    // Splits the comma-joined ids, for example "12,34" becomes ["12", "34"].
                    String[] List = str.split(",");
                    billId = new ArrayList<>(Arrays.asList(List));
                }else {
                    Toast.makeText(mContext,"未获取到数据",Toast.LENGTH_SHORT).show();
                    return;
                }


                // PdaActivity gets the nums, the bill ids and TYPE 1 as extras.
                Intent i = new Intent(mContext,PdaActivity.class);
                i.putStringArrayListExtra("Nums",Nums);
                i.putStringArrayListExtra("BillId",billId);
                i.putExtra("TYPE",1);
                mContext.startActivity(i);
            });
        }else {
            //不可用
            tvReceived.setBackgroundResource(R.drawable.shape_28_gray);
        }

        llSee.setOnClickListener(view -> {
            isShow = !isShow;
            ivSee.setImageResource(isShow ? R.mipmap.icon_check : R.mipmap.icon_check_un);
            if (viewPager != null){
                // Only the current page is told now; other pages receive the flag through
                // onPageSelected when they are shown.
                Fragment item = (Fragment) viewPager.getAdapter().instantiateItem(viewPager,viewPager.getCurrentItem());
                if(item instanceof DistributionSaveShowFragment){
                    ((DistributionSaveShowFragment)item).setShow(isShow);
                }
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(_Event event){
        switch (event.type){
            case _REFRESH_SAVE:
                // Reloads every page the pager has made, found by the pager's tag: after a restore
                // these are not the entries in the list, and a page swiped out of range is detached
                // but keeps its rows. A page not made yet loads when it is first shown.
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment page = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
                    if (page instanceof DistributionSaveShowFragment) {
                        ((DistributionSaveShowFragment) page).getData();
                    }
                }
                // The pages reload and the pager returns to the "all" tab.
                viewPager.setCurrentItem(0);
                break;
            case _REFRESH:
                // A null or empty list keeps the previous rows, and a null bean keeps the previous
                // one, yet the header is redrawn in both cases.
                if (event.lists != null && !event.lists.isEmpty()) {
                    lists.clear();
                    lists.addAll(event.lists);
                }
                if (event.data != null) {
                    bean = event.data;
                    Log.e("已保存数据",new Gson().toJson(bean));
                }
                updateTotalsShow();
                break;
        }
    }

    /**
     * Leaves the header untouched until a bean with info exists; an empty should-receive value is
     * shown as "0".
     */
    private void updateTotalsShow() {
        if (bean != null && bean.getInfo() != null) {
            tvReceiveShould.setText(!TextUtils.isEmpty(bean.getInfo().getShould_receive()) ? "" + bean.getInfo().getShould_receive() : "0");
            tvReceiveHave.setText("" + bean.getInfo().getHave_receive());
            tvDifferentNum.setText("" + bean.getInfo().getDifferent_num());
            tvOrderNum.setText("" + bean.getInfo().getTotal_orders());
            tvItemNum.setText("" + bean.getInfo().getTotal_goods());
            tvDifferentMoney.setText("" + AbMathUtil.doubleToString(bean.getInfo().getDifferent_money()));
            tvNum.setText(bean.getInfo().getOrders_id());
        }
    }

    /**
     * Message posted to this fragment: type selects the branch in onReceive, and lists and data
     * are read only for _REFRESH.
     */
    public static class _Event{
        private List<PdaShowBean.ListsBean> lists;
        private PdaShowBean data;
        private String type;

        public _Event(String type,@Nullable List<PdaShowBean.ListsBean> lists,@Nullable PdaShowBean data) {
            this.type = type;
            this.lists = lists;
            this.data = data;
        }

        /**
         * Leaves lists and data null, which is all _REFRESH_SAVE needs.
         */
        public _Event(String type) {
            this.type = type;
        }
    }

}
