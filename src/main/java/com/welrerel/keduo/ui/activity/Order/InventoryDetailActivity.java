/*
 * Runs one stock-count screen: it builds a list of counted products from scans, typed codes and
 * imported catalogs, lets the user adjust each count, and submits the result to the server. Scans
 * reach scanCode from a broadcast receiver, from the Enter key in the search field and from
 * EventBus camera results; each server answer is merged into productList. productList is the
 * adapter's own backing list, so every change made by the activity needs a matching notify call.
 * Catalog imports are de-duplicated on a worker thread and then added on the main thread in timed
 * batches. Totals are recomputed after a delay through refreshPriceDelayed, in the background once
 * the list passes 300 rows.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kizilibrary.bean.CatalogData;
import com.example.kizilibrary.bean.CatalogDetailData;
import com.example.kizilibrary.bean.CatalogItem;
import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.PostReturn;
import com.example.kizilibrary.bean.productRegistration.ProductRegistrationDetail;
import com.example.kizilibrary.bean.scan.scanData;
import com.example.kizilibrary.bean.scan.scanList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.google.gson.Gson;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.receiver.ScanBroadcastReceiver;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.welrerel.keduo.ui.dialog.DialogCallback;
import com.welrerel.keduo.ui.dialog.DialogCancel;
import com.welrerel.keduo.ui.dialog.DialogExit;
import com.welrerel.keduo.ui.dialog.DialogTip;
import com.welrerel.keduo.ui.dialog.ImportInventoryDialog;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives hardware scanner results through OnScanResultListener; the layout fields below are
 * bound by ButterKnife from activity_inventory_detail.
 */
