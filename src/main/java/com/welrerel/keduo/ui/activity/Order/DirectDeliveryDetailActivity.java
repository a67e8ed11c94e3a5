/*
 * Shows one direct-delivery receiving document and lets the user edit, submit or print it,
 * depending on the status string passed in the launching intent. Goods lines come from the
 * document fetch or from barcode scans, and all of them go into the shared lists field. The row
 * adapter edits those line beans in place and then asks for a debounced statistics pass. That pass
 * recomputes the item count, total quantity and money strings that submission sends. Submission
 * turns every line into JSON, posts it with those totals, broadcasts a refresh event and closes
 * the screen. Printing builds a label from the fetched detailBean and runs on a single-thread
 * executor, handing pages to the printer as its buffer frees up.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.directDelivery.DirectDeliveryDetailBean;
import com.example.kizilibrary.bean.directDelivery.PostReturnDirectDeliveryBean;
import com.example.kizilibrary.bean.directDelivery.SupplierBean;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.google.gson.Gson;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.receiver.ScanBroadcastReceiver;
import com.welrerel.keduo.ui.activity.BluetoothPrinting.BluetoothSettingActivity;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.welrerel.keduo.ui.components.SlideRecyclerView;
import com.welrerel.keduo.ui.dialog.DialogCancel;
import com.welrerel.keduo.ui.dialog.DialogTip;
import com.welrerel.keduo.ui.dialog.SupplierDialog;
import com.welrerel.keduo.util.PrintUtil;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the scan listener so that the ScanBroadcastReceiver created in onCreate can pass
 * decoded barcodes to onScanResult.
 */
