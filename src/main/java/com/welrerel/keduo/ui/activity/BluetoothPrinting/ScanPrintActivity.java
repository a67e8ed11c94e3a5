/*
 * Scans a barcode with the camera, sends the decoded text and the login token to the server, and
 * prints a label for the first item the server returns on a connected label printer. CaptureHelper
 * drives the camera and hands decoded text to onResultCallback, which pauses scanning until the
 * request finishes or is rejected early. Printing runs on a one-thread executor: printLabel opens
 * a job through PrintUtil, and the job's onBufferFree callback pulls pages from
 * generatePrintDataIfNeeded. That method draws each page with the layout chosen by the
 * "SelectPrintingTemplateKey" preference and commits matching slices of jsonList and infoList.
 * onProgress ends the job after the last page and copy, while onError and onCancelJob set flags
 * that stop further page generation.
 */
package com.welrerel.keduo.ui.activity.BluetoothPrinting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.kizilibrary.bean.scan.scanData;
import com.example.kizilibrary.bean.scan.scanList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.util.BitmapUtils;
import com.welrerel.keduo.util.PrintUtil;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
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

/**
 * Implements OnCaptureCallback so the CaptureHelper built in initUI delivers decoded codes to
 * onResultCallback. The helper and the executor are created in initView, and the lifecycle and
 * scan methods below dereference them.
 */
public class ScanPrintActivity extends BaseActivity implements OnCaptureCallback {
    private static final String TAG = "MainActivity";
    public static final String FROM = "FROM";
    private String from;
    private CaptureHelper mCaptureHelper;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private ImageView ivTorch;
    /**
     * Page count of the current job, set by printLabel. onProgress compares it with the reported
     * page to detect the end, and generatePrintDataIfNeeded uses it to bound how many pages are
     * drawn.
     */
    private int pageCount = 0;
    /**
     * Copies per page for the current job. onProgress compares it with the reported copy number to
     * decide when to call endPrintJob.
     */
    private int quantity = 0;