public class InventoryDetailActivity extends BaseActivity implements ScanBroadcastReceiver.OnScanResultListener {
    private String TAG = "InventoryDetailActivity";
    @BindView(R.id.im_back)
    ImageButton im_back;
    @BindView(R.id.tvGoodNum)
    TextView tvGoodNum;
    @BindView(R.id.tv_different_num)
    TextView tvDifferentNum;
    @BindView(R.id.tv_actual_num)
    TextView tvActualNum;
    @BindView(R.id.tvPost)
    TextView tvPost;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et)
    NumberInputEditText et;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Order id from the launching Intent; getData sends it to the server, and postReturn sends the
     * loaded detail's info id instead.
     */
    private String id;
    /**
     * Page mode from the Intent: "0" and "2" let the user add and submit items, "1" is view-only.
     * Only those three values are handled by initData.
     */
    private String status;
    /**
     * Shared with OptimizedAdapter as its backing list, so adding, removing or clearing here
     * changes what the RecyclerView shows; each change must be followed by a notify call on the
     * adapter.
     */
    private List<ProductRegistrationDetail.ListsBean> productList = new ArrayList<>();
    private OptimizedAdapter adapter;
    /**
     * Detail returned by getData; postReturn reads its info id when the page mode is not "2", and
     * mode "1" reads its number for the title.
     */
    private ProductRegistrationDetail detailBean;
    private ScanBroadcastReceiver scanReceiver;
    @BindView(R.id.tv_pan_dian)
    TextView tv_pan_dian;
    @BindView(R.id.tv_dao_ru)
    TextView tv_dao_ru;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    /**
     * Catalogs from the last loadCatalogData answer, shown in the import dialog.
     */
    private ArrayList<CatalogItem> catalogItemArrayList = new ArrayList<>();

    // 分批加载优化相关变量
    private static final int MAX_MEMORY_ITEMS = 2000; // 最大内存条目数
    /**
     * Above this many items in one import, a "please wait" toast is shown; MAX_MEMORY_ITEMS caps
     * the list size after an import.
     */
    private static final int WARNING_THRESHOLD = 1000; // 警告阈值

    // 线程池用于后台处理
    private ExecutorService executorService;
    /**
     * Main-thread handler that drives the batch loader, the delayed price refresh and
     * updateRunnable; onDestroy clears all its messages.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in initUpdateHandler: notifies a full adapter refresh and then schedules a price
     * refresh.
     */
    private Runnable updateRunnable;


    /**
     * Holds the 800 ms re-enable timer; disableNow clears it so that only the latest timer
     * re-enables the buttons.
     */
    private final CompositeDisposable scheduleTask = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // status is read before super.onCreate and must not be null when initData runs, because a
        // switch on a null String throws a NullPointerException.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        status = intent.getStringExtra("status");
        super.onCreate(savedInstanceState);
        // The executor and updateRunnable are created here, before any import or price calculation
        // can use them.
        initExecutor();
        initUpdateHandler();
        // 注册广播接收器
        scanReceiver = new ScanBroadcastReceiver(this);
        // Both scanner broadcast actions are routed to the same receiver; it is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED"); // 原广播
        filter.addAction("android.intent.action.SCANRESULT"); // 扫描广播

        registerReceiver(scanReceiver, filter);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setVisibleLeft(true);

        // Must run before the listeners below, since scan and post handlers touch the adapter.
        initAdapter();

        et.setDefaultText(true);
        et.setBarcodeInput(true);
        // Only the Enter key triggers a search: the scan fires on ACTION_UP, and both down and up
        // are consumed so the key is not handled twice.
        et.setmEditorActionListener((v, actionId, event) -> {
            if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                //按了回车键
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    scanCode(et.getText().toString().trim());
                }
                return true;
            }
            return false;
        });
        // 不可输入小数、负数
        et.setEnableDot(false);
        et.setEnableNegative(false);

        ivScan.setOnClickListener(v -> checkCameraPermission());

        // Ends the count: with an empty list only a toast appears; otherwise the dialog's OK
        // button submits with status "0" and its done button with "1".
        tvPost.setOnClickListener(v -> {
            if (productList.isEmpty()) {
                Toast.makeText(mContext, "请先添加商品", Toast.LENGTH_SHORT).show();
                return;
            }
            DialogTip dt = new DialogTip(this);
            dt.setTitle("确定要结束本次盘点？");
            dt.setDoneTxt("确认");
            dt.setOnOKBtnClickListener(() -> postReturn("0"));
            dt.setOnDoneBtnClickListener(text -> postReturn("1"));
            dt.show();
        });

        // Import flow: loadCatalogData shows the catalog picker, and picking a catalog calls
        // loadGoodsData.
        tv_dao_ru.setOnClickListener(v -> {
            loadCatalogData();
        });

        tv_pan_dian.setOnClickListener(v -> {
            //盘点记录
            Intent intent = new Intent(mContext, InventoryManageActivity.class);
            mContext.startActivity(intent);
        });

        // The toolbar back button goes through the same exit confirmation as the system back key.
        getmBack().setOnClickListener(v -> {
            onBackPressed();
        });


    }

    /**
     * 初始化线程池
     */
    private void initExecutor() {
        // 创建有限线程池，避免过度创建线程
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("inventory-import-pool");
                thread.setPriority(Thread.MIN_PRIORITY); // 设置为低优先级
                return thread;
            }
        };

        // At most 4 worker threads with a queue of 128; once both are full, DiscardPolicy drops
        // new tasks without an exception, so a dropped price calculation leaves the totals
        // unchanged.
        executorService = new ThreadPoolExecutor(
                2, // 核心线程数
                4, // 最大线程数
                60L, TimeUnit.SECONDS, // 空闲线程存活时间
                new LinkedBlockingQueue<>(128), // 任务队列容量
                threadFactory,
                new ThreadPoolExecutor.DiscardPolicy() // 拒绝策略
        );
    }

    private void initUpdateHandler() {
        // notifyDataSetChanged rebinds every row, so this runnable fits only after bulk changes.
        updateRunnable = () -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // 批量更新完成后刷新一次价格
            refreshPriceDelayed();
        };
    }

    /**
     * Handles EventBus scan results on the main thread; only events whose sender matches this
     * class's simple name are used, the same name passed to Utils.checkCameraPermissions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Utils._Event event) {
        String from = event.getFrom();
        if (getClass().getSimpleName().equals(from)) {
            String type = event.getType();
            switch (type) {
                case "SCAN_RESULT":
                    // 处理扫描结果
                    String result = event.getResult();
                    scanCode(result);
                    break;
            }
        }
    }

    /**
     * 获取目录列表
     */
    private void loadCatalogData() {
        // Every request in this screen sends the session token in a map like this one.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        String token = MyApplication.getToken();
        params.put("token", token);

        showLoadingDialog();

        RestCreator.getRxRestService()
                .getCatalogList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<CatalogData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<CatalogData> result) {
                        // A null result or null data shows no dialog; the loading dialog is still
                        // hidden in onComplete.
                        if (result != null && result.getData()!= null) {
                            List<CatalogItem> data = result.getData().getLists();
                            hideLoading();
                            // The cast expects the parsed list to be an ArrayList instance.
                            catalogItemArrayList = (ArrayList<CatalogItem>) data;
                            ImportInventoryDialog dialog = new ImportInventoryDialog(mContext);
                            dialog.setInventoryList(catalogItemArrayList);
                            dialog.setOnImportListener(new ImportInventoryDialog.OnImportListener() {
                                @Override
                                public void onImport(CatalogItem item) {
                                    if (item != null) {
                                        dialog.dismiss();

                                        // The dialog is dismissed before the detail request so the
                                        // loading dialog shows on top of this screen.
                                        loadGoodsData(item);
                                    }
                                }
                            });
                            dialog.show();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Added to the base class's disposables so the request can be disposed
                        // with the activity.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches the chosen catalog's products, caps how many may be added and hands them to the
     * import pipeline. Unlike the other requests, onComplete here does not hide the loading
     * dialog; the import path hides it when it ends.
     */
    private void loadGoodsData(CatalogItem item) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        String token = MyApplication.getToken();
        params.put("token", token);
        params.put("id", item.getId());
        showLoadingDialog();
        RestCreator.getRxRestService()
                .getCatalogInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<CatalogDetailData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<CatalogDetailData> result) {
                        if (result.getData() == null || result.getData().getLists() == null || result.getData().getLists().isEmpty()) {
                            hideLoading();
                            Toast.makeText(mContext, "目录中没有商品数据", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        List<ProductRegistrationDetail.ListsBean> newItems = result.getData().getLists();
                        Log.e(TAG, "loadGoodsData, 新请求到的数据条数: " + newItems.size());
                        Log.e(TAG, "loadGoodsData, 当前列表中已有数据条数: " + productList.size());

                        // Count before capping and de-duplication, used later to report how many
                        // items were left out.
                        final int originalSize = newItems.size();

                        if (newItems.isEmpty()) {
                            hideLoading();
                            Toast.makeText(mContext, "目录中没有商品数据", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Caps the list at MAX_MEMORY_ITEMS. Example: 1800 rows already shown and
                        // 500 fetched gives 2300 > 2000, so remaining is 200 and only the first
                        // 200 fetched items go on; with 2000 rows already shown, remaining is 0
                        // and the import stops.
                        if (productList.size() + newItems.size() > MAX_MEMORY_ITEMS) {
                            int remaining = MAX_MEMORY_ITEMS - productList.size();
                            if (remaining <= 0) {
                                hideLoading();
                                Toast.makeText(mContext,
                                        "当前列表已满(" + productList.size() + "条)，无法导入更多数据",
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                            // subList is a view of the fetched list; it is only read afterwards,
                            // on the worker thread.
                            newItems = newItems.subList(0, remaining);
                            String message = String.format(
                                    Locale.getDefault(),
                                    "数据量较大，为保护性能，限制导入%d条（总条数不超过%d）",
                                    remaining,
                                    MAX_MEMORY_ITEMS
                            );
                            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                        } else if (newItems.size() > WARNING_THRESHOLD) {
                            // Reached only when no cap applies; for example 100 rows plus 1200
                            // fetched stays under 2000 but is above 1000, so this warning is
                            // shown.
                            Toast.makeText(mContext,
                                    "正在导入" + newItems.size() + "条数据，请耐心等待...",
                                    Toast.LENGTH_LONG).show();
                        }

                        // From here on the loading dialog stays up until the batch loader finishes
                        // or nothing new is left.
                        handleLargeDataImportWithExecutor(newItems, originalSize);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 使用线程池处理大数据量的导入
     * */
    private void handleLargeDataImportWithExecutor(List<ProductRegistrationDetail.ListsBean> newItems, int originalSize) {
        // 在后台线程处理数据验证和去重
        final List<ProductRegistrationDetail.ListsBean> existingItems = new ArrayList<>(productList);
        // The copy of productList taken on the main thread just above is what the worker compares
        // against, so the worker never reads the live list while the UI thread changes it.
        executorService.execute(() -> {
            // 打印数据验证信息
            Log.e(TAG, "processImportData 前, newItems.size=" + newItems.size());

            // 数据预处理：高效去重
            List<ProductRegistrationDetail.ListsBean> filteredItems = processImportData(newItems, existingItems);

            // 打印数据验证信息
            Log.e(TAG, "processImportData 后, filteredItems.size=" + filteredItems.size());
            Log.e(TAG, "去重过滤掉了 " + (newItems.size() - filteredItems.size()) + " 条重复数据");

            // 切换回主线程恢复UI状态
            runOnUiThread(() -> {
                // When every fetched code already exists the import ends here, and the loading
                // dialog is hidden on the main thread.
                if (filteredItems.isEmpty()) {
                    hideLoading();
                    Toast.makeText(mContext, "没有新数据需要导入（可能已存在）", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 分批加载
                Log.e(TAG, "准备分批加载, filteredItems.size=" + filteredItems.size());
                Log.e(TAG, "原始请求数据: " + originalSize + "条");
                // Batches of 50, which loadDataInBatches lowers to 30 for more than 1000 items.
                loadDataInBatches(filteredItems, 50, originalSize);
            });
        });
    }

    /**
     * 分批加载数据
     */
    private void loadDataInBatches(List<ProductRegistrationDetail.ListsBean> allItems, int batchSize, int originalSize) {
        // Appends allItems to the list a slice at a time by re-posting one Runnable on uiHandler,
        // so the UI thread stays responsive. tempList starts as a copy of the current rows and
        // grows each batch; productList is then refilled from it.
        final List<ProductRegistrationDetail.ListsBean> tempList = new ArrayList<>(productList);
        // 打印数据验证信息
        Log.e(TAG, "分批加载开始, allItems.size=" + allItems.size());
        // One-element array so the anonymous Runnable can update the count across runs.
        final int[] loadedCount = {0}; // 记录成功加载的数量
        // Example: 1200 items gives batches of 30, 40 loading runs and a final run where start
        // equals 1200 that shows the result; 150 items gives three batches of 50.
        final int dynamicBatchSize = allItems.size() > 1000 ? 30 : batchSize;

        uiHandler.post(new Runnable() {
            private int currentBatch = 0;

            @Override
            public void run() {
                // currentBatch is a field of this Runnable, so each repost continues from the next
                // slice.
                int start = currentBatch * dynamicBatchSize;
                // Final run: hides the loading dialog, refreshes totals and reports the count.
                // Example: 500 fetched, 20 already listed gives 480 loaded and the note "filtered
                // 20"; a cap from loadGoodsData is counted in the same difference.
                if (start >= allItems.size()) {
                    hideLoading();
                    refreshPriceDelayed();
                    Toast.makeText(mContext,
                            "成功导入" + loadedCount[0] + "条数据" +
                                    (loadedCount[0] < originalSize ? "（去重过滤" + (originalSize - loadedCount[0]) + "条）" : ""),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // end is capped at the list size, so the last batch may be shorter.
                int end = Math.min(start + dynamicBatchSize, allItems.size());
                Log.e(TAG, "分批加载, 批次=" + currentBatch + ", start=" + start + ", end=" + end);


                // 如果start已经大于等于end，说明没有数据可加载
                if (start >= end) {
                    hideLoading();
                    refreshPriceDelayed();
                    Log.e(TAG, "分批加载完成统计:");
                    Log.e(TAG, "原始请求数据: " + originalSize + "条");
                    Log.e(TAG, "去重后数据: " + allItems.size() + "条");
                    Log.e(TAG, "实际导入数据: " + loadedCount[0] + "条");
                    Log.e(TAG, "最终列表数据: " + productList.size() + "条");
                    Toast.makeText(mContext,
                            "成功导入" + loadedCount[0] + "条数据" +
                                    (loadedCount[0] < originalSize ? "（去重过滤" + (originalSize - loadedCount[0]) + "条）" : ""),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                List<ProductRegistrationDetail.ListsBean> batch = new ArrayList<>(
                        allItems.subList(start, end));

                int batchSize2 = batch.size();
                // Example: 10 rows already shown and a batch of 50 gives tempList 60; the next
                // batch makes it 110 and inserts rows 60 to 109.
                loadedCount[0] += batchSize2;

                tempList.addAll(batch);

                // The lock is taken on the list object itself; productList is replaced wholesale
                // with tempList's contents each batch.
                synchronized (productList) {
                    productList.clear();
                    productList.addAll(tempList);
                }

                Log.e(TAG, "当前批次加载 " + batchSize2 + "条, 累计加载 " + loadedCount[0] + "条");


                // The first batch rebinds everything through setData (a copy is passed because
                // setData clears the adapter's list, which is productList); later batches only
                // announce the rows appended at the end.
                if (currentBatch == 0) {
                    adapter.setData(new ArrayList<>(tempList));
                } else {
                    adapter.notifyItemRangeInserted(tempList.size() - batchSize2, batchSize2);
                }

                currentBatch++;

                // Delay between batches: 20 ms above 1000 items, 50 ms below 200 and 30 ms
                // otherwise.
                int delay = 30;  // 根据数据量调整间隔
                if (allItems.size() > 1000) {
                    delay = 20; // 大数据量时更快
                } else if (allItems.size() < 200) {
                    delay = 50; // 小数据量时正常速度
                }
                // Re-posts this same Runnable; onDestroy removes any pending run from uiHandler.
                uiHandler.postDelayed(this, delay);
            }
        });

    }

    /**
     * 处理导入数据：去重和基本验证
     */
    private static List<ProductRegistrationDetail.ListsBean> processImportData(
            List<ProductRegistrationDetail.ListsBean> newItems,
            List<ProductRegistrationDetail.ListsBean> existingItems) {

        // 使用HashSet进行高效去重
        Set<String> existingCodes = new HashSet<>();
        // Existing codes are collected into a HashSet, so each lookup below is constant time
        // instead of a scan of the list.
        for (ProductRegistrationDetail.ListsBean bean : existingItems) {
            existingCodes.add(bean.getCode());
        }

        // 过滤出新数据
        List<ProductRegistrationDetail.ListsBean> uniqueItems = new ArrayList<>();

        // Only codes already in existingItems are dropped; codes repeated within newItems are all
        // kept. Example: existing A and B, new B, C and C gives C and C.
        for (ProductRegistrationDetail.ListsBean bean : newItems) {
            if (!existingCodes.contains(bean.getCode())) {
                uniqueItems.add(bean);
            }
        }

        // Returns a new list; neither input list is modified.
        return uniqueItems;
    }

    /**
     * 扫码接口回调
     */
    @Override
    public void onScanResult(String result) {
        Log.e("盘点", "onScanResult 结果=" + result);
        // 处理扫描结果
        et.setText("");
        // The search field is cleared first so a broadcast scan does not leave old typed text
        // behind.
        scanCode(result);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, including a hardware scan trigger, disables the buttons for 800 ms before
        // normal key handling.
        Log.e("盘点", "扫描按键 keyCode=" + keyCode);
        disableNow();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * recycler's enabled flag also gates the row plus and minus buttons, whose listeners check it
     * before acting.
     */
    private void enabledButton(boolean enabled) {
        tv_dao_ru.setEnabled(enabled);
        tv_pan_dian.setEnabled(enabled);
        ivScan.setEnabled(enabled);
        im_back.setEnabled(enabled);
        tvPost.setEnabled(enabled);
        recycler.setEnabled(enabled);
    }

    private void disableNow() {
        //  防止重复执行
        scheduleTask.clear();
        // Because the previous timer was cleared, repeated presses push back re-enabling. Example:
        // presses at 0 and 500 ms re-enable at 1300 ms.
        enabledButton(false);
        Log.e("盘点", "禁用");
        scheduleEnable();
    }

    private void scheduleEnable() {
        Log.e("盘点", "准备执行恢复");
        // Observable.timer emits on a computation thread; observeOn moves the re-enable to the
        // main thread, where views may be touched.
        Disposable disposable=Observable.timer(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Log.e("盘点", "恢复成功");
                    enabledButton(true);
                });
        scheduleTask.add(disposable);
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        // Without camera permission an explanation dialog is shown first; with it, the scan is
        // started directly through Utils with this screen's name.
        int permissionCheck = ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            showDialog();
        } else {
            Utils.checkCameraPermissions(this, getClass().getSimpleName());
        }
    }

    /**
     * Not cancelable, so the only way out is the button, which leads to the system permission
     * request.
     */
    public void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("权限申请说明")
                .setMessage("我们需要访问您的相机，以便扫描商品条码。")
                .setPositiveButton("确定", (dialog, which) -> {
                    // 弹出系统权限弹窗
                    Utils.checkCameraPermissions(this, getClass().getSimpleName());
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Schedules refreshPrice 100 ms later on the main thread; it also removes any pending
     * updateRunnable.
     */
    private void refreshPriceDelayed() {
        // 取消之前的延迟任务
        uiHandler.removeCallbacks(updateRunnable);
        // 延迟100ms批量更新，避免频繁UI刷新
        uiHandler.postDelayed(() -> refreshPrice(), 100);
    }

    private void refreshPrice() {
        // 列表较大时在后台线程计算
        if (productList.size() > 300) {
            // Above 300 rows the sums are computed on the executor and only the text updates run
            // on the main thread.
            calculatePriceInBackground();
            return;
        }

        // 小数据量在主线程直接计算
        double totalPrice = 0;
        // different_num is a string; Integer.parseInt throws NumberFormatException if it holds
        // anything but an integer.
        int differentNum = 0;
        int totalNum = 0;

        for (ProductRegistrationDetail.ListsBean bean : productList) {
            // Total is retail price times counted quantity. Example: 3.5 × 4 plus 10 × 1 gives
            // 24.0, shown as "￥24.00".
            totalPrice += bean.getRetail_price() * bean.getActual_num();
            if (bean.getDifferent_num() != null) {
                differentNum += Integer.parseInt(bean.getDifferent_num());
            }
            totalNum += bean.getActual_num();
        }

        // String.format without a Locale uses the device default locale for the decimal separator.
        tvPriceAll.setText(String.format("￥%.2f", totalPrice));
        tvGoodNum.setText("商品品项：" + productList.size());
        tvDifferentNum.setText("总盈亏数：" + differentNum);
        tvActualNum.setText("总实盘数：" + totalNum);
    }

    /**
     * 在后台线程计算价格
     */
    private void calculatePriceInBackground() {
        // The snapshot is taken on the main thread so the worker never iterates productList while
        // the UI changes it; the item count shown comes from the same snapshot.
        final List<ProductRegistrationDetail.ListsBean> snapshot = new ArrayList<>(productList);
        executorService.execute(() -> {
            double totalPrice = 0;
            int differentNum = 0;
            int totalNum = 0;

            for (ProductRegistrationDetail.ListsBean bean : snapshot) {
                totalPrice += bean.getRetail_price() * bean.getActual_num();
                if (bean.getDifferent_num() != null) {
                    differentNum += Integer.parseInt(bean.getDifferent_num());
                }
                totalNum += bean.getActual_num();
            }

            // 切换到主线程更新UI
            final double finalTotalPrice = totalPrice;
            final int finalDifferentNum = differentNum;
            final int finalTotalNum = totalNum;

            // Views can only be changed on the main thread, hence the hop back.
            runOnUiThread(() -> {
                tvPriceAll.setText(String.format("￥%.2f", finalTotalPrice));
                tvGoodNum.setText("商品品项：" + snapshot.size());
                tvDifferentNum.setText("总盈亏数：" + finalDifferentNum);
                tvActualNum.setText("总实盘数：" + finalTotalNum);
            });
        });
    }

    private void initAdapter() {
        // Layout, cache and animator settings must be applied before rows are bound.
        recycler.setLayoutManager(new LinearLayoutManager(this));

        // 设置固定大小，避免重新计算布局
        recycler.setHasFixedSize(true);

        // 设置视图缓存大小
        recycler.setItemViewCacheSize(100);

        // 启用绘图缓存
        recycler.setDrawingCacheEnabled(true);
        // A null item animator also means insert, remove and change notifications update rows
        // without animation.
        recycler.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);

        // 使用空Item Animator提高性能
        recycler.setItemAnimator(null);

        // 设置优化后的Adapter
        adapter = new OptimizedAdapter(this, productList);
        // The adapter keeps productList itself as its data, not a copy.
        recycler.setAdapter(adapter);

        // 在RecyclerView滚动时暂停图片加载
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loading is paused while the list scrolls and resumed once it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(InventoryDetailActivity.this).resumeRequests();
                } else {
                    Glide.with(InventoryDetailActivity.this).pauseRequests();
                }
            }
        });
    }

    /**
     * Computes the difference between productList and newItems, copies newItems into productList
     * and sends only the changed rows to the adapter; changed rows receive the "partial" payload
     * from ProductDiffCallback.
     */
    private void updateAdapterWithDiffUtil(List<ProductRegistrationDetail.ListsBean> newItems) {
        // 使用DiffUtil计算差异
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new ProductDiffCallback(productList, newItems)
        );

        // 更新数据
        productList.clear();
        productList.addAll(newItems);

        // 分发更新到adapter
        diffResult.dispatchUpdatesTo(adapter);
    }


    /**
     * Loads an existing count order by id and replaces the list with its items, or empties the
     * list when the order has none.
     */
    private void getData() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        String token = MyApplication.getToken();
        params.put("token", token);
        params.put("id", id);
        showLoadingDialog();
        RestCreator.getRxRestService()
                .stockCheckOrderByNum(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ProductRegistrationDetail>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<ProductRegistrationDetail> result) {
                        // A copy is passed to setData because the adapter's list is productList;
                        // setData clears that list before adding, so passing productList itself
                        // would leave it empty.
                        if (result.getData() != null && result.getData().getLists() != null && !result.getData().getLists().isEmpty()) {
                            detailBean = result.getData();
                            productList.clear();
                            productList.addAll(result.getData().getLists());
                            adapter.setData(new ArrayList<>(productList));
                            refreshPriceDelayed();

                            // In view-only mode the title is the order number from the detail.
                            if (status.equalsIgnoreCase("1")) {
                                setTitle(detailBean.getInfo().getNumber());
                            }
                        } else {
                            // Empty orders still keep the detail, so postReturn can read its info
                            // id later.
                            detailBean = result.getData();
                            productList.clear();
                            adapter.setData(new ArrayList<>());
                            tvPriceAll.setText("￥ 0");
                            tvGoodNum.setText("商品品项：0");
                            return;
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

    @Override
    protected void initData(Bundle savedInstanceState) {

        //判断进入页面类型
        switch (status) {
            // Mode "0": an order exists and can still be edited, so search and bottom bars are
            // shown and its items loaded.
            case "0":
                //0 自主盘点，且未开始，可进行添加
                llSearch.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                getData();
                setTitle("自主盘点");
                break;
            // Mode "1": view-only; the search and submit bars are hidden, and the title comes from
            // getData.
            case "1":
                //1 已领取详情，仅查看
                llSearch.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                getData();
                break;
            // Mode "2": a new order with nothing to load; postReturn sends id "0" in this mode.
            case "2":
                //2 自主盘点、创建新订单，可进行添加
                llSearch.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                setTitle("自主盘点");
                break;
        }

    }

    /**
     * Looks up a scanned or typed code and puts the matching product at the top of the list,
     * adding to its count if the code is already listed.
     */
    private void scanCode(String code) {
        // Both early exits also schedule re-enabling the buttons, since the key press that started
        // the scan disabled them.
        if (TextUtils.isEmpty(code)) {
            scheduleEnable();
            Toast.makeText(mContext, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(MyApplication.getToken())) {
            scheduleEnable();
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("inputCode", code);
        // Fixed query flags sent with every lookup.
        params.put("is_formal", "1");
        params.put("types", "4");
        showLoadingDialog();

        RestCreator.getRxRestService()
                .scanResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<scanData>() { // 使用RX回调包装器
                    @Override
                    public void onSuccessful(BaseHttpResult<scanData> result) {
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        // Stays 0 for a new code; for a code already listed it becomes that row's
                        // counted quantity.
                        int oldNum = 0;
                        List<scanList> data = result.getData().getList();
                        String curCode = ""; // 当前需要高亮滚动的code
                        // Only the first returned product is used; a listed row with the same code
                        // is removed and reported so the product can be re-added at the top.
                        if (productList != null && !productList.isEmpty() && data != null && !data.isEmpty()) {
                            scanList temScanList = data.get(0);
                            curCode = temScanList.getCode();
                            // 检查商品是否已存在
                            for (int i = 0; i < productList.size(); i++) {
                                ProductRegistrationDetail.ListsBean bean = productList.get(i);
                                if (bean.getCode().equals(temScanList.getCode())) {

                                    // 存在则移除并累加数量
                                    oldNum = bean.getActual_num();
                                    // Removal happens inside the loop, so it breaks at once to
                                    // avoid using shifted indexes.
                                    productList.remove(i);
                                    adapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                        }

                        if (data != null && !data.isEmpty()) {
                            scanList scanBean = data.get(0);
                            curCode = scanBean.getCode();
                            ProductRegistrationDetail.ListsBean product = new ProductRegistrationDetail.ListsBean();
                            product.setThumb_img(scanBean.getThumb_img());
                            product.setName(scanBean.getName());
                            product.setCode(scanBean.getCode());
                            product.setRetail_price(Double.parseDouble(scanBean.getSinglePrice()));
                            product.setDistribution_price(scanBean.getPrice());
                            product.setQpcStr(scanBean.getQpcStr());
                            product.setInputCode(scanBean.getInputCode());
                            // The new count adds one pack size (qpc) to the old count. Example:
                            // old count 5 and qpc "6" gives 11.
                            product.setActual_num(oldNum + Integer.parseInt(scanBean.getQpc()));
                            String ds = scanBean.getSeven_days_sells();
                            product.setSeven_days_sells(!TextUtils.isEmpty(ds) ? ds : "0");
                            String sr = scanBean.getStore_cate_rank();
                            product.setStore_cate_rank(!TextUtils.isEmpty(sr) ? sr : "0");
                            String hr = scanBean.getHead_cate_rank();
                            product.setHead_cate_rank(!TextUtils.isEmpty(hr) ? hr : "0");
                            String qty = scanBean.getStore_qty();
                            product.setStore_qty(!TextUtils.isEmpty(qty) ? qty : "0");
                            // Difference is count minus stock snapshot. Example: count 11 and
                            // store_qty "8" gives 3; an empty store_qty becomes "0" first, so that
                            // would give 11.
                            int different = product.getActual_num() - Integer.parseInt(product.getStore_qty());
                            product.setDifferent_num(String.valueOf(different));

                            // 将新商品添加到列表头部
                            productList.add(0, product);
                            // The row goes to index 0, and the list scrolls there so the user sees
                            // it.
                            adapter.notifyItemInserted(0);
                            // 滚动到商品添加的头部
                            recycler.scrollToPosition(0);
                            // 延迟批量更新（合并多个更新为一次更新）
                            refreshPriceDelayed();
                        }

                        // 设置要高亮的商品Code
                        adapter.setHighlightItem(curCode);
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

    private void postReturn(String status) {
        // An empty list never submits; tvPost also checks this before showing the dialog.
        if (productList.size() < 1) {
            return;
        }
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each row sends its code, stock snapshot and counted quantity; store_qty must parse as an
        // integer or this loop throws.
        List<PostReturn> data = new ArrayList<>();
        for (ProductRegistrationDetail.ListsBean bean : productList) {
            data.add(new PostReturn(bean.getCode(), Integer.parseInt(bean.getStore_qty()), bean.getActual_num()));
        }
        String json = new Gson().toJson(data);
        Log.e("提交json", json);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("data", json);
        // The status parameter hides the field, so this.status is used here for the page mode.
        if (this.status.equalsIgnoreCase("2")) {
            //直接自主盘点，直接提交单子
            params.put("id", "0");
        } else {
            // Modes "0" and "1" need the detail from getData; if it has not arrived, detailBean is
            // still null.
            params.put("id", detailBean.getInfo().getId());
        }
        // The parameter status is the dialog button choice, "0" or "1", not the page mode.
        params.put("status", status);
        showLoadingDialog();

        RestCreator.getRxRestService()
                .submitStockCheckOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Data> result) {
                        Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                        // The event tells InventoryActivity which list to reload, then this screen
                        // closes.
                        if (status.equalsIgnoreCase("0")) {
                            EventBus.getDefault().post(new InventoryActivity._Event("_REFRESH"));
                        } else {
                            EventBus.getDefault().post(new InventoryActivity._Event("_REFRESH2"));
                        }

                        finish();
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

    @Override
    protected void onResume() {
        super.onResume();
        // The back button is kept from taking focus, so a hardware Enter key does not trigger it.
        im_back.setFocusable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 反注册接收器
        if (scanReceiver != null) {
            // Must match the registerReceiver call in onCreate.
            unregisterReceiver(scanReceiver);
        }

        // 关闭线程池
        if (executorService != null && !executorService.isShutdown()) {
            // shutdownNow interrupts running workers; their runOnUiThread posts may still arrive
            // after this.
            executorService.shutdownNow();
        }

        // 清理Handler消息
        uiHandler.removeCallbacksAndMessages(null);

        // 清理数据
        if (productList != null) {
            // productList is set to null after clearing, so code that still runs afterwards must
            // not touch it.
            productList.clear();
            productList = null;
        }

        // 清空订阅
        scheduleTask.clear();

        // 清除Glide内存缓存
        Glide.get(this).clearMemory();

        // 移除RecyclerView适配器
        if (recycler != null) {
            recycler.setAdapter(null);
        }
    }

    /**
     * Back never leaves at once; it always asks to confirm.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        DialogExit de = new DialogExit(InventoryDetailActivity.this);
        de.setTip("确定要取消盘点吗");
        de.setCallback(new DialogCallback() {
            @Override
            public void onResult(String s) {
                // Leaves without submitting; the counted list is discarded.
                finish();
            }
        });
        de.show();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_inventory_detail;
    }

    /**
     * Adapter that writes directly to the activity's productList. It caches index-to-code pairs
     * for highlighting and supports partial rebinding through "partial" and "highlight" payloads.
     */
    private class OptimizedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        /**
         * The same object as the activity's productList, so removing here also removes from the
         * activity's list.
         */
        private List<ProductRegistrationDetail.ListsBean> list;
        /**
         * Code of the row with the highlighted background; null means none.
         */
        private String currentHighlightCode = null; // 当前高亮的商品Code
        /**
         * Last highlighted index, used to repaint that row when the highlight moves; -1 means
         * none.
         */
        private int previousHighlightPosition = -1; // 上一次高亮的位置

        // 位置到商品Code的映射缓存
        private final SparseArray<String> positionToCodeMap = new SparseArray<>();


        /**
         * The map is built from the list's contents at construction time.
         */
        public OptimizedAdapter(Context context, List<ProductRegistrationDetail.ListsBean> list) {
            this.context = context;
            this.list = list;
            updatePositionMap();
        }

        /**
         * Clears the list before copying, so the argument must be a different list object. Any
         * highlight is reset and the code map rebuilt.
         */
        public void setData(List<ProductRegistrationDetail.ListsBean> newData) {
            this.list.clear();
            this.list.addAll(newData);
            currentHighlightCode = null;
            previousHighlightPosition = -1;
            updatePositionMap();
            notifyDataSetChanged();
        }

        /**
         * Appends only codes not already present, also skipping repeats within newData, and
         * notifies just the appended range. Example: list A, B and new B, C, C gives A, B, C, with
         * one row inserted at index 2.
         */
        public void addData(List<ProductRegistrationDetail.ListsBean> newData) {
            if (newData != null && !newData.isEmpty()) {
                // 使用HashSet优化去重
                Set<String> existingCodes = new HashSet<>();
                for (ProductRegistrationDetail.ListsBean bean : this.list) {
                    existingCodes.add(bean.getCode());
                }

                int startPosition = this.list.size();
                int addedCount = 0;

                // 只添加未存在的数据
                for (ProductRegistrationDetail.ListsBean bean : newData) {
                    if (!existingCodes.contains(bean.getCode())) {
                        this.list.add(bean);
                        existingCodes.add(bean.getCode());
                        addedCount++;
                    }
                }

                if (addedCount > 0) {
                    notifyItemRangeInserted(startPosition, addedCount);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_inventory_detail, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ProductViewHolder) {
                ((ProductViewHolder) holder).bind(list.get(position), position);
            }
        }

        /**
         * Payload binds touch only part of a row: "partial" refreshes count and difference,
         * "highlight" refreshes the background; unknown payloads do nothing.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // 如果没有payload，使用完整绑定
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // 部分更新
                if (holder instanceof ProductViewHolder) {
                    for (Object payload : payloads) {
                        if ("partial".equals(payload)) {
                            ((ProductViewHolder) holder).updatePartial(list.get(position), position);
                        } else if ("highlight".equals(payload)) {
                            ((ProductViewHolder) holder).updateHighlight();
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        // 使用商品Code的hashCode作为ID
        @Override
        public long getItemId(int position) {
            // Derived from the code's hashCode, so two different codes can share an id.
            return list.get(position).getCode().hashCode();
        }

        /**
         * Rebuilt only here, from the constructor and from setData; inserts and removals elsewhere
         * leave it unchanged.
         */
        private void updatePositionMap() {
            positionToCodeMap.clear();
            for (int i = 0; i < list.size(); i++) {
                positionToCodeMap.put(i, list.get(i).getCode());
            }
        }

        public void setHighlightItem(String code) {

            // Same code as now: nothing to repaint. For a repeat scan the row was already
            // reinserted, and the new bind draws its highlight.
            if (TextUtils.equals(currentHighlightCode, code)) return;

            // Looks first in the cached map, then falls back to a scan of the live list when the
            // map has no match.
            int targetPosition = findPositionByCode(code);
            // 如果找不到位置，尝试更新缓存
            if (targetPosition == -1) {
                // 尝试重新查找
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(code, list.get(i).getCode())) {
                        targetPosition = i;
                        // 更新缓存
                        positionToCodeMap.put(i, code);
                        break;
                    }
                }
            }

            // 如果找不到位置，直接返回
            if (targetPosition == -1) {
                // A code not in the list leaves the current highlight unchanged.
                return;
            }

            // 记录旧状态
            int oldPosition = previousHighlightPosition;
            // Old state is kept so the previously highlighted row can be repainted without its
            // highlight.
            String oldCode = currentHighlightCode;

            // 更新当前状态
            currentHighlightCode = code;
            previousHighlightPosition = targetPosition;

            // 刷新旧位置
            if (oldPosition != -1 && oldPosition < list.size() &&
                    TextUtils.equals(list.get(oldPosition).getCode(), oldCode)) {
                // The old index is reused only if it still holds the old code; otherwise the old
                // code is searched for, since rows may have shifted after scans.
                notifyItemChanged(oldPosition, "highlight");
            } else {
                // 如果旧位置无效，遍历查找
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(oldCode, list.get(i).getCode())) {
                        notifyItemChanged(i, "highlight");
                        break;
                    }
                }
            }

            // Only the old and new rows are rebound, with the "highlight" payload, not the whole
            // list.
            notifyItemChanged(targetPosition, "highlight");
        }

        /**
         * 通过Code查找位置
         */
        private int findPositionByCode(String code) {
            // Returns the stored index, which is the index the code had when the map was filled.
            for (int i = 0; i < positionToCodeMap.size(); i++) {
                if (TextUtils.equals(code, positionToCodeMap.valueAt(i))) {
                    return positionToCodeMap.keyAt(i);
                }
            }
            return -1;
        }

        /**
         * 清除高亮
         */
        public void clearHighlight() {
            // Clears state first, then repaints the old row, if its index is still in range.
            if (currentHighlightCode != null) {
                int oldPosition = previousHighlightPosition;

                // 清除状态
                currentHighlightCode = null;
                previousHighlightPosition = -1;

                // 刷新
                if (oldPosition != -1 && oldPosition < list.size()) {
                    notifyItemChanged(oldPosition, "highlight");
                }
            }
        }

        /**
         * Holds one product row; its plus and minus buttons and number field write straight into
         * the bound bean and ask the adapter to refresh the row.
         */
        class ProductViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivLogo;
            private TextView tvName;
            private TextView tvCode;
            private TextView tvInputCode;
            private TextView tvDesc;
            private TextView tvNum;
            private TextView tvDifferentNum;
            private NumberInputEditText etNum;
            private LinearLayout llJian;
            private LinearLayout llJia;

            public ProductViewHolder(@NonNull View itemView) {
                super(itemView);
                getView(itemView);
            }

            /**
             * Full bind; store_qty must parse as an integer for the difference below.
             */
            public void bind(ProductRegistrationDetail.ListsBean bean, int position) {// 加载图片
                loadImageOptimized(ivLogo, bean.getThumb_img());
                tvName.setText(bean.getName());
                tvCode.setText("代码" + bean.getCode());
                tvInputCode.setText("条码" + bean.getInputCode());
                tvDesc.setText("规格：" + bean.getQpcStr());
                tvNum.setText("快照数量：" + bean.getStore_qty());
                int differentNum = bean.getActual_num() - Integer.parseInt(bean.getStore_qty());
                tvDifferentNum.setText("盈亏数量：" + differentNum);
                etNum.setText(String.valueOf(bean.getActual_num()));
                // Pack size is passed to the number field only when the bean has one.
                if (!TextUtils.isEmpty(bean.getQpc())) {
                    etNum.setQpc(Integer.parseInt(bean.getQpc()));
                }
                // Run on every full bind so a recycled view never keeps another row's highlight.
                updateHighlight();
                // 监听数量改变
                setupClickListeners(bean, position);
            }

            /**
             * Refreshes only the count and difference, leaving the image and texts as they are.
             */
            public void updatePartial(ProductRegistrationDetail.ListsBean bean, int position) {
                int differentNum = bean.getActual_num() - Integer.parseInt(bean.getStore_qty());
                tvDifferentNum.setText("盈亏数量：" + differentNum);
                etNum.setText(String.valueOf(bean.getActual_num()));
            }

            public void updateHighlight() {
                // 处理高亮样式
                ProductRegistrationDetail.ListsBean bean = list.get(getAdapterPosition());
                // Background depends only on whether this row's code equals currentHighlightCode.
                if (bean != null && TextUtils.equals(currentHighlightCode, bean.getCode())) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_10_color_ffe9ed));
                } else {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_10_white));
                }
            }

            /**
             * The view's tag holds the last requested URL, so rebinding the same image to the same
             * view skips a new Glide request.
             */
            private void loadImageOptimized(ImageView imageView, String url) {
                // 检查是否未变化
                if (TextUtils.equals(url, (String) imageView.getTag())) {
                    return;
                }

                imageView.setTag(url);

                // Loads at 150 × 150 with a low-resolution thumbnail first; the launcher icon is
                // shown while loading and on error.
                Glide.with(context)
                        .load(url)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存所有版本
                        .skipMemoryCache(false)  // 启用内存缓存
                        .thumbnail(0.1f)  // 加载0.1倍大小的缩略图
                        .override(150, 150)  // 指定加载尺寸
                        .centerCrop()  // 裁剪居中
                        .into(imageView);
            }


            private void getView(View view) {
                ivLogo = view.findViewById(R.id.iv_logo);
                tvName = view.findViewById(R.id.tv_name);
                tvCode = view.findViewById(R.id.tv_code);
                tvInputCode = view.findViewById(R.id.tv_input_code);
                tvDesc = view.findViewById(R.id.tv_desc);
                tvNum = view.findViewById(R.id.tv_num);
                tvDifferentNum = view.findViewById(R.id.tv_different_num);
                etNum = view.findViewById(R.id.et_num);
                llJian = view.findViewById(R.id.ll_jian);
                llJia = view.findViewById(R.id.ll_jia);
            }

            /**
             * Listeners are reattached on every bind, and each captures this bind's bean and
             * position; position is used only in log output.
             */
            private void setupClickListeners(ProductRegistrationDetail.ListsBean bean, int position) {
                // 减数量
                llJian.setOnClickListener(v -> {
                    // Clicks are ignored while a key press keeps the list disabled.
                    if (!recycler.isEnabled()) {
                        Log.e("盘点", "拦截" + position + "项的减按钮点击事件");
                        return;
                    }
                    Log.e("盘点", "执行" + position + "项的减按钮点击事件");
                    try {
                        // The current count is read from the field, so typed but unconfirmed
                        // digits are used too.
                        int num = Integer.parseInt(etNum.getText().toString());
                        // Above zero the count drops by one and the difference is recomputed; at
                        // zero a confirmation dialog offers to remove the row.
                        if (num > 0) {
                            num--;
                            etNum.setText(String.valueOf(num));
                            bean.setActual_num(num);
                            int differentNumNew = num - Integer.parseInt(bean.getStore_qty());
                            bean.setDifferent_num(String.valueOf(differentNumNew));
                            //更新盈亏信息
                            notifyItemChanged(getAdapterPosition(), "partial");
                            refreshPriceDelayed();
                        } else {
                            DialogCancel dc = new DialogCancel(InventoryDetailActivity.this);
                            dc.setCallback(new DialogCallback() {
                                @Override
                                public void onResult(String s) {
                                    // The position is read again when the dialog is confirmed,
                                    // since rows may have moved while it was open.
                                    int removedPosition = getAdapterPosition();
                                    if (removedPosition == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // list is productList, so the item is removed from the
                                    // activity's data too.
                                    list.remove(removedPosition);
                                    notifyItemRemoved(removedPosition);
                                    // Rows after the removed one are rebound so their listeners
                                    // capture the new positions. Example: 5 rows, remove index 1,
                                    // leaves 4 rows and rebinds indexes 1 to 3.
                                    notifyItemRangeChanged(removedPosition, productList.size() - removedPosition);
                                    refreshPriceDelayed();
                                }
                            });
                            dc.show();

                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                });
                //加数量
                llJia.setOnClickListener(v -> {
                    try {
                        // Like the minus button, this is ignored while the list is disabled; the
                        // count has no upper limit here.
                        if (!recycler.isEnabled()) {
                            Log.e("盘点", "拦截" + position + "项的加按钮点击事件");
                            return;
                        }
                        Log.e("盘点", "执行" + position + "项的加按钮点击事件");
                        // Non-numeric text is caught below, leaving the bean unchanged.
                        int num = Integer.parseInt(etNum.getText().toString());
                        num++;
                        etNum.setText(String.valueOf(num));
                        bean.setActual_num(num);
                        int differentNumNew = num - Integer.parseInt(bean.getStore_qty());
                        bean.setDifferent_num(String.valueOf(differentNumNew));
                        //更新盈亏信息
                        notifyItemChanged(getAdapterPosition(), "partial");
                        refreshPriceDelayed();

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                });
                // Confirming the number field commits typed text to the bean; empty text is
                // ignored and the count stays as it was.
                etNum.setmEditorActionListener((v, actionId, event) -> {
                    v.clearFocus();
                    if (!TextUtils.isEmpty(etNum.getText().toString())) {
                        try {
                            int num = Integer.parseInt(etNum.getText().toString());
                            // 验证负数
                            if (num < 0) {
                                // Negative input is reset to 0 before the difference is computed.
                                // Example: -3 with store_qty "5" gives count 0 and difference -5.
                                Toast.makeText(context, "请输入有效的数字", Toast.LENGTH_SHORT).show();
                                etNum.setText("0");
                                bean.setActual_num(0);
                                num = 0; // 更新num值用于计算
                            }else {
                                bean.setActual_num(num);
                            }
                            int differentNumNew =  num - Integer.parseInt(bean.getStore_qty());
                            bean.setDifferent_num(String.valueOf(differentNumNew));
                            //更新盈亏信息
                            notifyItemChanged(getAdapterPosition(), "partial");
                            refreshPriceDelayed();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning false lets the field's default editor action also run.
                    return false;
                });
            }

        }

    }

    /**
     * Items match by code; contents match when count, difference and name are equal; changed rows
     * get the "partial" payload.
     */
    private static class ProductDiffCallback extends DiffUtil.Callback {
        private final List<ProductRegistrationDetail.ListsBean> oldList;
        private final List<ProductRegistrationDetail.ListsBean> newList;

        public ProductDiffCallback(List<ProductRegistrationDetail.ListsBean> oldList,
                                   List<ProductRegistrationDetail.ListsBean> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        /**
         * Objects.equals treats two null codes as the same item.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // 比较商品Code（唯一标识）
            return Objects.equals(oldList.get(oldItemPosition).getCode(),
                    newList.get(newItemPosition).getCode());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // 比较关键内容是否变化
            ProductRegistrationDetail.ListsBean oldItem = oldList.get(oldItemPosition);
            ProductRegistrationDetail.ListsBean newItem = newList.get(newItemPosition);

            // Image, price and stock snapshot are not compared, so a change only in them counts as
            // no change.
            return oldItem.getActual_num() == newItem.getActual_num() &&
                    Objects.equals(oldItem.getDifferent_num(), newItem.getDifferent_num()) &&
                    Objects.equals(oldItem.getName(), newItem.getName());
        }

        /**
         * Always "partial", so matched rows that changed are rebound through updatePartial only.
         */
        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // 返回部分更新的payload
            return "partial";
        }
    }
}
