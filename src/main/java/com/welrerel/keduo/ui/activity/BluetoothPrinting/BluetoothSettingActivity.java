/*
 * Lets the user find nearby Bluetooth printers, pair with one, connect to it through PrintUtil,
 * and disconnect, while keeping the saved print settings in step. A search empties the list and
 * starts discovery. The receiver then adds each classic or dual-mode device whose name starts with
 * the required prefix. Tapping an unpaired row starts pairing, and its outcome arrives later as a
 * bond-state broadcast matched to the row by itemPosition; tapping a paired row connects. Slow
 * Bluetooth work runs in order on one single-thread executor, and connect results come back to the
 * main thread through the handler. A successful connect stores print settings and the device in
 * preferences, which initData reads back and closeProcess resets, so initView must run first to
 * create the adapter and executor that initData uses.
 */
package com.welrerel.keduo.ui.activity.BluetoothPrinting;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.bean.BlueDeviceInfo;
import com.welrerel.keduo.util.BluetoothUtils;
import com.welrerel.keduo.util.PrintUtil;
import com.welrerel.keduo.util.StatusBarUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BluetoothSettingActivity extends BaseActivity {
    private static final String TAG = "BluetoothSettingActivity";
    /**
     * These values match BluetoothDevice.BOND_NONE (10) and BOND_BONDED (12), so a row's connect
     * state can hold either a platform bond state or one of these constants.
     */
    public static final int NO_BOND = 10;
    public static final int BONDED = 12;
    /**
     * Lies just past the bond states (10, 11, 12), so a single int field in BlueDeviceInfo can
     * mean "connected" without clashing with any bond value.
     */
    public static final int CONNECTED = 13;
    @BindView(R.id.im_back)
    ImageButton im_back;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.layout_title)
    LinearLayout layout_title;
    @BindView(R.id.tv_device_num)
    TextView tv_device_num;
    @BindView(R.id.tv_connectStatu)
    TextView tv_connectStatu;
    @BindView(R.id.tv_duankai)
    TextView tv_duankai;
    @BindView(R.id.tv_buletoohStatu)
    TextView tv_buletoohStatu;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.scan_layout)
    LinearLayout scan_layout;
    /**
     * Built in initView over blueDeviceList, so any change to that list must be followed by a
     * notify call before the RecyclerView lays out again.
     */
    private CommonAdapter<BlueDeviceInfo> adapter;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Rows shown in the RecyclerView, in discovery order; the receiver appends to it and
     * startBluetoothDiscovery empties it.
     */
    private List<BlueDeviceInfo> blueDeviceList = new ArrayList<>();
    /**
     * Names already listed during the current search; Set.add returning false is what rejects a
     * device seen a second time.
     */
    private Set<String> deviceList = new HashSet<>();
    /**
     * Single worker created at the end of initView; pairing, connecting, the saved-connection
     * check and the delayed discovery restart all queue here and run one at a time.
     */
    private ExecutorService executorService;
    /**
     * Required name prefix for a found device to be listed; if it were empty, any device with a
     * non-null name would pass the name check.
     */
    private String printNameStart = "B3S";
    /**
     * Row last tapped, read by the bond-state branch of the receiver to know which row to update;
     * -1 means no row, and each new search resets it to that.
     */
    private int itemPosition;
    /**
     * Bound to the main looper, so work posted from the executor can safely touch views and the
     * adapter.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set after a successful connect or restored in initData; closeProcess turns it back into a
     * BONDED row and then clears it.
     */
    private BlueDeviceInfo lastConnectedDevice; // 记录最后一次连接的设备


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bluetooth_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        // With the TYPE extra set to 1 the template button is hidden; a missing extra gives 0 and
        // leaves it visible.
        int type = getIntent().getIntExtra(TYPE, 0);
        tv_title.setText("打印机连接");
        tv_right.setText("选择模版");
        if (type == 1) {
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
        }


        // The default adapter is null on hardware without Bluetooth; startBluetoothDiscovery
        // checks for that, but the other uses here call it directly.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // One filter covers discovery start, found devices and discovery end, plus bond, link and
        // pairing events, so a single receiver drives the whole list.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

        Log.i(TAG, "初始化:注册广播 ");
        // Registered here and unregistered in onDestroy; without the unregister the receiver would
        // outlive the activity.
        mContext.registerReceiver(receiver, filter);
        Log.i(TAG, "初始化: 注册完成");

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // convert runs for each visible row, so the click listener is rebuilt on every bind and
        // captures that bind's position and item.
        adapter = new CommonAdapter<BlueDeviceInfo>(this, R.layout.layout_item_device, blueDeviceList) {

            @Override
            protected void convert(ViewHolder holder, BlueDeviceInfo blueDeviceInfo, int position) {
                holder.setText(R.id.tv_device_name, blueDeviceInfo.getDeviceName());
                int state = blueDeviceInfo.getConnectState();
                Log.i(TAG, "ViewHolder position: " + state);

                // Maps the stored state to a label; a value outside these four cases leaves the
                // row's previous text in place.
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        holder.setText(R.id.tv_connect, "未配对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        holder.setText(R.id.tv_connect, "配对中");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        holder.setText(R.id.tv_connect, "已配对-请连接");
                        break;
                    case CONNECTED:
                        holder.setText(R.id.tv_connect, "已连接");
                        break;
                }
                // A tap acts only on BOND_NONE (start pairing) or BOND_BONDED (connect); tapping a
                // row already in BOND_BONDING or CONNECTED does nothing.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "onClick: " + position);
                        // 记录当前点击的项位置
                        itemPosition = position;
                        // Discovery is stopped first, because an active scan slows down pairing
                        // and connecting on Android.
                        if (mBluetoothAdapter.isDiscovering()) {
                            mBluetoothAdapter.cancelDiscovery();
                        }
                        int state = blueDeviceInfo.getConnectState();
                        // Rebuilds the device from the stored address, so the action targets the
                        // tapped row even if the list later changes.
                        BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(blueDeviceInfo.getDeviceHardwareAddress());

                        if (state == BluetoothDevice.BOND_NONE) {

                            // createBond runs on the worker thread so the UI stays responsive; the
                            // loading dialog is shown through runOnUiThread because the lambda is
                            // off the main thread.
                            executorService.submit(() -> {

                                runOnUiThread(() -> showLoadingDialog("配对中"));
                                Log.i(TAG, "配对: 开始");
                                boolean result = false;
                                try {
                                    // On false the dialog is hidden. Otherwise the pairing outcome
                                    // arrives later through ACTION_BOND_STATE_CHANGED.
                                    result = BluetoothUtils.createBond(remoteDevice);
                                } catch (Exception e) {
                                    Log.i(TAG, "闪退日志" + e.getMessage());
                                }
                                Log.i(TAG, "配对: 进行中:" + result);
                                if (!result) {
                                    runOnUiThread(() -> hideLoading());
                                }

                            });

                        } else if (state == BluetoothDevice.BOND_BONDED) {

                            // Connecting may block, so it runs on the worker, and its result is
                            // handed back through the handler.
                            executorService.submit(() -> {
                                runOnUiThread(() -> showLoadingDialog("连接中"));
                                // The new record starts with the bonded state and is only switched
                                // to CONNECTED once the result is 0.
                                BlueDeviceInfo info = new BlueDeviceInfo(remoteDevice.getName(), remoteDevice.getAddress(), state);

                                // 开始连接
                                int connectResult = 0;
                                // Clears the previous connection type before connecting; initData
                                // later treats a type of 0 as a Bluetooth connection worth
                                // restoring.
                                PrintUtil.setConnectedType(-1);
                                // Result codes handled below: 0 means connected, -1 means failed,
                                // -2 means unsupported model; any other value shows a toast with
                                // an empty message.
                                connectResult = PrintUtil.connectBluetoothPrinter(info.getDeviceHardwareAddress());
                                Log.d(TAG, "测试：连接结果 " + connectResult);

                                int finalresult = connectResult;
                                // Back on the main thread: the list, views and lastConnectedDevice
                                // are only touched from here.
                                handler.post(() -> {
                                    String message = "";
                                    if (finalresult == 0) {

                                        message = "连接成功";
                                        lastConnectedDevice = info;
                                        lastConnectedDevice.setConnectState(CONNECTED); // 记录最后连接的设备
                                        // The update uses the position captured at bind time, so
                                        // it assumes the list has not been cleared or reordered
                                        // since the tap.
                                        blueDeviceList.get(position).setConnectState(CONNECTED); // 更新当前设备的状态
                                        // Two preference files are written: printConfiguration
                                        // holds print parameters and connectedPrinterInfo holds
                                        // the device, which initData reads back and closeProcess
                                        // resets.
                                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("printConfiguration", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        SharedPreferences sharedPreferences2 = mContext.getSharedPreferences("connectedPrinterInfo", MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = sharedPreferences2.edit();

                                        // String.matches tests the whole name, and the trailing .*
                                        // lets any suffix follow the prefix; for example "Z401-A"
                                        // gets mode 2 and density 8, while a name like "B3S-01"
                                        // matches neither pattern and falls through to mode 1,
                                        // density 3, multiple 8.00.
                                        String deviceName = lastConnectedDevice.getDeviceName();
                                        // 按机型前缀设置打印配置
                                        if (deviceName.matches("^(B32|Z401|T8).*")) {
                                            editor.putInt("printMode", 2);
                                            editor.putInt("printDensity", 8);
                                            editor.putFloat("printMultiple", 11.81f);
                                        } else if (deviceName.matches("^(M2).*")) {
                                            // Names starting with M2 keep the higher multiple of
                                            // 11.81 but use the lower density of 3.
                                            editor.putInt("printMode", 2);
                                            editor.putInt("printDensity", 3);
                                            editor.putFloat("printMultiple", 11.81f);
                                        } else {
                                            editor.putInt("printMode", 1);
                                            editor.putInt("printDensity", 3);
                                            editor.putFloat("printMultiple", 8.00f);
                                        }
                                        // apply writes asynchronously; readers in the same process
                                        // still see the new values at once through the in-memory
                                        // copy.
                                        editor.apply();
                                        editor2.putString("deviceName", lastConnectedDevice.getDeviceName());
                                        editor2.putString("deviceHardwareAddress", lastConnectedDevice.getDeviceHardwareAddress());
                                        // Stores CONNECTED (13), since the state was switched just
                                        // above; initData passes this value into the restored
                                        // BlueDeviceInfo.
                                        editor2.putInt("connectState", lastConnectedDevice.getConnectState());
                                        editor2.apply();

                                    } else if (finalresult == -1) {
                                        message = "连接失败";
                                    } else if (finalresult == -2) {
                                        message = "不支持的机型";
                                    }
                                    // Only a successful connect refreshes the row and shows the
                                    // disconnect button; failures leave the list as it was.
                                    if (finalresult == 0) {
                                        // 刷新列表，更新连接状态
                                        adapter.notifyItemChanged(position);
                                        tv_connectStatu.setText("已连接设备：" + info.getDeviceName());
                                        tv_duankai.setVisibility(View.VISIBLE);
                                    }
                                    // The dialog is hidden in every outcome, so a failed connect
                                    // does not leave it showing.
                                    hideLoading();
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                });
                            });

                        }
                    }
                });


            }
        };
        recycler.setAdapter(adapter);
        // Every thread gets the same literal name, because the %d placeholder is never formatted.
        ThreadFactory build = runnable -> {
            Thread thread = new Thread(runnable);
            thread.setName("connect_activity_pool_%d");
            return thread;
        };
        // With one core thread, one max thread and a 1024-slot queue, tasks run strictly in submit
        // order; AbortPolicy makes submit throw RejectedExecutionException once the queue is full
        // or after shutdown.
        executorService = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(1024), build,
                new ThreadPoolExecutor.AbortPolicy());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the label and a toast react here; nothing enables Bluetooth, and later changes are
        // tracked by bluetoothReceiver.
        if (!mBluetoothAdapter.isEnabled()) {
            Toast.makeText(mContext, "蓝牙未开启", Toast.LENGTH_SHORT).show();
            tv_buletoohStatu.setText("当前手机蓝牙-未打开");
        } else {
            tv_buletoohStatu.setText("当前手机蓝牙-已打开");
        }
        // 注册广播接收器监听蓝牙状态变化
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Separate receiver for adapter on/off changes, released in onDestroy along with the other
        // one.
        BluetoothSettingActivity.this.registerReceiver(bluetoothReceiver, filter);

        // 判断连接状态
        executorService.submit(() -> {
            // Reads the saved connection on the worker thread, so it queues behind any earlier
            // executor task.
            SharedPreferences preferences = mContext.getSharedPreferences("connectedPrinterInfo", MODE_PRIVATE);
            String deviceName = preferences.getString("deviceName", "");
            String deviceHardwareAddress = preferences.getString("deviceHardwareAddress", "");
            // The default of 12 equals BONDED and is used when nothing was ever saved.
            int connectState = preferences.getInt("connectState", 12);
            Log.d(TAG, "测试:配对状态改变:判断连接状态1 ");
            // A return of 0 is treated as "printer still connected"; any other value counts as
            // disconnected.
            if (PrintUtil.isConnection() == 0) {
                Log.d(TAG, "测试:配对状态改变:判断连接状态 2");
                // 如果设备已连接，更新UI
                handler.post(() -> {
                    // 已保存设备名称且连接类型为 0
                    if (!deviceName.isEmpty() && PrintUtil.getConnectedType() == 0) {
                        Log.d(TAG, "测试:配对状态改变:判断连接状态3 ");
                        // The label is restored only if a name was saved and the last connection
                        // type was 0; otherwise the screen keeps showing no device even though
                        // isConnection returned 0.
                        lastConnectedDevice = new BlueDeviceInfo(deviceName, deviceHardwareAddress, connectState);
                        tv_connectStatu.setText("已连接设备：" + lastConnectedDevice.getDeviceName());
                        tv_duankai.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // 未连接，关闭连接进程
                Log.d(TAG, "测试:配对状态改变:判断连接状态4 ");
                // Runs on the worker thread, resetting the saved print configuration and device so
                // a stale printer is not restored next time.
                closeProcess();
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are released before the executor stops, so no broadcast arrives after the
        // views are gone.
        mContext.unregisterReceiver(receiver);
        mContext.unregisterReceiver(bluetoothReceiver);
        // shutdown lets tasks already queued finish but rejects new ones; a later submit from a
        // pending callback would throw.
        executorService.shutdown();
    }

    /**
     * ButterKnife routes all six bound views here, and the switch picks the action by view id.
     */
    @OnClick({R.id.tv_right, R.id.im_back, R.id.tv_search, R.id.scan_layout, R.id.tv_setting, R.id.tv_duankai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, SelectTemplateActivity.class));
                break;
            case R.id.tv_setting:
                // Opens the system Bluetooth settings screen, where the user can switch Bluetooth
                // on or pair manually.
                startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));

                break;
            case R.id.tv_search:

                // Starts a new search directly, without the Bluetooth-enabled and permission
                // checks that the scan_layout path runs first.
                startBluetoothDiscovery();
                break;
            case R.id.tv_duankai:
                // Closes the printer link, resets saved settings and the UI, then starts a fresh
                // search so the list repopulates.
                PrintUtil.close();
                closeProcess();
                tv_connectStatu.setText("当前无设备连接");
                tv_duankai.setVisibility(View.GONE);
                startBluetoothDiscovery();
                break;
            case R.id.scan_layout:
                // The first tap swaps the scan prompt for the list header and device count, then
                // goes through the permission flow, which ends in startBluetoothDiscovery only if
                // all permissions are granted and GPS is on.
                scan_layout.setVisibility(View.GONE);
                layout_title.setVisibility(View.VISIBLE);
                tv_device_num.setVisibility(View.VISIBLE);

                Log.i(TAG, "测试：初始化：搜索 ");
                if (!mBluetoothAdapter.isEnabled()) {
                    Toast.makeText(this, "蓝牙未开启", Toast.LENGTH_SHORT).show();
                } else {

                    showPermissionExplanationAndRequest();
                }


                break;
        }

    }

    private void startBluetoothDiscovery() {
        Log.i(TAG, "测试:开始搜索1");
        // Resets the tapped row first, so a late bond broadcast cannot update a row of the list
        // that is being cleared.
        itemPosition = -1;
        int size = blueDeviceList.size();

        if (deviceList == null) {
            deviceList = new HashSet<>();
        }
        // Both collections are cleared together: the name set must stay in step with the rows, or
        // previously seen names would be rejected as duplicates.
        deviceList.clear();
        blueDeviceList.clear();
        Log.i(TAG, "测试:开始搜索2");
        // Tells the adapter the rows are gone before discovery can insert new ones, so
        // notifyItemInserted positions stay correct.
        adapter.notifyDataSetChanged();
        Log.i(TAG, "测试:开始搜索4");

        if (mBluetoothAdapter != null) {
            // A running scan is cancelled and then restarted after a one-second pause on the
            // worker, giving the adapter time to stop first; if cancelDiscovery returns false, no
            // new scan starts.
            if (mBluetoothAdapter.isDiscovering()) {
                Log.i(TAG, "测试:开始搜索5");
                boolean isCancel = mBluetoothAdapter.cancelDiscovery();
                if (isCancel) {
                    Log.i(TAG, "测试:开始搜索6");
                    executorService.execute(() -> {
                        try {
                            Thread.sleep(1000);
                            mBluetoothAdapter.startDiscovery();
                            Log.i(TAG, "测试:开始搜索7");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Log.i(TAG, "测试:开始搜索8");
                        }
                    });
                }
            } else {
                Log.i(TAG, "测试:开始搜索9");
                // startDiscovery returns at once; progress and results arrive through the
                // receiver's discovery broadcasts.
                mBluetoothAdapter.startDiscovery();
                Log.i(TAG, "测试:开始搜索10");
            }
        } else {
            // 蓝牙不可用
            Log.e(TAG, "Bluetooth is not supported on this device");
        }
    }

    /**
     * Handles every action in the filter from initView; all branches run on the main thread, so
     * they can touch views and the adapter directly.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                Log.v(TAG, "测试:搜索中");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (device != null) {
                    String deviceName = device.getName();
                    String deviceHardwareAddress = device.getAddress(); // MAC address
                    int bondState = device.getBondState();
                    // Device type filters out LE-only devices: only DEVICE_TYPE_CLASSIC or
                    // DEVICE_TYPE_DUAL count as printers.
                    int type = device.getType();
                    // 只保留经典蓝牙或双模设备
                    boolean isPrinter = type == BluetoothDevice.DEVICE_TYPE_CLASSIC || type == BluetoothDevice.DEVICE_TYPE_DUAL;
                    Log.i(TAG, "测试:打印机名称- " + deviceName + "，设备地址:" + deviceHardwareAddress +
                            "，设备类型:" + type);
                    boolean iscanCon = false;
                    // A device with no name is always skipped; with the "B3S" prefix, "B3S_01"
                    // passes and "M2_01" does not.
                    if (TextUtils.isEmpty(printNameStart)) {
                        iscanCon = deviceName != null;
                    } else {
                        iscanCon = deviceName != null && deviceName.startsWith(printNameStart);
                    }
                    // Checks run left to right, so the name is added to the set only after type
                    // and name have passed; a second "B3S_01" in the same search is dropped even
                    // if its address differs.
                    if (isPrinter && iscanCon && deviceList.add(deviceName)) {
                        blueDeviceList.add(new BlueDeviceInfo(deviceName, deviceHardwareAddress, bondState));
                        // Inserts only the new last row, so rows already on screen are not
                        // rebound.
                        adapter.notifyItemInserted(blueDeviceList.size() - 1);
                        tv_device_num.setText("共搜索到" + blueDeviceList.size() + "个蓝牙设备");
                    }

                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Log.v(TAG, "测试:开始搜索");
                tv_search.setText("正在搜索");
                // Resets the count shown at the start of each scan; the ACTION_FOUND branch
                // updates it as devices are added.
                tv_device_num.setText("共搜索到0个蓝牙设备");
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.v(TAG, "测试:搜索结束");
                tv_search.setText("重新搜索");
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Falls back to -1 if the extra is missing; that value matches no label case in
                // convert.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                Log.d(TAG, "测试:配对状态改变:0 " + bondState);

                BluetoothDevice bondDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Applies only when a row is selected, still in range, and, if the broadcast names
                // a device, that device has the tapped row's address; bond changes for other
                // devices are ignored.
                if (itemPosition != -1 && itemPosition < blueDeviceList.size()
                        && (bondDevice == null || bondDevice.getAddress().equals(blueDeviceList.get(itemPosition).getDeviceHardwareAddress()))) {
                    Log.d(TAG, "测试:配对状态改变:1 ");
                    // The dialog stays up while the state is BOND_BONDING and is hidden when
                    // pairing ends in either BONDED or NONE.
                    if (bondState != BluetoothDevice.BOND_BONDING) {
                        hideLoading();
                    }
                    // 更新列表项的绑定状态
                    blueDeviceList.get(itemPosition).setConnectState(bondState);
                    // 刷新该项
                    Log.d(TAG, "测试:配对状态改变:2 ");
                    // The refreshed row shows the new label; a row that became BONDED now connects
                    // on its next tap.
                    adapter.notifyItemChanged(itemPosition);


                }
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                // 处理配对请求事件
                hideLoading();

            }


        }

    };
    /**
     * Only updates the status label; the transitional TURNING_ON and TURNING_OFF states leave the
     * last settled text in place.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // The EXTRA_STATE fallback is BluetoothAdapter.ERROR, which matches no case, so a
                // missing extra changes nothing.
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // 蓝牙已开启
                        tv_buletoohStatu.setText("当前手机蓝牙-已打开");

                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // 蓝牙已关闭
                        tv_buletoohStatu.setText("当前手机蓝牙-未打开");

                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        // 蓝牙正在开启
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // 蓝牙正在关闭
                        break;
                }
            }
        }
    };

    // 断开后的处理：重置打印配置，清空已连接设备缓存
    private void closeProcess() {
        // 重置 SharedPreferences 中的打印配置
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("printConfiguration", MODE_PRIVATE);
        // Writes the same values as the default branch of a successful connect (mode 1, density 3,
        // multiple 8.0), so a disconnected app prints with the generic settings.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("printMode", 1);
        editor.putInt("printDensity", 3);
        editor.putFloat("printMultiple", 8.0f);
        editor.apply();

        // Clearing the saved name makes initData's check fail, so the next launch does not restore
        // the disconnected printer.
        SharedPreferences sharedPreferences2 = mContext.getSharedPreferences("connectedPrinterInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPreferences2.edit();
        editor2.putString("deviceName", "");
        editor2.putString("deviceHardwareAddress", "");
        editor2.putInt("connectState", 11);
        editor2.apply();
        // 清除连接设备缓存
        if (lastConnectedDevice != null) {
            // The previously connected device is put back as a bonded row, so tapping it
            // reconnects without pairing again.
            lastConnectedDevice.setConnectState(BONDED);
            blueDeviceList.add(lastConnectedDevice);
        }
        runOnUiThread(() -> {
        });
        // Cleared last, after its state has been used above.
        lastConnectedDevice = null;

    }

    /**
     * 显示权限说明并请求权限
     */
    public void showPermissionExplanationAndRequest() {

        // If permissions are already held, no explanation dialog is shown and the request step
        // starts at once.
        if (hasPermissions()) {
            // 如果已经拥有必要的权限，直接调用 permissionRequest 方法
            permissionRequest();
        } else {

            // Below Android 12 (API 31), scanning needs location permission; from Android 12 on,
            // it needs the dedicated Bluetooth scan and connect permissions, and each branch
            // explains the matching set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // 显示权限提示对话框
                new AlertDialog.Builder(this)
                        .setTitle("权限说明")
                        .setMessage("为了正常使用蓝牙功能，通过蓝牙连接打印机，我们需要位置信息权限。")
                        .setCancelable(false)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 用户点击“我知道了”，调用 permissionRequest 方法
                                permissionRequest();
                            }
                        })
                        .show();

            } else {
                // 显示权限提示对话框
                new AlertDialog.Builder(this)
                        .setTitle("权限说明")
                        .setMessage("为了正常使用蓝牙功能，通过蓝牙连接打印机，我们需要以下权限：\n" +
                                "1. 蓝牙扫描权限（用于发现附近的蓝牙设备）\n" +
                                "2. 蓝牙连接权限（用于连接蓝牙设备")
                        .setCancelable(false)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 用户点击“我知道了”，调用 permissionRequest 方法
                                permissionRequest();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 检查是否拥有必要的权限
     *
     * @return 如果拥有权限返回 true，否则返回 false
     */
    private boolean hasPermissions() {
        // From Android 12 both Bluetooth permissions are required, so both must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return XXPermissions.isGranted(this, Permission.BLUETOOTH_SCAN) &&
                    XXPermissions.isGranted(this, Permission.BLUETOOTH_CONNECT);
        } else {
            // Below Android 12 either location permission counts as enough, even though
            // permissionRequest asks for both.
            return XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION) ||
                    XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * 请求权限
     */
    public void permissionRequest() {
        // The list depends on the SDK level and mirrors the checks in hasPermissions.
        List<String> permissions = new ArrayList<>();

        // 根据 SDK 版本添加相应的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Permission.BLUETOOTH_SCAN);
            permissions.add(Permission.BLUETOOTH_CONNECT);
        } else {
            permissions.add(Permission.ACCESS_COARSE_LOCATION);
            permissions.add(Permission.ACCESS_FINE_LOCATION);
        }

        // 请求权限
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Only a full grant moves on to the GPS check and discovery; a partial
                        // grant shows a toast with the list passed to the callback.
                        if (allGranted) {
                            handleAllPermissionsGranted();
                        } else {
                            showPermissionFailedToast(permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // When the user has chosen not to be asked again, the app's permission
                        // settings page is opened; a plain denial does nothing.
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(BluetoothSettingActivity.this, permissions);
                        }
                    }
                });
    }

    /**
     * 处理所有权限已获得的逻辑
     */
    private void handleAllPermissionsGranted() {
        // 处理蓝牙权限已获得的逻辑
        if (!BluetoothSettingActivity.this.isGpsOPen(mContext)) {

            // Without the GPS provider the search is not started at all, and the user only sees
            // this toast.
            Toast.makeText(this, "请开启GPS，未开启可能导致无法正常进行蓝牙搜索", Toast.LENGTH_SHORT).show();
        } else {
            startBluetoothDiscovery();
        }
    }

    /**
     * 显示权限获取失败的 Toast
     *
     * @param permissions 未授予的权限列表
     */
    private void showPermissionFailedToast(List<String> permissions) {
        // The permission list is concatenated using its toString form.
        Toast.makeText(this, "权限打开失败" + permissions, Toast.LENGTH_SHORT).show();
    }


    /**
     * 显示开启 GPS 的提示
     */
    private void showGpsEnableDialog() {
        Toast.makeText(this, "请开启GPS，未开启可能导致无法正常进行蓝牙搜索", Toast.LENGTH_SHORT).show();
    }

    /**
     * 检查 GPS 是否已开启
     *
     * @param context 上下文
     * @return 如果 GPS 已开启返回 true，否则返回 false
     */
    public boolean isGpsOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network location on but GPS off is
        // treated as off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Intent extra key read in initView; callers pass 1 to hide the template button.
     */
    public static String TYPE = "type";


}