    /**
     * Set by the job's onError callback and reset at the start of every printLabel. While true,
     * onBufferFree draws and commits no more pages.
     */
    private boolean isError = false;
    /**
     * Set by onCancelJob and reset at the start of every printLabel. Like isError, it stops
     * onBufferFree from producing more data.
     */
    private boolean isCancel = false;
    /**
     * printLabel runs on the executor thread, so its toasts are posted through this main-looper
     * handler instead of being shown directly.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_input)
    TextView tvInput;

    // 打印机错误码对应的提示信息
    private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();

    static {
        // onError looks the printer's error code up here with getOrDefault. A code that is not
        // listed produces a toast with empty text.
        ERROR_MESSAGES.put(1, "盒盖打开");
        ERROR_MESSAGES.put(2,"缺纸");
        ERROR_MESSAGES.put(3,"电量不足");
        ERROR_MESSAGES.put(4,"电池异常");
        ERROR_MESSAGES.put(5,"手动停止");
        ERROR_MESSAGES.put(6,"数据错误");
        ERROR_MESSAGES.put(7,"温度过高");
        ERROR_MESSAGES.put(8,"出纸异常");
        ERROR_MESSAGES.put(9,"正在打印");
        ERROR_MESSAGES.put(10,"没有检测到打印头");
        ERROR_MESSAGES.put(11,"环境温度过低");
        ERROR_MESSAGES.put(12,"打印头未锁紧");
        ERROR_MESSAGES.put(13,"未检测到碳带");
        ERROR_MESSAGES.put(14,"不匹配的碳带");
        ERROR_MESSAGES.put(15,"用完的碳带");
        ERROR_MESSAGES.put(16,"不支持的纸张类型");
        ERROR_MESSAGES.put(17,"纸张类型设置失败");
        ERROR_MESSAGES.put(18,"打印模式设置失败");
        ERROR_MESSAGES.put(19,"设置浓度失败");
        ERROR_MESSAGES.put(20,"写入rfid失败");
        ERROR_MESSAGES.put(21,"边距设置失败");
        ERROR_MESSAGES.put(22,"通讯异常");
        ERROR_MESSAGES.put(23,"打印机连接断开");
        ERROR_MESSAGES.put(24,"画板参数错误");
        ERROR_MESSAGES.put(25,"旋转角度错误");
        ERROR_MESSAGES.put(26,"json参数错误");
        ERROR_MESSAGES.put(27,"出纸异常(B3S)");
        ERROR_MESSAGES.put(28,"检查纸张类型");
        ERROR_MESSAGES.put(29,"RFID标签未进行写入操作");
        ERROR_MESSAGES.put(30,"不支持浓度设置");
        ERROR_MESSAGES.put(31,"不支持的打印模式");
    }


    /**
     * Single-worker executor built in initView. Each scan that finds a connected printer submits
     * one printLabel task to it, and onDestroy shuts it down.
     */
    ExecutorService executorService;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_scanprint;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires the close button and the manual-input view, then builds the camera scanner on the
     * layout's surface, viewfinder and flash views.
     */
    private void initUI() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);
        ivTorch = findViewById(R.id.ivFlash);
        // The callback is registered before the helper's onCreate, so decoded results go to
        // onResultCallback on this activity.
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, ivTorch);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        // Each option call returns the helper, so the chain turns on vibration, full-screen
        // scanning, vertical codes and inverted-luminance decoding in one statement.
        mCaptureHelper.vibrate(true)
                .fullScreenScan(true)
                .supportVerticalCode(true)
                .supportLuminanceInvert(true);
    }

    @Override
    public boolean onResultCallback(String result) {
        // Shows the raw decoded text. Scanning is then paused so that no second result arrives
        // while the server request for this one is running.
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        mCaptureHelper.onPause();

        sendResultToServer(result);

        return true;
    }

    private void sendResultToServer(String result) {
        // An empty scan cannot be looked up. Because onResultCallback already paused the helper,
        // every early return here must resume it, or the camera stays stopped.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this,"搜索内容不能为空",Toast.LENGTH_SHORT).show();
            mCaptureHelper.onResume();
            return;
        }

        // A request without a token is not sent. The user is told to log in and scanning resumes,
        // just as for an empty code.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(this, "请先登录",Toast.LENGTH_SHORT).show();
            mCaptureHelper.onResume();
            return;
        }

        // Request parameters: the stored token and the scanned code. The keys are string literals,
        // which Java interns, so these weak-map entries stay reachable while the request is built.
        WeakHashMap<String, String> hashMap = new WeakHashMap<>();
        hashMap.put("token", MyApplication.getToken());
        hashMap.put("code",result);

        // The loading dialog is hidden again in onComplete, after success handling has run.
        showLoadingDialog();

        // The network call runs on the IO scheduler, and every callback below is delivered on the
        // Android main thread, so toasts and startActivity are safe to call there.
        RestCreator.getRxRestService().scanPrintResult(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<scanData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<scanData> result) {
                        // Only the first entry of the returned list is printed. A null body, null
                        // data or an empty list each end in the same failure toast.
                        if (result != null && result.getData() != null) {
                            scanData scanData = result.getData();
                            List<scanList> scanList = scanData.getList();
                            if (scanList != null && !scanList.isEmpty()) {
                                scanList scanList1 = scanList.get(0);
                                // A connection status of 0 is treated as connected, matching the
                                // check in printLabel. Any other value sends the user to
                                // BluetoothSettingActivity, and no print is queued.
                                if(PrintUtil.isConnection() == 0) {
                                    // Submitted with one page and one copy, so the job prints a
                                    // single label. The drawing and SDK calls stay off the main
                                    // thread.
                                    executorService.submit(() -> printLabel(1, 1, scanList1));
                                }
                                else {
                                    startActivity(new Intent(ScanPrintActivity.this, BluetoothSettingActivity.class));
                                }
                            } else {
                                Toast.makeText(ScanPrintActivity.this,"打印失败",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ScanPrintActivity.this,"打印失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int code, String e) {
                        super.onFail(code, e);
                        Toast.makeText(ScanPrintActivity.this,"失败了",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each subscription is kept in disposables alongside the others this
                        // activity has started.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Scanning resumes once the response has been handled. A print task
                        // already submitted keeps running on the executor independently of the
                        // camera.
                        mCaptureHelper.onResume();
                        hideLoading();
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are forwarded to the capture helper first, and then the default activity
        // handling still runs.
        mCaptureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the camera preview and decoding whenever the activity comes back to the
        // foreground.
        mCaptureHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera while the activity is not in the foreground. onResultCallback uses the
        // same pause to hold scanning during a request.
        mCaptureHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
        // shutdown lets an already queued or running print task finish but refuses new
        // submissions, so a scan response arriving after this cannot queue another print.
        executorService.shutdown();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound before initUI, because initUI sets listeners on ivClose and tvInput.
        ButterKnife.bind(this);

        initUI();

        // Creates each worker thread with the name print_pool_%d.
        ThreadFactory threadFactory = r -> {
            Thread thread = new Thread(r);
            thread.setName("print_pool_%d");
            return thread;
        };

        // With one core thread and a maximum of one, print tasks run one at a time in submit
        // order. Up to 1024 tasks can wait in the queue; beyond that, AbortPolicy makes submit
        // throw RejectedExecutionException.
        executorService = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(1024), threadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    //已经生成打印数据页数
    private int generatedPrintDataPageCount = 0;
    /**
     * Parallel per-page lists, where index i of jsonList and infoList both describe page i of the
     * current job. Every generator appends one entry to each list per page, so the subList ranges
     * in generatePrintDataIfNeeded line up.
     */
    private ArrayList<String> jsonList;
    private ArrayList<String> infoList;
    /**
     * Replaces both lists with empty ones. printLabel calls this together with resetting
     * generatedPrintDataPageCount to 0, so page indices start at 0 for every job.
     */
    private void initPrintData(){
        //打印标签信息JsonList
        jsonList = new ArrayList<String>();
        //打印标签图片信息JsonList
        infoList = new ArrayList<String>();
    }

    /**
     * 打印标签
     */
    private void printLabel(int pageCount, int quantity, scanList scanList1) {
        // The connection is checked again here, because it may have dropped between the network
        // response and this task actually running on the executor.
        if (PrintUtil.isConnection() != 0) {
            handler.post(()->Toast.makeText(MyApplication.getInstance(), "未连接打印机", Toast.LENGTH_SHORT).show());
            return;
        } else {
            handler.post(()->Toast.makeText(MyApplication.getInstance(), "开始打印", Toast.LENGTH_SHORT).show());
        }
        // All shared job state is reset before startPrintJob, since the job callbacks read these
        // fields as soon as they start firing.
        isError = false;
        isCancel = false;
        initPrintData();
        generatedPrintDataPageCount = 0;
        this.pageCount = pageCount;
        this.quantity = quantity;
        // The total is pages times copies, which for the scan path is 1 × 1 = 1 label.
        PrintUtil.getInstance().setTotalPrintQuantity(pageCount * quantity);

        Log.d(TAG, "测试:参数设置-打印浓度： " + 1 + "，打印模式:" + 1);
        // Template setting: "0" or "1" gives templateID 1, "2" gives 2, and any other stored value
        // keeps the default of 1. The page layout itself is chosen separately in
        // generatePrintDataIfNeeded from the same key.
        SharedPreferences sharedPreferences = this.getSharedPreferences("PrintingTemplate", Context.MODE_PRIVATE); // MODE_PRIVATE表示仅为调用该函数的应用程序可见
        String defaultSettings = "0";
        String selectTemplate = sharedPreferences.getString("SelectPrintingTemplateKey",defaultSettings);
        int templateID = 1;
        if (selectTemplate.equals("0") || selectTemplate.equals("1"))
            templateID = 1;
        else if (selectTemplate.equals("2"))
            templateID = 2;
        // Opens the job with templateID and registers the callbacks. No page data is sent here;
        // pages are produced only when the SDK reports free buffer space through onBufferFree.
        PrintUtil.getInstance().startPrintJob(5, templateID,  1, new PrintCallback() {
            @Override
            public void onError(int errorCode, int isCancel) {
                Log.d(TAG, "测试：报错");
                ScanPrintActivity.this.isError = true;
                String errorMessage = ERROR_MESSAGES.getOrDefault(errorCode, "");
                Toast.makeText(MyApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onError(int code) {

            }

            @Override
            public void onProgress(int page, int copy, HashMap<String, Object> attachmentInfo) {
                String message = "打印进度:" + "已打印到第" + page + "页" + "," + "第" + copy + "份";
                Log.d(TAG, "测试:" + message);
                if (page == ScanPrintActivity.this.pageCount && copy == ScanPrintActivity.this.quantity) {
                    Log.d(TAG, "测试:onProgress: 结束打印");
                    boolean isSuccess = PrintUtil.getInstance().endPrintJob();
                    if (isSuccess) {
                        Log.d(TAG, "结束打印成功");
                    } else
                        Log.d(TAG, "结束打印失败");
                }
            }
            @Override
            public void onCancelJob(boolean isCancel) {
                Log.d(TAG, "onCancelJob: " + isCancel);
                ScanPrintActivity.this.isCancel = true;
            }
            @Override
            public void onBufferFree(int freePageCount, int lastCommitCount) {
                if (isError || isCancel)
                    return;
                if (freePageCount > ScanPrintActivity.this.pageCount)
                    return;
                Log.d(TAG, "测试-空闲数据回调-数据生成判断-总页数 " + ScanPrintActivity.this.pageCount + ",已生成页数:" + ScanPrintActivity.this.generatedPrintDataPageCount + ",空闲回调数据长度：" + lastCommitCount);
                generatePrintDataIfNeeded(lastCommitCount, scanList1);
            }
        });
    }

    /**
     * 生成打印数据，根据空闲数据的大小和剩余页数选择生成数据量
     * @param lastCommitCount 空闲回调信息数据长度
     */
    private void generatePrintDataIfNeeded(int lastCommitCount,scanList scanList) {
        // 检查是否还有剩余页面需要处理
        if (generatedPrintDataPageCount < pageCount) {
            // 计算需要生成的数据量，取当前剩余页数和交付数据长度中较小的一个
            int generateCount = Math.min(pageCount - generatedPrintDataPageCount, lastCommitCount);
            // 读取所选的打印模板
            SharedPreferences sharedPreferences = this.getSharedPreferences("PrintingTemplate", Context.MODE_PRIVATE); // MODE_PRIVATE表示仅为调用该函数的应用程序可见
            // The preference is read again for each batch. "0" selects the 50×30 layout, "1" the
            // 46×26 layout, and every other value, including "2", the 55×30 layout.
            String defaultSettings = "0";
            String selectTemplate = sharedPreferences.getString("SelectPrintingTemplateKey",defaultSettings);
            // Example: pageCount 1, none generated yet, lastCommitCount 5 gives generateCount
            // min(1, 5) = 1. Page 0 is drawn, subList(0, 1) of both lists is committed, and the
            // counter becomes 1, so later callbacks do nothing. A lastCommitCount of 0 draws
            // nothing and commits empty slices.
            if (selectTemplate.equals("0")) {
                generateMultiPagePrintData(generatedPrintDataPageCount, generatedPrintDataPageCount + generateCount,scanList);
            } else if (selectTemplate.equals("1")) {
                generateMultiPagePrintDataSmall(generatedPrintDataPageCount, generatedPrintDataPageCount + generateCount,scanList);
            } else {
                generateMultiPagePrintData55MM(generatedPrintDataPageCount, generatedPrintDataPageCount + generateCount,scanList);
            }

            // 将生成的批次数据交付给打印管理进行打印
            PrintUtil.getInstance().commitData
                    (jsonList.subList(generatedPrintDataPageCount, generatedPrintDataPageCount + generateCount),
                            infoList.subList(generatedPrintDataPageCount, generatedPrintDataPageCount + generateCount));
            // 更新已生成打印数据的页数
            generatedPrintDataPageCount += generateCount;
        }
    }



    /**
     * 生成多页打印数据
     *
     * @param start 起始页（包括）
     * @param end   终止页（不包括）
     */
    private void generateMultiPagePrintData(int start, int end,scanList scanList) {
        // Every page in the range is drawn from the same item, so all pages in a batch have
        // identical content. One entry is added to each list per iteration.
        for (int page = start; page < end; page++) {
            List<String> fontList = new ArrayList<>();
            fontList.add("ZT008.ttf");
            // The 50×30 canvas must match the width and height written into the info JSON below
            // for the same page.
            PrintUtil.getInstance().drawEmptyLabel(50, 30, 0, fontList);// 新建空白标签画板

            // Each field from the server that is null is printed as an empty string, so missing
            // data leaves a blank area instead of failing the draw call.
            PrintUtil.getInstance().drawLabelText(1, 4, 18, 4, scanList.getCode() == null ? "" : scanList.getCode(), "ZT008", 3.5f, 0,
                    0, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 商品代码
            PrintUtil.getInstance().drawLabelText(20, 4, 7, 4, scanList.getBrand() == null ? "" : scanList.getBrand(), "ZT008", 3.5f,
                    0, 1, 0, 2, 0, 1f, new boolean[]{false, false, false, false});// 商品品牌
            PrintUtil.getInstance().drawLabelText(28, 4, 9, 4, scanList.getQpc() == null ? "" : scanList.getQpc(), "ZT008", 3.5f, 0,
                    1, 0, 6, 0, 1f, new boolean[]{false, false, false, false}); // 商品保质期
            PrintUtil.getInstance().drawLabelText(38, 4, 11, 4, scanList.getQpcstr() == null ? "" : scanList.getQpcstr(), "ZT008", 3.5f, 1,
                    1, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 商品规格

            PrintUtil.getInstance().drawLabelText(1, 8, 48, 4, scanList.getName() == null ? "" : scanList.getName(), "ZT008",
                    3f, 0, 0, 0,
                    2, 0, 0f, new boolean[]{false, false, false, false}); // 商品名称
            // Barcode of the item, drawn to the left of the large retail price box that starts at
            // x = 28.
            PrintUtil.getInstance().drawLabelBarCode(1, 16, 26, 13, 20, scanList.getBarcode() == null ? "" : scanList.getBarcode(), 3.5f, 0,
                    2.5f, 0); // 商品条码
            PrintUtil.getInstance().drawLabelText(28, 18, 21, 9, scanList.getRtlprc() == null ? "" : scanList.getRtlprc(), "ZT008",
                    7f, 0, 1, 0,
                    6, 0, 1f, new boolean[]{false, false, false, false}); // 零售价


            // 生成json字符串并添加到打印数据
            byte[] b = PrintUtil.getInstance().generateLabelJson();
            // The SDK returns the finished page as bytes, which are decoded with the platform
            // default charset before being stored.
            String json = new String(b);
            jsonList.add(json);
            //生成json信息并添加到打印图片信息
            String info = "{" +
                    "  \"printerImageProcessingInfo\": {" +
                    "    \"orientation\":" + 0 + "," +
                    "   \"margin\": [" +
                    "      0," +
                    "      0," +
                    "      0," +
                    "      0" +
                    "    ]," +
                    "    \"printQuantity\": " + 1 + "," +
                    "    \"horizontalOffset\": 0," +
                    "    \"verticalOffset\": 0," +
                    "    \"width\":" + 50.0 + "," +
                    "   \"height\":" + 30.0 + ","+
                    "\"printMultiple\":" + 1+ "," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            // Added in the same iteration as the page JSON, so jsonList and infoList keep equal
            // lengths. The fixed values give one copy per page with no offset or margin.
            infoList.add(info);
        }
    }

    /**
     * 生成第一种标签样式数据
     *
     * @param start 起始页（包括）
     * @param end   终止页（不包括）
     * @param scanList 标签对象
     */
    private void generateFirstLabelStyle(int start, int end, scanList scanList) {
        // A 55×30 layout with a fixed heading, a fixed shelf-life text, and the item's name,
        // price, code and barcode. It appends to jsonList and infoList exactly as the other
        // generators do.
        for (int page = start; page < end; page++) {
            List<String> fontList = new ArrayList<>();
            fontList.add("ZT008.ttf");
            PrintUtil.getInstance().drawEmptyLabel(55, 30, 0, fontList);// 新建空白标签画板

            PrintUtil.getInstance().drawLabelText(1, 2, 20, 4, "Acme 甲品", "ZT008", 3.5f, 0,
                    1, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 标签名称

            PrintUtil.getInstance().drawLabelText(1, 6, 53, 6, scanList.getName() == null ? "" : scanList.getName(), "ZT008",
                    3f, 0, 0, 0,
                    2, 0, 0f, new boolean[]{false, false, false, false}); // 商品名称

            // The price box starts at x = 1 and is 15 wide, ending at x = 16, which is where the
            // "元" unit text is drawn.
            PrintUtil.getInstance().drawLabelText(1, 12, 15, 6, scanList.getRtlprc() == null ? "" : scanList.getRtlprc(), "ZT008",
                    5f, 0, 1, 0,
                    2, 0, 1f, new boolean[]{false, false, false, false}); // 零售价
            PrintUtil.getInstance().drawLabelText(16, 12, 4, 6, "元" , "ZT008", 4f, 0,
                    1, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 零售价单位
            PrintUtil.getInstance().drawLabelText(1, 18, 20, 4, "保质期:545天", "ZT008", 3f,
                    0, 0, 0,
                    2, 0, 1f, new boolean[]{false, false, false, false}); // 保质期
            PrintUtil.getInstance().drawLabelText(22, 18, 15, 4, "代码:" + (scanList.getCode() == null ? "" : scanList.getCode()), "ZT008", 3f, 0,
                    0, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 商品代码
            // Barcode image on the left, with the same barcode string repeated as text in the box
            // that starts at x = 32.
            PrintUtil.getInstance().drawLabelBarCode(1, 22, 30, 6, 20, scanList.getBarcode() == null ? "" : scanList.getBarcode(), 3.5f, 0,
                    2.5f, 0); // 商品条码
            PrintUtil.getInstance().drawLabelText(32, 22, 22, 6, scanList.getBarcode() == null ? "" : scanList.getBarcode(), "ZT008", 3f, 0,
                    0, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 条码文字


            // 生成json字符串并添加到打印数据
            byte[] b = PrintUtil.getInstance().generateLabelJson();
            String json = new String(b);
            jsonList.add(json);
            //生成json信息并添加到打印图片信息
            String info = "{" +
                    "  \"printerImageProcessingInfo\": {" +

                    "    \"orientation\":" + 0 + "," +
                    "   \"margin\": [" +
                    "      0," +
                    "      0," +
                    "      0," +
                    "      0" +
                    "    ]," +
                    "    \"printQuantity\": " + 1 + "," +
                    "    \"horizontalOffset\": 0," +
                    "    \"verticalOffset\": 0," +
                    "    \"width\":" + 55.0 + "," +
                    "   \"height\":" + 30.0 + ","+
                    "\"printMultiple\":" + 1+ "," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            // The info entry declares 55×30 to match the canvas drawn at the start of this
            // iteration.
            infoList.add(info);
        }
    }

    /**
     * 生成第二种标签样式数据
     *
     * @param start 起始页（包括）
     * @param end   终止页（不包括）
     * @param scanList 标签对象
     */
    private void generateSecondLabelStyle(int start, int end, scanList scanList) {
        // Same canvas and barcode placement as generateFirstLabelStyle, but with a "零售价:" caption
        // before the price and a row of smaller fixed texts for code, spec, unit and shelf life.
        for (int page = start; page < end; page++) {
            List<String> fontList = new ArrayList<>();
            fontList.add("ZT008.ttf");
            PrintUtil.getInstance().drawEmptyLabel(55, 30, 0, fontList);// 新建空白标签画板

            PrintUtil.getInstance().drawLabelText(1, 2, 20, 4, "Acme 乙品", "ZT008", 3.5f, 0,
                    1, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 标签名称

            PrintUtil.getInstance().drawLabelText(1, 6, 53, 6, scanList.getName() == null ? "" : scanList.getName(), "ZT008",
                    3f, 0, 0, 0,
                    2, 0, 0f, new boolean[]{false, false, false, false}); // 商品名称

            PrintUtil.getInstance().drawLabelText(1, 12, 12, 4, "零售价:", "ZT008", 3.5f, 0,
                    0, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 零售价
            // The price box starts at x = 13 and is 15 wide, ending at x = 28, where the unit text
            // is placed.
            PrintUtil.getInstance().drawLabelText(13, 12, 15, 6, scanList.getRtlprc() == null ? "" : scanList.getRtlprc(), "ZT008",
                    5f, 0, 1, 0,
                    2, 0, 1f, new boolean[]{false, false, false, false}); // 零售价
            PrintUtil.getInstance().drawLabelText(28, 12, 4, 6, "元" , "ZT008", 4f, 0,
                    1, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 零售价单位
            // The four entries on row y = 18 are laid side by side with widths 12, 8, 6 and 12,
            // starting at x = 1, 14, 23 and 30.
            PrintUtil.getInstance().drawLabelText(1, 18, 12, 3, "代码:" + (scanList.getCode() == null ? "" : scanList.getCode()), "ZT008", 2.5f, 0,
                    0, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 商品代码
            PrintUtil.getInstance().drawLabelText(14, 18, 8, 3, "规格:1*1", "ZT008", 2.5f, 0,
                    0, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 规格
            PrintUtil.getInstance().drawLabelText(23, 18, 6, 3, "单位:支", "ZT008", 2.5f, 0,
                    0, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 单位
            PrintUtil.getInstance().drawLabelText(30, 18, 12, 3, "保质期:545天", "ZT008", 2.5f, 0,
                    0, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 保质期

            PrintUtil.getInstance().drawLabelBarCode(1, 22, 30, 6, 20, scanList.getBarcode() == null ? "" : scanList.getBarcode(), 3.5f, 0,
                    2.5f, 0); // 商品条码
            PrintUtil.getInstance().drawLabelText(32, 22, 22, 6, scanList.getBarcode() == null ? "" : scanList.getBarcode(), "ZT008", 3f, 0,
                    0, 0, 2, 0, 1f, new boolean[]{false, false, false, false}); // 条码文字


            // 生成json字符串并添加到打印数据
            byte[] b = PrintUtil.getInstance().generateLabelJson();
            String json = new String(b);
            jsonList.add(json);
            //生成json信息并添加到打印图片信息
            String info = "{" +
                    "  \"printerImageProcessingInfo\": {" +

                    "    \"orientation\":" + 0 + "," +
                    "   \"margin\": [" +
                    "      0," +
                    "      0," +
                    "      0," +
                    "      0" +
                    "    ]," +
                    "    \"printQuantity\": " + 1 + "," +
                    "    \"horizontalOffset\": 0," +
                    "    \"verticalOffset\": 0," +
                    "    \"width\":" + 55.0 + "," +
                    "   \"height\":" + 30.0 + ","+
                    "\"printMultiple\":" + 1+ "," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            // Paired with the JSON entry above, keeping both lists the same length.
            infoList.add(info);
        }
    }

    /**
     * 生成中尺寸多页打印数据
     *
     * @param start 起始页（包括）
     * @param end   终止页（不包括）
     */
    private void generateMultiPagePrintDataSmall(int start, int end, scanList scanList) {
        // A 46×26 layout, used when the template preference is "1". Code, brand, shelf life and
        // spec share the top row, with the name and the price below them.
        for (int page = start; page < end; page++) {
            List<String> fontList = new ArrayList<>();
            fontList.add("ZT008.ttf");
            PrintUtil.getInstance().drawEmptyLabel(46, 26, 0, fontList);// 新建空白标签画板

            PrintUtil.getInstance().drawLabelText(1, 4, 16, 4, scanList.getCode() == null ? "" : scanList.getCode(), "ZT008",
                    3f, 0, 0, 0,
                    6, 0, 1f, new boolean[]{false, false, false, false}); // 商品代码
            PrintUtil.getInstance().drawLabelText(20, 4, 6, 4, scanList.getBrand() == null ? "" : scanList.getBrand(), "ZT008",
                    3f, 0, 1, 0,
                    2, 0, 1f, new boolean[]{false, false, false, false}); // 商品品牌
            PrintUtil.getInstance().drawLabelText(28, 4, 8, 4, scanList.getQpc() == null ? "" : scanList.getQpc(), "ZT008",
                    3f, 0, 1, 0,
                    6, 0, 1f, new boolean[]{false, false, false, false}); // 商品保质期
            PrintUtil.getInstance().drawLabelText(38, 4, 10, 4, scanList.getQpcstr() == null ? "" : scanList.getQpcstr(), "ZT008",
                    3f, 1, 1, 0,
                    2, 0, 1f, new boolean[]{false, false, false, false}); // 商品规格

            // The name box is 16 high and sits to the left of the price box at x = 28, so long
            // names wrap into the lower part of the label.
            PrintUtil.getInstance().drawLabelText(1, 10, 28, 16, scanList.getName() == null ? "" : scanList.getName(), "ZT008",
                    3f, 0, 0, 0,
                    6, 0, 0f, new boolean[]{false, false, false, false}); // 商品名称
            PrintUtil.getInstance().drawLabelText(28, 13, 18, 9, scanList.getRtlprc() == null ? "" : scanList.getRtlprc(), "ZT008",
                    5f, 0, 1, 0,
                    6, 0, 1f, new boolean[]{false, false, false, false}); // 零售价


            // 生成json字符串并添加到打印数据
            byte[] b = PrintUtil.getInstance().generateLabelJson();
            String json = new String(b);
            jsonList.add(json);
            //生成json信息并添加到打印图片信息
            String info = "{" +
                    "  \"printerImageProcessingInfo\": {" +
                    "    \"orientation\":" + 0 + "," +
                    "   \"margin\": [" +
                    "      0," +
                    "      0," +
                    "      0," +
                    "      0" +
                    "    ]," +
                    "    \"printQuantity\": " + 1 + "," +
                    "    \"horizontalOffset\": 0," +
                    "    \"verticalOffset\": 0," +
                    "    \"width\":" + 46.0 + "," +
                    "   \"height\":" + 26.0 + ","+
                    "\"printMultiple\":" + 1+ "," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            // The declared 46×26 size matches drawEmptyLabel for this page.
            infoList.add(info);
        }
    }

    /**
     * 生成55mm宽标签生成数据
     *
     * @param start 起始页（包括）
     * @param end   终止页（不包括）
     */
    private void generateMultiPagePrintData55MM(int start, int end,scanList scanList) {
        // A 55×30 layout, used for every template value other than "0" and "1". It has a large
        // name, a price whose width depends on its length, four small info lines on the left, and
        // the barcode on the right.
        for (int page = start; page < end; page++) {
            List<String> fontList = new ArrayList<>();
            fontList.add("ZT008.ttf");
            PrintUtil.getInstance().drawEmptyLabel(55, 30, 0, fontList);// 新建空白标签画板
            // 读取logo资源，结果未使用
            BitmapUtils bitmapUtils = new BitmapUtils();
            bitmapUtils.getImageBase64FromResource(R.mipmap.print_logo);

            PrintUtil.getInstance().drawLabelText(1, 6.5f, 44, 8, scanList.getName() == null ? "" : scanList.getName(), "ZT008",
                    9f, 0, 0, 0,
                    6, 0, 0f, new boolean[]{false, false, false, false}); // 商品名称
            PrintUtil.getInstance().drawLabelText(23, 13, 8, 3, "零售价:", "ZT008", 2.5f, 0,
                    0, 0, 6, 0, 1f, new boolean[]{false, false, false, false}); // 零售价
            // 价格文本宽度随长度变化，最大20
            int rptlprc = Math.min(20, (scanList.getRtlprc() == null ? 1 : scanList.getRtlprc().length() + 1) * 3);
            PrintUtil.getInstance().drawLabelText(30, 11, rptlprc, 7, scanList.getRtlprc() == null ? "" : scanList.getRtlprc(), "ZT008", 7f, 0,
                    0, 0, 6, 0, 1f, new boolean[]{false, false, false, false}); // 零售价
            // The unit text follows the price box with a gap of one unit; for "12.5" that is x =
            // 30 + 15 + 1 = 46.
            PrintUtil.getInstance().drawLabelText(30 + rptlprc + 1, 13, 3, 3, "元", "ZT008", 2.5f, 0,
                    0, 0, 6, 0, 1f, new boolean[]{false, false, false, false}); // 零售价单位
            // The four small lines step down by 3 from y = 14 to y = 23, each 3 high, so they
            // stack without overlapping.
            PrintUtil.getInstance().drawLabelText(1, 14, 20, 3, "代码:" + (scanList.getCode() == null ? "" : scanList.getCode()), "ZT008", 2f, 0,
                    0, 0, 6, 0, 1f, new boolean[]{false, false, false, false}); // 商品代码
            PrintUtil.getInstance().drawLabelText(1, 17, 20, 3, "规格:" + (scanList.getQpcstr() == null ? "" : scanList.getQpcstr()), "ZT008", 2f, 0,
                    0, 0, 6, 0, 1f, new boolean[]{false, false, false, false}); // 规格
            PrintUtil.getInstance().drawLabelText(1, 20, 20, 3, "单位:" + (scanList.getMinMunit() == null ? "" : scanList.getMinMunit()), "ZT008", 2f, 0,
                    0, 0, 6, 0, 1f, new boolean[]{false, false, false, false}); // 单位
            PrintUtil.getInstance().drawLabelText(1, 23, 20, 3, "保质期:" + (scanList.getQpc() == null ? "" : scanList.getQpc()), "ZT008", 2f, 0,
                    0, 0, 6, 0, 1f, new boolean[]{false, false, false, false}); // 保质期

            // The barcode starts at y = 19 and is 10 high, so it reaches the bottom of the 30-high
            // canvas on the right side.
            PrintUtil.getInstance().drawLabelBarCode(24, 19, 28, 10, 20, scanList.getBarcode() == null ? "" : scanList.getBarcode(), 4f,
                    0, 2.5f, 0); // 商品条码


            // 生成json字符串并添加到打印数据
            byte[] b = PrintUtil.getInstance().generateLabelJson();
            String json = new String(b);
            jsonList.add(json);
            //生成json信息并添加到打印图片信息
            String info = "{" +
                    "  \"printerImageProcessingInfo\": {" +
                    "    \"orientation\":" + 0 + "," +
                    "   \"margin\": [" +
                    "      0," +
                    "      0," +
                    "      0," +
                    "      0" +
                    "    ]," +
                    "    \"printQuantity\": " + 1 + "," +
                    "    \"horizontalOffset\": 0," +
                    "    \"verticalOffset\": 0," +
                    "    \"width\":" + 55.0 + "," +
                    "   \"height\":" + 30.0 + ","+
                    "\"printMultiple\":" + 1+ "," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            // The declared 55×30 size matches drawEmptyLabel for this page.
            infoList.add(info);
        }
    }

    /**
     * 从Resources中加载图片并转换为Base64编码
     *
     * @param resourceId 图片的资源ID
     * @return 图片的Base64编码
     */
    private String getImageBase64FromResource(int resourceId) {
        // The buffer is sized from available() and filled by a single read, then Base64-encoded
        // with DEFAULT flags, which insert line breaks into long output.
        try {
            // 读取资源图片
            InputStream inputStream = getResources().openRawResource(resourceId);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            // 转换为Base64编码
            String base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
            // 去掉第一个逗号及其之前的前缀
            if (base64String.contains(",")) {
                // Only text after the first comma is kept, when a comma is present.
                base64String = base64String.substring(base64String.indexOf(",") + 1);
            }
            return base64String;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening, reading or encoding is logged, and the method returns an
            // empty string instead of throwing.
            return "";
        }
    }
}
