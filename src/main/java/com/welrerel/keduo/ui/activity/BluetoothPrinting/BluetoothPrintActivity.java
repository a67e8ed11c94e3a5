/*
 * Looks up products by a scanned or typed code through a REST call, shows them in a list, and
 * prints one shelf label per product on a Bluetooth label printer. The search box's Enter key, an
 * EventBus SCAN_RESULT event and a broadcast receiver all pass the code to scanCode. A successful
 * response replaces the list and queues one print task per item; a tap on a row queues that row
 * alone. printLabel calls run one after another on a single-thread executor: each resets
 * activity-level counters and lists and starts a job through PrintUtil. The printer's onBufferFree
 * callback pulls pages from generatePrintDataIfNeeded, which draws them with one of three
 * templates chosen in SharedPreferences, and onProgress ends the job after the last page and copy.
 */
package com.welrerel.keduo.ui.activity.BluetoothPrinting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.kizilibrary.bean.scan.scanData;
import com.example.kizilibrary.bean.scan.scanList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.receiver.ScanBroadcastReceiver;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.welrerel.keduo.util.BitmapUtils;
import com.welrerel.keduo.util.PrintUtil;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙打印
 */
public class BluetoothPrintActivity extends BaseActivity implements ScanBroadcastReceiver.OnScanResultListener{
    @BindView(R.id.im_back)
    ImageButton im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Shows the printer connection state, refreshed in onResume; tapping it opens
     * BluetoothSettingActivity.
     */
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.et)
    NumberInputEditText et; //搜索框
    @BindView(R.id.iv_scan)
    ImageView ivScan; //扫码按钮
    @BindView(R.id.scan_layout)
    LinearLayout scan_layout; //扫码布局
    @BindView(R.id.recycler)
    RecyclerView recycler; //商品列表

    private static final String TAG = "MainActivity";
    /**
     * Wraps the same list object as lists, so clearing or filling lists and then calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private CommonAdapter<scanList> adapter;
    /**
     * Page and copy counts of the job most recently started by printLabel; onProgress compares
     * against them to detect the last page, and onBufferFree and generatePrintDataIfNeeded use
     * pageCount as the page limit.
     */
    private int pageCount = 0;
    private int quantity = 0;
    /**
     * Maps the error code passed to the printer's onError callback to the text shown in a toast;
     * codes 1 to 31 are mapped, and any other code shows an empty toast.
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

    /**
     * Label JSON per page, filled by the template generators; entry i always pairs with entry i of
     * infoList, and both are recreated for each job by initPrintData.
     */
    private ArrayList<String> jsonList;
    /**
     * Set by the printer's onError and onCancelJob callbacks; while either is true, onBufferFree
     * generates no more page data for the current job.
     */
    private boolean isError = false;
    private boolean isCancel = false;
    private  ArrayList<String> infoList;

    /**
     * Bound to the main looper so printLabel, which runs on the executor thread, can post its
     * toasts to the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created at the end of initView and shut down in onDestroy; every printLabel call goes
     * through it.
     */
    private ExecutorService executorService;
    /**
     * Number of pages already drawn and committed for the current job; it is also the start index
     * of the next jsonList/infoList slice handed to commitData.
     */
    private int generatedPrintDataPageCount=0;
    /**
     * Backing list of the adapter; replaced as a whole on each successful scan.
     */
    private List<scanList> lists = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tv_title.setText("蓝牙打印");
        // Placeholder text only; onResume sets the real connection state every time the screen
        // becomes visible.
        tv_right.setText("未连接");

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows one product; the print area of a row prints that product once (one page,
        // one copy).
        adapter = new CommonAdapter<scanList>(this, R.layout.layout_item_print, lists) {
            @Override
            protected void convert(ViewHolder holder, scanList data, int position) {
                holder.setText(R.id.tv_name, data.getName());
                holder.setText(R.id.tv_price, data.getPrice());
                // The same minimum unit follows both the price and the retail price.
                holder.setText(R.id.tv_unit, "/" + data.getMinMunit());
                holder.setText(R.id.tv_rtlprc, data.getRtlprc());
                holder.setText(R.id.tv_unit2, "/" + data.getMinMunit());
                holder.setText(R.id.tv_code, "编码:" + data.getCode());
                holder.setText(R.id.tv_barcode, "条码:" + data.getBarcode());

                holder.setOnClickListener(R.id.layout_print, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("TAG", "onClick: " + position);
                        // A return value of 0 is treated as connected here, in printListItem,
                        // printLabel and onResume; any other value sends the user to the Bluetooth
                        // settings screen instead.
                        if (PrintUtil.isConnection() == 0) {
                            // Submitted rather than run directly so drawing and the printer calls
                            // stay off the UI thread and queue behind any labels already waiting.
                            executorService.submit(() -> {
                                printLabel(1,1, data);
                            });
                        } else {
                            //连接蓝牙页面
                            startActivity(new Intent(BluetoothPrintActivity.this,BluetoothSettingActivity.class));
                        }
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        et.setDefaultText(true);
        et.setBarcodeInput(true);
        et.setmEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Enter key events are handled; a null event (soft keyboard action) or any
                // other key returns false so the default editor handling still applies.
                if (event == null || KeyEvent.KEYCODE_ENTER != event.getKeyCode()) {
                    return false;
                }
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN: {
                        //正在按下还是弹起可以进行过滤
                        break;
                    }
                    // The search fires on key release only, so one Enter press sends one request
                    // although both ACTION_DOWN and ACTION_UP arrive here.
                    case KeyEvent.ACTION_UP: {
                        scanCode(et.getText().toString().trim());
                        break;
                    }
                }
                // Returning true consumes both the down and up events of Enter.
                return true;
            }
        });

        ThreadFactory threadFactory = (Runnable r) -> {
            Thread t = new Thread(r);
            t.setName("print_pool_%d");
            return t;
        };
        // One core and one maximum thread, so queued printLabel tasks run strictly one at a time
        // in submission order; the queue holds up to 1024 waiting tasks, and with AbortPolicy a
        // further submit throws RejectedExecutionException.
        executorService = new ThreadPoolExecutor(
                1, // 核心线程数
                1, // 最大线程数
                0L, // 线程存活时间
                TimeUnit.MILLISECONDS, // 时间单位
                new LinkedBlockingDeque<>(1024), // 工作队列
                threadFactory, // 线程工厂
                new ThreadPoolExecutor.AbortPolicy() // 拒绝策略
        );

    }

    /**
     * The scan icon and the whole scan area both start the camera permission flow; the status
     * label opens the Bluetooth settings screen.
     */
    @OnClick({R.id.iv_scan, R.id.im_back, R.id.tv_right, R.id.scan_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.iv_scan:
                checkCameraPermission();
                break;
            case R.id.scan_layout:
                checkCameraPermission();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this,BluetoothSettingActivity.class));
                break;
        }
    }
    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        // Without the camera permission an explanation dialog is shown first; with it,
        // Utils.checkCameraPermissionsPrint is called at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDailog();
        } else {
            //扫一扫
            Utils.checkCameraPermissionsPrint(this);
        }
    }

    /**
     * 权限申请说明
     */
    public void showDailog() {
        // The dialog cannot be dismissed by back or outside touch, so its only exit is the confirm
        // button, which continues to the same Utils call as the granted path.
        new AlertDialog.Builder(this)
                .setTitle("权限申请说明")
                .setMessage("我们需要访问您的相机，以便扫描条形码并打印商品标签。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.checkCameraPermissionsPrint(BluetoothPrintActivity.this);
                    }
                })
                .setCancelable(false)
                .show();
    }


    /**
     * Delivered on the main thread; only events whose from value equals this class's simple name,
     * BluetoothPrintActivity, are handled, so scan results meant for other screens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Utils._Event data) {
        if (this.getClass().getSimpleName().equals(data.getFrom())) {
            switch (data.getType()) {
                case "SCAN_RESULT":
                    System.out.println("扫码结果： " + data.getResult());
                    // The request is started before the code is written into the search box;
                    // writing it into the box does not trigger another search.
                    scanCode(data.getResult());
                    et.setText(data.getResult());
                    break;
            }
        }
    }

    /**
     * Every input path ends here; an empty code or a missing login token stops with a toast before
     * any request is made.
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

        // Request parameters are the login token and the scanned code.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("code", code);
        // The loading dialog shown here is hidden in onComplete of the subscriber below.
        showLoadingDialog();
        RestCreator.getRxRestService().scanPrintResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<scanData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<scanData> result) {
                        // A null result or null data leaves the current list untouched; otherwise
                        // the list is replaced and every returned product is printed immediately,
                        // so a scan both displays and prints.
                        if (result != null && result.getData() != null) {
                            lists.clear();
                            List<scanList> list = result.getData().getList();
                            lists.addAll(list);
                            adapter.notifyDataSetChanged();
                            printListItem(list);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept in the activity's disposables collection so the subscription can be
                        // tracked together with the others.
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
     * The connection is checked once for the whole batch; if connected, each product becomes its
     * own task printing one page with one copy, otherwise nothing is queued and the settings
     * screen opens.
     */
    private void printListItem(List<scanList> list) {

        if (PrintUtil.isConnection() == 0) {
            Log.i("BluetoothPrintActivity", "printListItem: 开始打印");
            for (int i=0;i<list.size();i++){
                // Copied into a local so the lambda captures the item for this iteration.
                scanList aa = list.get(i);
                executorService.submit(() -> {
                    printLabel(1, 1, aa);
                });
            }
        } else {
            //连接蓝牙页面
            startActivity(new Intent(this, BluetoothSettingActivity.class));
        }
    }

    /**
     * Runs whenever the screen comes back, for example after returning from
     * BluetoothSettingActivity, so the status label follows the current connection: green text
     * when connected, white text on a red shape otherwise.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("BluetoothPrintActivity", "onResume: ");
        if (PrintUtil.isConnection() == 0) {
            Log.i("BluetoothPrintActivity", "onResume: 连接成功");
            tv_right.setText("连接成功");
            tv_right.setTextColor(Color.parseColor("#2BA471"));
            tv_right.setBackground(null);
        } else {
            Log.i("BluetoothPrintActivity", "onResume: 未连接");
            tv_right.setText("未连接");
            tv_right.setTextColor(Color.parseColor("#ffffff"));
            tv_right.setBackground(getDrawable(R.drawable.shape_15_red));
        }
        //设置空间不获取焦点
        im_back.setFocusable(false);

    }

    /**
     * New lists per job so page indices start at 0 again, matching the reset of
     * generatedPrintDataPageCount in printLabel.
     */
    private void initPrintData() {
        jsonList = new ArrayList<>();
        infoList = new ArrayList<>();
    }

    //打印对应的标签 pageCount：总打印页数 quantity：打印数量
    private void printLabel(final int pageCount, final int quantity,scanList scanList) {
        // Runs on the executor thread; the connection is checked again because it may have dropped
        // while the task waited in the queue.
        if (PrintUtil.isConnection() != 0) {
            handler.post(() -> Toast.makeText(MyApplication.getInstance(), "未连接打印机", Toast.LENGTH_SHORT).show());
            return;
        }
        handler.post(() -> Toast.makeText(MyApplication.getInstance(), "开始打印", Toast.LENGTH_SHORT).show());
        //设置默认状态
        isError = false;
        // Both flags are cleared so an error or cancel from the previous job does not block
        // onBufferFree for this one.
        isCancel = false;
        initPrintData();
        //初始化信息
        generatedPrintDataPageCount = 0;
        //总页数
        this.pageCount = pageCount;
        //每页数量
        this.quantity = quantity;
        /**
         * 开始打印
         */
        PrintUtil.getInstance().setTotalPrintQuantity(pageCount * quantity);
        //打印框架设置
        Log.d(TAG, "测试:参数设置-打印浓度： 1" + "，打印模式:" + 1);
        // Default "0" when nothing was saved; "0", "1" and any unrecognised value give model 1,
        // only "2" gives model 2. generatePrintDataIfNeeded reads the same key to pick the drawing
        // template, so both mappings must be kept in step.
        SharedPreferences sp = getSharedPreferences("PrintingTemplate", Context.MODE_PRIVATE);
        String templateChoice = sp.getString("SelectPrintingTemplateKey", "0");
        int model;
        if (templateChoice.equals("0") || templateChoice.equals("1")) {
            model = 1;
        } else if (templateChoice.equals("2")) {
            model = 2;
        } else {
            model = 1;
        }
        PrintUtil.getInstance().startPrintJob(5, model, 1, new PrintCallback() {
            /**
             * 打印过程的回调接口
             *
             * @param finishCount  第几页打印
             * @param currentIndex 第几份打印
             * @param msg          返回信息
             */
            @Override
            public void onProgress(int finishCount, int currentIndex, HashMap<String, Object> msg) {
                // Example: with pageCount 1 and quantity 1, the callback reporting page 1, copy 1
                // is the last one and ends the job; the comparison uses the activity fields, i.e.
                // the values of the latest printLabel call.
                String result = "打印进度:" + "已打印到第" + finishCount + "页,第" + currentIndex + "份";
                Log.d(TAG, "测试:" + result);
                // 是否最后一次打印
                if (finishCount == BluetoothPrintActivity.this.pageCount && currentIndex == BluetoothPrintActivity.this.quantity) {
                    Log.d(TAG, "测试:onProgress: 结束打印");
                    //打印任务结束拓展
                    boolean result1 = PrintUtil.getInstance().endPrintJob();
                    if (result1) {
                        Log.d(TAG, "结束打印成功");
                    } else {
                        Log.d(TAG, "结束打印失败");
                    }
                }
            }

            // Not used; only the two-argument onError reacts to errors.
            @Override
            public void onError(int physicalId) {
            }

            /**
             * 打印过程的回调接口
             *
             * @param code 错误码
             * @param msg  错误信息
             */
            @Override
            public void onError(int code, int msg) {
                // Marks the job as failed so later onBufferFree calls stop producing pages, then
                // shows the mapped message.
                Log.d(TAG, "测试：报错");
                isError = true;
                String message = ERROR_MESSAGES.getOrDefault(code, "");
                Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelJob(boolean cancel) {
                Log.d(TAG, "onCancelJob: " + cancel);
                // Set regardless of the cancel argument; any cancel report stops page generation.
                isCancel = true;
            }

            /**
             * 空闲缓冲回调，freeBuffers表示当前可用的buffers的数量，freeLength为此次可生成的数据长度
             */
            @Override
            public void onBufferFree(int freeBuffers, int freeLength) {
                // After an error or cancel no further data is produced for this job.
                if (isError || isCancel) {
                    return;
                }
                //判断总页数是否打印完成
                if (freeBuffers <= BluetoothPrintActivity.this.pageCount) {
                    // Data is generated only when freeBuffers is at most pageCount; with pageCount
                    // 1, a report of 0 or 1 free buffers triggers generation and larger values are
                    // skipped.
                    Log.d(TAG, "测试-空闲数据回调-数据生成判断-总页数 " + BluetoothPrintActivity.this.pageCount + ",已生成页数:" + generatedPrintDataPageCount + ",空闲回调数据长度：" + freeLength);
                    generatePrintDataIfNeeded(freeLength,scanList);
                }
            }

        });
    }

    /**
     * Draws and commits at most freeLength new pages, continuing from generatedPrintDataPageCount.
     * Example: pageCount 1, 0 generated, freeLength 3 gives min(1, 3) = 1 page; page 0 is drawn,
     * the slice [0, 1) of both lists is committed, and the counter becomes 1, so later calls do
     * nothing. Each generator appends exactly one entry per page to both lists, which keeps the
     * slice indices valid.
     */
    private void generatePrintDataIfNeeded(int freeLength,scanList scanList) {
        //判断，已生成打印任务信息页面数low于总页数
        if (generatedPrintDataPageCount < pageCount) {
            //计算最大可生成数量
            int dataPageQuantity = Math.min(pageCount - generatedPrintDataPageCount, freeLength);
            //取出设置的默认值
            SharedPreferences sp = getSharedPreferences("PrintingTemplate", Context.MODE_PRIVATE);
            // "0" selects the 50 x 30 layout, "1" the 46 x 26 layout, and anything else, including
            // "2", the 55 x 30 layout.
            String templateChoice = sp.getString("SelectPrintingTemplateKey", "0");
            //模板生成
            if (templateChoice.equals("0")) {
                generateMultiPagePrintData(generatedPrintDataPageCount, generatedPrintDataPageCount + dataPageQuantity,scanList);
            } else if (templateChoice.equals("1")) {
                generateMultiPagePrintDataSmall(generatedPrintDataPageCount, generatedPrintDataPageCount + dataPageQuantity,scanList);
            } else {
                generateMultiPagePrintData55MM(generatedPrintDataPageCount, generatedPrintDataPageCount + dataPageQuantity,scanList);
            }
            //提交打印信息
            PrintUtil.getInstance().commitData(jsonList.subList(generatedPrintDataPageCount, generatedPrintDataPageCount + dataPageQuantity),
                    infoList.subList(generatedPrintDataPageCount, generatedPrintDataPageCount + dataPageQuantity));
            //更新生成页数
            generatedPrintDataPageCount += dataPageQuantity;

        }
    }

    /**
     * Each iteration builds one 50 x 30 label for the same product; printIndex does not change the
     * drawing, so all pages are identical. The order matters: drawEmptyLabel starts the board, the
     * draw calls fill it, and generateLabelJson returns the finished label.
     */
    private void generateMultiPagePrintData(int startIndex, int endIndex,scanList scanList) {

        for (int printIndex = startIndex; printIndex < endIndex; printIndex++) {
            List<String> list = new ArrayList<>();
            // Font file handed to drawEmptyLabel; every text element refers to it by the name
            // ZT008.
            list.add("ZT008.ttf");
            //创建画板
            PrintUtil.getInstance().drawEmptyLabel((float) 50, (float) 30, 0, list);
            //调用画板打印参数的接口进行打印对应内容
            //编码
            PrintUtil.getInstance().drawLabelText(1f, 4f, 18f, 4f, scanList.getCode() == null ? "" : scanList.getCode(), "ZT008", 3.5f, 0, 0, 0, 2, 0f, 1f, new boolean[]{false, false, false, false});
            //品牌
            PrintUtil.getInstance().drawLabelText(20f, 4f, 7f, 4f, scanList.getBrand()==null ? "":scanList.getBrand(), "ZT008", 3.5f, 0, 1, 0, 2, 0f, 1f, new boolean[]{false, false, false, false});
            //保质期
            PrintUtil.getInstance().drawLabelText(28f, 4f, 9f, 4f, scanList.getQpc()==null ? "":scanList.getQpc(), "ZT008", 3.5f, 0, 1, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            //规格
            PrintUtil.getInstance().drawLabelText(38f, 4f, 11f, 4f, scanList.getQpcstr()== null ? "":scanList.getQpcstr(), "ZT008", 3.5f, 1, 1, 0, 2, 0f, 1f, new boolean[]{false, false, false, false});
            //品名
            PrintUtil.getInstance().drawLabelText(1f, 8f, 48f, 4f, scanList.getName()==null ? "":scanList.getName(), "ZT008", 3f, 0, 0, 0, 2, 0f, 0f, new boolean[]{false, false, false, false});
            //条码
            PrintUtil.getInstance().drawLabelBarCode(1f, 16f, 26f, 13f, 20, scanList.getBarcode()==null ? "":scanList.getBarcode(), 3.5f, 0, 2.5f, 0);
            //零售价
            PrintUtil.getInstance().drawLabelText(28f, 18f, 21f, 9f, scanList.getRtlprc()==null ? "":scanList.getRtlprc(), "ZT008", 7f, 0, 1, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            // 生成标签json
            byte[] jsonData = PrintUtil.getInstance().generateLabelJson();
            // Decoded with the platform default charset, which on Android is UTF-8.
            String str = new String(jsonData);
            jsonList.add(str);
            // 设置打印建议参数
            float width = 50;
            // Same size as the board passed to drawEmptyLabel above.
            float height = 30;
            int printQuantity = 1; // 设置打印份数为1份
            int printMultiple = 1; // 设置标签倍纸张长度为1

            // 横向、纵向偏移量
            int overriddenOffsetX = 0;
            int overriddenOffsetY = 0;

            // 设置打印建议的json字符串
            String info = "{  \"printerImageProcessingInfo\": {" +
                    "    \"orientation\":" + 0 + "," +
                    "   \"margin\": [" +
                    "      0," +
                    "      0," +
                    "      0," +
                    "      0" +
                    "    ]," +
                    "    \"printQuantity\": " + printQuantity + "," +
                    "    \"horizontalOffset\": " + overriddenOffsetX + "," +
                    "    \"verticalOffset\": " + overriddenOffsetY + "," +
                    "    \"width\":" + width + "," +
                    "   \"height\":" + height
                    + "," + "\"printMultiple\":" + printMultiple + "," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            // Added right after the matching jsonList entry so both lists stay the same length;
            // the string carries width 50.0, height 30.0, one copy, zero margins and zero offsets.
            infoList.add(info);
        }
    }

    /**
     * Same flow as generateMultiPagePrintData on a 46 x 26 board; this layout draws no barcode and
     * gives the name a taller 28 x 16 box.
     */
    private void generateMultiPagePrintDataSmall(int startIndex, int endIndex,scanList scanList) {

        for (int printIndex = startIndex; printIndex < endIndex; printIndex++) {
            List<String> list = new ArrayList<>();
            list.add("ZT008.ttf");
            //创建画板
            PrintUtil.getInstance().drawEmptyLabel((float) 46, (float) 26, 0, list);
            //调用画板打印参数的接口进行打印对应内容
            //编码
            PrintUtil.getInstance().drawLabelText(1f, 4f, 16f, 4f, scanList.getCode()==null ? "":scanList.getCode(), "ZT008", 3.0f, 0, 0, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            //品牌
            PrintUtil.getInstance().drawLabelText(20f, 4f, 6f, 4f, scanList.getBrand()==null ? "":scanList.getBrand(), "ZT008", 3.0f, 0, 1, 0, 2, 0f, 1f, new boolean[]{false, false, false, false});
            //保质期
            PrintUtil.getInstance().drawLabelText(28f, 4f, 8f, 4f, scanList.getQpc()==null ? "":scanList.getQpc(), "ZT008", 3f, 0, 1, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            //规格
            PrintUtil.getInstance().drawLabelText(38f, 4f, 10f, 4f, scanList.getQpcstr()==null ? "":scanList.getQpcstr(), "ZT008", 3f, 1, 1, 0, 2, 0f, 1f, new boolean[]{false, false, false, false});
            //品名
            PrintUtil.getInstance().drawLabelText(1f, 10f, 28f, 16f, scanList.getName() == null ? "" : scanList.getName(), "ZT008", 3f, 0, 0, 0, 6, 0f, 0f, new boolean[]{false, false, false, false});
            //零售价
            PrintUtil.getInstance().drawLabelText(28f, 13f, 18f, 9f, scanList.getRtlprc() == null ? "" : scanList.getRtlprc() , "ZT008", 5f, 0, 1, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            // 生成标签json
            byte[] jsonData = PrintUtil.getInstance().generateLabelJson();
            String str = new String(jsonData);
            jsonList.add(str);
            // 设置打印建议参数
            float width = 46;
            // Matches the 46 x 26 board so the print info agrees with the drawn label.
            float height = 26;
            int printQuantity = 1; // 设置打印份数为1份
            int printMultiple = 1; // 设置标签倍纸张长度为1

// 横向、纵向偏移量
            int overriddenOffsetX = 0;
            int overriddenOffsetY = 0;

// 设置打印建议的json字符串
            String info = "{  \"printerImageProcessingInfo\": {" +
                    "    \"orientation\":" + 0 + "," +
                    "   \"margin\": [" +
                    "      0," +
                    "      0," +
                    "      0," +
                    "      0" +
                    "    ]," +
                    "    \"printQuantity\": " + printQuantity + "," +
                    "    \"horizontalOffset\": " + overriddenOffsetX + "," +
                    "    \"verticalOffset\": " + overriddenOffsetY + "," +
                    "    \"width\":" + width + "," +
                    "   \"height\":" + height
                    + "," + "\"printMultiple\":" + printMultiple + "," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            // Keeps infoList in step with jsonList for the slice committed by
            // generatePrintDataIfNeeded.
            infoList.add(info);

        }
    }

    /**
     * Same flow on a 55 x 30 board, with text prefixes for code, spec, unit and shelf life, and
     * the price drawn between the fixed labels 零售价 and 元.
     */
    private void generateMultiPagePrintData55MM(int startIndex, int endIndex,scanList scanList) {

        for (int printIndex = startIndex; printIndex < endIndex; printIndex++) {
            List<String> list = new ArrayList<>();
            list.add("ZT008.ttf");
            //创建画板
            PrintUtil.getInstance().drawEmptyLabel((float) 55, (float) 30, 0, list);
            new BitmapUtils().getImageBase64FromResource(R.mipmap.print_logo);
            //调用画板打印参数的接口进行打印对应内容
            //品名
            PrintUtil.getInstance().drawLabelText(1f,6.5f, 44f, 8f, scanList.getName() == null ? "":scanList.getName(), "ZT008", 9f,0,0, 0, 6, 0f, 0f, new boolean[]{false, false, false, false});
            //零售价
            PrintUtil.getInstance().drawLabelText(23f, 13f, 8f, 3f, "零售价:", "ZT008", 2.5f, 0, 0, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            // The price box grows 3 units per character plus one and is capped at 20. Examples:
            // "12.50" gives (5 + 1) * 3 = 18; "123.45" gives 21, capped to 20; a null price gives
            // 3.
            int width = Math.min(20, (scanList.getRtlprc() == null ? 1 : scanList.getRtlprc().length() + 1) * 3);
            PrintUtil.getInstance().drawLabelText(30f, 11f, (float) width, 7f, scanList.getRtlprc() == null ? "" : scanList.getRtlprc(), "ZT008", 7F, 0, 0, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            // Placed just after the price box, so with width 18 the unit starts at 30 + 18 + 1 =
            // 49.
            PrintUtil.getInstance().drawLabelText(30f + width + 1, 13f, 3f, 3f, "元", "ZT008", 2.5f, 0, 0, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            //代码
            PrintUtil.getInstance().drawLabelText(1f, 14f,20f, 3f, "代码:" + (scanList.getCode() == null ? "" : scanList.getCode()), "ZT008", 2F, 0, 0, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            //规格
            PrintUtil.getInstance().drawLabelText(1f, 17f, 20f, 3f, "规格:" + (scanList.getQpcstr() == null ? "" : scanList.getQpcstr()), "ZT008", 2F, 0, 0, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            //单位
            PrintUtil.getInstance().drawLabelText(1f, 20f, 20f, 3f, "单位:" + (scanList.getMinMunit() == null ? "" : scanList.getMinMunit()), "ZT008", 2F, 0, 0, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            //保质期
            PrintUtil.getInstance().drawLabelText(1f, 23f, 20f, 3f, "保质期:" + (scanList.getQpc() == null ? "" : scanList.getQpc()), "ZT008", 2F, 0, 0, 0, 6, 0f, 1f, new boolean[]{false, false, false, false});
            //条码
            PrintUtil.getInstance().drawLabelBarCode(24f, 19f, 28f, 10f, 20, scanList.getBarcode() == null ? "" : scanList.getBarcode(), 4f, 0, 2.5f, 0);
            // 生成标签json
            byte[] jsonData = PrintUtil.getInstance().generateLabelJson();
            String str = new String(jsonData);
            jsonList.add(str);
            // 设置打印建议参数
            float width1 = 55;
            // Matches the 55 x 30 board drawn above.
            float height = 30;
            int printQuantity = 1; // 设置打印份数为1份
            int printMultiple = 1; // 设置标签倍纸张长度为1

// 横向、纵向偏移量
            int overriddenOffsetX = 0;
            int overriddenOffsetY = 0;

// 设置打印建议的json字符串
            String info = "{  \"printerImageProcessingInfo\": {" +
                    "    \"orientation\":" + 0 + "," +
                    "   \"margin\": [" +
                    "      0," +
                    "      0," +
                    "      0," +
                    "      0" +
                    "    ]," +
                    "    \"printQuantity\": " + printQuantity + "," +
                    "    \"horizontalOffset\": " + overriddenOffsetX + "," +
                    "    \"verticalOffset\": " + overriddenOffsetY + "," +
                    "    \"width\":" + width1 + "," +
                    "   \"height\":" + height
                    + "," + "\"printMultiple\":" + printMultiple + "," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            // Appended after the jsonList entry so both lists stay paired by index.
            infoList.add(info);

        }

    }

    /**
     * Called by ScanBroadcastReceiver; hardware scanner results take the same path as typed codes.
     */
    @Override
    public void onScanResult(String barcode) {
        scanCode(barcode);
    }
    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private ScanBroadcastReceiver scanReceiver;
    //添加广播接收器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same receiver is registered for two scanner broadcast actions, so either action
        // string delivers a code to onScanResult.
        super.onCreate(savedInstanceState);
        //注册广播
        scanReceiver = new ScanBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        IntentFilter filter2 = new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver, filter);
        registerReceiver(scanReceiver, filter2);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs the registration from onCreate; shutdown refuses new print tasks but
        // lets tasks already queued run.
        super.onDestroy();
        //解注册广播
        unregisterReceiver(scanReceiver);
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bluetooth_print;
    }

    /**
     * Left empty: the list is filled only by scan results, not when the screen opens.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
