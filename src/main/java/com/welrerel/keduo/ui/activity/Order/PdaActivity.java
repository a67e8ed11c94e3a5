/*
 * Shows a receiving screen for goods counted with a handheld scanner. It loads a receiving list
 * from one of two endpoints, chosen by an integer intent extra, hands the result to an
 * activity-scoped view model, and builds three pager pages of PdaFragment. A refresh event on the
 * event bus re-observes that model, copies its items into the activity's own list, recomputes the
 * received, difference and difference-money totals, and pushes the show flag to the visible
 * fragment. Scanner broadcasts are routed to the fragment on the current page. Finishing opens a
 * summary dialog whose two buttons submit every item with status "1" or "0", then post an event
 * for the distribution order screen and close the activity.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.pda.PdaPostBean;
import com.example.kizilibrary.bean.pda.PdaShowBean;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.receiver.ScanBroadcastReceiver;
import com.welrerel.keduo.ui.dialog.DialogCallback;
import com.welrerel.keduo.ui.dialog.DialogExit;
import com.welrerel.keduo.ui.dialog.DialogReceivedEnd;
import com.welrerel.keduo.ui.fragment.Order.PdaFragment;
import com.welrerel.keduo.ui.fragment.model.PdaFragmentModel;
import com.welrerel.keduo.util.StatusBarUtil;
import com.lorlatec.library.utils.AbMathUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the scan listener so that the ScanBroadcastReceiver created in onCreate can call
 * onScanResult with each decoded code.
 */
