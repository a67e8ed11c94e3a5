/*
 * Builds a goods return request from scanned products. Barcodes come from a scanner broadcast,
 * from a camera scan result delivered over EventBus, or from text typed into the barcode field,
 * and each one goes through scanCode, whose server lookup feeds insertGood. insertGood and the row
 * buttons edit one shared list of items, and every change redraws the row and reruns
 * calculateTotal for the count and price footer. initData loads the return reasons into two
 * parallel lists that both the reason picker and postReturn read. postReturn sends every row with
 * its quantity and reason code, then posts a refresh event and closes the screen.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.welrerel.keduo.ui.components.ActionsCon;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IWantCancelOrderTooActivity extends BaseActivity implements ScanBroadcastReceiver.OnScanResultListener {

    private CommonAdapter<scanList> adapter;
    /**
     * Scanned goods shown in the list. The adapter, the quantity buttons, the reason picker and
     * the totals all read and write this same list.
     */
    private List<scanList> lists = new ArrayList<>();
    /**
     * Return reasons from the server, kept in the order received, so index i here matches index i
     * of selects.
     */
    private List<ReturnList> returnLists = new ArrayList<>();
    /**
     * Names of the reasons in returnLists, in the same order. They are the picker items, and
     * postReturn uses indexOf on them to find a reason's code.
     */
    private List<String> selects = new ArrayList<>();

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tvGoodNum)
    TextView tvGoodNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et)
    NumberInputEditText et;
    @BindView(R.id.im_back)
    ImageButton im_back;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_iwant_cancel_order_too;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("申请退货");
        setVisibleLeft(true);
        isBindEventBus();

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row reuses the product layout, hides the model line, and shows a reason line that
        // reads a placeholder until a reason is chosen.
        adapter = new CommonAdapter<scanList>(this, R.layout.layout_item_product, lists) {
            @Override
            protected void convert(ViewHolder holder, scanList item, final int position) {

                holder.setVisible(R.id.tv_model, false);
                holder.setVisible(R.id.reason, true);
                holder.setText(R.id.reason, "退货原因： " + (TextUtils.isEmpty(item.getReason()) ? "请选择" : item.getReason()));

                ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), item.getImage());
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_alias, "代码" + item.getCode() + " 条码" + item.getInputCode());
                holder.setText(R.id.tv_price_desc, "建议零售价¥" + item.getSinglePrice() + "/" + item.getMinMunit() + " | " + item.getMunit());
                holder.setText(R.id.tv_price, "￥ " + item.getPrice());
                holder.setText(R.id.num, item.getNum() + "");

                ActionsCon actionsCon = holder.getView(R.id.actions);
                // The quantity widget starts at the item's current count. Its callbacks write back
                // into lists at this row's position, redraw that row and recompute the totals.
                actionsCon.setNum(item.getNum().intValue());
                actionsCon.setClickHolder(new ActionsCon.ClickOperation() {
                    @Override
                    public void onAdd() {

                        //加号点击
                        int num = item.getNum().intValue() + 1;
                        lists.get(position).setNum(num);
                        adapter.notifyItemChanged(position);
                        calculateTotal();
                    }

                    @Override
                    public void onReduce() {
                        int a = item.getNum().intValue();
                        // The quantity never drops below 1 here. At 1, the minus button asks for
                        // confirmation to remove the whole row instead.
                        if (a > 1) {
                            //大于1
                            a = a - 1;
                            lists.get(position).setNum(a);
                            adapter.notifyItemChanged(position);
                            calculateTotal();
                        } else {
                            new MaterialDialog.Builder(IWantCancelOrderTooActivity.this)
                                    .title("确认删除？")
                                    .positiveText("确认")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            //删除
                                            lists.remove(position);
                                            // Removing a row shifts the later rows up, so the
                                            // whole list is redrawn rather than one item.
                                            adapter.notifyDataSetChanged();
                                            calculateTotal();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onAddNum(int num) {
                        int a = item.getNum().intValue();
                        //填写输入
                        a = num;
                        // The typed number becomes the row's count as it is, replacing the old
                        // value.
                        lists.get(position).setNum(a);
                        adapter.notifyItemChanged(position);
                        calculateTotal();
                    }
                });

                // Tapping the reason line opens the picker for this row, and the choice is stored
                // on the item in lists.
                holder.setOnClickListener(R.id.reason, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择原因
                        showReasonDialog(position);
                    }
                });

            }
        };
        recycler.setAdapter(adapter);

        et.setDefaultText(true);
        et.setBarcodeInput(true);
        // Pressing Done or Search on the keyboard looks up the trimmed text as a barcode. Other
        // editor actions return false and are left to default handling.
        et.setmEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = et.getText().toString().trim();
                scanCode(content);
                return true;
            }
            return false;
        });

        et.setEnableDot(false);
        et.setEnableNegative(false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Utils._Event event) {

        // Only events whose sender tag equals this class's simple name are handled. That is the
        // same name passed to Utils.checkCameraPermissions, so scan results meant for other
        // screens are ignored.
        if (this.getClass().getSimpleName().equals(event.getFrom())) {

            switch (event.getType()) {
                case "SCAN_RESULT":
                    scanCode(event.getResult());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 广播接收器的接收方法
     *
     * @param result 扫码接收器扫描成功的结果(即条形码信息)
     */
    @Override
    public void onScanResult(String result) {

        et.clearFocus();// 清除焦点
        // The field is emptied and the broadcast code is looked up directly, not read from the
        // field.
        et.setText("");
        scanCode(result);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        // Without a token nothing is requested, so both reason lists stay empty and the picker
        // shows no items.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());

        showLoadingDialog();

        RestCreator.getRxRestService().returnReason(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ReturnData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<ReturnData> data) {


                        // Both lists are cleared and refilled from the same response in one pass,
                        // so their indexes stay aligned. For example, reasons [A, B] give
                        // returnLists [A, B] and selects [name of A, name of B].
                        returnLists.clear();
                        selects.clear();
                        returnLists.addAll(data.getData().getList());

                        for (ReturnList list : data.getData().getList()) {
                            selects.add(list.getName());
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
     * The scan icon and the submit button both route here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.iv_scan, R.id.tvPost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                checkCameraPermission();
                break;
            case R.id.tvPost:
                postReturn();
                break;

        }
    }

    /**
     * 相机权限检查
     */
    private void checkCameraPermission() {

        // If camera permission is missing, an explanation dialog is shown first. Either way the
        // scan starts through Utils.checkCameraPermissions, tagged with the class name that
        // onReceive matches.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDailog();
        } else {
            Utils.checkCameraPermissions(this, getClass().getSimpleName());
        }
    }

    /**
     * The explanation dialog cannot be dismissed with back or by tapping outside. Its only button
     * continues to the same permission check and scan.
     */
    public void showDailog() {
        new AlertDialog.Builder(this)
                .setTitle("权限申请说明")
                .setMessage("我们需要访问您的相机，以便扫描商品条码。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.checkCameraPermissions(IWantCancelOrderTooActivity.this,
                                IWantCancelOrderTooActivity.this.getClass().getSimpleName());
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 发起退货
     */
    private void postReturn() {

        // Submitting does nothing when no goods have been scanned.
        if (lists.size() < 1) {
            return;
        }

        // Every row must carry a reason before submitting, because each reason name is turned back
        // into a code below.
        if (isProblem()) {
            Toast.makeText(mContext, "请选择退货原因", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        List<PostReturn> list = new ArrayList<>();

        for (scanList goods : lists) {
            // The reason code is found by the name's index in selects, applied to returnLists. For
            // example, a reason at index 1 in selects takes returnLists.get(1).getCode().
            PostReturn p = new PostReturn(goods.getId(), goods.getNum().intValue(), returnLists.get(selects.indexOf(goods.getReason())).getCode(), goods.getReason());
            list.add(p);
        }

        // Gson names the JSON keys after PostReturn's fields, e.g.
        // [{"goods_id":"12","num":2,"reasonCode":"01","reasonName":"质量问题"}].
        String data = new Gson().toJson(list);

        // The token and the JSON array are sent as two string parameters.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("data", data);

        RestCreator.getRxRestService().applyReturn(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<Data> data) {

                        // On success, a refresh is posted using CancelOrderActivity's event type,
                        // and this screen closes.
                        EventBus.getDefault().post(new CancelOrderActivity._Event("_REFRESH"));
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        hideLoading();
                    }
                });
    }

    /**
     * One line of the return request body. When the reason code is empty, both reason fields stay
     * empty strings, so a name is sent only together with a code.
     */
    class PostReturn {

        private String goods_id;
        private int num;
        private String reasonCode = "";
        private String reasonName = "";

        public PostReturn(String goods_id, int num, String reasonCode, String reasonName) {
            this.goods_id = goods_id;
            this.num = num;
            if (!TextUtils.isEmpty(reasonCode)) {
                this.reasonCode = reasonCode;
                this.reasonName = reasonName;
            }
        }
    }

    /**
     * Returns true when at least one row has no reason. It checks every row without stopping
     * early, and an empty list gives false.
     */
    private boolean isProblem() {

        boolean isProblem = false;

        for (scanList goods : lists) {
            if (TextUtils.isEmpty(goods.getReason())) {
                isProblem = true;
            }
        }

        return isProblem;
    }

    /**
     * post请求扫码信息，然后接口返回扫描结果
     */
    private void scanCode(String content) {

        // Empty input is rejected with a message before any request is made.
        if (TextUtils.isEmpty(content)) {

            Toast.makeText(mContext, "搜索的条形码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }


        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("inputCode", content);
        params.put("types", "1");

        showLoadingDialog();

        RestCreator.getRxRestService().scanResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<scanData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<scanData> data) {

                        // The goods list from the lookup is merged into the rows by insertGood.
                        insertGood(data.getData().getList());

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        hideLoading();
                    }
                });
    }

    /**
     * 添加扫码得到的商品，已存在则数量加1
     */
    private void insertGood(List<scanList> list) {
        // An empty result leaves the rows and totals untouched.
        if (list.isEmpty()) {
            return;
        }

        boolean isRepeat = true;       //true 表示没有重复
        int repeat = -1;      //重复数据的所在

        // Only the first returned item's id is compared with each row, and if several rows match,
        // the last match's index is kept. For example, rows with ids [5, 9] and a scan of id 9
        // give repeat = 1.
        for (int i = 0; i < lists.size(); i++) {

            if (lists.get(i).getId().equals(list.get(0).getId())) {
                isRepeat = false;
                repeat = i;
            }

        }

        //没有重复 添加数据 修改界面
        if (isRepeat) {
            // With no match, the whole returned list is appended, not just its first item.
            lists.addAll(list);
            adapter.notifyDataSetChanged();
        } else {

            if (repeat > -1) {
                //弹出提示
                Toast.makeText(mContext, "重复的数据: " + repeat, Toast.LENGTH_SHORT).show();
                // A repeated scan adds 1 to the existing row's quantity instead of adding a second
                // row, so a count of 2 becomes 3.
                int a = lists.get(repeat).getNum().intValue() + 1;
                System.out.println("num: " + a);
                lists.get(repeat).setNum(a);
                adapter.notifyItemChanged(repeat);
            }
        }

        // Totals are recomputed after either branch.
        calculateTotal();

    }

    /**
     * Sums quantities and suggested retail prices (getSinglePrice, not getPrice) over all rows
     * into the footer.
     */
    private void calculateTotal() {

        int num = 0;
        double price = 0;

        for (scanList t : lists) {
            num = num + t.getNum().intValue();
            // Each unit price is scaled by 1000, multiplied by the quantity, then scaled back. For
            // example, "2.5" with quantity 3 gives 2500 × 3 / 1000 = 7.5. An empty price counts as
            // 0.
            double p = (TextUtils.isEmpty(t.getSinglePrice()) ? 0 : Double.parseDouble(t.getSinglePrice()) * 1000);
            price = price + (p * t.getNum().intValue()) / 1000;
        }

        tvGoodNum.setText("商品总数：" + num);

        // A zero total is shown as 0.00. Any other total is shown with two decimal places, e.g.
        // 7.50.
        if (price != 0) {
            tvPrice.setText("￥ " + String.format(Locale.US, "%.2f", price));
        } else {
            tvPrice.setText("￥ " + "0.00");
        }
    }

    /**
     * Lists the reason names from selects. The tapped name is stored on the row at index, and only
     * that row is redrawn. Until initData's request succeeds, the list is empty.
     */
    private void showReasonDialog(final int index) {

        //选择
        new MaterialDialog.Builder(this)
                .title("原因选择")
                .items(selects)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                        Toast.makeText(mContext, "点击了： " + text, Toast.LENGTH_SHORT).show();

                        lists.get(index).setReason(text.toString());
                        adapter.notifyItemChanged(index);
                    }
                })
                .show();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver calls back onScanResult. Registering it with both filters lets either
        // scanner broadcast action reach the same handler.
        scanReceiver = new ScanBroadcastReceiver(this);
        IntentFilter filter1 = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        IntentFilter filter2 = new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver, filter1);
        registerReceiver(scanReceiver, filter2);
    }

    private ScanBroadcastReceiver scanReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate, so each onCreate is paired with one
        // unregister.
        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back button is made non-focusable every time the screen resumes.
        im_back.setFocusable(false);
    }
}
