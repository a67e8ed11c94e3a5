/*
 * Shows a paged list of products with their shelf-life batches, filtered by keyword, category and
 * validity status, and opens a batch-detail dialog for a tapped row or a scanned barcode. Every
 * filter change, pull-to-refresh or dialog save resets `page` to 1 and calls
 * `searchValidPeriodList`. Load-more increments `page` and calls the same method. Each response
 * either replaces or extends the shared `dataList` behind the adapter, then refreshes the four
 * summary counters from the response. Scan results arrive either through a broadcast receiver
 * registered in `initView` or through an EventBus event tagged with this class's simple name, and
 * both end in `scanCode`.
 */
package com.welrerel.keduo.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.kizilibrary.bean.validPeriod.CateItem;
import com.example.kizilibrary.bean.validPeriod.CateListRes;
import com.example.kizilibrary.bean.validPeriod.ValidPeriodDetailItem;
import com.example.kizilibrary.bean.validPeriod.ValidPeriodDetailRes;
import com.example.kizilibrary.bean.validPeriod.ValidPeriodListRes;
import com.example.kizilibrary.bean.validPeriod.ValidityPeriodItem;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.receiver.ScanBroadcastReceiver;
import com.welrerel.keduo.ui.adapter.ValidityAdapter;
import com.welrerel.keduo.ui.dialog.RecyclerDropdownDialog;
import com.welrerel.keduo.ui.dialog.StringRecyclerDropdownDialog;
import com.welrerel.keduo.ui.dialog.ValidityPeriodDetailDialog;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品效期预警页面
 */
public class ValidityPeriodActivity extends BaseActivity implements ScanBroadcastReceiver.OnScanResultListener {

    private EditText etSearch;
    private LinearLayout spinnerCategory;
    private LinearLayout spinnerValidity;
    private RecyclerView recyclerView;
    private CommonAdapter<ValidPeriodDetailItem> adapter;
    /**
     * Backing list handed to the adapter by reference, so rows change only through in-place
     * `clear` and `addAll` followed by `notifyDataSetChanged`; replacing this field would detach
     * it from the adapter.
     */
    private List<ValidPeriodDetailItem> dataList = new ArrayList<>();
    
    private CountDownTimer timer;
    private Context mContext;

    // 筛选条件
    private String searchKeyword = "";
    /**
     * Index into the options built in `setupValidityPeriodSpinner` (0 `全部效期`, 1 `正常`, 2 `1/3`, 3
     * `1/5`, 4 `过期`), sent unchanged as the `status` request parameter.
     */
    private int selectedStatusIndex=0;//效期状态筛选（0-全部，1-正常，2-效期1/3 3-效期1/5 4-过期）

    /**
     * Null until the category request returns a non-empty list; after that it starts at the
     * synthetic `全部分类` entry, whose empty code keeps `category` out of the request.
     */
    private CateItem selectedCategory; // 选中的分类

    // 分类数据
    private List<CateItem> categoryList = new ArrayList<>();

    // 效期状态标签相关
    private TextView tvNormalCount, tvOneThirdCount, tvOneFifthCount, tvExpiredCount;

    /**
     * Stays 0 until `initData` sets it to 1. Refresh and every filter change reset it to 1, and
     * `LoadMore` adds 1 before requesting, so page 1 always means "replace rows".
     */
    private int page = 0;

    /**
     * Set only when a list response carries non-null data, so a response without data leaves the
     * previous value, and `updateStatistics` keeps showing the counts it holds.
     */
    private ValidPeriodDetailRes validPeriodDetailRes =null;//效期数据

    // 统计数量
    private int normalCount = 0;
    /**
     * Page-wide totals copied from `getStatus1`..`getStatus4` of the last response. They differ
     * from the per-row counts computed locally in `setupStatusLabels`.
     */
    private int oneThirdCount = 0;
    private int oneFifthCount = 0;
    private int expiredCount = 0;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_validity_period;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private boolean isEnding = false;

    @Override
    protected void LoadMore() {
        if (null == mSmartRefreshLayout) {
            return;
        }
        page++;
        searchValidPeriodList();
    }

    @Override
    protected void Refresh() {
        if (null == mSmartRefreshLayout) {
            return;
        }
        page =1;
        searchValidPeriodList();
    }