public class PdaActivity extends BaseActivity implements ScanBroadcastReceiver.OnScanResultListener {
    /**
     * Event type matched by the switch in onReceive; events with any other type string are
     * ignored.
     */
    public static final String _REFRESH = "_REFRESH";
    /**
     * Intent key for the list of selected order numbers; the list is sent joined with commas as
     * "number" when loading and as "orders_id" when submitting.
     */
    public static final String nums = "Nums";
    /**
     * Intent key for the selected bill ids, which are sent joined with commas as "bills_id" on
     * submit.
     */
    public static final String billId = "BillId";
    /**
     * Intent key for the integer that picks the load path in setView and decides whether the
     * loaded id is sent on submit.
     */
    public static final String type = "TYPE";
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.im_back_2)
    ImageButton imBack;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_receive_should)
    TextView tvReceiveShould;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_item_num)
    TextView tvItemNum;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_see)
    LinearLayout llSee;
    @BindView(R.id.tv_receive_have)
    TextView tvReceiveHave;
    @BindView(R.id.tv_different_num)
    TextView tvDifferentNum;
    @BindView(R.id.tv_different_money)
    TextView tvDifferentMoney;
    @BindView(R.id.tv_received_end)
    TextView tvReceivedEnd;
    @BindView(R.id.tv_see)
    TextView tvSee;
    @BindView(R.id.iv_see)
    ImageView ivSee;
    private final String TAG = "PdaActivity";
    /**
     * Page titles are looked up by pager position in getPageTitle, so this array needs at least as
     * many entries as there are fragments.
     */
    private String[] tabs = new String[]{"全部", "整件", "周转箱"};
    private List<PdaFragment> fragments = new ArrayList<>();
    /**
     * Activity-scoped view model; the two load methods fill it, and the refresh handler reads it
     * back.
     */
    private PdaFragmentModel model;
    /**
     * Both lists are replaced by intent extras in initView; convertListToString passes them to
     * String.join, which throws on null, so callers must supply both extras.
     */
    private ArrayList<String> isSelectItem = new ArrayList<>();
    private ArrayList<String> isSelectItemBillId = new ArrayList<>();
    /**
     * Shared show flag, toggled by the llSee row and pushed to whichever fragment is visible.
     */
    private boolean isShow = false;
    /**
     * The activity's copy of the loaded items; the totals and the submitted payload are built from
     * it, not from the fragments.
     */
    private List<PdaShowBean.ListsBean> lists = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Taken from the intent in initView; a value of 1 means load by token only and send the loaded
     * id on submit.
     */
    private int typeActivity = 0;
    private ScanBroadcastReceiver scanReceiver;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_pda;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        isBindEventBus();
        setStatusBar();
        setTitle("PDA收货");
        setVisibleLeft(false);
        isSelectItem = getIntent().getStringArrayListExtra(nums);
        isSelectItemBillId = getIntent().getStringArrayListExtra(billId);
        isSelectItemBillId = getIntent().getStringArrayListExtra(billId);
        // A missing extra defaults to 1, which selects getData in setView.
        typeActivity = getIntent().getIntExtra(type, 1);
        // Using this activity as the owner means the instance survives configuration changes and
        // is the one filled by setDataList below.
        model = new ViewModelProvider(this).get(PdaFragmentModel.class);
        // The back button and the system back key both go through the confirmation dialog; the
        // activity only finishes from its callback.
        imBack.setOnClickListener(v -> showExitDialog());
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void setStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //手动设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    /**
     * Runs only after a load returns a non-empty list. It creates one fragment per tab, keyed "0",
     * "1" and "2", and gives each the same order numbers, bill ids and mode.
     */
    private void initAdapter() {

        fragments.add(PdaFragment.newInstance( "0",isSelectItem, isSelectItemBillId, typeActivity));
        fragments.add(PdaFragment.newInstance( "1",isSelectItem, isSelectItemBillId, typeActivity));
        fragments.add(PdaFragment.newInstance( "2",isSelectItem, isSelectItemBillId, typeActivity));


        //FragmentPagerAdapter 填充Fragment
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the instance built above rather than creating a new one, so the pager
                // works on these fragment objects.
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            //Tab标题
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED); //固定Tab
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_34), getResources().getColor(R.color.color_ec2577));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[2]));
        // setupWithViewPager rebuilds the tab strip from the adapter's getPageTitle values and
        // links tab clicks to page changes.
        tabLayout.setupWithViewPager(viewPager);

        //viewpager页面滚动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected: " + position);
                // instantiateItem hands back the fragment already attached for this position. The
                // current show flag is pushed to it, because setShow only reaches the page that
                // was visible when the flag changed.
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
                if (fragment instanceof PdaFragment) {
                    ((PdaFragment) fragment).setShow(isShow);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Relies on initView having already read the mode extra; mode 1 calls getData and any other
     * value calls getPDAData.
     */
    private void setView() {
        if (typeActivity == 1) {
            getData();
        } else {
            getPDAData();
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {


        setView();


        // Sets the starting icon from the flag, which starts out false.
        if (isShow) {
            ivSee.setImageResource(R.mipmap.icon_check);
        } else {
            ivSee.setImageResource(R.mipmap.icon_check_un);
        }
        llSee.setOnClickListener(v -> {
            // Flips the flag, updates the icon, and then updates only the fragment on the current
            // page.
            isShow = !isShow;
            if (isShow) {
                ivSee.setImageResource(R.mipmap.icon_check);
            } else {
                ivSee.setImageResource(R.mipmap.icon_check_un);
            }
            setShow();
        });

        llType.setOnClickListener(v -> {
            // The popup reads bean.getTypes(), so it opens only after a refresh event has stored a
            // bean.
            if (bean != null) {
                initPopupWindow();
            }
        });

        tvReceivedEnd.setOnClickListener(v -> {
            showDialog();
        });


    }

    /**
     * Looks up the attached fragment for the current page and passes it the flag; the null check
     * covers a call made before the view is bound.
     */
    private void setShow() {

        if (viewPager != null) {
            Fragment fragment1 = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment1 instanceof PdaFragment) {
                ((PdaFragment) fragment1).setShow(isShow);
            }
        }
    }

    /**
     * Runs on the main thread. The event's own lists and bean fields are not read; the data always
     * comes from the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(PdaActivity._Event event) {
        switch (event.type) {
            case _REFRESH:
                // Replaces the item list and bean from the model, then recomputes the totals
                // before the show flag is pushed, so the header matches the list. The observer of
                // an earlier refresh is removed first, so each update runs this once.
                model.getDataList().removeObservers(this);
                model.getDataList().observe(this, datum -> {
                    lists.clear();
                    lists.addAll(datum.getLists());
                    bean = datum;
                    updateTotalsShow();
                    setShow();
                    Log.e(TAG, "onReceive: pda刷新数据：" + new Gson().toJson(datum));
                });
                break;
        }
    }

    /**
     * Last PdaShowBean delivered by the refresh observer. The load methods only fill the model, so
     * this stays null until the first refresh event arrives, and the popup and the summary dialog
     * do nothing until then.
     */
    private PdaShowBean bean;

    /**
     * Passes a scanned code to the fragment on the visible page only; other pages do not receive
     * it.
     */
    private void handleScanResult(String result) {
        if (viewPager != null) {
            Fragment currentFragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            if (currentFragment instanceof PdaFragment) {
                ((PdaFragment) currentFragment).onScanResult(result);
            }
        }
    }

    /**
     * Totals filled by updateTotals and read by the header, the summary dialog and the submit
     * call; they are stale until the next recompute.
     */
    private int totalReceiveHave = 0;
    private int totalDifferent = 0;
    private double totalDifferentMoney = 0.0;

    /**
     * Recomputes the totals first so the figures shown match the current list. The three header
     * counts come from the bean's info and are skipped while the bean or its info is null.
     */
    private void updateTotalsShow() {
        updateTotals();
        if (bean != null && bean.getInfo() != null) {
            tvReceiveShould.setText(bean.getInfo().getShould_receive() + "");
            tvOrderNum.setText(bean.getInfo().getTotal_orders() + "");
            tvItemNum.setText(bean.getInfo().getTotal_goods() + "");
        }

        tvReceiveHave.setText("" + totalReceiveHave);
        tvDifferentNum.setText("" + totalDifferent);
        tvDifferentMoney.setText("" + AbMathUtil.doubleToString(totalDifferentMoney));
    }

    /**
     * Resets and sums over the list. For example, items with received 5 and 3, differences -1 and
     * 0, and unit prices 2.5 and 4 give received 8, difference -1 and money -2.5.
     */
    private void updateTotals() {
        totalReceiveHave = 0;
        totalDifferent = 0;
        totalDifferentMoney = 0.0;

        for (PdaShowBean.ListsBean item : lists) {
            totalReceiveHave += item.getHave_receive();
            totalDifferent += item.getDifferent_num();
            // The difference money is the difference count times the unit price, so a shortage
            // gives a negative amount.
            totalDifferentMoney += item.getDifferent_num() * item.getSinglePrice();
        }
    }


    /**
     * Builds a drop-down under the type row that lists each entry of bean.getTypes() with its
     * numbers nested beneath it; the caller makes sure bean is non-null.
     */
    private void initPopupWindow() {
        View popView = getLayoutInflater().inflate(R.layout.layout_pop_pda_type, null);
        RecyclerView recyclerView = popView.findViewById(R.id.rv_type);
        List<PdaShowBean.TypesBean> list = new ArrayList<>();

        List<String> nums = new ArrayList<>();
        nums.add("99992504010622");
        PdaShowBean.TypesBean bean1 = new PdaShowBean.TypesBean();
        PdaShowBean.TypesBean bean2 = new PdaShowBean.TypesBean();
        PdaShowBean.TypesBean bean3 = new PdaShowBean.TypesBean();
        PdaShowBean.TypesBean bean4 = new PdaShowBean.TypesBean();
        PdaShowBean.TypesBean bean5 = new PdaShowBean.TypesBean();
        PdaShowBean.TypesBean bean6 = new PdaShowBean.TypesBean();
        PdaShowBean.TypesBean bean7 = new PdaShowBean.TypesBean();
        PdaShowBean.TypesBean bean8 = new PdaShowBean.TypesBean();
        PdaShowBean.TypesBean bean9 = new PdaShowBean.TypesBean();
        PdaShowBean.TypesBean bean10 = new PdaShowBean.TypesBean();
        PdaShowBean.TypesBean bean11 = new PdaShowBean.TypesBean();
        bean1.setName("新物流正常仓");
        bean2.setName("新物流正常仓1");
        bean3.setName("新物流正常仓2");
        bean4.setName("新物流正常仓3");
        bean5.setName("新物流正常仓4");
        bean6.setName("新物流正常仓5");
        bean7.setName("新物流正常仓6");
        bean8.setName("新物流正常仓7");
        bean9.setName("新物流正常仓8");
        bean10.setName("新物流正常仓9");
        bean11.setName("新物流正常仓10");
        bean1.setNums(nums);
        bean2.setNums(nums);
        bean3.setNums(nums);
        bean4.setNums(nums);
        bean5.setNums(nums);
        bean6.setNums(nums);
        bean7.setNums(nums);
        bean8.setNums(nums);
        bean9.setNums(nums);
        bean10.setNums(nums);
        bean11.setNums(nums);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);

        // Rows are bound from the bean's types; each row shows the name with a full-width colon
        // after it.
        CommonAdapter<PdaShowBean.TypesBean> adapter = new CommonAdapter<PdaShowBean.TypesBean>(PdaActivity.this, R.layout.item_pop_pda_type, bean.getTypes()) {
            @Override
            protected void convert(ViewHolder holder, PdaShowBean.TypesBean item, final int position) {

                holder.setText(R.id.tv_name, item.getName() + "：");

                RecyclerView recyclerViewItem = (RecyclerView) holder.getView(R.id.rv_item);
                // A new inner adapter and layout manager are created each time a row is bound, so
                // a recycled row always shows the numbers of the item it now holds.
                CommonAdapter<String> adapterItem = new CommonAdapter<String>(PdaActivity.this, R.layout.item_pop_pda_type_item, item.getNums()) {
                    @Override
                    protected void convert(ViewHolder holder, String item, int position) {
                        holder.setText(R.id.tv_num, item);
                    }
                };
                LinearLayoutManager linearLayoutManagerItem = new LinearLayoutManager(PdaActivity.this);
                recyclerViewItem.setLayoutManager(linearLayoutManagerItem);
                linearLayoutManagerItem.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerViewItem.setAdapter(adapterItem);
            }


        };


        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }

        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
//要显示滚动条
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);


        LinearLayout ll_close = popView.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        // Measuring with a zero spec, which is the unspecified mode, asks the view for its natural
        // size before the popup lays it out.
        recyclerView.measure(0, 0); //先测量大小，然后才能拿到高度
        int height = recyclerView.getMeasuredHeight();
        ll_close.measure(0, 0);
        int heightClose = ll_close.getMeasuredHeight();
        // The popup is created as focusable, so it takes touch and back-key input until it is
        // dismissed.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        //设置点击外部
        popupWindow.setOutsideTouchable(true);
        // With a background drawable set, outside touchability lets a tap outside the popup
        // dismiss it.
        popupWindow.setFocusable(true);

        // Anchored below the type row and shifted 30 pixels to the right.
        popupWindow.showAsDropDown(llType, 30, 0);

    }

    private void showExitDialog() {
        DialogExit exitDialog = new DialogExit(this);
        exitDialog.setCallback(new DialogCallback() {
            @Override
            public void onResult(String result) {
                finish();
            }
        });
        exitDialog.show();
    }

    /**
     * Shows the summary only when bean and its info exist. It passes the totals from the last
     * recompute, so they reflect the most recent refresh.
     */
    private void showDialog() {
        if (bean != null && bean.getInfo() != null) {
            DialogReceivedEnd dialogReceivedEnd = new DialogReceivedEnd(PdaActivity.this, totalReceiveHave + "", bean.getInfo().getShould_receive() + "",
                    totalDifferent + "", bean.getInfo().getTotal_orders() + "",
                    bean.getInfo().getTotal_goods() + "", AbMathUtil.doubleToString(totalDifferentMoney) + "");
            dialogReceivedEnd.setOnDoneBtnClickListener(v -> {
                // Status "1" completes the acceptance; the success handler then posts
                // CONFIRM_GOODS.
                String status = "1";
                // 验收完成
                submitTakeoverOrder(status);

            });
            dialogReceivedEnd.setOnSaveBtnClickListener(() -> {
                // Status "0" only saves; the success handler then posts SAVE.
                String status = "0";
                // 仅保存
                submitTakeoverOrder(status);
            });
            dialogReceivedEnd.show();
        }
    }

    /**
     * Sends one PdaPostBean per item in the list. The caller, showDialog, has already checked that
     * bean and its info exist, which the dereferences below depend on.
     */
    private void submitTakeoverOrder(String status) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PdaPostBean> list = new ArrayList<>();

        for (PdaShowBean.ListsBean listsBean : lists) {

            // A null or empty expected quantity is sent as "0".
            String should = "0";
            if (!TextUtils.isEmpty(listsBean.getShould_receive())) {
                should = listsBean.getShould_receive();
            }
            list.add(new PdaPostBean(listsBean.getCode(), should, listsBean.getHave_receive() + "", listsBean.getPickarea(), listsBean.getZzNote(), listsBean.getZjNote(),listsBean.getZjNum()));
        }

        String json = new Gson().toJson(list);
        Log.e("提交json", json);

        String idd = "0";
        // The loaded id is sent only in mode 1 and only when it is non-empty; otherwise "0" is
        // sent.
        if (typeActivity == 1 && bean != null && bean.getInfo() != null && bean.getInfo().getId() != null && !TextUtils.isEmpty(bean.getInfo().getId())) {
            idd = bean.getInfo().getId();
        }

        // The keys are string literals, which stay strongly reachable, so this weak-keyed map
        // keeps its entries while the request reads them.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("data", json);
        params.put("id", idd);
        params.put("status", status);
        params.put("orders_id", convertListToString(isSelectItem));
        params.put("should_receive", bean.getInfo().getShould_receive() + "");
        params.put("have_receive", totalReceiveHave + "");
        params.put("different_num", totalDifferent + "");
        params.put("bills_id", convertListToString(isSelectItemBillId));
        Gson gson = new Gson();
        // The bean's types are sent as a JSON array string.
        params.put("types", gson.toJson(bean.getTypes()));
        showLoadingDialog();
        // The request runs on the io scheduler and reports back on the main thread. Its disposable
        // is added to the base class's disposables, and the loading dialog is hidden only in
        // onComplete.
        RestCreator.getRxRestService().submitTakeoverOrder(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Data> result) {
                        Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                        // Both outcomes notify the distribution order screen and finish the
                        // activity; only the posted action string differs.
                        if (status.equalsIgnoreCase("1")) {
                            EventBus.getDefault().post(new DistributionOrderActivity.DistributionAction("CONFIRM_GOODS"));
                            finish();
                        } else {
                            EventBus.getDefault().post(new DistributionOrderActivity.DistributionAction("SAVE"));
                            finish();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    // 将 List<String> 转换为逗号分隔的 String
    public String convertListToString(List<String> list) {
        // Joins with commas; for example ["A","B"] gives "A,B", and an empty list gives an empty
        // string.
        return String.join(",", list);
    }

    /**
     * Event payload posted on the bus; onReceive switches on type, while lists and bean are
     * carried but never read there.
     */
    public static class _Event {
        private String type;
        private List<PdaShowBean.ListsBean> lists;
        private PdaShowBean bean;

        public _Event(String type, List<PdaShowBean.ListsBean> lists, PdaShowBean bean) {
            this.type = type;
            this.lists = lists;
            this.bean = bean;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps focus off the back button and the type row and lets the plain view take it;
        // onScanResult repeats this after every scan.
        imBack.setFocusable(false);
        llType.setFocusable(false);
        view.setFocusable(true);
    }

    @Override
    public void onScanResult(String result) {
        // Resets focus the same way as onResume before the code is forwarded.
        imBack.setFocusable(false);
        llType.setFocusable(false);
        view.setFocusable(true);
        // 将扫码结果传递给Fragment进行处理
        handleScanResult(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化广播接收器
        scanReceiver = new ScanBroadcastReceiver(this);
        // 注册广播接收器
        IntentFilter filterMcj = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        IntentFilter filterMsj = new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver, filterMcj);
        registerReceiver(scanReceiver, filterMsj);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册广播接收器
        unregisterReceiver(scanReceiver);
    }

    /**
     * Mode-1 load, which sends only the token. A null or empty list leaves the pager without
     * pages; a non-empty one is copied, stored in the model and used to build the pages.
     */
    public void getData() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        showLoadingDialog();
        RestCreator.getRxRestService().takeoverOrderByNum(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<PdaShowBean>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<PdaShowBean> result) {
                        if (result.getData() != null && result.getData().getLists() != null && !result.getData().getLists().isEmpty()) {
                            lists.clear();
                            lists.addAll(result.getData().getLists());
                            model.setDataList(result.getData());
                            initAdapter();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int status, String msg) {
                        super.onFail(status, msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    /**
     * Load by the selected order numbers. Before the result is handed to the model, each item's
     * difference is set to its received count minus its expected count.
     */
    public void getPDAData() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingDialog();
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("number", convertListToString(isSelectItem));
        RestCreator.getRxRestService().takeoverData(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<PdaShowBean>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<PdaShowBean> result) {
                        if (result.getData() != null && result.getData().getLists() != null && !result.getData().getLists().isEmpty()) {
                            lists.clear();
                            lists.addAll(result.getData().getLists());
                            PdaShowBean pdaShowBean = result.getData();
                            for (PdaShowBean.ListsBean data : pdaShowBean.getLists()) {
                                String shouldNum = "0";

                                if (!TextUtils.isEmpty(data.getShould_receive())) {
                                    shouldNum = data.getShould_receive();
                                }

                                // The expected quantity must be a numeric string, because parseInt
                                // throws otherwise. For example, expected "10" and received 7 give
                                // a difference of -3.
                                int shouldNumSum = Integer.parseInt(shouldNum);
                                data.setDifferent_num(data.getHave_receive() - shouldNumSum);
                            }
                            model.setDataList(pdaShowBean);
                            initAdapter();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int status, String msg) {
                        super.onFail(status, msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

}
