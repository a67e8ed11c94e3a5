/*
 * Shows one product registration form as a list of product rows, either editable or read-only, and
 * sends the edited form to the server. The "status" extra picks the mode: "0" loads an existing
 * form for editing, "1" loads a form for viewing with the search and bottom bars hidden, and "2"
 * starts an empty form with no server load. Barcodes reach scanCode from three paths: the input
 * field's Enter key, a broadcast receiver, or an EventBus event after the camera scan. scanCode
 * looks up the product and puts it at the top of the shared lists field, merging the quantity of
 * an existing row with the same code. Row buttons change quantities on the row beans, refreshPrice
 * recomputes the totals, and postReturn turns lists into JSON and submits it.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.PostReturn;
import com.example.kizilibrary.bean.productRegistration.ProductRegistrationDetail;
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
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.welrerel.keduo.ui.dialog.DialogCancel;
import com.welrerel.keduo.ui.dialog.DialogTip;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the receiver's listener so scanner broadcasts arrive in onScanResult and feed the
 * same lookup as typed codes.
 */
public class ProductRegistrationDetailActivity extends BaseActivity implements ScanBroadcastReceiver.OnScanResultListener{
    @BindView(R.id.et)
    NumberInputEditText et;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    /**
     * id is the form id sent when loading details and used as the fallback id on submit. status is
     * the screen mode ("0", "1" or "2") and must be non-null, because initData and the row binder
     * both switch on it.
     */
    private String id,status;
    @BindView(R.id.tvGoodNum)
    TextView tvGoodNum;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.tvPost)
    TextView tvPost;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    private CommonAdapter<ProductRegistrationDetail.ListsBean> adapter;
    @BindView(R.id.im_back)
    ImageButton im_back;
    /**
     * Rows shown by the adapter, and the single source for the item count, the total price and the
     * submitted payload; every change is made on this list in place.
     */
    private List<ProductRegistrationDetail.ListsBean> lists=new ArrayList<>();
    private ScanBroadcastReceiver scanReceiver;
    /**
     * Set only after a detail load that returns a non-empty list; it supplies the title in mode
     * "1" and the form id on submit.
     */
    private ProductRegistrationDetail detailBean;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_product_registration_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent=getIntent();
        // Both extras are read before anything else runs, so status is already set when the mode
        // switches use it.
        id = intent.getStringExtra("id");
        status = intent.getStringExtra("status");
        super.onCreate(savedInstanceState);
        // One receiver instance serves both scan actions below.
        scanReceiver = new ScanBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        IntentFilter filter2 = new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver, filter);
        // Registering the same receiver twice with different filters is enough for
        // unregisterReceiver in onDestroy, because a single unregister call removes all of that
        // receiver's registrations.
        registerReceiver(scanReceiver, filter2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 将根视图贴到状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        // 设置状态栏为透明
        StatusBarUtil.setTranslucentStatus(this);
        // 设置状态栏颜色为白色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setVisibleLeft(true);
        initAdapter();
        et.setDefaultText(true);
        et.setBarcodeInput(true);
        // Handles the hardware Enter key so that a typed or wedge-scanned code is looked up once
        // per key press.
        et.setmEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // An IME action with a null event is not an Enter key event, so false leaves it to
                // default handling.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    // The key-down event is consumed without a lookup, so only the key-up event
                    // triggers scanCode; otherwise each press would search twice.
                    if (event.getAction() != event.ACTION_UP) {
                        return true;
                    }
                    // Empty text is rejected inside scanCode with a toast, so no check is needed
                    // here.
                    scanCode(et.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        et.setEnableDot(false);
        et.setEnableNegative(false);
        // The camera path passes this class's simple name to Utils, and onReceive compares
        // event.getFrom() against the same name before it uses a result.
        ivScan.setOnClickListener(v -> {
            checkCameraPermission();
        });

        // An empty list is stopped here with a toast. postReturn repeats the size check, but
        // without a message.
        tvPost.setOnClickListener(v -> {
            if (lists.isEmpty()){
                Toast.makeText(mContext, "请先添加商品", Toast.LENGTH_SHORT).show();
                return;
            }
        DialogTip dialogTip=new DialogTip(this);
        dialogTip.setTitle("确定提交申请？");
        // The OK button posts status "0" and the done button posts "1", the same codes this screen
        // uses as modes "0" and "1".
        dialogTip.setOnOKBtnClickListener(() -> {
            postReturn("0");
        });
        dialogTip.setOnDoneBtnClickListener(text -> {
            postReturn("1");
        });
        dialogTip.show();
        });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Modes "0" and "1" load from the server; mode "2" keeps the empty list. Mode "1" gets its
        // title later in getData from the form number, and any other value changes nothing here.
        switch (status){
            case "0":
                llSearch.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                getData();
                setTitle("商品登记单");
                break;
            case "1":
                getData();
                llSearch.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                break;
            case "2":
                llSearch.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                setTitle("商品登记单");
                break;
        }
    }
    /**
     * 接收到消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Utils._Event event) {
        // Events addressed to other screens are ignored; only events whose source name equals this
        // class's simple name are handled.
        if (getClass().getSimpleName().equals(event.getFrom())){
            switch (event.getType()){
                case "SCAN_RESULT":
                    Log.e("扫码结果： ",event.getResult());
                    scanCode(event.getResult());
                    // The input field is cleared after the lookup starts; the lookup uses the
                    // event's result, not the field.
                    et.setText("");

                    break;
            }
        }

    }

    @Override
    public void onScanResult(String result) {
        // The field is cleared first, so broadcast text never mixes with a half-typed code.
        et.setText("");
        scanCode(result);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering once is enough for the two registrations made in onCreate.
        unregisterReceiver(scanReceiver);
    }
    @Override
    protected void onResume() {
        super.onResume();
        im_back.setFocusable(false);
    }



    /**
     * The explanation dialog comes first only while the camera permission is not yet granted;
     * otherwise the scan starts at once through Utils.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，显示弹窗
            // 显示对话框
            showDailog();
        } else {
            // 权限已经授予，继续执行相关操作
            Utils.checkCameraPermissions(this,getClass().getSimpleName());
        }
    }
    /**
     * The dialog cannot be cancelled, so the only way out is its button, which goes on to the same
     * Utils call as the granted branch.
     */
    public void showDailog(){
        new AlertDialog.Builder(this)
                .setTitle("权限申请说明")
                .setMessage("我们需要访问您的相机，以便扫描商品条码。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Utils.checkCameraPermissions(ProductRegistrationDetailActivity.this,ProductRegistrationDetailActivity.this.getClass().getSimpleName());
                    }
                }).setCancelable(false).show();
    }

    /**
     * The item count is the number of rows, not units: three rows with quantities 1, 5 and 2 show
     * 3. It is called after every change to quantities or rows so the bottom bar stays current.
     */
    private void refreshPrice(){
        tvGoodNum.setText("商品品项："+lists.size());
        tvPriceAll.setText("￥ "+getTotalPrice());
    }
    private void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each bind creates new listeners that capture that bind's bean and quantity field, so a
        // listener always writes to the row it was bound with.
        adapter=new CommonAdapter<ProductRegistrationDetail.ListsBean>(this,R.layout.layout_item_product_registration_detail,lists) {
            @Override
            protected void convert(ViewHolder holder, ProductRegistrationDetail.ListsBean bean, int position) {
                ImageLoaderManager.getInstance().displayImageForView((ImageView)holder.getView(R.id.iv_logo),bean.getThumb_img());
                holder.setText(R.id.tv_name,bean.getName());
                holder.setText(R.id.tv_code,"商品代码："+bean.getCode());
                // Locale.US keeps a dot as the decimal separator; for example, a profit_rate of
                // 0.1234 becomes "12.34%".
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                holder.setText(R.id.tv_profit_rate,"毛利率："+df.format(bean.getProfit_rate()*100)+"%");
                NumberInputEditText et_num=(NumberInputEditText)holder.getView(R.id.et_num);
                // The field is refilled from the bean on every bind, so the bean, not the field,
                // keeps the quantity across rebinds.
                et_num.setText(String.valueOf(bean.getActual_num()));
                et_num.setEnableNegative(false);
                et_num.setEnableDot(false);
                LinearLayout ll_jian=(LinearLayout)holder.getView(R.id.ll_jian);
                LinearLayout ll_jia=(LinearLayout)holder.getView(R.id.ll_jia);

                //减
                ll_jian.setOnClickListener(v -> {
                    try {
                        int currentNum = Integer.parseInt(et_num.getText().toString());
                        if (currentNum > 0) {
                            currentNum--;
                            et_num.setText(String.valueOf(currentNum));
                            bean.setActual_num(currentNum);
                            refreshPrice();
                            adapter.notifyDataSetChanged();
                        } else {
                            // 处理currentNum为0或负数的情况
                            DialogCancel dialogCancel=new DialogCancel(ProductRegistrationDetailActivity.this);
                            dialogCancel.setCallback(string -> {
                                // The row's current index is looked up from its bean at removal
                                // time. The row is removed and the totals are recomputed after the
                                // removal.
                                int index = lists.indexOf(bean);
                                // -1 means the bean is no longer in lists, so nothing is removed
                                // and the totals stay as they are.
                                if (index < 0) {
                                    return;
                                }
                                lists.remove(index);
                                // A targeted removal notification is used here; because the index
                                // is looked up again when the callback runs, it matches the list
                                // at that moment.
                                adapter.notifyItemRemoved(index);
                                refreshPrice();
                            });
                            dialogCancel.show();
                        }
                    } catch (NumberFormatException e) {
                        // 处理EditText中的内容无法转换为整数的情况
                        System.out.println("无法将字符串转换为整数: " + et_num.getText().toString());
                    }
                });

                //加
                ll_jia.setOnClickListener(v -> {
                    // There is no upper bound: the field value plus one is stored on the bean and
                    // the whole list is rebound.
                    try {
                        int currentNum = Integer.parseInt(et_num.getText().toString());
                        currentNum++;
                        et_num.setText(String.valueOf(currentNum));
                        bean.setActual_num(currentNum);
                        refreshPrice();
                        adapter.notifyDataSetChanged();
                    } catch (NumberFormatException e) {
                        // 处理EditText中的内容无法转换为整数的情况
                        System.out.println("无法将字符串转换为整数: " + et_num.getText().toString());
                    }
                });

                // Commits a typed quantity when the keyboard action fires. Empty text changes
                // nothing and does not refresh the totals. A negative number is reset to 0 with a
                // toast. Unlike the buttons, this only refreshes the totals and does not rebind
                // the list.
                et_num.setmEditorActionListener((v, actionId, event) -> {
                    v.clearFocus();// 清除EditText的焦点
                    if (!TextUtils.isEmpty(et_num.getText().toString())){
                        String numString=et_num.getText().toString();
                        try {
                            if (!TextUtils.isEmpty(et_num.getText().toString())) {
                                int number = Integer.parseInt(et_num.getText().toString());
                                if (number < 0) {
                                    Toast.makeText(ProductRegistrationDetailActivity.this, "请输入有效的数字", Toast.LENGTH_SHORT).show();
                                    et_num.setText("0");
                                    bean.setActual_num(0);
                                }else {
                                    bean.setActual_num(Integer.parseInt(et_num.getText().toString().trim()));
                                }
                            }
                        } catch (NumberFormatException e) {
                            // 处理EditText中的内容无法转换为整数的情况
                            System.out.println("无法将字符串转换为整数: " + numString);
                        }
                        refreshPrice();
                    }
                    return false;// 返回false，不消费该事件
                });

                ConstraintLayout cl_finish=(ConstraintLayout)holder.getView(R.id.cl_finish);
                ConstraintLayout cl_save=(ConstraintLayout)holder.getView(R.id.cl_save);
                TextView tv_price=(TextView)holder.getView(R.id.tv_price);
                TextView tv_price_distribution=(TextView)holder.getView(R.id.tv_price_distribution);
                TextView tv_profit=(TextView)holder.getView(R.id.tv_profit);
                // Modes "0" and "2" show the editable block (cl_save) with plain prices. Mode "1"
                // shows the read-only block (cl_finish), with prices per unit and the stock and
                // difference columns.
                switch (status){
                    case "0":
                    case "2":
                        holder.setText(R.id.tv_seven_days_sells,"7日销量："+bean.getSeven_days_sells()+" "+bean.getMinMunit());
                        // A rank of "0" shows a "none" text, and any other value shows it followed
                        // by a rank suffix. Rows added by scanCode get "0" when the server sends
                        // no rank, so they show "none".
                        holder.setText(R.id.tv_store_cate_rank,"门店品类销售排行："+(bean.getStore_cate_rank().equalsIgnoreCase("0")?"无":bean.getStore_cate_rank()+" 名"));
                        holder.setText(R.id.tv_head_cate_rank,"总部品类销售排行："+(bean.getHead_cate_rank().equalsIgnoreCase("0")?"无":bean.getHead_cate_rank()+" 名"));
                        cl_finish.setVisibility(View.GONE);
                        cl_save.setVisibility(View.VISIBLE);
                        tv_price.setText("售价："+bean.getRetail_price());
                        tv_price_distribution.setText("配货价："+bean.getDistribution_price());
                        tv_profit.setText("毛利："+bean.getProfit());
                        break;
                    case "1"://提交申请的详情
                        holder.setText(R.id.tv_seven_days_sells2,bean.getSeven_days_sells()+" "+bean.getMinMunit());
                        holder.setText(R.id.tv_store_cate_rank2,bean.getStore_cate_rank().equalsIgnoreCase("0")?"无":bean.getStore_cate_rank()+" 名");
                        holder.setText(R.id.tv_head_cate_rank2,bean.getHead_cate_rank().equalsIgnoreCase("0")?"无":bean.getHead_cate_rank()+" 名");
                        holder.setText(R.id.tv_actual_num,""+bean.getActual_num());
                        holder.setText(R.id.tv_num,bean.getStore_qty());
                        TextView tv_different_num=(TextView)holder.getView(R.id.tv_different_num);
                        // different_num must be an integer string. Zero and positive values get
                        // one color and negative values another; for example, "-2" takes the
                        // second color.
                        if (Integer.parseInt(bean.getDifferent_num())>=0){
                            tv_different_num.setTextColor(mContext.getColor(R.color.color_ec2577));
                        }else {
                            tv_different_num.setTextColor(mContext.getColor(R.color.color_4caf50));
                        }
                        holder.setText(R.id.tv_different_num,bean.getDifferent_num());
                        cl_finish.setVisibility(View.VISIBLE);
                        cl_save.setVisibility(View.GONE);
                        tv_price.setText("售价："+bean.getRetail_price()+"/"+bean.getMinMunit());
                        tv_price_distribution.setText("配货价："+bean.getDistribution_price()+"/"+bean.getMinMunit());
                        tv_profit.setText("毛利："+bean.getProfit()+"/"+bean.getMinMunit());
                        break;
                }
            }
        };
        recycler.setAdapter(adapter);
    }
    /**
     * Needs a login token; without one it shows a toast and sends no request. A non-empty result
     * replaces the rows, and an empty or missing result clears them and zeroes the bar.
     */
    private void getData() {
        String token= MyApplication.getToken();
        if (TextUtils.isEmpty(token)){
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", token);
        params.put("id", id);
        showLoadingDialog();
        RestCreator.getRxRestService().getProductRegistrationDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ProductRegistrationDetail>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<ProductRegistrationDetail> bean) {
                        if (bean.getData()!=null &&  bean.getData().getLists()!=null && !bean.getData().getLists().isEmpty()) {
                            // detailBean is assigned only in this branch, which is why postReturn
                            // falls back to id when it is null.
                            detailBean=bean.getData();
                            // Clearing and refilling keeps the same list object that the adapter
                            // was built with.
                            lists.clear();
                            lists.addAll(bean.getData().getLists());
                            adapter.notifyDataSetChanged();
                            refreshPrice();
                            // Only view mode takes its title from the form number; the other modes
                            // set a fixed title in initData.
                            if (status.equalsIgnoreCase("1")){
                                setTitle(detailBean.getInfo().getNumber());
                            }
                        }else {
                            //没拿到数据
                            lists.clear();
                            adapter.notifyDataSetChanged();
                            // These lines write the same values refreshPrice would produce for an
                            // empty list: a count of 0 and a total of 0.
                            tvPriceAll.setText("￥ "+0);
                            tvGoodNum.setText("商品品项：0");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is kept in the activity's disposables collection
                        // together with the other requests of this screen.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading dialog opened before the request is closed when the stream
                        // completes.
                        hideLoading();
                    }
                });
    }
    /**
     * Sums retail price times quantity over all rows. For example, 3.50×2 plus 1.25×4 gives
     * "12.00". An empty list gives "0.00".
     */
    public String getTotalPrice() {
        double total = 0;
        for (ProductRegistrationDetail.ListsBean item : lists) {
            total += item.getRetail_price() * item.getActual_num();
        }
        return String.format("%.2f", total); // 格式化为两位小数
    }

    /**
     * Rejects an empty code or a missing token with a toast before any request. Of the returned
     * products, only the first entry is used, and an empty result leaves the list as it is.
     */
    private void scanCode(String code) {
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
        params.put("inputCode", code);//编码
        params.put("is_formal", "1");
        params.put("types", "5");
        showLoadingDialog();
        RestCreator.getRxRestService().scanResult(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<scanData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<scanData> bean) {
                        if (bean!=null && bean.getData()!=null) {
                            List<scanList> scanLists=bean.getData().getList();
                            if (scanLists==null || scanLists.isEmpty()){
                                return;
                            }
                            // num stays 0 when no row has the scanned code, so the new row starts
                            // at quantity 1.
                            int num=0;//判断lists中原来是否存在相同的数据，如果存在，则获取其数量，在请求结果中的实到数加上该数量，再移除该条数据。
                            if (scanLists!=null && !scanLists.isEmpty() && lists!=null && !lists.isEmpty()){
                                // Only the first row with a matching code is taken. Its quantity
                                // is kept and the row is removed, so a code appears at most once
                                // after each scan; for example, a row with quantity 3 comes back
                                // at the top with 4.
                                for (int i = 0; i < lists.size(); i++) {
                                    if (lists.get(i).getCode().equals(scanLists.get(0).getCode())){
                                        num=lists.get(i).getActual_num();
                                        lists.remove(i);
                                        adapter.notifyItemRemoved(i);
                                        break;
                                    }
                                }
                            }
                            Gson gson=new Gson();
                            Log.e("list移除后的数据",gson.toJson(lists));

                            //申请添加数据
                            ProductRegistrationDetail.ListsBean listsBean=new ProductRegistrationDetail.ListsBean();
                            listsBean.setThumb_img(scanLists.get(0).getThumb_img());
                            listsBean.setName(scanLists.get(0).getName());
                            listsBean.setCode(scanLists.get(0).getCode());
                            // The retail price arrives as a string and is parsed to a double,
                            // while the distribution price is stored as the server returns it.
                            listsBean.setRetail_price(Double.parseDouble(scanLists.get(0).getSinglePrice()));
                            listsBean.setDistribution_price(scanLists.get(0).getPrice());
                            listsBean.setProfit(scanLists.get(0).getProfit());
                            listsBean.setProfit_rate(scanLists.get(0).getProfit_rate());
                            listsBean.setMinMunit(scanLists.get(0).getMinMunit());
                            // The quantity is the old row's quantity plus one for this scan.
                            listsBean.setActual_num(num+1);
                            //这四个字段接口可能没返回，需要做判断
                            listsBean.setSeven_days_sells((!TextUtils.isEmpty(scanLists.get(0).getSeven_days_sells())?scanLists.get(0).getSeven_days_sells():"0")); //7日销量
                            listsBean.setStore_cate_rank((!TextUtils.isEmpty(scanLists.get(0).getStore_cate_rank())?scanLists.get(0).getStore_cate_rank():"0")); //门店品类销售排行
                            listsBean.setHead_cate_rank((!TextUtils.isEmpty(scanLists.get(0).getHead_cate_rank())?scanLists.get(0).getHead_cate_rank():"0")); //总部品类销售排行
                            // The "0" defaults keep two later uses working: the rank check in the
                            // row binder, and the integer parse of store_qty in postReturn.
                            listsBean.setStore_qty((!TextUtils.isEmpty(scanLists.get(0).getStore_qty())?scanLists.get(0).getStore_qty():"0")); //门店库存

                            // Index 0 puts the newest scanned product at the top of the list.
                            lists.add(0,listsBean);

                            refreshPrice();
                            // After the targeted removal and the insert at the top, the whole list
                            // is rebound so every position matches lists.
                            adapter.notifyDataSetChanged();
                            Log.e("list添加后的数据",gson.toJson(lists));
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
     * stauts is the status code sent to the server ("0" or "1" from the dialog). With no rows or
     * no token, nothing is sent.
     */
    private void postReturn(String stauts) {
        if (lists.size()<1){
            return;
        }
        String token= MyApplication.getToken();
        if (TextUtils.isEmpty(token)){
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PostReturn> list=new ArrayList<>();
        PostReturn postReturn;
        for (ProductRegistrationDetail.ListsBean bean:lists) {
            // store_qty must parse as an integer. Each row becomes one entry with its code, stock,
            // quantity, seven-day sales and the two ranks.
            postReturn = new PostReturn(bean.getCode(), Integer.parseInt(bean.getStore_qty()), bean.getActual_num(), bean.getSeven_days_sells(), bean.getStore_cate_rank(), bean.getHead_cate_rank());
            list.add(postReturn);
        }
        Gson gson=new Gson();
        // The whole list is sent as one JSON string under the "data" key.
        String json=gson.toJson(list);
        Log.e("提交json",json);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", token);
        params.put("data", json);
        // For status 2 the form is new and is sent with id "0". For status 0 and 1 the id comes
        // from detailBean, which getData sets only when the detail load returned a non-empty list;
        // otherwise the id this screen was opened with is sent.
        if (status.equalsIgnoreCase("2")) {
            params.put("id", "0");
        }else {
            params.put("id", detailBean != null ? detailBean.getInfo().getId() : id);
        }
        params.put("status", stauts);
        showLoadingDialog();
        RestCreator.getRxRestService().submitProductRegistration(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Data> bean) {
                        // On success the server message is shown, the list screen is told to
                        // refresh through a "_REFRESH" event, and this screen closes.
                        Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ProductRegistrationActivity._Event("_REFRESH"));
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
}