    private SmartRefreshLayout mSmartRefreshLayout;
    private ClassicsFooter mFooter;

    /**
     * Called from the list response handler on page 1, and from nowhere else in this class, to
     * stop the pull-to-refresh animation.
     */
    public void finishRefresh() {
        mSmartRefreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        mSmartRefreshLayout.finishLoadMore();
    }

    /**
     * Wires the refresh layout's pull and load-more gestures to `Refresh` and `LoadMore`. If the
     * layout is missing from the inflated view, no listeners are set and both methods return
     * early.
     */
    private void intiSmartRefresh() {
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mFooter = (ClassicsFooter) findViewById(R.id.footer);

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    Refresh();
                }
            });
            mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    LoadMore();
                }
            });
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 初始化context
        mContext = this;

        // Setup order matters: the view references are assigned in `initViews` before `initData`
        // and `setupListeners` use them. `intiSmartRefresh` runs last, but the first list response
        // is delivered later on the main thread, so `mSmartRefreshLayout` is set by the time
        // `finishRefresh` is called.
        isBindEventBus();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        // 注册扫描广播接收器
        scanReceiver = new ScanBroadcastReceiver(this);
        // The same receiver instance is registered under two scanner broadcast actions, so a
        // single `unregisterReceiver` in `onDestroy` removes both registrations.
        IntentFilter filter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        IntentFilter filter1 = new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver, filter);
        registerReceiver(scanReceiver, filter1);

        initViews();
        initData();
        setupListeners();

        intiSmartRefresh();
    }

    private void initViews() {
        etSearch = findViewById(R.id.et_search);
        spinnerCategory = findViewById(R.id.spinner_category);
        spinnerValidity = findViewById(R.id.spinner_validity);
        tvCategoryText = findViewById(R.id.tv_category_text);
        iv_category_arrow = findViewById(R.id.iv_category_arrow);
        tvValidityText = findViewById(R.id.tv_validity_text);
        iv_validity_arrow = findViewById(R.id.iv_validity_arrow);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Binds each product row: image through Glide, text fields, a strip of per-status count
        // labels, and a nested list of batches. Both nested parts are rebuilt on every bind.
        adapter = new CommonAdapter<ValidPeriodDetailItem>(this, R.layout.item_validity_period, dataList) {
            @Override
            protected void convert(ViewHolder holder, ValidPeriodDetailItem item, int position) {
                // 设置商品图片
                Glide.with(mContext).load(item.getImage()).into((ImageView) holder.getView(R.id.iv_product));

                // 设置商品信息
                holder.setText(R.id.tv_product_name, item.getTitle());
                holder.setText(R.id.tv_product_code, "代码: " + item.getGoods_code());
                holder.setText(R.id.tv_barcode, "条码: " + item.getInputCode());
                holder.setText(R.id.tv_shelf_life_days, "保质天数: " + item.getValidperiod());
                // An empty or null store quantity is shown as `-`, so the row never prints the
                // word null.
                holder.setText(R.id.tv_store_quantity, "门店数量: " + (TextUtils.isEmpty(item.getStore_qty()) || item.getStore_qty() == null ? "-" : item.getStore_qty()));

                // 设置效期状态标签
                setupStatusLabels(holder, item);

                // 设置效期列表
                setupValidityList(holder, item);
            }
        };

        // 添加点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 处理item点击事件
                ValidPeriodDetailItem one = dataList.get(position);
                // Copies the row's fields into a `ValidityPeriodItem`, the type the detail dialog
                // takes, mapping `goods_code` to code, `title` to name and `thumb_img` to
                // thumbImg. The scan lookup returns that type directly.
                ValidityPeriodItem validityPeriodItem=new ValidityPeriodItem();
                validityPeriodItem.setCode(one.getGoods_code());
                validityPeriodItem.setAlc(one.getAlc());
                validityPeriodItem.setValidperiod(one.getValidperiod());
                validityPeriodItem.setCategory(one.getCategory());
                validityPeriodItem.setInputCode(one.getInputCode());
                validityPeriodItem.setName(one.getTitle());
                validityPeriodItem.setPrice(one.getPrice());
                validityPeriodItem.setId(one.getId());
                validityPeriodItem.setStore_qty(one.getStore_qty());
                validityPeriodItem.setImage(one.getImage());
                validityPeriodItem.setThumbImg(one.getThumb_img());
                validityPeriodItem.setValidityList(one.getValidityList());
                validityPeriodItem.setDetails(one.getDetails());

                // True marks the tapped-row case. `scanCode` opens the same dialog with false.
                showValidityPeriodDetailDialog(true,validityPeriodItem);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 处理item长按事件
                return false;
            }
        });

        // 设置键盘搜索事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Search runs on the IME search or done actions, or on an Enter key event. The
                // trimmed text becomes the keyword and paging restarts at 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER )) {
                    // 获取搜索文本
                    String searchText = v.getText().toString().trim();
                    searchKeyword=searchText;
                    page = 1;
                    searchValidPeriodList();
                }
                // Returning true for every action consumes all editor actions from this field, not
                // only the ones that trigger a search.
                return true;
            }
        });

        recyclerView.setAdapter(adapter);

        // 初始化效期状态标签
        tvNormalCount = findViewById(R.id.tv_normal_count);
        tvOneThirdCount = findViewById(R.id.tv_one_third_count);
        tvOneFifthCount = findViewById(R.id.tv_one_fifth_count);
        tvExpiredCount = findViewById(R.id.tv_expired_count);

        // 设置返回按钮
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // 设置扫码录入按钮
        findViewById(R.id.tv_scan_entry).setOnClickListener(v -> {
            // 实现扫码功能 - 使用Utils工具类
            checkCameraPermission();
        });
    }

    private void initData() {
        // Sets page 1 before the first list request so the response replaces rows. The category
        // and list requests run independently, so the first list request goes out while
        // `selectedCategory` is still null and therefore has no `category` parameter.
        page=1;
        getCateList();
        searchValidPeriodList();
    }



    private void setupListeners() {
        setupValidityPeriodSpinner();
    }

    private ScanBroadcastReceiver scanReceiver;


    @Override
    protected void onDestroy() {
        // One unregister call is enough because both intent filters were registered with the same
        // receiver object.
        super.onDestroy();
        // 取消注册广播接收器
        unregisterReceiver(scanReceiver);
    }


    private ImageView iv_category_arrow;
    private TextView tvCategoryText;

    /**
     * Inserts the `全部分类` entry at index 0 of the list passed in, which changes the caller's list,
     * then copies every entry into `categoryList`. Each call therefore rebuilds the options and
     * resets the selection to "all".
     */
    private void setupCategorySpinner(List<CateItem> dataList) {
        categoryList.clear();
        CateItem i = new CateItem();
        i.setTitle("全部分类");
        i.setCode("");
        dataList.add(0, i);
        for(CateItem one: dataList){
            categoryList.add(one);
        }
        selectedCategory = dataList.get(0);
        spinnerCategory.setOnClickListener(v -> {
            int[] location = new int[2];
            iv_category_arrow.getLocationOnScreen(location);
            int ivArrowX = location[0];
            // The arrow's on-screen x position is passed so the dropdown dialog can place itself
            // relative to the arrow. The current selection is passed so it can be marked.
            RecyclerDropdownDialog dialog = new RecyclerDropdownDialog(this,v,ivArrowX,"选择分类",categoryList,selectedCategory);
            dialog.setOnOptionSelectedListener(new RecyclerDropdownDialog.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(CateItem selectedOption, int position) {
                    selectedCategory = selectedOption;
                    updateSpinnerDisplay(spinnerCategory, selectedCategory);
                    // A new category restarts paging. The keyword and status filters are kept.
                    page=1;
                    searchValidPeriodList();
                }
            });
            dialog.show();
        });

        updateSpinnerDisplay(spinnerCategory, selectedCategory);
    }

    private void updateSpinnerDisplay(LinearLayout spinner, CateItem option) {
        // Only acts when given the category spinner. The text `全部分类` chooses the grey, unselected
        // style, and any other title chooses the highlighted style with white text and a white
        // arrow.
        if (spinnerCategory == spinner) {
            tvCategoryText.setText(option.getTitle());
            if (!option.getTitle().equals("全部分类")){
                spinnerCategory.setBackgroundResource(R.drawable.shape_20_ec2577);
                tvCategoryText.setTextColor(getResources().getColor(R.color.white));
                iv_category_arrow.setImageResource(R.mipmap.icon_dropdown_white);
            }else{
                spinnerCategory.setBackgroundResource(R.drawable.shape_20_ededee);
                tvCategoryText.setTextColor(getResources().getColor(R.color.color_01080F));
                iv_category_arrow.setImageResource(R.mipmap.icon_dropdown_black);
            }
        }
    }

    private ImageView iv_validity_arrow;
    private TextView tvValidityText;
    private void updateValiditySpinnerDisplay(LinearLayout spinner, String text) {
        if (spinnerValidity == spinner) {
            tvValidityText.setText(text);
            // Same styling rule as the category spinner, keyed on the text `全部效期`.
            if (!text.equals("全部效期")){
                spinnerValidity.setBackgroundResource(R.drawable.shape_20_ec2577);
                tvValidityText.setTextColor(getResources().getColor(R.color.white));
                iv_validity_arrow.setImageResource(R.mipmap.icon_dropdown_white);
            }else{
                spinnerValidity.setBackgroundResource(R.drawable.shape_20_ededee);
                tvValidityText.setTextColor(getResources().getColor(R.color.color_01080F));
                iv_validity_arrow.setImageResource(R.mipmap.icon_dropdown_black);
            }
        }
    }




    /**
     * The list position of each option is the status code sent to the server, so reordering these
     * entries changes the meaning of `status`.
     */
    private void setupValidityPeriodSpinner() {
        List<String> validityPeriods  =new ArrayList<>();
        validityPeriods.add("全部效期");
        validityPeriods.add("正常");
        validityPeriods.add("1/3");
        validityPeriods.add("1/5");
        validityPeriods.add("过期");

        spinnerValidity.setOnClickListener(v -> {
            int[] location = new int[2];
            iv_validity_arrow.getLocationOnScreen(location);
            int ivArrowX = location[0];

            // Marks the current choice by looking up its label from `selectedStatusIndex`. The
            // callback's position becomes the new index, for example picking `1/5` stores 3.
            StringRecyclerDropdownDialog dialog = new StringRecyclerDropdownDialog(this,spinnerValidity,ivArrowX,"选择效期",validityPeriods, validityPeriods.get(selectedStatusIndex));
            dialog.setOnOptionSelectedListener(new StringRecyclerDropdownDialog.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(String text, int position) {
                    selectedStatusIndex = position;
                    updateValiditySpinnerDisplay(spinnerValidity, text);
                    page=1;
                    searchValidPeriodList();
                }
            });
            dialog.show();
        });

        // Starts the spinner in its unselected style, showing `全部效期`, which matches the initial
        // index 0.
        updateValiditySpinnerDisplay(spinnerValidity, validityPeriods.get(0));
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        // Without camera permission, an explanation dialog is shown first. In both branches
        // `Utils.checkCameraPermissions` receives this class's simple name, which later identifies
        // scan events meant for this screen in `onReceive`.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDailog();
        } else {
            // 检查权限并打开扫码
            Utils.checkCameraPermissions(this, getClass().getSimpleName());
        }
    }


    public void showDailog() {
        // The dialog cannot be dismissed by back or an outside tap. Its only button moves on to
        // the permission check and scanner launch.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
            .setTitle("权限申请说明")
            .setMessage("我们需要访问您的相机，以便扫描商品条码。")
            .setPositiveButton("确定",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 使用Utils中的方法来检查和申请权限
                    Utils.checkCameraPermissions(ValidityPeriodActivity.this, ValidityPeriodActivity.this.getClass().getSimpleName());
                }
            });

        // 显示弹窗
        alertDialog.setCancelable(false)
            .show();
    }

    /**
     * 获取分类列表
     */
    private void getCateList() {

        // Without a token, no request is sent and no loading dialog is shown.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        // Each request shows the loading dialog and hides it in `onComplete`, so the category and
        // list requests sent together from `initData` each hide their own.
        showLoadingDialog();
        RestCreator.getRxRestService().getCateList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RequestRxCallback<CateListRes>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // The subscription is added to the inherited `disposables` collection
                    // alongside the other requests in this class.
                    disposables.add(d);
                }

                @Override
                public void onSuccessful(BaseHttpResult<CateListRes> cateListResBaseHttpResult) {
                    if (cateListResBaseHttpResult != null && cateListResBaseHttpResult.getData() != null) {
                        CateListRes customerListRes = cateListResBaseHttpResult.getData();
                        List<CateItem> list = customerListRes.getList();
                        // A missing or empty category list leaves the spinner without a click
                        // handler and leaves `selectedCategory` null.
                        if (list != null && !list.isEmpty()) {
                            setupCategorySpinner(list);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    hideLoading();
                }
            });
    }


    /**
     * 获取效期列表数据
     */
    @SuppressLint("CheckResult")
    private void searchValidPeriodList() {
        // Same login guard as `getCateList`. Returning here skips `finishRefresh` and
        // `finishLoadMore`.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // 构建请求参数
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("keyword", searchKeyword);
        // The category is sent only when one with a non-empty code is selected, so `全部分类` (code
        // "") and the not-yet-loaded state both leave it out.
        if(selectedCategory!=null&&!TextUtils.isEmpty(selectedCategory.getCode()))params.put("category", selectedCategory.getCode());

        // Status and page travel as decimal strings, for example index 2 becomes "2".
        params.put("status", ""+selectedStatusIndex);
        params.put("page", ""+page);

        showLoadingDialog();
        RestCreator.getRxRestService().getValidPeriodList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RequestRxCallback<ValidPeriodDetailRes>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    disposables.add(d);
                }

                @Override
                public void onSuccessful(BaseHttpResult<ValidPeriodDetailRes> cateListResBaseHttpResult) {
                    if (cateListResBaseHttpResult != null && cateListResBaseHttpResult.getData() != null) {
                        // Kept for `updateStatistics`, which runs after every successful response
                        // whichever branch below is taken.
                        validPeriodDetailRes = cateListResBaseHttpResult.getData();
                        List<ValidPeriodDetailItem> list = cateListResBaseHttpResult.getData().getLists();
                        if(list!=null&&!list.isEmpty()){
                            // On page 1 the rows are replaced and the refresh animation stops. On
                            // later pages the rows are appended and the load-more animation stops.
                            if (page ==1) {
                                // 刷新数据
                                dataList.clear();
                                dataList.addAll(list);
                                adapter.notifyDataSetChanged();
                                finishRefresh();
                            } else {
                                // 加载更多数据
                                dataList.addAll(list);
                                adapter.notifyDataSetChanged();
                                finishLoadMore();
                            }
                        }else{
                            // An empty page 1 clears the list so stale rows from an earlier filter
                            // disappear. An empty later page keeps the existing rows and only
                            // stops the load-more animation.
                            if (page ==1) {
                                // 刷新数据
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                                finishRefresh();
                            } else {
                                finishLoadMore();
                            }
                        }
                    }else{
                        // Handles a missing response or missing data the same way as an empty
                        // list.
                        if (page == 1) {
                            // 刷新数据
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                            finishRefresh();
                        } else {
                            finishLoadMore();
                        }
                    }
                    // Runs after every successful response, including empty ones, so the summary
                    // counters follow the latest response that carried data.
                    updateStatistics();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    hideLoading();
                }
            });
    }


    /**
     * 检查item是否包含指定的效期状态
     * @param item 效期项目
     * @param status 效期状态（正常、1/3、1/5、过期）
     * @return 是否包含该状态
     */
    private boolean hasValidityStatus(ValidityPeriodItem item, String status) {
        // Returns true at the first batch whose computed status label equals `status`. Each
        // batch's expiry date is checked against the item's shelf-life days, which must be numeric
        // text for `parseInt`.
        for (ValidityPeriodItem.ValidityInfo validity : item.getValidityList()) {
            String calculatedStatus = calculateValidityStatus(Integer.parseInt(item.getValidperiod()), validity.getFexpiracy());
            if (status.equals(calculatedStatus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新统计数据
     */
    private void updateStatistics() {
        // Counters are zeroed first and stay 0 only while no response with data has arrived yet.
        normalCount = 0;
        oneThirdCount = 0;
        oneFifthCount = 0;
        expiredCount = 0;
        if(validPeriodDetailRes!=null){
            normalCount=validPeriodDetailRes.getStatus1();
            oneThirdCount=validPeriodDetailRes.getStatus2();
            oneFifthCount=validPeriodDetailRes.getStatus3();
            expiredCount=validPeriodDetailRes.getStatus4();
        }

        // 更新UI显示
        tvNormalCount.setText("正常: " + normalCount);
        tvOneThirdCount.setText("效期1/3: " + oneThirdCount);
        tvOneFifthCount.setText("效期1/5: " + oneFifthCount);
        tvExpiredCount.setText("过期: " + expiredCount);
    }

    /**
     * 设置效期状态标签
     */
    private void setupStatusLabels(ViewHolder holder, ValidPeriodDetailItem item) {
        // The container is emptied before labels are added, because recycled row views keep the
        // labels of their previous item.
        LinearLayout statusContainer = holder.getView(R.id.status_container);
        statusContainer.removeAllViews();

        // 统计各种效期状态的数量
        int normalCount = 0;
        int oneThirdCount = 0;
        int oneFifthCount = 0;
        int expiredCount = 0;
        // Each batch in `details` is classified from the row's shelf-life days and the batch
        // expiry date. A null `details` leaves all four counts at 0, so no labels appear.
        if (item.getDetails() != null) for (ValidPeriodDetailItem.ValidPeriodDetailInfo validity : item.getDetails()) {
            String status = calculateValidityStatus(Integer.parseInt(item.getValidperiod()), validity.getFexpiracy());
            switch (status) {
                case "正常": normalCount++; break;
                case "1/3": oneThirdCount++; break;
                case "1/5": oneFifthCount++; break;
                case "过期": expiredCount++; break;
            }
        }

        // 创建状态标签
        if (normalCount > 0) addStatusLabel(statusContainer, "正常", normalCount, R.color.color_4caf50);
        if (oneThirdCount > 0) addStatusLabel(statusContainer, "1/3", oneThirdCount, R.color.color_e57);
        if (oneFifthCount > 0) addStatusLabel(statusContainer, "1/5", oneFifthCount, R.color.color_f50c32);
        if (expiredCount > 0) addStatusLabel(statusContainer, "过期", expiredCount, R.color.color_00);
    }

    /**
     * 计算效期状态
     * @param validPeriodDays 保质天数
     * @param expirationDate 过期日期字符串
     * @return 状态描述：正常、1/3、1/5、过期
     */
    private String calculateValidityStatus(int validPeriodDays, String expirationDate) {
        // An empty date, a date that fails to parse, or any exception falls back to `正常`. The
        // ratio thresholds below are checked from the smallest up, so each result matches only one
        // band.
        try {
            if (TextUtils.isEmpty(expirationDate)) return "正常";

            // 解析过期日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date expiry = sdf.parse(expirationDate);
            if (expiry == null) return "正常";

            // 当前日期
            Date today = new Date();

            // 先计算剩余天数
            long millis = expiry.getTime() - today.getTime();
            // Integer division truncates toward zero, so any gap shorter than one full day gives
            // 0. An expiry at today's midnight checked in the afternoon is a negative gap of less
            // than a day, gives 0, and so counts as not expired. Only a gap of a full day or more
            // past expiry gives a negative value.
            int remainingDays = (int) (millis / (1000 * 60 * 60 * 24));

            // 如果已经过期，返回"过期"
            if (remainingDays < 0) {
                return "过期";
            }

            // 计算剩余天数与保质天数的比例
            double ratio = (double) remainingDays / validPeriodDays;

            // With 30 shelf-life days: 6 days left gives 0.2, which is `1/5`; 9 days gives 0.3,
            // which is `1/3`; 10 days gives 0.333…, which is above 0.33 and so `正常`. With 0
            // shelf-life days the double division yields Infinity or NaN, both of which fail these
            // tests and end as `正常`.
            if (ratio <= 0.2) {
                return "1/5";
            } else if (ratio <= 0.33) {
                return "1/3";
            } else {
                return "正常";
            }
        } catch (Exception e) {
            // Any failure, including a bad date, is logged and treated as `正常` so one bad row does
            // not stop the list from binding.
            e.printStackTrace();
            return "正常";
        }
    }

    /**
     * 添加状态标签
     */
    private void addStatusLabel(LinearLayout container, String status, int count, int colorRes) {
        // Builds a small label reading status followed by the count in parentheses, for example
        // `1/3(4)`, tinted with the given color resource.
        TextView label = new TextView(this);
        label.setText(status + "(" + count + ")");
        // The single-argument `setTextSize` uses scaled pixels, while the padding below is in raw
        // pixels.
        label.setTextSize(10);
        label.setTextColor(getResources().getColor(colorRes));
        label.setBackgroundResource(R.drawable.bg_status_label);
        label.setPadding(8, 4, 8, 4);
        label.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        container.addView(label);
    }

    /**
     * 设置效期列表
     */
    private void setupValidityList(ViewHolder holder, ValidPeriodDetailItem item) {
        RecyclerView validityRecyclerView = holder.getView(R.id.batch_recycler_view);

        // A new layout manager is set on each bind, because the nested list is rebuilt for
        // whichever item is bound to this row.
        validityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (item.getDetails()!=null&&item.getDetails().size() > 0) {
            // The batch adapter receives the shelf-life days as an int, so `validperiod` must
            // parse as a number here too. The adapter is set only when the item has at least one
            // batch.
            ValidityAdapter adapter = new ValidityAdapter(this, R.layout.item_validity_info, Integer.parseInt(item.getValidperiod()),item.getDetails());
            validityRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * 接收Utils工具类发出的扫码结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Utils._Event _event) {
        // 检查是否是当前Activity的事件
        if (getClass().getSimpleName().equals(_event.getFrom())) {
            // Only events tagged with this class's simple name and of type `SCAN_RESULT` are
            // handled, which matches the tag passed to `Utils.checkCameraPermissions`.
            if ("SCAN_RESULT".equals(_event.getType())) {
                scanCode(_event.getResult());
            }
        }
    }

    @Override
    public void onScanResult(String scanResult) {
        // Hardware-scanner broadcasts reach the same lookup as camera scans.
        scanCode(scanResult);
    }

    private void scanCode(String code){

        // An empty scan only shows a toast and sends no request.
        if(TextUtils.isEmpty(code)){
            Toast.makeText(mContext, "扫描结果为空", Toast.LENGTH_SHORT).show();
        }else{


            if (TextUtils.isEmpty(MyApplication.getToken())) {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }

            WeakHashMap<String, String> params = new WeakHashMap<>();
            params.put("token", MyApplication.getToken());
            params.put("inputCode", code);
            // `types` and `is_formal` are sent as the fixed values "6" and "1" on every lookup.
            // The scanned text goes in `inputCode`.
            params.put("types", "6");
            params.put("is_formal", "1");
            showLoadingDialog();
            RestCreator.getRxRestService().getProductValidPeriod(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ValidPeriodListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<ValidPeriodListRes> cateListResBaseHttpResult) {
                        // Only the first matching product is opened. An empty list shows a "no
                        // data" toast instead.
                        if (cateListResBaseHttpResult.getData().getList().size() > 0) {

                            // 显示效期记录弹窗

                            showValidityPeriodDetailDialog(false,cateListResBaseHttpResult.getData().getList().get(0));
                        }else{
                            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
        }
    }



    /**
     * 显示效期记录弹窗
     */
    private void showValidityPeriodDetailDialog(boolean isAddedit,ValidityPeriodItem productDetail) {
        // The flag tells the dialog which entry path opened it: true for a tapped row, false for a
        // scan lookup.
        ValidityPeriodDetailDialog dialog = new ValidityPeriodDetailDialog(this,isAddedit, productDetail);
        dialog.setOnSaveListener(() -> {
            // 数据保存成功后的回调
            // 刷新数据列表
            page = 1;
            // After a save, the list reloads from page 1 with the current filters, which also
            // refreshes the summary counters.
            searchValidPeriodList();
        });
        // The dialog is shown over the activity's root content view.
        dialog.show(findViewById(android.R.id.content));
    }
}