public class DirectDeliveryDetailActivity extends BaseActivity implements ScanBroadcastReceiver.OnScanResultListener {
    @BindView(R.id.et)
    NumberInputEditText et;
    @BindView(R.id.recycler)
    SlideRecyclerView recycler;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_actual_price)
    TextView tvActualPrice;
    @BindView(R.id.ll_post)
    LinearLayout llPost;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    private String TAG = "DirectDeliveryDetailActivity";
    @BindView(R.id.tv_supplier)
    TextView tvSupplier;
    @BindView(R.id.tv_supplier_num)
    TextView tvSupplierNum;
    /**
     * Document id from the launching intent; getData sends it as the "id" parameter.
     */
    private String id;
    /**
     * Server-side document id, taken from the fetched info. postReturn submits it as "id" except
     * in mode "2", where "0" is sent instead.
     */
    private String idDetail;//单据id
    /**
     * Stays empty until a document is loaded or a supplier is picked. scanCode refuses to run
     * while it is empty, and postReturn sends it as supplier_code.
     */
    private String supplierCode = "";
    private String supplierName = "";
    /**
     * Holds the previous supplier code so the supplier dialog can tell whether the choice changed
     * and the lines must be cleared.
     */
    private String supplierCodeBefore = "";
    private CommonAdapter<DirectDeliveryDetailBean.ListsBean> adapter;
    /**
     * Backing list shared with the adapter. Copy-on-write means the loops in
     * performUpdateStatistics and postReturn iterate a snapshot even if a row is removed during
     * the loop.
     */
    private List<DirectDeliveryDetailBean.ListsBean> lists = new CopyOnWriteArrayList<>();
    /**
     * Screen mode from the intent: "0" editable loaded document, "1" read-only with printing, "2"
     * new document. The row binder and postReturn read it, and postReturn also has a parameter of
     * the same name that carries a different value.
     */
    private String status;

    @BindView(R.id.tv_print)
    TextView tvPrint;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    /**
     * Set only when a fetch returns at least one line. Printing refuses to run without it, and the
     * printed totals come from its info rather than from the recomputed fields below.
     */
    private DirectDeliveryDetailBean detailBean;//当前单据的返回数据

    /**
     * These three strings start empty and are filled only by performUpdateStatistics, which runs
     * 100 ms after the last change. postReturn sends them as the document totals.
     */
    private String total_goods = "";
    private String quantityNum = "";
    private String money = "";


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_direct_delivery_detail;
    }

    /**
     * Wires the click handlers, the search field and the row adapter. It also creates the print
     * executor: one worker thread with a queue of 1024 tasks, and AbortPolicy makes any submission
     * beyond that throw RejectedExecutionException.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setVisibleLeft(true);
        setTitle("我要收货");
        tvModify.setOnClickListener(view -> {
            showSupplierDialog();
        });
        initEtSearch();
        initAdapter();
        tvPost.setOnClickListener(view -> {
            showTipDialog();
        });
        ivScan.setOnClickListener(view -> {
            checkCameraPermission();
        });
        // Every print thread gets the same fixed name string; the factory does no numbering.
        ThreadFactory namedThreadFactory = runnable -> {
            Thread thread = new Thread(runnable);
            thread.setName("print_pool_%d");
            return thread;
        };
        // A single worker runs print jobs one after another. This matters because pageCount,
        // generatedPrintDataPageCount and the error flags are per-job fields that two concurrent
        // jobs would overwrite.
        executorService = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(1024),
                namedThreadFactory, new ThreadPoolExecutor.AbortPolicy()
        );
    }


    /**
     * Nothing to load here, because onCreate decides from the status whether to fetch the
     * document.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * The extras are read before super.onCreate so id and status are set before any base-class
     * setup runs. The bound views are only touched after that call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        status = intent.getStringExtra("status");
        super.onCreate(savedInstanceState);
        // Modes "0" and "1" both fetch the document. "0" shows the edit, search and submit
        // controls. "1" hides them, shows print and turns off nested scrolling. "2" shows the edit
        // controls without fetching anything and opens the supplier picker first. Any other value
        // leaves the layout defaults and loads nothing.
        switch (status) {
            case "0":
                tvModify.setVisibility(View.VISIBLE);
                llPost.setVisibility(View.VISIBLE);
                tvPost.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.VISIBLE);
                tvPrint.setVisibility(View.GONE);
                recycler.setNestedScrollingEnabled(true);
                getData();
                break;
            case "1":
                tvPost.setVisibility(View.GONE);
                llPost.setVisibility(View.GONE);
                tvModify.setVisibility(View.GONE);
                llSearch.setVisibility(View.GONE);
                tvPrint.setVisibility(View.VISIBLE);
                recycler.setNestedScrollingEnabled(false);
                getData();
                break;
            case "2":
                tvModify.setVisibility(View.VISIBLE);
                llPost.setVisibility(View.VISIBLE);
                tvPost.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.VISIBLE);
                tvPrint.setVisibility(View.GONE);
                recycler.setNestedScrollingEnabled(true);
                showSupplierDialog();
                break;
        }
        // One receiver object is registered for two scanner broadcast actions, so codes from
        // either action reach onScanResult.
        scanReceiver = new ScanBroadcastReceiver(this);
        IntentFilter scanFilter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        IntentFilter SCANRESULT = new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver, scanFilter);
        registerReceiver(scanReceiver, SCANRESULT);
    }

    /**
     * Binds each line bean to a row. The row listeners write the user's edits back into that same
     * bean object in lists, so statistics and submission see them without any copying step.
     */
    private void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<DirectDeliveryDetailBean.ListsBean>(DirectDeliveryDetailActivity.this, R.layout.layout_item_direct_delivery_detail, lists) {

            @Override
            protected void convert(ViewHolder holder, DirectDeliveryDetailBean.ListsBean listsBean, int position) {
                //图片
                ImageView ivLogo = holder.getView(R.id.iv_logo);
                // An empty string stands in for a missing thumbnail. The view tag remembers the
                // last URL, so a rebind with the same URL skips reloading the image.
                String url = "";
                if (!TextUtils.isEmpty(listsBean.getThumb_img())) {
                    url = listsBean.getThumb_img();
                }
                if (!TextUtils.equals(url, (String) ivLogo.getTag())) {
                    ImageLoaderManager.getInstance().displayImageForView(ivLogo, url);
                    ivLogo.setTag(url);
                }

                //商品名称
                holder.setText(R.id.tv_name, listsBean.getName());
                holder.setText(R.id.tv_code, "代码" + listsBean.getCode());
                holder.setText(R.id.tv_input_code, "条码" + listsBean.getInputCode());
                holder.setText(R.id.tv_desc, "规格：" + listsBean.getQpcStr());
                //收货价
                NumberInputEditText etPrice = holder.getView(R.id.et_price);
                etPrice.setPriceInput(true);
                etPrice.setEnableDot(true);
                // When the flag equals "1" (case-insensitive), the amount field works as a normal
                // input. Otherwise it still looks editable and takes focus, but a click only shows
                // a toast saying the price cannot be changed.
                if (!TextUtils.isEmpty(listsBean.getAlwmodprc()) && listsBean.getAlwmodprc().equalsIgnoreCase("1")) {
                    etPrice.isShow(true);
                    etPrice.setOnClickListener(null);
                } else {
                    etPrice.isShow(false);//假可编辑
                    etPrice.setEnabled(true);
                    etPrice.setClickable(true);
                    etPrice.setFocusable(true);
                    etPrice.setOnClickListener(v -> Toast.makeText(mContext, "不能修改价格", Toast.LENGTH_SHORT).show());
                }
                //收货数量
                NumberInputEditText etNum = holder.getView(R.id.et_num);
                etNum.setText(listsBean.getQuantity());

                //收货价TextView
                TextView tvPrice = holder.getView(R.id.tv_price);
                //收货数量布局
                LinearLayout llCount = holder.getView(R.id.ll_count);
                //收货价布局
                LinearLayout llPrice = holder.getView(R.id.ll_price);
                //提交后的收货价
                TextView tvPriceUnit = holder.getView(R.id.tv_price_unit);
                //提交后的收货数量
                TextView tvNumCount = holder.getView(R.id.tv_num_count);
                //删除商品布局
                RelativeLayout deleteLayout = holder.getView(R.id.delete_layout);
                // Mode "1" swaps the editable price and quantity layouts for the plain
                // submitted-value text views and hides the swipe-delete area.
                String status = DirectDeliveryDetailActivity.this.status;
                if (status.equalsIgnoreCase("1")) {
                    llPrice.setVisibility(View.GONE);
                    llCount.setVisibility(View.GONE);
                    tvPriceUnit.setVisibility(View.VISIBLE);
                    tvNumCount.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.GONE);
                } else {
                    llPrice.setVisibility(View.VISIBLE);
                    llCount.setVisibility(View.VISIBLE);
                    tvPriceUnit.setVisibility(View.GONE);
                    tvNumCount.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.VISIBLE);
                }
                // Delete first asks for confirmation. The row is then looked up again by object
                // identity, because the bound position may be stale by the time the dialog closes.
                // The contains check makes a second confirm on an already removed bean do nothing.
                deleteLayout.setOnClickListener(view -> {
                    DialogCancel dialogCancel = new DialogCancel(DirectDeliveryDetailActivity.this);
                    dialogCancel.setCallback(value -> {
                        if (lists.contains(listsBean)) {
                            int index = lists.indexOf(listsBean);
                            lists.remove(index);
                            adapter.notifyItemRemoved(index);
                            updateStatistics();
                        }
                    });
                    dialogCancel.show();
                });


                tvNumCount.setText(listsBean.getQuantity());
                //收货价
                if (!TextUtils.isEmpty(listsBean.getPrice())) {
                    try {
                        // 尝试将字符串转换为 double
                        double num = Double.parseDouble(listsBean.getPrice());
                        // 格式化为四位小数
                        tvPrice.setText(String.format("%.4f", num));
                    } catch (NumberFormatException e) {
                        tvPrice.setText("0.0000");
                    }
                }
                // The etPrice field actually holds the line amount, not the unit price. It shows
                // money when that is set and not "0.00", and otherwise falls back to
                // purchasePrice, both formatted to two decimals. The read-only tvPriceUnit shows
                // the same figure with a currency sign.
                if (!TextUtils.isEmpty(listsBean.getMoney()) && !listsBean.getMoney().equalsIgnoreCase("0.00")) {
                    try {
                        // 尝试将字符串转换为 double
                        double num = Double.parseDouble(listsBean.getMoney());
                        // 格式化为两位小数
                        etPrice.setText(String.format("%.2f", num));
                        tvPriceUnit.setText(String.format("￥%.2f", num));
                    } catch (NumberFormatException e) {
                        etPrice.setText("0.00");
                    }
                } else {
                    try {
                        // 尝试将字符串转换为 double
                        double num = Double.parseDouble(listsBean.getPurchasePrice());
                        // 格式化为两位小数
                        etPrice.setText(String.format("%.2f", num));
                        tvPriceUnit.setText(String.format("￥%.2f", num));
                    } catch (NumberFormatException e) {
                        etPrice.setText("0.00");
                    }
                }
                //数量减
                LinearLayout llJian = holder.getView(R.id.ll_jian);
                //数量加
                LinearLayout llJia = holder.getView(R.id.ll_jia);
                // Captures the first purchasePrice seen for this bean, once. That is the amount
                // restored whenever the quantity is brought back to zero.
                if (TextUtils.isEmpty(listsBean.getPurchasePriceOld())) {
                    listsBean.setPurchasePriceOld(listsBean.getPurchasePrice());
                }
                // Minus steps the quantity down by one pack size (qpc) and does nothing at zero.
                // For example, with qpc 6 and price 5.0000, 12 becomes 6 and money becomes 30.00.
                // With 6 or fewer units the quantity drops to 0 and money resets to
                // purchasePriceOld, for example 30.00. The unit price is then re-derived as 30.00
                // / 6 = "5.0000".
                llJian.setOnClickListener(view -> {
                    try {
                        // 尝试将字符串转换为整数
                        int num = Integer.valueOf(etNum.getText().toString());
                        int qpc = Integer.parseInt(listsBean.getQpc());
                        if (num == 0) {
                            return;
                        }
                        if (num > qpc) {
                            num -= qpc;
                            etNum.setText(String.valueOf(num));
                            listsBean.setQuantity(String.valueOf(num));
                            double money = Double.parseDouble(listsBean.getPrice()) * num;
                            etPrice.setText(String.format("%.2f", money));
                            listsBean.setMoney(String.format("%.2f", money));
                        } else {
                            etNum.setText(String.valueOf(0));
                            listsBean.setQuantity(String.valueOf(0));
                            // 金额为上一次获取的原价格
                            double money = Double.parseDouble(listsBean.getPurchasePriceOld());
                            etPrice.setText(String.format("%.2f", money));
                            Log.e(TAG, "purchasePriceOld recorded: " + money);
                            listsBean.setMoney(String.format("%.2f", money));
                            String price = String.format("%.4f", (money / qpc));
                            tvPrice.setText(price);
                            listsBean.setPrice(price);
                        }
                        // 在适配器中调用，以优化性能
                        adapter.notifyItemChanged(position, "payload");
                        updateStatistics();
                    } catch (NumberFormatException e) {
                        // 如果转换失败，显示错误信息
                        System.out.println("无法将字符串转换为数字: " + etNum.getText().toString());
                    }
                });
                // Plus adds one pack size and recomputes money as price × quantity. For example, 6
                // units with qpc 6 at 5.0000 become 12 units with money 60.00.
                llJia.setOnClickListener(view -> {
                    try {
                        // 尝试将字符串转换为整数
                        int num = Integer.valueOf(etNum.getText().toString());
                        // 进行数值运算
                        int qpc = Integer.parseInt(listsBean.getQpc());
                        num += qpc;
                        // 将结果设置回数量输入框
                        etNum.setText(String.valueOf(num));
                        listsBean.setQuantity(String.valueOf(num));
                        double money = Double.parseDouble(listsBean.getPrice()) * num;
                        etPrice.setText(String.format("%.2f", money));
                        listsBean.setMoney(String.format("%.2f", money));
                        // 在适配器中调用，以优化性能
                        adapter.notifyItemChanged(position, "payload");
                        updateStatistics();
                    } catch (NumberFormatException e) {
                        System.out.println("无法将字符串转换为数字: " + etNum.getText().toString());
                    }
                });
                // When the user confirms a typed quantity, zero resets the line the same way the
                // minus button does. Any other number is stored exactly as typed, without rounding
                // to a multiple of qpc, and money becomes price × quantity. Returning false leaves
                // the editor's default handling in place.
                etNum.setmEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                    v.clearFocus();
                    if (!TextUtils.isEmpty(etNum.getText().toString())) {
                        try {
                            // 尝试将字符串转换为整数
                            int num = Integer.valueOf(etNum.getText().toString());
                            // 进行数值运算
                            if (num == 0) {
                                listsBean.setQuantity("0");
                                // 金额为上一次获取的原价格
                                double money = Double.parseDouble(listsBean.getPurchasePriceOld());
                                etPrice.setText(String.format("%.2f", money));
                                listsBean.setMoney(String.format("%.2f", money));
                                String price = String.format("%.4f", (money / Integer.parseInt(listsBean.getQpc())));
                                tvPrice.setText(price);
                                listsBean.setPrice(price);
                                // 在适配器中调用，以优化性能
                                adapter.notifyItemChanged(position, "payload");
                                updateStatistics();
                            } else {
                                listsBean.setQuantity(etNum.getText().toString());
                                double money = Double.parseDouble(listsBean.getPrice()) * num;
                                etPrice.setText(String.format("%.2f", money));
                                listsBean.setMoney(String.format("%.2f", money));
                                // 在适配器中调用，以优化性能
                                adapter.notifyItemChanged(position, "payload");
                                updateStatistics();
                            }
                        } catch (NumberFormatException e) {
                            System.out.println("无法将字符串转换为整数: " + etNum.getText().toString());
                        }
                    }
                    return false;
                });
                // A typed amount is stored as the line money, and the unit price is derived from
                // it as amount / quantity to four decimals. For example, 60 over 12 units gives
                // "5.0000". When the quantity is 0, the pack size is used as the divisor instead.
                etPrice.setmEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                    v.clearFocus();
                    if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                        try {
                            // 尝试将字符串转换为 double
                            Double aDouble = Double.parseDouble(etPrice.getText().toString());
                            // 进行数值运算
                            listsBean.setMoney(etPrice.getText().toString());
                            // 在适配器中调用，以优化性能
                            int num = Integer.parseInt(listsBean.getQuantity());
                            if (num == 0) {
                                num = Integer.parseInt(listsBean.getQpc());
                            }
                            String price = String.format("%.4f", (aDouble / num));
                            tvPrice.setText(price);
                            listsBean.setPrice(price);
                            adapter.notifyItemChanged(position, "payload");
                            updateStatistics();
                        } catch (NumberFormatException e) {
                            // 如果转换失败，显示错误信息
                            System.out.println("字符串: " + etPrice.getText().toString());
                        }
                    }
                    return false;
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    // 1. 定义Handler用于主线程统计
    private Handler statsHandler = new Handler();

    // 2. 定义统计Runnable
    private Runnable statsRunnable = () -> {
        performUpdateStatistics();
    };

    // 3. 带防抖的更新方法
    private void updateStatistics() {
        // 移除之前的待处理更新
        statsHandler.removeCallbacks(statsRunnable);
        // 延迟100ms后执行统计（防抖）
        statsHandler.postDelayed(statsRunnable, 100);
    }

    // 4. 实际执行统计的方法
    private void performUpdateStatistics() {
        int totalItems = lists.size();
        double totalPrice = 0.0;
        int totalQuantity = 0;

        if (totalItems > 0) {
            for (DirectDeliveryDetailBean.ListsBean item : lists) {
                try {
                    double unitPrice = Double.parseDouble(item.getPrice());
                    int quantity = Integer.parseInt(item.getQuantity());
                    totalPrice += (unitPrice * quantity);
                    totalQuantity += quantity;
                } catch (NumberFormatException e) {
                    Log.e("Statistics", "Error parsing number: " + e.getMessage());
                }
            }
        }

        // These strings are what postReturn submits. A quantityNum of "0" blocks submission.
        total_goods = "" + totalItems;
        quantityNum = "" + totalQuantity;
        money = String.format("%.2f", totalPrice);

        tvActualPrice.setText(String.format("%.2f", totalPrice));
        tvNum.setText(String.format("品项数：%d", totalItems));
        tvGoodsNum.setText(String.format("商品数量：%d", totalQuantity));
        Log.e(TAG, "updateStatistics: " + "品项数：" + total_goods + "\n商品数量：" + quantityNum + "\n合计金额：" + money);
    }

    /**
     * Needs a login token and loads the document named by id. An empty result clears the lines but
     * leaves detailBean, idDetail and the supplier fields untouched. Otherwise the lines are
     * replaced and the supplier and document id are taken from the response info. The loading
     * dialog closes in onComplete.
     */
    private void getData() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("id", id);
        showLoadingDialog();
        RestCreator.getRxRestService().directOrderByNum(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<DirectDeliveryDetailBean>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<DirectDeliveryDetailBean> d) {
                        if (d.getData() == null || d.getData().getLists() == null || d.getData().getLists().isEmpty()) {
                            //商品数据为空
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            detailBean = d.getData();
                            idDetail = d.getData().getInfo().getId();
                            tvSupplier.setText("供应商名称：" + d.getData().getInfo().getSupplier_name());
                            tvSupplierNum.setText("供应商代码：" + d.getData().getInfo().getSupplier_code());
                            supplierCode = d.getData().getInfo().getSupplier_code();
                            supplierName = d.getData().getInfo().getSupplier_name();
                            lists.clear();
                            lists.addAll(d.getData().getLists());
                            adapter.notifyDataSetChanged();
                        }
                        // Runs in both branches so the totals match whatever the list now holds,
                        // including an empty list.
                        updateStatistics();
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

    /**
     * Checks run in this order: a supplier must be chosen, the code must be non-empty, and a token
     * must exist. The lookup is tied to the current supplier, and only the first returned line is
     * used.
     */
    private void scanCode(String code) {
        if (TextUtils.isEmpty(supplierCode)) {
            Toast.makeText(mContext, "请选择供应商", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("supplierCode", supplierCode);
        params.put("inputCode", code);
        showLoadingDialog();
        RestCreator.getRxRestService().scanDirectGoods(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<DirectDeliveryDetailBean>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<DirectDeliveryDetailBean> it) {
                        if (it == null || it.getData() == null || it.getData().getLists() == null || it.getData().getLists().isEmpty()) {
                            //商品数据为空
                            return;
                        }
                        // 如果 lists 中已存在相同代码的商品，则更新数量
                        boolean exists = false;
                        DirectDeliveryDetailBean.ListsBean scannedItem = it.getData().getLists().get(0);
                        DirectDeliveryDetailBean.ListsBean existingItem = null;
                        int existIndex = -1;
                        for (int i = 0; i < lists.size(); i++) {
                            // Lines match on product code with exact, case-sensitive equality. The
                            // first match wins.
                            if (lists.get(i).getCode().equals(scannedItem.getCode())) {
                                exists = true;
                                existingItem = lists.get(i);
                                existIndex = i;
                                break;
                            }
                        }

                        // A repeat scan adds one pack size to the existing line and recomputes its
                        // money. For example, 6 units with qpc 6 at price 5 become 12 units and
                        // 60.00.
                        if (exists) {
                            try {
                                int oldQuantity = Integer.parseInt(existingItem.getQuantity());
                                int newQuantity = Integer.parseInt(scannedItem.getQpc()) + oldQuantity;
                                existingItem.setQuantity(String.valueOf(newQuantity));
                                double money = Double.parseDouble(existingItem.getPrice()) * newQuantity;
                                existingItem.setMoney(String.format("%.2f", money));
                                adapter.notifyItemChanged(existIndex);
                            } catch (NumberFormatException e) {
                                Log.e(TAG, "Error parsing quantity: " + e.getMessage());
                            }
                        } else {
                            // 如果 lists 中不存在相同代码的商品，则添加新的 listsBean
                            DirectDeliveryDetailBean.ListsBean listsBean = it.getData().getLists().get(0);
                            // A new line starts at one pack and is inserted at the top, so the
                            // newest scan appears first.
                            listsBean.setQuantity(listsBean.getQpc());
                            lists.add(0, listsBean);
                            adapter.notifyItemInserted(0);
                        }

                        updateStatistics();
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

    /**
     * 结束直送收货确认弹框
     */
    private void showTipDialog() {
        if (lists.isEmpty()) {
            Toast.makeText(mContext, "请先选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogTip dialog = new DialogTip(this);
        dialog.setTitle("确定要结束本次直送收货？");
        dialog.setDoneTxt("确认");
        dialog.setOnOKBtnClickListener(() -> {
            postReturn("0");
        });
        dialog.setOnDoneBtnClickListener(s -> {
            postReturn("1");
        });
        dialog.show();
    }

    /**
     * 保存或修改订单
     *
     * @param status 提交的单据状态
     */
    private void postReturn(String status) {
        if (lists.size() < 1) {
            return;
        }
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (quantityNum.equalsIgnoreCase("0")) {
            Toast.makeText(mContext, "商品数量不能为0", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PostReturnDirectDeliveryBean> beanList = new ArrayList<>();
        // Each line is sent with its unit price, quantity, money, pack size, pack label,
        // price-edit flag and purchase price, in the order the constructor takes them.
        for (DirectDeliveryDetailBean.ListsBean listsBean : lists) {
            beanList.add(new PostReturnDirectDeliveryBean(listsBean.getCode(),
                    listsBean.getPrice(), listsBean.getQuantity(), listsBean.getMoney()
                    , listsBean.getQpc(), listsBean.getQpcStr(), listsBean.getAlwmodprc()
                    , listsBean.getPurchasePrice()));
        }
        String json = new Gson().toJson(beanList);
        Log.e("提交json", json);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("data", json);
        // A new document (mode "2") is submitted with id "0"; a loaded one reuses the id from its
        // fetch.
        if (this.status.equalsIgnoreCase("2")) {
            params.put("id", "0");
        } else {
            params.put("id", idDetail);
        }
        params.put("status", status);
        params.put("total_goods", total_goods);
        params.put("quantity", quantityNum);
        params.put("money", money);
        params.put("supplier_code", supplierCode);
        params.put("supplier_name", supplierName);
        // 日志中不输出 token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        Log.e("提交json111", new Gson().toJson(logParams));
        showLoadingDialog();
        RestCreator.getRxRestService().submitDirectDeliveryOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Data> d) {
                        Toast.makeText(mContext, d.getMsg(), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new DirectDeliveryActivity._Event("_REFRESH"));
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

    /**
     * 切换供应商弹框
     */
    private void showSupplierDialog() {
        SupplierDialog dialog = new SupplierDialog(mContext);
        dialog.setOnListener((SupplierBean.SupplierDataBean bean) -> {
            tvSupplier.setText("供应商名称：" + bean.getName());
            tvSupplierNum.setText("供应商代码：" + bean.getCode());
            supplierCodeBefore = supplierCode;
            supplierCode = bean.getCode();
            supplierName = bean.getName();
            if (!supplierCodeBefore.equalsIgnoreCase(supplierCode)) {
                //供应商不一致，清空列表
                lists.clear();
                adapter.notifyDataSetChanged();
                updateStatistics();
            }
        });
        dialog.show();
    }

    @Override
    public void onScanResult(String result) {
        if (result != null) {
            et.setText("");
            scanCode(result);
        }
    }

    /**
     * In the search field, key code 66 triggers a lookup on key-up, and key-down is also consumed
     * so each press fires only once. Editor actions that arrive without a key event return false
     * and do nothing here.
     */
    private void initEtSearch() {
        et.setDefaultText(true);
        et.setBarcodeInput(true);
        et.setmEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (event != null && 66 == event.getKeyCode()) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    scanCode(et.getText().toString().trim());
                    return true;
                }
                return true;
            }
            return false;
        });
        et.setEnableDot(false);
        et.setEnableNegative(false);
    }

    /**
     * 接收EventBus消息
     *
     * @param _Event _Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Utils._Event _Event) {
        if (getClass().getSimpleName().equals(_Event.getFrom())) {
            switch (_Event.getType()) {
                case "SCAN_RESULT":
                    scanCode(_Event.getResult());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(scanReceiver);
        executorService.shutdown();
    }

    private ScanBroadcastReceiver scanReceiver;

    /**
     * Without camera permission, an explanation dialog is shown first. Both paths end in
     * Utils.checkCameraPermissions with this class's name as the source tag.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            showDailog();
        } else {
            // 已有权限，直接使用
            Utils.checkCameraPermissions(this, getClass().getSimpleName());
        }
    }

    /**
     * The dialog cannot be cancelled, so its single button is the only way out, and that button
     * goes on to the permission request.
     */
    public void showDailog() {
        new AlertDialog.Builder(this)
                .setTitle("权限申请说明")
                .setMessage("我们需要访问您的相机，以便扫描商品条码。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户同意后请求授权
                        Utils.checkCameraPermissions(DirectDeliveryDetailActivity.this, DirectDeliveryDetailActivity.this.getClass().getSimpleName());
                    }
                })
                .setCancelable(false) // 不能取消对话框
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(PrintUtil.isConnection()==0){
            tvPrint.setText("打印");
        }else {
            tvPrint.setText("连接");
        }
    }
    /**
     * Maps the printer callback's error code to a message for the toast in onError. Codes not in
     * the map produce an empty toast text.
     */
    private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<Integer, String>() {{
            put(1, "盒盖打开");
            put(2, "缺纸");
            put(3, "电量不足");
            put(4, "电池异常");
            put(5, "手动停止");
            put(6, "数据错误");
            put(7, "温度过高");
            put(8, "出纸异常");
            put(9, "正在打印");
            put(10, "没有检测到打印头");
            put(11, "环境温度过低");
            put(12, "打印头未锁紧");
            put(13, "未检测到碳带");
            put(14, "不匹配的碳带");
            put(15, "用完的碳带");
            put(16, "不支持的纸张类型");
            put(17, "纸张类型设置失败");
            put(18, "打印模式设置失败");
            put(19, "设置浓度失败");
            put(20, "写入rfid失败");
            put(21, "边距设置失败");
            put(22, "通讯异常");
            put(23, "打印机连接断开");
            put(24, "画板参数错误");
            put(25, "旋转角度错误");
            put(26, "json参数错误");
            put(27, "出纸异常(B3S)");
            put(28, "检查纸张类型");
            put(29, "RFID标签未进行写入操作");
            put(30, "不支持浓度设置");
            put(31, "不支持的打印模式");
        }};
    /**
     * When connected, a ScanModel is built from the fetched detailBean and the current user, with
     * the store code suffixed by "店". One print of one page and one copy is then queued on the
     * executor. When not connected, the user is sent to Bluetooth settings with TYPE 1.
     */
    @OnClick({R.id.tv_print})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_print) {
            if (PrintUtil.isConnection() == 0) {
                // detailBean stays null until a fetch returns lines, for example in mode "2" or
                // after an empty fetch, so printing stops here.
                if (detailBean == null) {
                    Toast.makeText(MyApplication.getInstance(), "条码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code= MyApplication.getInstance().getUserInfo().getCode()+"店";
                String barcode=detailBean.getInfo().getNumber();
                String total=String.valueOf(detailBean.getInfo().getTotal_goods());
                String fillFormName=MyApplication.getInstance().getUserInfo().getStores_name();
                Log.i(TAG, "onViewClicked: "+code+barcode+"=="+"totalCoin==="+total+"==="+fillFormName);
                ScanModel scanModel=new ScanModel(
                        code,
                        barcode,
                        detailBean.getInfo().getSupplier_name(),
                        detailBean.getLists(),
                        detailBean.getInfo().getTstamp(),
                        MyApplication.getInstance().getUserInfo().getName(),
                        total,
                        detailBean.getInfo().getQuantity(),
                        detailBean.getInfo().getMoney()
                );
                Runnable runnable=()->printLabel(1, 1, scanModel);
                executorService.submit(runnable);
            }else {
                Intent intent = new Intent(mContext, BluetoothSettingActivity.class);
                intent.putExtra(BluetoothSettingActivity.TYPE,1);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Parallel per-page lists: index i holds page i's label JSON and its image-processing JSON.
     * initPrintData replaces both at the start of every job.
     */
    private ArrayList<String> jsonList;
    private ArrayList<String> infoList;
    private void initPrintData() {
        jsonList = new ArrayList<>();
        infoList = new ArrayList<>();
    }
    /**
     * printLabel runs on the executor thread, so its toasts are posted through this main-looper
     * handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executorService;
    /**
     * Per-job state shared between printLabel and the printer callbacks. It is reset at the start
     * of every job.
     */
    private int pageCount = 0;
    private int quantity = 0;
    private int generatedPrintDataPageCount = 0;
    private boolean isError = false;
    private boolean isCancel = false;
    /**
     * Runs on the print thread and checks the connection again, since it may have changed after
     * the click. Data is generated on demand: onBufferFree asks for as many pages as the printer
     * has room for, and onProgress ends the job once the last page and copy are reported.
     */
    private void printLabel(int pageCount, int quantity,ScanModel scanModel) {
        int isConnected=PrintUtil.isConnection() ;
        if (isConnected!=0) {
            handler.post(() -> Toast.makeText(MyApplication.getInstance(), "未连接打印机", Toast.LENGTH_SHORT).show());
            return;
        } else {
            handler.post(() -> Toast.makeText(MyApplication.getInstance(), "开始打印", Toast.LENGTH_SHORT).show());
        }

        isError = false;
        isCancel = false;
        initPrintData();
        generatedPrintDataPageCount = 0;
        this.pageCount = pageCount;
        this.quantity = quantity;

        // Total sheets equals pages × copies; onViewClicked passes 1 and 1, so one sheet.
        PrintUtil.getInstance().setTotalPrintQuantity(pageCount * quantity);

        Log.d(TAG,"测试:参数设置-打印浓度： "+1+"，打印模式:1");
        PrintUtil.getInstance().startPrintJob(5, 3, 1, new PrintCallback() {
            @Override
            public void onProgress(int i, int i1, HashMap<String, Object> hashMap) {
                String description = "打印进度:已打印到第" + i + "页,第" + i1 + "份";
                Log.d(TAG,"测试:"+description);
                // The job ends only when the progress callback reports exactly the last page and
                // the last copy.
                if (i == DirectDeliveryDetailActivity.this.pageCount && i1 == DirectDeliveryDetailActivity.this.quantity) {
                    Log.d(TAG,"测试:onProgress: " + "结束打印");
                    boolean isSuccess = PrintUtil.getInstance().endPrintJob();
                    if (isSuccess) {
                        Log.d(TAG,"结束打印成功");
                    } else {
                        Log.d(TAG,"结束打印失败");
                    }
                }
            }

            @Override
            public void onError(int i, int i1) {
                Log.d(TAG,"测试：报错");
                isError = true;
                // getOrDefault falls back to an empty message for codes missing from
                // ERROR_MESSAGES.
                String errorMessage = ERROR_MESSAGES.getOrDefault(i, "");

                Toast.makeText(MyApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int i) {
            }

            @Override
            public void onCancelJob(boolean b) {
                Log.d(TAG, "onCancelJob: " + b);
                isCancel = true;
            }

            @Override
            public void onBufferFree(int currentDataPage, int availableBufferSlots) {
                // Once an error or cancel has been reported, or the printer asks for a page beyond
                // pageCount, no more data is generated.
                if (isError || isCancel) {
                    return;
                }
                if (currentDataPage > DirectDeliveryDetailActivity.this.pageCount) {
                    return;
                }
                Log.d(TAG,"测试-空闲数据回调-数据生成判断-总页数 " + DirectDeliveryDetailActivity.this.pageCount + ",已生成页数:" + generatedPrintDataPageCount + ",空闲回调数据长度：" + availableBufferSlots);
                generatePrintDataIfNeeded(availableBufferSlots,scanModel);
            }
        });
    }
    /**
     * Generates up to the number of free buffer slots, but never more than the pages still
     * missing, and commits exactly those slices of the two lists. For example, with pageCount 1,
     * nothing generated yet and 5 free slots, one page is built and sublist [0, 1) is committed.
     * Later calls do nothing. Pages are appended to the lists in order, so the slice starts where
     * the previous one ended.
     */
    private void generatePrintDataIfNeeded(int availableBufferSlots,ScanModel scanModel) {
        if (generatedPrintDataPageCount < pageCount) {
            int remainingSlots = pageCount - generatedPrintDataPageCount;
            int printDataCountToGenerate = Math.min(remainingSlots, availableBufferSlots);

            getSharedPreferences("PrintingTemplate", MODE_PRIVATE).getString("SelectPrintingTemplateKey", "0");

            generateMultiPagePrintDataUnified(generatedPrintDataPageCount, generatedPrintDataPageCount + printDataCountToGenerate,scanModel);

            PrintUtil.getInstance().commitData(jsonList.subList(generatedPrintDataPageCount, generatedPrintDataPageCount + printDataCountToGenerate),
                    infoList.subList(generatedPrintDataPageCount, generatedPrintDataPageCount + printDataCountToGenerate));
            generatedPrintDataPageCount += printDataCountToGenerate;
        }
    }
    /**
     * Each page index in [start, end) draws the whole receipt again and appends one entry to each
     * list. The loop index itself does not change what is drawn.
     */
    private void generateMultiPagePrintDataUnified(int start, int end,ScanModel scanModel) {
        for (int i = start; i < end; i++) {
            /*初始化*/
            float label_width = 55f;
            String date=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
             Paint paint1 = new Paint();
        float textSize1 = 3;
        paint1.setTextSize(textSize1);
        // 按商品名称宽度计算标签高度
        float lineHeight=38.0F;
        // Label height is 38, plus 4 or 8 per line depending on whether the name is narrower than
        // 49 at text size 3, plus 4 per line for the price row, plus 70. For example, one short
        // name and one long name give 38 + 8 + 12 + 70 = 128.
        for (DirectDeliveryDetailBean.ListsBean list : scanModel.getlines()) {
            String itemName= list.getName()!=null?list.getName():"";
        float textWidth = paint1.measureText(itemName);
        if(textWidth<49){
            lineHeight=lineHeight+4 ;
        }else {
            lineHeight=lineHeight+8 ;
        }
        lineHeight+=4f;
        }
        lineHeight=lineHeight+70;
            // 创建空标签贴纸JSON对象
            List<String> list_template = new ArrayList<String>();
            list_template.add("ZT008.ttf");
            // The blank label is sized 55 wide by the computed height and uses the single font
            // listed above.
            PrintUtil.getInstance().drawEmptyLabel(label_width, lineHeight, 0, list_template);

            PrintUtil.getInstance().drawLabelText(15f, 4f, 27, 3f,
                    "直送收货单", "ZT008", 4.5f, 0, 0, 0, 2, 0, 1, new boolean[]{false, false, false, false});
            // Header fields sit at fixed vertical positions 4 apart, from 10 to 42. A null value
            // prints as an empty string after its caption.
            PrintUtil.getInstance().drawLabelText(1f, 10f, 50, 3f,
                    ("门店号："+(scanModel.getCode()==null?"":scanModel.getCode())), "ZT008", 3f, 0, 0, 0, 2, 0, 1,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(1f, 14f, 50, 3f,
                    ("单号："+(scanModel.getBarcode()==null?"":scanModel.getBarcode())), "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(1f, 18f, 50, 3f,
                 ("供应商："+(scanModel.getSupplierName()==null?"":scanModel.getSupplierName())), "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(1f, 22f, 50, 3f,
                    ("填单日期："+(scanModel.getTstamp()==null?"":scanModel.getTstamp())), "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(1f, 26f, 50, 3f,
                    ("填单人："+(scanModel.getFillFormName()==null?"":scanModel.getFillFormName())), "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(1f, 30f, 50, 3f,
                    ("打印日期："+date), "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(1f, 34f, 69, 3f,
                    "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -", "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(1f, 38f, 69, 3f,
                    "商品名称        商品条码", "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
        PrintUtil.getInstance().drawLabelText(1f, 42f, 69, 3f,
                "配货价        数量          金额", "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});

        // Goods rows start at 46, just below the header. They advance by the same 4-or-8 name rule
        // and the same 4 per price row as the height calculation above, so the two must be changed
        // together.
        float paddingTop=46f;
        for (int j=0;j< scanModel.getlines().size();j++) {
            DirectDeliveryDetailBean.ListsBean list=scanModel.getlines().get(j);
            //画布宽度55MM。每一行最长也是55MM
            String commodityName=list.getName()==null?"":list.getName();
            String commodityBarCode=list.getInputCode()==null?"":list.getInputCode();
            // 计算字符串 name 的实际渲染宽度
            float textWidth = paint1.measureText(commodityName);
            PrintUtil.getInstance().drawLabelText(1f, paddingTop, 49, 3f,
                    commodityName, "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
            // A name measured at 49 or wider takes two text lines, so the barcode moves down by 8
            // instead of 4.
            if(textWidth<49){
                paddingTop=paddingTop+4 ;
            }else {
                paddingTop=paddingTop+8 ;
            }
            PrintUtil.getInstance().drawLabelText(1f, paddingTop, 25f, 3f,
                    commodityBarCode, "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
            paddingTop+=4f;

            String price=list.getPrice()==null?"":list.getPrice();
            String quantity=list.getQuantity()==null?"":list.getQuantity();
            String money=list.getMoney()==null?"":list.getMoney();
            PrintUtil.getInstance().drawLabelText(1f, paddingTop, 15f, 3f,
                    price, "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(18f, paddingTop, 15f, 3f,
                    quantity, "ZT008", 3f, 0, 0, 0, 2, 0, 1,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(30f, paddingTop, 20f, 3f,
                    money, "ZT008", 3f, 0, 0, 0, 2, 0, 1,  new boolean[]{false, false, false, false});
            paddingTop+=4f;
        }
            // The footer adds a separator, a totals caption, a totals row and a signature caption
            // at paddingTop + 4. The totals come from the ScanModel, not from this screen's
            // recomputed fields.
            PrintUtil.getInstance().drawLabelText(1f, paddingTop, 69, 3f,
                    "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -", "ZT008", 3f, 0, 0, 0, 2, 0, 0,  new boolean[]{false, false, false, false});
            paddingTop+=4f;
            PrintUtil.getInstance().drawLabelText(1f, paddingTop, 50, 3f,
                    "合计：", "ZT008", 3f, 0, 0, 0, 2, 0, 1,  new boolean[]{false, false, false, false});
            paddingTop+=4f;
            PrintUtil.getInstance().drawLabelText(1f, paddingTop, 15f, 3f,
                    ("品项数:"+(scanModel.getTotal()==null?"":scanModel.getTotal())), "ZT008", 3f, 0, 0, 0, 2, 0, 1,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(17f, paddingTop, 15f, 3f,
                    ("数量:"+(scanModel.getQuantity()==null?"":scanModel.getQuantity())), "ZT008", 3f, 0, 0, 0, 2, 0, 1,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(33f, paddingTop, 20f, 3f,
                    ("金额:"+(scanModel.getMoney()==null?"":scanModel.getMoney())), "ZT008", 3f, 0, 0, 0, 2, 0, 1,  new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(1f, paddingTop+4, 50, 3f,
                    "发货人：", "ZT008", 3f, 0, 0, 0, 2, 0, 1,  new boolean[]{false, false, false, false});


            // 生成打印数据
            byte[] bytes = PrintUtil.getInstance().generateLabelJson();
            String json_string = new String(bytes);
            jsonList.add(json_string);
            // Per-page image-processing settings: no rotation, zero margins and offsets, one copy.
            // The width and height repeat the drawEmptyLabel size, for example 55.0 by 128.0.
            String infoStr = "" +
                    "{" +
                    "  \"printerImageProcessingInfo\": {" +
                    "    \"orientation\":" + 0 + "," +
                    "   \"margin\": [" +
                    "      " + 0 + "," +
                    "      " + 0 + "," +
                    "      " + 0 + "," +
                    "      " + 0 +
                    "    ]," +
                    "    \"printQuantity\": " + 1 + "," +
                    "    \"horizontalOffset\": " + 0 + "," +
                    "    \"verticalOffset\": " + 0 + "," +
                    "    \"width\":" + label_width + "," +
                    "   \"height\":" + lineHeight + "," +
                    "\"printMultiple\":1," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            infoList.add(infoStr);
        }

    }
    /**
     * Snapshot of what the receipt prints, handed to the print thread. The lines list is stored as
     * the reference passed in, so it is the same list object as the fetched detailBean's lines.
     */
    public class ScanModel{
        private String code;
        private String barcode;
        private String supplierName;
        private List<DirectDeliveryDetailBean.ListsBean> lines;
        private String tstamp;

        private String fillFormName;
        private String total;
        private String quantity;
        private String money;

        public ScanModel(String code, String barcode, String supplierName, List<DirectDeliveryDetailBean.ListsBean> lines, String tstamp, String fillFormName, String total, String quantity, String money) {
            this.code = code;
            this.barcode = barcode;
            this.supplierName = supplierName;
            this.lines = lines;
            this.tstamp = tstamp;
            this.fillFormName = fillFormName;
            this.total = total;
            this.quantity = quantity;
            this.money = money;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getFillFormName() {
            return fillFormName;
        }

        public void setFillFormName(String fillFormName) {
            this.fillFormName = fillFormName;
        }


        public List<DirectDeliveryDetailBean.ListsBean> getlines() {
            return lines;
        }

        public void setLines(List<DirectDeliveryDetailBean.ListsBean> lines) {
            this.lines = lines;
        }

        public String getTstamp() {
            return tstamp;
        }

        public void setTstamp(String tstamp) {
            this.tstamp = tstamp;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

    }
}
