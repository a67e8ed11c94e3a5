/*
 * Builds a screen where the user scans or types barcodes to collect goods, edits each item's unit
 * price, picks an effective date and submits the list as one price-adjustment order. Barcodes
 * arrive from the text field's Enter key, from scan broadcasts through onScanResult, or from an
 * event-bus result tagged with this class's simple name, and each path ends in scanCode, whose
 * server reply goes to insertGood. The list lists backs the adapter, and every quantity or price
 * change is followed by calculateTotal to refresh the count and sum labels. initData loads reason
 * names into selects for showReasonDialog, and postReturn sends each row's id and unit price
 * together with effectTime.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.returnGoods.ReturnData;
import com.example.kizilibrary.bean.returnGoods.ReturnList;
import com.example.kizilibrary.bean.scan.scanData;
import com.example.kizilibrary.bean.scan.scanList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.google.gson.Gson;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.receiver.ScanBroadcastReceiver;
import com.welrerel.keduo.ui.components.ActionsPrice;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我要调价，然后提交订单
 */
public class IWantAdjustPriceActivity extends BaseActivity implements ScanBroadcastReceiver.OnScanResultListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tvGoodNum)
    TextView tvGoodNum;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et)
    NumberInputEditText et;
    @BindView(R.id.im_back)
    ImageButton im_back;
    private CommonAdapter<scanList> adapter;
    /**
     * Rows shown by the adapter and sent by postReturn. The adapter holds this same list object,
     * so it is changed in place and never reassigned.
     */
    private List<scanList> lists = new ArrayList<>();
    /**
     * Full reason objects from the server, kept in the same order as the names in selects.
     */
    private List<ReturnList> returnLists = new ArrayList<>();
    /**
     * Reason names offered by showReasonDialog, filled by initData. Until that request returns,
     * the dialog has no items.
     */
    private List<String> selects = new ArrayList<>();
    /**
     * Effective date as yyyy-MM-dd text, sent as active_date. It starts as the current day and is
     * replaced when the picker returns a date.
     */
    private String effectTime = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("我要调价");
        setVisibleLeft(true);
        isBindEventBus();

        effectTime = getTomorrowDate();
        tvDate.setText("生效日期：" + effectTime);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each bound row shows the item's image, names, codes and prices. Its ActionsPrice control
        // edits that row's quantity and unit price through the callbacks below.
        adapter = new CommonAdapter<scanList>(this, R.layout.layout_item_want_price, lists) {
            @Override
            protected void convert(ViewHolder holder, scanList o, int position) {
                holder.setVisible(R.id.tv_model,false);
                holder.setVisible(R.id.reason, false);
                ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv),o.getImage());
                holder.setText(R.id.tv_name, o.getName());
                holder.setText(R.id.tv_alias, "代码" + o.getCode() + " 条码" + o.getInputCode());
                holder.setText(R.id.tv_price_desc, "建议零售价¥" +
                        o.getSinglePrice() + "/" + o.getMinMunit() + " | " + o.getMunit());
                holder.setText(R.id.tv_price, "￥ " +
                        o.getPrice());
                holder.setText(R.id.num, o.getNum() +"");

                ActionsPrice view = (ActionsPrice) holder.getView(R.id.actionPrice);
                // The price editor starts from the row's unit price and accepts a decimal point
                // but no minus sign.
                view.setNum2(o.getSinglePrice());
                view.setEnableNegative(false);
                view.setEnableDot(true);
                // A non-empty high price caps the editor. parseDouble throws on text that is not a
                // number, so this field must hold numeric text whenever it is set.
                if (!TextUtils.isEmpty(o.getHigh_price())) {
                    view.setMaxPrice(Double.parseDouble(o.getHigh_price()));
                }
                view.setClickHolder(new ActionsPrice.ClickOperation() {
                    @Override
                    public void onAdd() {
                        // The callbacks write to lists by the position captured at bind time. The
                        // adapter is then fully redrawn, so positions are rebound before the next
                        // click.
                        int i = o.getNum() + 1;
                        lists.get(position).setNum(i);
                        adapter.notifyDataSetChanged();
                        calculateTotal();
                    }

                    @Override
                    public void onReduce() {
                        int i = o.getNum() - 1;
                        lists.get(position).setNum(i);
                        calculateTotal();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAddNum(String s) {
                        // The new unit price is stored as text without parsing. calculateTotal
                        // parses it, so it must be numeric text.
                        lists.get(position).setSinglePrice(s);
                        calculateTotal();
                        adapter.notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener(R.id.reason, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReasonDialog(position);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        et.setDefaultText(true);
        et.setBarcodeInput(true);//处理扫码枪事件
        et.setmEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a hardware Enter key event starts a search, and only on key-up, so a
                // scanner that sends both down and up runs scanCode once. Returning true for both
                // consumes the Enter so the field does not handle it.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            scanCode(et.getText().toString().trim());
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
        // The barcode field itself accepts neither a decimal point nor a minus sign.
        et.setEnableDot(false);
        et.setEnableNegative(false);

    }

    @OnClick({R.id.iv_scan, R.id.tvDate, R.id.tvPost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:              //开始扫描
                checkCameraPermission();
                break;
            case R.id.tvDate:               //设置日期
                Calendar nowCalendar = Calendar.getInstance();
                // The start of the range is the current calendar and the end is null, so days
                // before today are not offered. Only the year, month and day columns are shown.
                TimePickerView pvTime = new TimePickerBuilder(IWantAdjustPriceActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        effectTime = formatTimeToStringYearMonthDay(date);
                        tvDate.setText("生效日期：" + effectTime);
                    }
                }).setType(new boolean[]{true,true,true,false,false,false}).setRangDate(nowCalendar, null).build();
                pvTime.show();
                break;
            case R.id.tvPost:               //提交数据
                postReturn();
                break;
            default:
                break;
        }
    }

    private void checkCameraPermission() {
        // Without camera permission, an explanation dialog comes first. Its OK button makes the
        // same Utils call that runs directly when permission is already held, passing this class's
        // simple name, which later identifies the scan result event.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDailog();
        } else {
            Utils.checkCameraPermissions(this, this.getClass().getSimpleName());
        }
    }

    public void showDailog() {
        new AlertDialog.Builder(this)
                .setTitle("权限申请说明")
                .setMessage("我们需要访问您的相机，以便扫描商品条码。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.checkCameraPermissions(IWantAdjustPriceActivity.this, IWantAdjustPriceActivity.this.getClass().getSimpleName());
                    }
                })
                .setCancelable(false)
                .show();
    }

    //提交调价单
    private void postReturn() {
        // An empty list submits nothing and shows no message.
        if (lists.size() < 1) {
            return;
        }
        //判断用户是否登陆
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each row becomes a goods_id/price pair. Gson serializes PostReturn's fields by name, so
        // renaming them changes the JSON sent as data.
        List<PostReturn> postReturns = new ArrayList<>();
        for (scanList scanList : lists) {
            Log.d("IWANT", "getSinglePrice: " + scanList.getSinglePrice());
            postReturns.add(new PostReturn(scanList.getId(), scanList.getSinglePrice()));
        }
        String s = new Gson().toJson(postReturns);

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("data", s);
        params.put("active_date",effectTime);

        Log.d("IWANT", "Prama: " + params);

        RestCreator.getRxRestService()
                .submitPriceAdjustmentOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Data> t) {
                        Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new AdjustPriceActivity._Event("_REFRESH"));
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription in the activity's disposables set.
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
     * Item of the Gson payload. A null or empty price is sent as an empty string rather than left
     * out.
     */
    class PostReturn {
        private String price = "";
        private String goods_id;

        public PostReturn(String goods_id, String price) {
            this.goods_id = goods_id;
            if (!TextUtils.isEmpty(price)) {
                this.price = price;
            }
        }
    }

    /**
     * Returns true as soon as any single row has an empty reason. It returns false only when every
     * row has one, or when the list is empty.
     */
    private boolean isProblem() {
        boolean i = false;
        for (scanList list : lists) {
            if (TextUtils.isEmpty(list.getReason())) {
                i = true;
            }
        }
        return i;
    }

    /**
     * 输入条码搜索
     */
    private void scanCode(String code) {
        // An empty code and a missing token each stop the request with a toast, before the loading
        // dialog is shown.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, "搜索的条形码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断用户是否登陆
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("inputCode", code);
        params.put("types", "3");

        // The loading dialog shown here is closed in the callback's onComplete.
        showLoadingDialog();
        RestCreator.getRxRestService()
                .scanResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<scanData>() {
                               @Override
                               public void onSuccessful(BaseHttpResult<scanData> t) {
                                   // The returned list is passed on whole. insertGood compares
                                   // only its first element against existing rows.
                                   insertGood(t.getData().getList());
                               }

                               @Override
                               public void onSubscribe(Disposable d) {
                                   super.onSubscribe(d);
                                   disposables.add(d);
                                   //添加进管理器
                               }

                               @Override
                               public void onComplete() {
                                   super.onComplete();
                                   hideLoading();
                               }
                           }
                );
    }

    //添加数据到集合中
    private void insertGood(List<scanList> list) {
        if (list.isEmpty()) {
            return;
        }
        // If the first returned id is already in lists, that row's quantity goes up by one and
        // only that row is redrawn. Otherwise every returned item is appended. For example, with
        // rows A (quantity 3) and B, a scan returning A makes A's quantity 4, while a scan
        // returning C adds C as a third row.
        boolean isInsert = true;
        int index = -1;
        for (int i = 0; i < lists.size(); i++) {

            // Only the first returned item's id is compared with existing rows, and the last
            // matching index wins. An empty result adds nothing.
            if (lists.get(i).getId().equals(list.get(0).getId())) {
                isInsert = false;
                index = i;
            }
        }
        if (isInsert) {
            lists.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            if (index > -1) {
                Toast.makeText(mContext, "重复的数据: " + index, Toast.LENGTH_SHORT).show();
                int num = lists.get(index).getNum() + 1;
                System.out.println("num: " + num);
                lists.get(index).setNum(num);
                adapter.notifyItemChanged(index);
            }
        }
        // Runs after both branches, so the labels match the list after any scan result that is not
        // empty.
        calculateTotal();
    }

    //计算总合计
    private void calculateTotal() {
        // Sums quantity, and quantity times unit price, over the rows. String.valueOf of the int
        // quantity is never empty or ".", so each row is counted. For example, "2.5" with quantity
        // 2 and "1" with quantity 3 give num 5 and price 2500*2/1000 + 1000*3/1000 = 5.0 + 3.0 =
        // 8.0.
        int num = 0;
        double price = 0;
        for (scanList scanList : lists) {
            if (!TextUtils.isEmpty(String.valueOf(scanList.getNum())) && !String.valueOf(scanList.getNum()).equalsIgnoreCase(".")) {
                num += scanList.getNum();
                double a = Double.parseDouble(scanList.getSinglePrice());//单价
                int b = scanList.getNum();// 数量
                price += a * 1000 * b / 1000;//操作乘积
            }
        }
        tvGoodNum.setText("商品总数：" + num);
        // A zero total shows the fixed text "￥ 0.00". Any other total is shown with two decimal
        // places, so 7.5 shows as "￥ 7.50".
        if (price != 0) {
            tvPrice.setText("￥ " + String.format(Locale.US, "%.2f", price));
        } else {
            tvPrice.setText("￥ 0.00");
        }

    }

    //调价原因
    private void showReasonDialog(int index) {
        // Items come from selects, so they are only available after initData has returned. The
        // chosen text is stored on the row at index, and only that row is redrawn.
        new MaterialDialog.Builder(this)
                .title("原因选择")
                .items(selects)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        Toast.makeText(mContext, "点击了： " + text, Toast.LENGTH_SHORT).show();
                        lists.get(index).setReason(text.toString());
                        adapter.notifyItemChanged(index);
                    }
                })
                .show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a token, the reason list is never loaded and selects stays empty.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());

        showLoadingDialog();
        RestCreator.getRxRestService()
                .stockAdjustmentReason(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ReturnData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<ReturnData> t) {
                        // Both lists are cleared first, so a repeated load replaces the entries
                        // instead of duplicating them.
                        returnLists.clear();
                        selects.clear();

                        returnLists.addAll(t.getData().getList());
                        for (ReturnList returnList : t.getData().getList()) {
                            selects.add(returnList.getName());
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

    /**
     * 接收扫码结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Utils._Event event) {
        // Only events whose sender matches this class's simple name are handled, which is the name
        // passed to Utils.checkCameraPermissions. Scan results meant for other screens are
        // ignored.
        if (this.getClass().getSimpleName().equals(event.getFrom())) {
            switch (event.getType()) {
                case "SCAN_RESULT":
                    scanCode(event.getResult());
                    et.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取当天的日期
     */
    public String getTomorrowDate() {
        Date date = Calendar.getInstance().getTime(); // 当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 定义日期格式化器
        String formattedDate = sdf.format(date); // 格式化日期为字符串
        System.out.println("今天的日期是：" + formattedDate);
        return formattedDate;
    }

    /**
     * 格式化日期
     */
    public String formatTimeToStringYearMonthDay(Date date) {
        // A null date gives an empty string, which would then be sent as active_date.
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 扫码回调
     *
     * @param res 扫码结果
     */
    @Override
    public void onScanResult(String res) {
        // Clears the typed text before searching, so a scanned code does not mix with a partial
        // manual entry.
        et.clearFocus();
        et.setText("");
        scanCode(res);
    }

    private ScanBroadcastReceiver scanReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver calls back onScanResult. It is registered here for two scanner broadcast
        // actions and unregistered in onDestroy, so it stays registered for the activity's whole
        // life.
        scanReceiver = new ScanBroadcastReceiver(this);

        // 注册扫码广播
        IntentFilter filter1 = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        IntentFilter filter2 = new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver, filter1);
        registerReceiver(scanReceiver, filter2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销扫码广播
        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        im_back.setFocusable(false);
    }

    @Override
    protected int getContentViewLayoutId() {
        // Layout holding the views bound by IWantAdjustPriceActivity_ViewBinding.
        return R.layout.activity_iwant_adjust_price_too;
    }
}
