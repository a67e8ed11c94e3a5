/*
 * Lets a user build a stock adjustment list by scanning or typing barcodes, set each row's
 * quantity and reason, and submit it. initData fetches adjustment reasons into two parallel lists:
 * returnLists holds the records and selects holds just the names. The reason dialog offers
 * selects, and postReturn maps the chosen name back to a code through the same index. Barcodes
 * arrive from the text field's search or done key, a camera scan reported over EventBus, and a
 * scanner broadcast; all three go through scanCode, and insertGood merges the result into lists.
 * Changes to a row's quantity or to the row set end in calculateTotal, which refreshes the count
 * and price footer.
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
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IWantAdjustActivity extends BaseActivity implements ScanBroadcastReceiver.OnScanResultListener {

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

    /**
     * Row source for the adapter; rows are edited in place by position and the adapter is then
     * notified for that position.
     */
    private CommonAdapter<scanList> adapter;
    private List<scanList> lists = new ArrayList<>();

    /**
     * Filled together with selects in initData in the same order, so index i in selects names the
     * record at index i here.
     */
    private List<ReturnList> returnLists = new ArrayList<>();
    private List<String> selects = new ArrayList<>();

    @BindView(R.id.im_back)
    ImageButton im_back;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setTitle("我要调整");
        setVisibleLeft(true);

        isBindEventBus();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter = new CommonAdapter<scanList>(this, R.layout.layout_item_product, lists) {
            // Rebinds a row each time it is shown; an empty reason shows 请选择 as a prompt, and the
            // row's quantity control allows negative whole numbers.
            @Override
            protected void convert(ViewHolder viewHolder, scanList item, int position) {
                viewHolder.setVisible(R.id.tv_model, false);
                viewHolder.setVisible(R.id.reason, true);
                viewHolder.setText(R.id.reason, "调整原因： " + (TextUtils.isEmpty(item.getReason()) ? "请选择" : item.getReason()) );
                ImageLoaderManager.getInstance().displayImageForView(viewHolder.getView(R.id.iv), item.getImage());
                viewHolder.setText(R.id.tv_name, item.getName());
                viewHolder.setText(R.id.tv_alias, "代码" + item.getCode()+" 条码"+ item.getInputCode());
                viewHolder.setText(R.id.tv_price_desc, "建议零售价¥"+ item.getSinglePrice() + "/" + item.getMinMunit() + " | " + item.getMunit());
                viewHolder.setText(R.id.tv_price, "￥ " + item.getPrice());
                viewHolder.setText(R.id.num, "" + item.getNum());

                viewHolder.setVisible(R.id.tv_storeqty, true);
                viewHolder.setText(R.id.tv_storeqty, "商品库存： " + item.getStore_qty());
                ActionsCon actions = viewHolder.getView(R.id.actions);
                actions.setNum2( item.getNum());
                actions.setEnableNegative(true);
                actions.setEnableDot(false);
                actions.setClickHolder(new ActionsCon.ClickOperation() {
                    // Each quantity change writes through lists by position, redraws only that row
                    // and recomputes the footer; reducing below zero is kept because negatives are
                    // enabled on this control.
                    @Override
                    public void onAdd() {
                        int num = (item.getNum()) + 1;
                        lists.get(position).setNum(num);
                        adapter.notifyItemChanged(position);
                        calculateTotal();
                    }

                    @Override
                    public void onReduce() {
                        int num = (item.getNum()) - 1;
                        lists.get(position).setNum(num);
                        adapter.notifyItemChanged(position);
                        calculateTotal();
                    }

                    @Override
                    public void onAddNum(int num) {
                        lists.get(position).setNum(num);
                        adapter.notifyItemChanged(position);
                        calculateTotal();
                    }
                });

                //reason
                viewHolder.setOnClickListener(R.id.reason, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picked reason is stored on this row and appears once the row is
                        // redrawn.
                        showReasonDialog(position);
                    }
                });
            }
        });



        et.setDefaultText(true);
        et.setBarcodeInput(true);
        // Search or done submits the trimmed text as a barcode and consumes the action; other
        // actions fall through. The field is not cleared on this path, unlike the two scanner
        // paths.
        et.setmEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                String content = et.getText().toString().trim();
                scanCode(content);
                return true;
            }
            return false;
        });
        et.setEnableDot(false);
        et.setEnableNegative(false);
    }

    /**
     * tvPost has no field in this class and is bound only for this click.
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
            default:
                break;
        }
    }

    /**
     * Without camera permission, an explanation dialog comes first and the request runs from its
     * button; with it, the request runs at once. The class's simple name passed along is the tag
     * onReceive later matches.
     */
    private void checkCameraPermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDailog();
        } else {
            Utils.checkCameraPermissions(this, this.getClass().getSimpleName());
        }
    }

    public void showDailog() {
        // Not cancelable and with one button, so leaving it always leads to the permission
        // request.
        new AlertDialog.Builder(this)
                .setTitle("权限申请说明")
                .setMessage("我们需要访问您的相机，以便扫描商品条码。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.checkCameraPermissions(IWantAdjustActivity.this, IWantAdjustActivity.this.getClass().getSimpleName());
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * One submitted row. Gson serializes it, so its field names become the JSON keys. Both reason
     * fields stay empty strings unless a non-empty reasonCode is given.
     */
    class PostReturn {
        private int num;
        private String goods_code;


        private String reasonCode = "";
        private String reasonName = "";
        public PostReturn(String goodCode, int num, String reasonCode, String reasonName) {
            this.goods_code = goodCode;
            this.num = num;
            if (!TextUtils.isEmpty(reasonCode)) {
                this.reasonCode = reasonCode;
                this.reasonName = reasonName;
            }
        }
    }

    /**
     * Returns silently on an empty list, and shows a message if any row lacks a reason or no token
     * is stored. The reason check matters because each row's code is found by looking its reason
     * name up in selects and reading returnLists at that index. On success a refresh event goes to
     * AdjustOrderActivity and this screen closes.
     */
    private void postReturn() {
        if (lists.size() < 1) {
            return;
        }
        if (isProblem()) {
            Toast.makeText(mContext, "请选择调整原因", Toast.LENGTH_SHORT).show();
            return;
        }


        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        List<PostReturn> postLists = new ArrayList<>();
        for (scanList shopcart : lists) {
            // If two reasons share a name, indexOf finds the first, so that one's code is sent.
            postLists.add(new PostReturn(shopcart.getCode(), shopcart.getNum(), returnLists.get(selects.indexOf(shopcart.getReason())).getCode(), shopcart.getReason()));
        }

        String json = new Gson().toJson(postLists);
        // Sent as token plus data, where data is the JSON array of rows.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("data", json);
        RestCreator.getRxRestService().submitStockAdjustmentOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Data> respond) {
                        EventBus.getDefault().post(new AdjustOrderActivity._Event(AdjustOrderActivity._REFRESH));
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
     * 检查有没有选择原因
     */
    private boolean isProblem() {
        // True when at least one row has a null or empty reason; an empty list gives false.
        boolean flag = false;
        for (scanList l : lists) {
            if (TextUtils.isEmpty(l.getReason())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 根据条形码添加
     */
    private void scanCode(String barcode) {
        // Rejects an empty code or a missing token before any request; the loading dialog is shown
        // only after both checks pass, and onComplete hides it.
        if (TextUtils.isEmpty(barcode)) {
            Toast.makeText(mContext, "搜索的条形码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }


        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("inputCode", barcode);
        map.put("types", "2");
        showLoadingDialog();
        RestCreator.getRxRestService().scanResult(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<scanData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<scanData> respond) {
                        // The returned list goes straight to insertGood.
                        insertGood(respond.getData().getList());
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
     * An empty list adds nothing. If the first item's id is already listed, that row's num goes up
     * by one; when several rows match, the last one wins. Otherwise every returned item is
     * appended. Example: rows [A num 2], scanning A gives [A num 3].
     */
    private void insertGood(List<scanList> list) {
        if (list.isEmpty()) {
            return;
        }
        int repeat = -1;
        boolean flag = true;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getId().equals(list.get(0).getId())) {
                flag = false;
                repeat = i;
            }
        }
        if (flag) {
            lists.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // repeat is set whenever flag is false, so this only guards the index.
            if (repeat > -1) {
                Toast.makeText(mContext, "重复的数据: " + repeat, Toast.LENGTH_SHORT).show();
                int num = (lists.get(repeat).getNum()) + 1;

                System.out.println("num: " + num);
                lists.get(repeat).setNum(num);
                adapter.notifyItemChanged(repeat);
            }
        }
        // Runs after both branches so the footer matches the list after an append or a count bump.
        calculateTotal();
    }

    private void calculateTotal() {
        // Sums quantities, and singlePrice times quantity, over all rows. Example: rows "2.5" × 2
        // and "1" × 3 give 5 items and 2.5*1000*2/1000 + 1*1000*3/1000 = 8.0, shown as ￥ 8.0. A
        // zero sum, from an empty list or amounts that cancel, shows ￥ 0.00 instead. Each
        // singlePrice must parse as a number or Double.parseDouble throws.
        int totalNum = 0;
        double totalPrice = 0;
        for (scanList shopCart : lists) {
            totalNum += shopCart.getNum();
            double price = Double.parseDouble(shopCart.getSinglePrice());
            totalPrice += price * 1000 * shopCart.getNum() / 1000;
        }

        tvGoodNum.setText("商品总数：" + totalNum);
        if (totalPrice != 0) {
            tvPrice.setText("￥ " + totalPrice);
        } else {
            tvPrice.setText("￥ 0.00");
        }

    }

    /**
     * 选择原因
     */
    private void showReasonDialog(int position) {
        // Offers selects as initData left it, so the list is empty until the reasons have loaded.
        new MaterialDialog.Builder(this)
                .title("原因选择")
                .items(selects)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int Num, CharSequence sequence) {
                        Toast.makeText(mContext, "点击了： " + sequence, Toast.LENGTH_SHORT).show();

                        // The name itself is stored as the reason; postReturn maps it back to a
                        // code.
                        lists.get(position).setReason(sequence.toString());

                        adapter.notifyItemChanged(position);
                    }
                })
                .show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a token nothing loads, so selects stays empty and the reason picker has nothing
        // to offer.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        //商品调整原因
        WeakHashMap<String , String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        showLoadingDialog();
        RestCreator.getRxRestService().stockAdjustmentReason(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ReturnData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<ReturnData> respond) {
                        // Both lists are cleared and refilled from one response in one order,
                        // which keeps their indexes aligned across reloads.
                        returnLists.clear();
                        selects.clear();
                        returnLists.addAll(respond.getData().getList());
                        for (ReturnList r : respond.getData().getList()) {
                            selects.add(r.getName());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Utils._Event event){
        // Only events tagged with this class's simple name are handled, the same tag passed when
        // requesting the camera. Events for other screens are ignored, and a SCAN_RESULT is looked
        // up before the text field is cleared.
        if (getClass().getSimpleName().equals(event.getFrom())) {
            switch (event.getType()) {
                case "SCAN_RESULT":
                    Log.e("扫码结果：",event.getResult());
                    scanCode(event.getResult());
                    et.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    private final String TAG = "IWantAdjustActivity==我要调整";
    @Override
    public void onScanResult(String data) {
        //scan result
        Log.e(TAG, "PDA扫码"+ data);
        et.clearFocus();
        et.setText("");
        scanCode(data);
    }
    private  ScanBroadcastReceiver scanReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One receiver instance is registered for two scanner broadcast actions; the single
        // unregisterReceiver in onDestroy removes both filters.
        scanReceiver = new ScanBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        IntentFilter filter2 = new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver, filter);
        registerReceiver(scanReceiver, filter2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        im_back.setFocusable(false);
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_iwant_adjust_order_too;
    }
}
