/*
 * Shows one return order loaded by id, lists its product lines, and prints a return slip on a
 * label printer through PrintUtil. initData requests the order on an IO thread and, back on the
 * main thread, refills lists and calls setUI, which stores the order in myOrderDetail. Tapping
 * scan_layout builds a ScanModel snapshot from that order and submits printLabel to a
 * single-thread executor. printLabel starts a print job whose callbacks pull label pages through
 * generatePrintDataIfNeeded as the printer buffer frees, and end the job once the last page and
 * copy are reported. The job state is shared between these steps through the fields pageCount,
 * quantity, generatedPrintDataPageCount, jsonList, infoList, isError and isCancel.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.kizilibrary.bean.universalOrderDetail.Lines;
import com.example.kizilibrary.bean.universalOrderDetail.OrderDetail;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.BluetoothPrinting.BluetoothSettingActivity;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;
import com.welrerel.keduo.util.PrintUtil;
import com.welrerel.keduo.util.StatusBarUtil;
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
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UnifiedCancelDetailActivity extends BaseActivity {
    private static final String TAG = "UnifiedCancelDetailActivity";
    /**
     * Number of distinct label pages in the current job, copied from printLabel's argument;
     * onProgress and onBufferFree compare against it.
     */
    private int pageCount = 0;
    /**
     * Copies per page in the current job; with pageCount it tells onProgress which report is the
     * last one.
     */
    private int quantity = 0;
    /**
     * Set by onError; while true, onBufferFree generates no more pages. printLabel resets it
     * before each job.
     */
    private boolean isError = false;
    /**
     * Set by onCancelJob; like isError it stops further page generation and is reset at the start
     * of each job.
     */
    private boolean isCancel = false;
    /**
     * Bound to the main looper so that Toasts raised from the print pool thread in printLabel run
     * on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pages already generated and committed in this job; it is also the start index for the next
     * subList taken from jsonList and infoList.
     */
    private int generatedPrintDataPageCount = 0;
    /**
     * Label JSON per page; entry i pairs with entry i of infoList, and both are recreated by
     * initPrintData for every job.
     */
    private ArrayList<String> jsonList;
    private ArrayList<String> infoList;
    /**
     * Maps printer error codes 1 to 31 to the message onError shows; a code missing from the map
     * shows an empty Toast.
     */
    private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();
    static {
        ERROR_MESSAGES.put(1, "盒盖打开");
        ERROR_MESSAGES.put(2, "缺纸");
        ERROR_MESSAGES.put(3, "电量不足");
        ERROR_MESSAGES.put(4, "电池异常");
        ERROR_MESSAGES.put(5, "手动停止");
        ERROR_MESSAGES.put(6, "数据错误");
        ERROR_MESSAGES.put(7, "温度过高");
        ERROR_MESSAGES.put(8, "出纸异常");
        ERROR_MESSAGES.put(9, "正在打印");
        ERROR_MESSAGES.put(10, "没有检测到打印头");
        ERROR_MESSAGES.put(11, "环境温度过低");
        ERROR_MESSAGES.put(12, "打印头未锁紧");
        ERROR_MESSAGES.put(13, "未检测到碳带");
        ERROR_MESSAGES.put(14, "不匹配的碳带");
        ERROR_MESSAGES.put(15, "用完的碳带");
        ERROR_MESSAGES.put(16, "不支持的纸张类型");
        ERROR_MESSAGES.put(17, "纸张类型设置失败");
        ERROR_MESSAGES.put(18, "打印模式设置失败");
        ERROR_MESSAGES.put(19, "设置浓度失败");
        ERROR_MESSAGES.put(20, "写入rfid失败");
        ERROR_MESSAGES.put(21, "边距设置失败");
        ERROR_MESSAGES.put(22, "通讯异常");
        ERROR_MESSAGES.put(23, "打印机连接断开");
        ERROR_MESSAGES.put(24, "画板参数错误");
        ERROR_MESSAGES.put(25, "旋转角度错误");
        ERROR_MESSAGES.put(26, "json参数错误");
        ERROR_MESSAGES.put(27, "出纸异常(B3S)");
        ERROR_MESSAGES.put(28, "检查纸张类型");
        ERROR_MESSAGES.put(29, "RFID标签未进行写入操作");
        ERROR_MESSAGES.put(30, "不支持浓度设置");
        ERROR_MESSAGES.put(31, "不支持的打印模式");
    }
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // status and id come from the launching Intent and are null when the extras are missing.
        Intent intent = getIntent();
        status=intent.getStringExtra("status");
        id=intent.getStringExtra("id");
        super.onCreate(savedInstanceState);
        setVisibleLeft(true);
        // Only status "0" gets the quick-scan header action and a visible scan_layout; any other
        // value, null included, hides scan_layout. Objects.equals keeps a null status from
        // throwing here.
        if(Objects.equals(status, "0")) {
            setRightText("快捷扫描", new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // Opens ShowGoodsCodeActivity for this order, passing the fixed status "3" and
                    // the same id.
                    Intent intent = new Intent(UnifiedCancelDetailActivity.this, ShowGoodsCodeActivity.class);
                    intent.putExtra("status", "3");
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            });
            scan_layout.setVisibility(View.VISIBLE);
        }else scan_layout.setVisibility(View.GONE);
    }
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_unified_cancel_detail;
    }
    @Override
    protected void initView( Bundle savedInstanceState ) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // The adapter works on the lists field itself, so initData refills that same list in place
        // and only needs notifyDataSetChanged.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter=new CommonAdapter<Lines>(this, R.layout.layout_item_product, lists) {
            @Override
            protected void convert( ViewHolder holder, Lines cart, int position ) {
                // Every row first hides actions and shows tv_refund; for status "0" setDistributed
                // hides tv_refund again, while setDone keeps it visible.
                holder.setVisible(R.id.actions,false);
                holder.setVisible(R.id.tv_refund,true);
                // Status "0" rows use setDistributed and status "1" rows use setDone; for any
                // other value no row text is set by this code.
                switch (status) {
                    case "0":
                        setDistributed(holder, cart, position);
                        break;
                    case "1":
                        setDone(holder, cart, position);
                        break;
                }
                // Tapping a row opens ProductDetailDialog for that line's code; the callback
                // registered on the dialog only logs the result.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        Intent intet = new Intent(mContext, ProductDetailDialog.class);
                        ProductDetailDialog.setCallback(result -> Log.i("Callback", "Callback Result: " + result));
                        intet.putExtra(ProductDetailDialog.ID,cart.getCode());
                        mContext.startActivity(intet);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        // Gives the pool's single worker thread a fixed name for logs and thread dumps.
        ThreadFactory threadFactory = r -> {
            final Thread thread = new Thread(r);
            thread.setName("print_pool_%d");
            return thread;
        };
        // One core and one maximum thread run print tasks one at a time in submission order. Up to
        // 1024 tasks can wait, and AbortPolicy makes submit throw RejectedExecutionException once
        // the queue is full or the pool has been shut down.
        executorService = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(1024),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());

    }
    /**
     * Row layout for completed orders: it shows the approved refund in tv_refund next to the
     * total. For example qty 3 gives "X3", and qpc 12 with unit "box" appends "1*12box" to the
     * alias line.
     */
    private void setDone( ViewHolder holder, Lines cart, int position ) {
        holder.setVisible(R.id.tv_num,true);
        holder.setVisible(R.id.operationContainer,false);
        holder.setText(R.id.tv_num,"X"+cart.getQty());
        ImageLoaderManager.getInstance().displayImageForView(holder.<ImageView>getView(R.id.iv), cart.getImage());
        holder.setText(R.id.tv_name,cart.getName());
        holder.setText(R.id.tv_alias,"代码"+cart.getCode()+" 条码"+cart.getInputCode()+" 1*"+cart.getQpc()+cart.getMinMunit());
        holder.setText(R.id.tv_price_desc,"建议零售价¥"+cart.getSinglePrice()+"/"+cart.getMinMunit());
        holder.setText(R.id.tv_price,"实退总价￥ "+cart.getTotal());
        holder.setText(R.id.tv_refund,"实退价￥ "+cart.getApprovalTotal());
        holder.setVisible(R.id.tv_model,false);
    }
    private void setSendOut( ViewHolder holder, Lines cart, int position ) {
        holder.setVisible(R.id.tv_num,true);
        holder.setVisible(R.id.operationContainer,false);
        holder.setText(R.id.tv_num,"X"+cart.getQty());
        ImageLoaderManager.getInstance().displayImageForView(holder.<ImageView>getView(R.id.iv), cart.getImage());
        holder.setText(R.id.tv_name,cart.getName());
        holder.setText(R.id.tv_alias,"代码"+cart.getCode()+"条码"+cart.getInputCode());
        holder.setText(R.id.tv_price_desc,"建议零售价¥"+cart.getSinglePrice()+"/"+cart.getMinMunit()+"|"+cart.getQpc());
        holder.setText(R.id.tv_price,"退货金额￥ "+cart.getTotal());
        holder.setVisible(R.id.tv_refund,false);
        holder.setText(R.id.tv_refund,"实退价￥ "+cart.getApprovalTotal());
        holder.setVisible(R.id.tv_model,false);
    }
    /**
     * Row layout for orders waiting for delivery: the same fields as setDone, except that the
     * total is labelled as the return amount and tv_refund is hidden even though its text is still
     * set.
     */
    private void setDistributed( ViewHolder holder, Lines cart, int position ) {
        holder.setVisible(R.id.tv_num,true);
        holder.setVisible(R.id.operationContainer,false);
        holder.setText(R.id.tv_num,"X"+cart.getQty());
        ImageLoaderManager.getInstance().displayImageForView(holder.<ImageView>getView(R.id.iv), cart.getImage());
        holder.setText(R.id.tv_name,cart.getName());
        holder.setText(R.id.tv_alias,"代码"+cart.getCode()+" 条码"+cart.getInputCode()+" 1*"+cart.getQpc()+cart.getMinMunit());
        holder.setText(R.id.tv_price_desc,"建议零售价¥"+cart.getSinglePrice()+"/"+cart.getMinMunit());
        holder.setText(R.id.tv_price,"退货金额￥ "+cart.getTotal());
        holder.setVisible(R.id.tv_refund,false);
        holder.setText(R.id.tv_refund,"实退价￥ "+cart.getApprovalTotal());
        holder.setVisible(R.id.tv_model,false);
    }
    @Override
    protected void initData( Bundle savedInstanceState ) {
        // With no login token, the screen shows a login prompt and sends no request, so the list,
        // header and myOrderDetail stay empty.
        if(TextUtils.isEmpty(MyApplication.getToken())){
            Toast.makeText(mContext,"请先登录",Toast.LENGTH_SHORT).show();
            return;
        }
        // Request parameters are the token, order type "3" and the order id taken from the Intent.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("orderType", "3");
        params.put("id", id);
        // The dialog is hidden in onComplete below.
        showLoadingDialog();
        // The network call runs on the IO scheduler and its results are observed on the main
        // thread, so the callbacks can touch the adapter and views directly.
        RestCreator.getRxRestService()
                .getUnifiedOrderDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderDetail>() {
                    @Override
                    public void onSuccessful( BaseHttpResult<OrderDetail> myOrderDetailBaseHttpResult ) {
                        // A null body, null lines or an empty lines list all clear the list;
                        // otherwise the old rows are replaced, never appended to.
                        if (null == myOrderDetailBaseHttpResult.getData() || null == myOrderDetailBaseHttpResult.getData().getLines() || myOrderDetailBaseHttpResult.getData().getLines().size() <= 0) {
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            lists.clear();
                            lists.addAll(myOrderDetailBaseHttpResult.getData().getLines());
                            adapter.notifyDataSetChanged();
                        }
                        // The header and myOrderDetail change only when data is non-null. With a
                        // null body the previous order, or null on first load, remains, and
                        // printing then shows the empty-barcode Toast.
                        if (myOrderDetailBaseHttpResult.getData() != null) {
                            setUI(myOrderDetailBaseHttpResult.getData());
                        }
                    }
                    @Override
                    public void onSubscribe( Disposable d ) {
                        super.onSubscribe(d);
                        // The subscription is kept in the inherited disposables collection rather
                        // than dropped.
                        disposables.add(d);
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }
    //设置页面数据
    public void setUI( OrderDetail data ) {
        // Kept for printing: the scan_layout handler builds the ScanModel from this object, not
        // from the views.
        myOrderDetail = data;
        // Title is the order number; the text views get the line count, total quantity, total,
        // approved total, creation time and last-modified time.
        setTitle(data.getNum());
        tvNum.setText(data.getRecCnt()+"");
        tvTotal.setText(data.getQty() + "");
        tvPrice.setText(data.getTotal() + "");
        tvGoods.setText(data.getApprovalTotal() + "");
        tvCreateTime.setText(data.getCreated() + "");
        tvLastTime.setText(data.getLastModified() + "");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from BluetoothSettingActivity updates the label.
        // Throughout this class isConnection() == 0 is treated as connected.
        if (PrintUtil.isConnection() != 0) {
            tvScanPrint.setText("连接");
        } else {
            tvScanPrint.setText("打印");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a print task that is running and drops queued ones; later submits
        // are rejected.
        executorService.shutdownNow();
    }
    @OnClick({R.id.scan_layout})
    public void onViewClicked( View view ) {
        switch (view.getId()) {
            //快捷扫描
            case R.id.scan_layout:
                // 判断打印机连接状态
                if (PrintUtil.isConnection()==0) {
                    // 已连接
                    if(myOrderDetail==null){
                        // No order is loaded yet, because the request is still pending, failed or
                        // returned no data, so nothing is printed.
                        Toast.makeText(MyApplication.getInstance(), "条码为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Store code with a fixed suffix, and store name, come from the logged-in
                    // user's info; the other fields come from the loaded order.
                    String code= MyApplication.getInstance().getUserInfo().getCode()+"店";
                    String barcoder=myOrderDetail.getNum();
                    String number= String.valueOf(myOrderDetail.getRecCnt());
                    String totalCoin= String.valueOf(myOrderDetail.getTotal());
                    String address=MyApplication.getInstance().getUserInfo().getStores_name();
                    Log.i(TAG, "onViewClicked: "+
                            code+
                            barcoder+"===num"+
                            number+"==totalCoin==="+
                            totalCoin+"==="+
                            address
                    );
                    // Argument order follows the ScanModel constructor: address comes before
                    // totalCoin. The lines list is passed by reference, so it is the order's own
                    // list.
                    ScanModel scanModel=new ScanModel(code, barcoder, number, address, totalCoin, myOrderDetail.getLines(), myOrderDetail.getCreated(), myOrderDetail.getLastModified());
                    // 在打印线程中执行打印
                    int finalTotalNum=1;
                    // One page and one copy per tap; the SDK drawing and committing run on the
                    // pool thread instead of the UI thread.
                    executorService.submit(() -> {
                        printLabel(finalTotalNum,1,scanModel);
                    });
                } else {
                    // 未连接，跳转打印机连接界面
                    Intent intent = new Intent(mContext, BluetoothSettingActivity.class);
                    intent.putExtra(BluetoothSettingActivity.TYPE, 1);
                    mContext.startActivity(intent);
                }
                break;
        }
    }
    /**
     * Fresh lists for each job, so subList indices start at 0 together with the reset
     * generatedPrintDataPageCount.
     */
    private void initPrintData() {
        jsonList = new ArrayList<>();
        infoList = new ArrayList<>();
    }

    // 执行打印任务并生成打印数据
    private void printLabel(int pageCount, int quantity,ScanModel scanModel) {
        // Connection is checked again on the pool thread because it may have dropped since the
        // tap. Toasts go through handler because this worker thread has no Looper.
        if(PrintUtil.isConnection() != 0) {
            handler.post(() -> {
                Toast.makeText(MyApplication.getInstance(), "未连接打印机", Toast.LENGTH_SHORT).show();
            });
            return;
        }
        handler.post(() -> {
            Toast.makeText(MyApplication.getInstance(), "开始打印", Toast.LENGTH_SHORT).show();
        });
        // These resets and assignments must happen before startPrintJob, because the callbacks
        // read the fields and stale values from an earlier job would stop or end the new one.
        isError = false;
        // 取消打印标志
        isCancel=false;
        initPrintData();
        generatedPrintDataPageCount = 0;
        this.pageCount = pageCount;
        this.quantity = quantity;
        // Total labels is pages times copies: 1 × 1 = 1 for a quick-scan print.
        PrintUtil.getInstance().setTotalPrintQuantity(pageCount*quantity);
        // Only isPrintConcentration reaches startPrintJob, after the fixed arguments 5 and 3;
        // isPrintMode is only logged.
        int isPrintMode = 1;
        int isPrintConcentration = 1;
        Log.d(TAG, "测试:参数设置-打印浓度： "+isPrintConcentration + "，打印模式:" + isPrintMode);
        PrintUtil.getInstance().startPrintJob(5, 3, isPrintConcentration, new PrintCallback() {
            @Override
            public void onProgress(int pageIndex, int total, HashMap<String, Object> status) {
                String str = "打印进度:已打印到第" + pageIndex + "页,第" + total + "份";
                Log.d(TAG, "测试:"+str);
                // 判断是否结束打印
                if (pageIndex == UnifiedCancelDetailActivity.this.pageCount && total == UnifiedCancelDetailActivity.this.quantity) {
                    Log.d(TAG, "测试:onProgress: 结束打印");
                    if(PrintUtil.getInstance().endPrintJob()){
                        Log.d(TAG, "结束打印成功");
                    }else{
                        Log.d(TAG, "结束打印失败");
                    }
                }
            }
            @Override
            public void onError(int code, int pageIndex) {
                Log.d(TAG,"测试：报错");
                isError = true;
                String errorMessage = ERROR_MESSAGES.getOrDefault(code, "");
                Toast.makeText(MyApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelJob(boolean status) {
                Log.d(TAG, "onCancelJob: " + status);
                // Any cancel report, whatever its status flag, stops further page generation.
                isCancel = true;
            }
            @Override
            public void onBufferFree(int total,int idleSize) {
                // 打印机缓冲区空闲时，未出错、未取消且页码在范围内则继续生成打印数据
                if (isError || isCancel || total > UnifiedCancelDetailActivity.this.pageCount) {
                    return;
                }
                Log.d(TAG, "测试-空闲数据回调-数据生成判断-总页数 "+UnifiedCancelDetailActivity.this.pageCount+",已生成页数:"+generatedPrintDataPageCount+",空闲回调数据长度："+idleSize);

                // idleSize is passed on as the most pages to generate in this round.
                generatePrintDataIfNeeded(idleSize,scanModel);
            }
            @Override
            public void onError(int i) {

            }
        });
    }
    /**
     * Example: pageCount 1, generatedPrintDataPageCount 0, idleBufferSize 5. Then remaining is 1
     * and pagesToGenerate is min(1, 5) = 1. Page index 0 is generated, subList(0, 1) of both lists
     * is committed, and the counter becomes 1, so later callbacks skip the block. With
     * idleBufferSize 0, nothing is generated and empty sublists are committed.
     */
    private void generatePrintDataIfNeeded(int idleBufferSize,ScanModel scanModel) {
        // 按剩余页数和空闲缓冲区大小生成并提交打印数据
        if (generatedPrintDataPageCount < UnifiedCancelDetailActivity.this.pageCount) {
            int remainingPages =UnifiedCancelDetailActivity.this.pageCount - generatedPrintDataPageCount;
            int pagesToGenerate = Math.min(remainingPages, idleBufferSize);
            getSharedPreferences("PrintingTemplate", MODE_PRIVATE).getString("SelectPrintingTemplateKey", "0");
            // 使用统一请求数据模版
            generateMultiPagePrintDataUnified(this.generatedPrintDataPageCount, this.generatedPrintDataPageCount + pagesToGenerate, scanModel);
            // Both sublists cover the same index range, keeping each label JSON paired with its
            // own processing-info JSON.
            PrintUtil.getInstance().commitData(this.jsonList.subList(this.generatedPrintDataPageCount, this.generatedPrintDataPageCount + pagesToGenerate), this.infoList.subList(this.generatedPrintDataPageCount, this.generatedPrintDataPageCount + pagesToGenerate));
            generatedPrintDataPageCount += pagesToGenerate;
        }
    }
    /**
     * Snapshot of the order fields that the printed slip needs. num holds the order's line count
     * and totalCoin its total, both as strings. lines refers to the order's own list rather than a
     * copy.
     */
    public class ScanModel {
        private String code;        // 门店代码
        private String barcode;        // 单号
        private String num;         // 品项数
        private String address;     // 门店名称
        private String totalCoin;   // 退货金额
        private List<Lines> lines;  // 商品明细
        private String created;        // 填单日期
        private String lastModified;        // 退货日期
        // 构造方法
        public ScanModel(String code, String barcode, String num, String address, String totalCoin, List<Lines> lines, String created, String lastModified) {
            this.code = code;
            this.barcode = barcode;
            this.num = num;
            this.address = address;
            this.totalCoin = totalCoin;
            this.lines = lines;
            this.created = created;
            this.lastModified = lastModified;
        }
        // Getter and Setter methods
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
        public String getNum() {
            return num;
        }
        public void setNum(String num) {
            this.num = num;
        }
        public String getAddress() {
            return address;
        }
        public void setAddress(String address) {
            this.address = address;
        }
        public String getLastModified() {
            return lastModified;
        }
        public void setlastModified(String lastModified) {
            this.lastModified = lastModified;
        }
        public List<Lines> getlines() {
            return lines;
        }
        public void setLines(List<Lines> lines) {
            this.lines = lines;
        }
        public String getCreated() {
            return created;
        }
        public void setCreated(String created) {
            this.created = created;
        }
        public String getTotalCoin() {
            return totalCoin;
        }
        public void setTotalCoin(String totalCoin) {
            this.totalCoin = totalCoin;
        }
    }

    /**
     * 多页生成公版标签打印数据
     */
    private void generateMultiPagePrintData(int pagesToGenerate,int total,ScanModel scanModel) {
        for (int i = pagesToGenerate; i < total; i++) {
            List<String> fontsList = new ArrayList<>();
            fontsList.add("ZT008.ttf");
            PrintUtil.getInstance().drawEmptyLabel(50.0f, 30.0f, 0,fontsList);
            //代码
            PrintUtil.getInstance().drawLabelText(1.0f, 4.0f, 10.0f, 3.0f, "门店代码:", "ZT008", 3.5f, 0, 0, 0, 2, 0.0f, 1.0f,new boolean[]{false,false,false,false});
            PrintUtil.getInstance().drawLabelText(12.0f, 4.0f, 12.0f, 3.0f, (scanModel.getCode()==null?"":scanModel.getCode()), "ZT008", 3.5f, 0, 0, 0, 2,0.0f, 1.0f,new boolean[]{false,false,false,false});
            // 品项数
            PrintUtil.getInstance().drawLabelText(30.0f, 4.0f, 10.0f, 3.0f, "品项数:", "ZT008", 3.5f, 0, 2, 0, 6, 0.0f, 1.0f,new boolean[]{false,false,false,false});
            PrintUtil.getInstance().drawLabelText(41.0f, 4.0f, 8.0f, 3.0f, (scanModel.getNum()==null?"":scanModel.getNum()), "ZT008", 3.5f, 0, 0, 0, 2, 0.0f, 1.0f,new boolean[]{false,false,false,false});

            // 地址
            PrintUtil.getInstance().drawLabelText(1.0f, 7.0f, 10.0f, 3.0f, "门店名称:", "ZT008", 2.0f, 0, 0, 0, 2, 0.0f, 0.0f,new boolean[]{false,false,false,false});
            PrintUtil.getInstance().drawLabelText(12.0f, 7.0f, 27.0f, 3.0f, (scanModel.getAddress()==null?"":scanModel.getAddress()), "ZT008", 2.0f, 0, 0, 0, 2, 0.0f, 0.0f,new boolean[]{false,false,false,false});
            // 条码
            PrintUtil.getInstance().drawLabelText(1.0f, 13.0f, 10.0f, 3.0f, "退货单号:", "ZT008", 2.0f, 0, 0, 0, 2, 0.0f, 0.0f,new boolean[]{false,false,false,false});
            PrintUtil.getInstance().drawLabelText(1.0f, 16.0f, 27.0f, 3.0f, (scanModel.getBarcode()==null?"":scanModel.getBarcode()), "ZT008", 2.0f, 0, 0, 0, 2, 0.0f, 0.0f,new boolean[]{false,false,false,false});
            // 退货金额
            PrintUtil.getInstance().drawLabelText(26.0f, 13.0f, 23.0f, 3.0f, "退货预估金额:", "ZT008", 2.0f, 0, 2, 0, 2, 0.0f, 0.0f,new boolean[]{false,false,false,false});
            PrintUtil.getInstance().drawLabelText(26.0f, 16.0f, 23.0f, 3.0f, (scanModel.getTotalCoin()==null?"":scanModel.getTotalCoin()), "ZT008", 2.0f, 0, 2, 0, 2, 0.0f, 0.0f,new boolean[]{false,false,false,false});
            // 条形码
            PrintUtil.getInstance().drawLabelBarCode(1.0f, 17.0f, 48.0f, 12.0f, 20, (scanModel.getBarcode()==null?"":scanModel.getBarcode()), 3.5f, 0, 0.0f, 2);

            // 结束绘制并保存打印数据
            byte[] rawData = PrintUtil.getInstance().generateLabelJson();
            String json = new String(rawData);
            this.jsonList.add(json);
            String printerImageProcessingInfo = "{  \"printerImageProcessingInfo\": {    \"orientation\":" + 0 + ",   \"margin\": [      0,      0,      0,      0    ],    \"printQuantity\": " + 1 + ",    \"horizontalOffset\": " + 0 + ",    \"verticalOffset\": " + 0 + ",    \"width\":" + 50.0f + ",   \"height\":" + 30.0f + ",\"printMultiple\":" + 1 + ",  \"epc\": \"\"  }}";
            this.infoList.add(printerImageProcessingInfo);
        }
    }

    /**
     * 多页生成统配退货单标签打印数据
     */
    private void generateMultiPagePrintDataUnified(int pagesToGenerate,int total,ScanModel scanModel) {
        // Draws one complete label per index from the start index up to, but not including, the
        // end index. The index is not used inside the loop, so the pages differ only in their
        // print time.
        for (int i = pagesToGenerate; i < total; i++) {
            // 动态计算标签高度：先基于商品数量估算文本总高度，再补充固定区块高度
            Paint paint = new Paint();
            paint.setTextSize(3.0f);
            float item_estimatedTotalHeight = 38.0f; // 商品区起始Y
            // A null lines list is treated as empty: the height is then 38 + 30 = 68.
            List<Lines> commodityList =scanModel.getlines() == null ? new ArrayList<>() : scanModel.getlines();
            for (int j = 0; j < commodityList.size(); j++) {
                 Lines commodity = commodityList.get(j);
                 String commodityName = commodity.getName() == null ? "" : commodity.getName();
                 // 估算商品名称换行后的高度（短名称4f，长名称8f，与实际绘制逻辑一致）
                 float nameTextWidth = paint.measureText(commodityName);
                 // Example with two items, one short and one long name: 38 + (4 + 4) + (8 + 4) =
                 // 58, so labelHeight is 88. This must match the drawing loop, which moves
                 // commodityY by the same 8 or 12 per item and so ends at the same 58.
                 if (nameTextWidth < 49.0f) {
                     item_estimatedTotalHeight += 4.0f;
                 } else {
                     item_estimatedTotalHeight += 8.0f;
                 }
                 item_estimatedTotalHeight += 4.0f; // 行间距
            }
            // The 30 covers the footer drawn from commodityY: divider, total at +4 and +5, barcode
            // at +9 with height 8, print time at +17, and signature names at +21 with height 3.
            float labelHeight = item_estimatedTotalHeight + 30.0f; // 加上底部合计、条形码、签字区高度
            List<String> fontsList = new ArrayList<>();
            fontsList.add("ZT008.ttf");
            // Label width 55 and the computed height must match the width and height written into
            // printerImageProcessingInfo below. Every text call uses the ZT008 font loaded here.
            PrintUtil.getInstance().drawEmptyLabel(55.0f, labelHeight, 0,fontsList);
            // 标题
            PrintUtil.getInstance().drawLabelText(15.0f, 4.0f, 27.0f, 3.0f, "统配退货单", "ZT008", 4.5f, 0, 0, 0, 2, 0.0f, 1.0f,new boolean[]{false,false,false,false});
            // 门店号
            PrintUtil.getInstance().drawLabelText(1.0f,10.0f,50.0f,3.0f,"门店号："+(scanModel.getCode()==null?"":scanModel.getCode()),"ZT008",3.0f,0,0,0,2,0.0f,1.0f,new boolean[]{false,false,false,false});
            // 条码
            PrintUtil.getInstance().drawLabelText(1.0f,14.0f,50.0f,3.0f,"单号："+(scanModel.getBarcode()==null?"":scanModel.getBarcode()),"ZT008",3.0f,0,0,0,2,0.0f,0.0f,new boolean[]{false,false,false,false});
            // 地址
            PrintUtil.getInstance().drawLabelText(1.0f,18.0f,50.0f,3.0f,"店名："+(scanModel.getAddress()==null?"":scanModel.getAddress()),"ZT008",3.0f,0,0,0,2,0.0f,0.0f,new boolean[]{false,false,false,false});
            //退货时间
            PrintUtil.getInstance().drawLabelText(1.0f,22.0f,50.0f,3.0f,"退货日期："+(scanModel.getLastModified()==null?"":scanModel.getLastModified()),"ZT008",3.0f,0,0,0,2,0.0f,0.0f,new boolean[]{false,false,false,false});
            //创建时间
            PrintUtil.getInstance().drawLabelText(1.0f,26.0f,50.0f,3.0f,"填单日期："+(scanModel.getCreated()==null?"":scanModel.getCreated()),"ZT008",3.0f,0,0,0,2,0.0f,0.0f,new boolean[]{false,false,false,false});
            // 分割线1
            PrintUtil.getInstance().drawLabelText(1.0f,30.0f,69.0f,3.0f,"- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -","ZT008",3.0f,0,0,0,2,0.0f,0.0f,new boolean[]{false,false,false,false});
            // 商品信息标题
            PrintUtil.getInstance().drawLabelText(1.0f,34.0f,69.0f,3.0f,"商品名称        条码        规格        数量","ZT008",3.0f,0,0,0,2,0.0f,0.0f,new boolean[]{false,false,false,false});

            // 商品列表
            float commodityY = 38.0f; // 起始Y坐标
            // Each item takes a name row at commodityY and a second row, at barcodeY, holding the
            // input code, spec and quantity.
            for (int j = 0; j < commodityList.size(); j++) {
                Lines commodity = commodityList.get(j);
                String commodityName = commodity.getName() == null ? "" : commodity.getName();
                float nameTextWidth = paint.measureText(commodityName);
                float nameY = commodityY;
                // 保持原文本框尺寸，不进行缩放
                PrintUtil.getInstance().drawLabelText(1.0f, nameY, 49.0f, 3.0f, commodityName, "ZT008", 3.0f, 0, 0, 0, 2, 0.0f, 0.0f,new boolean[]{false,false,false,false});

                // 条形码位置：名称过长时按两行留出高度
                float barcodeY;
                // Same 49 threshold as the height estimate above; changing one without the other
                // makes the footer fall outside the label or leaves a gap.
                if (nameTextWidth < 49.0f) {
                    // 短名称，条形码在名称下方紧邻位置
                    barcodeY = commodityY + 4.0f;
                } else {
                    // 长名称，条形码下移一行
                    barcodeY = commodityY + 4.0f + 4.0f;
                }

                // 条形码
                PrintUtil.getInstance().drawLabelText(1.0f, barcodeY, 25.0f, 3.0f, commodity.getInputCode() == null ? "" : commodity.getInputCode(), "ZT008", 3.0f, 0, 0, 0, 2, 0.0f, 1.0f,new boolean[]{false,false,false,false});
                // 规格
                PrintUtil.getInstance().drawLabelText(31.0f, barcodeY, 10.0f, 3.0f, commodity.getQpcStr() == null ? "" : commodity.getQpcStr(), "ZT008", 3.0f, 0, 0, 0, 2, 0.0f, 1.0f,new boolean[]{false,false,false,false});
                // 数量
                PrintUtil.getInstance().drawLabelText(45.0f, barcodeY, 10.0f, 3.0f, commodity.getQty()+""==null ?"" : commodity.getQty()+"", "ZT008", 3.0f, 0, 0, 0, 2, 0.0f, 1.0f,new boolean[]{false,false,false,false});

                // The next item starts 4 below the code row, giving the 8 (short name) or 12 (long
                // name) per item used in the estimate.
                commodityY = barcodeY + 4.0f;
            }
            // 分割线 2
             PrintUtil.getInstance().drawLabelText(1.0f, commodityY , 69.0f, 3.0f, "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -","ZT008", 3.0f, 0, 0, 0, 2, 0.0f, 0.0f,new boolean[]{false,false,false,false});
                // 合计金额
             PrintUtil.getInstance().drawLabelText(1.0f, commodityY +4.0f, 10.0f, 3.0f, "合计：", "ZT008", 3.0f, 0, 0, 0, 2, 0.0f, 0.0f,new boolean[]{false,false,false,false});
             PrintUtil.getInstance().drawLabelText(33.0f, commodityY + 5.0f, 15.0f, 3.0f, scanModel.getTotalCoin()==null ?"":scanModel.getTotalCoin(), "ZT008", 3.0f, 0, 2, 0, 2, 0.0f, 0.0f,new boolean[]{false,false,false,false});

            // 条形码
            PrintUtil.getInstance().drawLabelBarCode(1.0f,commodityY +9.0f,48.0f,8.0f,20,scanModel.getBarcode()==null?"":scanModel.getBarcode(),3.0f,0,0.0f,2);
                // 打印时间
                Date currentTime = new Date();
                // Formatted with the device's default time zone and locale at the moment each page
                // is generated.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedTime = sdf.format(currentTime);
                PrintUtil.getInstance().drawLabelText(1.0f,commodityY +17.0f,70.0f,3.0f,"打印时间："+formattedTime,"ZT008",3.0f,0,0,0,2,0.0f,0.0f,new boolean[]{false,false,false,false});
                // 送货人、收货人
             PrintUtil.getInstance().drawLabelText(1.0f,commodityY +21.0f,35.0f,3.0f,"送货人：","ZT008",3.0f,0,0,0,2,0.0f,0.0f,new boolean[]{false,false,false,false});
             PrintUtil.getInstance().drawLabelText(30.0f,commodityY +21.0f,35.0f,3.0f,"收货人：","ZT008",3.0f,0,0,0,2,0.0f,0.0f,new boolean[]{false,false,false,false});

            // 结束绘制并保存打印数据
            byte[] rawData = PrintUtil.getInstance().generateLabelJson();
            String json = new String(rawData);
            this.jsonList.add(json);
            // Processing info for this page: one copy, no offsets or margins, width 55 and the
            // computed labelHeight. For example, a label height of 88 is written as 88.0.
            String printerImageProcessingInfo = "{  \"printerImageProcessingInfo\": {" +
                    "    \"orientation\":" + 0 + ",   " +
                    "\"margin\": [      0,      0,      0,      0    ]," +
                    "    \"printQuantity\": 1,    " +
                    "\"horizontalOffset\": 0,    " +
                    "\"verticalOffset\": 0,    " +
                    "\"width\":" + 55.0f + "," +
                    "   \"height\":" + labelHeight + "," + // 使用计算的labelHeight
                    "\"printMultiple\":1,  " +
                    "\"epc\": \"\"" +
                    "  }}";
            this.infoList.add(printerImageProcessingInfo);
        }
    }
    /**
     * Null until initData receives non-null data; printing is refused while it is null.
     */
    OrderDetail myOrderDetail = null;
    private ExecutorService executorService;
    public boolean check_All = false;  // 是否全选
    private CommonAdapter<Lines> adapter;
    private String status;        //状态 0待配送 1已完成
    private String id;        //订单id
    /**
     * Header views filled by setUI.
     */
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * The single list instance shared with the adapter; it is only cleared and refilled, never
     * reassigned.
     */
    private List<Lines> lists = new ArrayList<>();
    @BindView(R.id.scan_layout)
    LinearLayout scan_layout;
    // 快捷扫描文字变化
    @BindView(R.id.tv_scan_print)
    TextView tvScanPrint;
}
