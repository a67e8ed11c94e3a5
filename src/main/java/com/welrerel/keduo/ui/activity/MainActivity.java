/*
 * Main screen that shows one of five fragments inside a FrameLayout, switched by five bottom
 * TextView buttons whose icons and colours follow the selected index. changeFragment finds each
 * fragment by tag, creates it on first use, hides all others and shows it, and changeMenuStatus
 * repaints the buttons; every call site invokes the two together. Event-bus subscribers open
 * product details, open search from camera scan results, and jump to home or cart. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, opens search for hardware
 * scanner results while this screen is the application's current activity. The selected index
 * survives recreation through the saved-state bundle, and the back key uses a two-press exit.
 */
package com.welrerel.keduo.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.bean.bus.RecyclerItemClickEvent;
import com.welrerel.keduo.receiver.ScanBroadcastReceiver;
import com.welrerel.keduo.ui.activity.Scan.ScanActivity;
import com.welrerel.keduo.ui.fragment.CartFragment;
import com.welrerel.keduo.ui.fragment.HomeFragment;
import com.welrerel.keduo.ui.fragment.MineFragment;
import com.welrerel.keduo.ui.fragment.OrderFragment;
import com.welrerel.keduo.ui.fragment.SortFragment;
import com.welrerel.keduo.ui.fragment.model.SortFragmentModel;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.Utils;
import com.lorlatec.library.eventbus.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks, ScanBroadcastReceiver.OnScanResultListener {

    public static final int RC_CAMERA = 1;
    public static final int RC_READ_PHOTO = 2;

    public static final String INTO_PRODUCT_DETAIL = "INTO_PRODUCT_DETAIL";
    /**
     * INTO_HOME and INTO_CART are onAction's case labels and must stay compile-time constants.
     */
    public static final String INTO_HOME = "INTO_HOME";
    public static final String INTO_CART = "INTO_CART";

    /**
     * fragment Tag
     */
    public static final String[] FRAGMENT_TAG = new String[]{
            "HomeFragment",
            "SortFragment",
            "OrderFragment",
            "CartFragment",
            "MineFragment"};
    /**
     * Key for curIndex in the saved-state bundle; written in onSaveInstanceState and read back in
     * initView.
     */
    private static final String CUR_INDEX = "curIndex";

    /**
     * Static, so every MainActivity instance shares it. It is separate from HomeActivity's own
     * flag of the same name.
     */
    private static boolean isExit = false;
    /**
     * 控件
     */
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    /**
     * Container view whose id changeFragment passes to transaction.add for every page.
     */
    @BindView(R.id.fl)
    FrameLayout fl;
    /**
     * Row i belongs to button i in the order home, sort, order, cart, mine. Column 1 is drawn when
     * that button is selected and column 0 otherwise.
     */
    private int[][] imageIds = {
            {R.mipmap.zhuye_1, R.mipmap.zhuye},
            {R.mipmap.fenlei_1, R.mipmap.fenlei},
            {R.mipmap.dingdan_1, R.mipmap.dingdan},
            {R.mipmap.gouwuche_1, R.mipmap.gouwuche},
            {R.mipmap.wode_1, R.mipmap.wode}};
    /**
     * Replaced in initView by the bound views; the initial array holds only nulls.
     */
    private TextView[] buttons = new TextView[5];
    /**
     * Assigned in initView before the first changeFragment call, which depends on it.
     */
    private FragmentManager mManager;
    /**
     * Updated at the end of changeFragment and saved in onSaveInstanceState.
     */
    private int curIndex = 0; //当前Fragment的下标

    private ScanBroadcastReceiver scanReceiver;
    private StringBuilder scanContent = new StringBuilder();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle arg0) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(CUR_INDEX, curIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initView(Bundle bundle) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // tvOrder comes before tvCart so that button index 2 is the order page and 3 the cart
        // page, matching FRAGMENT_TAG and imageIds.
        buttons = new TextView[]{tvHome, tvSort, tvOrder, tvCart, tvMine};
        mManager = getSupportFragmentManager();
        // After recreation the saved index wins. Example: the user was on cart (3), the activity
        // is rebuilt, bundle gives 3, and the cart page and button are shown again.
        if (bundle != null) curIndex = bundle.getInt(CUR_INDEX, curIndex);
        changeFragment(curIndex);
        changeMenuStatus(curIndex);
        isBindEventBus();
    }

    /**
     * Each button maps to its fragment index. Home also posts an EventCenter event to the bus
     * after switching.
     */
    @OnClick({R.id.tv_home, R.id.tv_sort, R.id.tv_order, R.id.tv_cart, R.id.tv_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                changeFragment(0);
                changeMenuStatus(0);
                //返回Home界面
                EventBus.getDefault().post(new EventCenter(10001));
                break;
            case R.id.tv_sort:
                changeFragment(1);
                changeMenuStatus(1);
                break;
            case R.id.tv_order:
                changeFragment(2);
                changeMenuStatus(2);
                break;
            case R.id.tv_cart:
                changeFragment(3);
                changeMenuStatus(3);
                break;
            case R.id.tv_mine:
                changeFragment(4);
                changeMenuStatus(4);
                break;
            default:
                break;
        }
    }

    /*接收商品版块的事件，跳转到具体的商品详情界面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEvent(RecyclerItemClickEvent event) {
        // Only the INTO_PRODUCT_DETAIL type opens the detail screen; other types are ignored.
        if (event.getType().equals(INTO_PRODUCT_DETAIL)) {
            startActivity(new Intent(this, ProductDetailActivity.class));
        }
    }

    /*点击扫码切换到相机页*/
    @AfterPermissionGranted(RC_CAMERA)
    private void checkCameraPermissions() {
        // Starts scanning if the camera permission is held, otherwise requests it; the annotation
        // reruns this method on grant.
        String[] perms = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startScan();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera), RC_CAMERA, perms);
        }
    }

    /**
     * 扫码按钮
     */
    public void clickScan() {
        //调用相机之前，先判断是否是第一次调用相机权限，如果是就给个弹窗，我知道了，
        // 就再申请，如果不是就直接申请
        SharedPreferences pre = mContext.getSharedPreferences("permissionCAMERA", MODE_PRIVATE);
        // Defaults to true, so the explanation dialog is shown until the user first taps its
        // button, which stores false.
        Boolean isFirst = pre.getBoolean("PERMISSIOFIRSTCAMERA", true);
        if (isFirst) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("权限申请说明");
            builder.setMessage("为了扫商品条码，将获取您的摄像头权限。");
            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //权限判断和申请
                    mContext.getSharedPreferences("permissionCAMERA", MODE_PRIVATE).
                            edit().putBoolean("PERMISSIOFIRSTCAMERA", false).commit();
                    // The flag is committed synchronously before the permission check, and this
                    // class's simple name is passed as the tag that onReceive filters on.
                    Utils.checkCameraPermissions(mContext, MainActivity.this.getClass().getSimpleName());
                }
            });
            // Not cancelable, so the positive button is the only way to dismiss the dialog.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Utils.checkCameraPermissions(this, getClass().getSimpleName());
        }

    }

    /**
     * 接收扫码的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Utils._Event mEvent) {
        // Acts only on events tagged "MainActivity", so results requested from another screen do
        // not open search here.
        if (getClass().getSimpleName().equals(mEvent.getFrom())) {
            switch (mEvent.getType()) {
                case "SCAN_RESULT":
                    System.out.println("扫码结果main： " + mEvent.getResult());
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("SEARCH_KEY", mEvent.getResult());
                    startActivity(intent);
                    break;
            }

        }
    }

    private void startScan() {
        Intent intent = new Intent(this, ScanActivity.class);
        // The FROM extra carries this class's simple name to ScanActivity.
        intent.putExtra("FROM", getClass().getSimpleName());
        startActivity(intent);
    }


    /**
     * 改变Fragment
     */
    private void changeFragment(int index) {
        // index must be 0 to 4, since it indexes FRAGMENT_TAG. The tag lookup reuses a fragment
        // the manager already holds, including one restored after recreation, so a page is created
        // and added at most once per manager.
        Fragment fragment = mManager.findFragmentByTag(FRAGMENT_TAG[index]);
        FragmentTransaction transaction = mManager.beginTransaction();
        switch (index) {
            case 0:
                if (fragment == null) {
                    //实例化fragment
                    fragment = HomeFragment.newInstance();
                    transaction.add(R.id.fl, fragment, FRAGMENT_TAG[index]);
                }
                // Pages 0 and 4 use the primary-colour status bar; pages 1, 2 and 3 use white.
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                // Fragment切换刷新
                if (fragment == null) {
                    // 实例化
                    fragment = SortFragment.newInstance();
                    transaction.add(R.id.fl, fragment, FRAGMENT_TAG[index]);
                }
                // 刷新联动效果
                ((SortFragment) fragment).getGiftGoodsByIndex();
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
                break;
            case 2:
                if (fragment == null) {
                    //实例化fragment
                    fragment = OrderFragment.newInstance();
                    transaction.add(R.id.fl, fragment, FRAGMENT_TAG[index]);
                }
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
                break;
            case 3:
                if (fragment == null) {
                    //实例化fragment
                    fragment = CartFragment.newInstance();
                    transaction.add(R.id.fl, fragment, FRAGMENT_TAG[index]);
                }
                // 刷新购物车
                ((CartFragment) fragment).RefreshCart();
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
                break;
            case 4:
                if (fragment == null) {
                    //实例化fragment
                    fragment = MineFragment.newInstance();
                    transaction.add(R.id.fl, fragment, FRAGMENT_TAG[index]);
                }
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
                break;
        }
        // Every other fragment the manager holds is hidden, so only the selected page is visible.
        if (mManager.getFragments() != null) {
            for (Fragment f : mManager.getFragments()) {
                if (f != fragment) {
                    transaction.hide(f);
                }
            }
        }

        // commitAllowingStateLoss lets the switch go through even after state was saved, such as
        // when a bus event arrives in the background, at the cost that this transaction may be
        // lost on restore.
        transaction.show(fragment).commitAllowingStateLoss();
        curIndex = index;
    }


    /**
     * 改变底部按钮状态
     */
    private void changeMenuStatus(int index) {
        for (int i = 0; i < buttons.length; i++) {
            // Example: with index 3, button 3 gets imageIds[3][1] and colorAccent, and the other
            // four get column 0 and color_9a.
            buttons[i].setCompoundDrawablesWithIntrinsicBounds(0, imageIds[i][index == i ? 1 : 0], 0, 0);
            buttons[i].setTextColor(getResources().getColor(index == i ? R.color.colorAccent:R.color.color_9a));
        }
    }

    /**
     * 设置sortFragment展现
     */
    public void setSortFragmentDisplay(String type, String key) {
        // The static SortFragmentModel fields are written before changeFragment(1), which calls
        // getGiftGoodsByIndex on the sort fragment. An unlisted type changes nothing.
        switch (type) {
            case "HOT_RECOMMEND":
                SortFragmentModel.checkedIndex[0] = 0;
                SortFragmentModel.checkedIndex[1] = -1;
                SortFragmentModel.itemType = 0;
                changeMenuStatus(1);
                changeFragment(1);
                break;
            case "MD_GOODS":
                SortFragmentModel.checkedIndex[0] = 0;
                SortFragmentModel.checkedIndex[1] = -1;
                SortFragmentModel.itemType = 3;
                changeMenuStatus(1);
                changeFragment(1);
                break;
            case "GIFT":
                SortFragmentModel.checkedIndex[0] = 1;
                SortFragmentModel.checkedIndex[1] = -1;
                SortFragmentModel.itemType = 1;
                // Only the GIFT case sets isGIFT, and it also switches the fragment before
                // repainting the menu.
                SortFragmentModel.isGIFT = true;
                changeFragment(1);
                changeMenuStatus(1);
                break;
            case "LV_GOODS":
                SortFragmentModel.checkedIndex[0] = 0;
                SortFragmentModel.checkedIndex[1] = -1;
                SortFragmentModel.itemType = 2;
                changeMenuStatus(1);
                changeFragment(1);
                break;
            case "BOUGHT_LOOK":
                SortFragmentModel.checkedIndex[0] = 9999;
                SortFragmentModel.checkedIndex[1] = -1;
                SortFragmentModel.itemType = 4;
                changeMenuStatus(1);
                changeFragment(1);
                break;
        }
    }

    /**
     * 改变界面时对返回键进行判断 防止用户的误操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("首页", "onKeyDown: " + event.getAction());
        // Only the down action of the back key triggers exit(). super is skipped then, so the
        // default back handling does not run.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exit();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开search界面
     */
    private void startSearchActivity(String code) {

        Intent intent = new Intent(MainActivity.this, SearchActivity.class);
        // The scanned code becomes the SEARCH_KEY extra for SearchActivity.
        intent.putExtra("SEARCH_KEY", code);
        startActivity(intent);
    }

    /**
     * 退出提示
     **/
    private void exit() {
        // A second press within 2 seconds of the first ends the app. Example: presses at 0 s and
        // 1.2 s exit; presses at 0 s and 2.5 s only show the toast twice.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT)
                    .show();
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            handler.postDelayed(r, 2000);// 利用handler延迟发送更改状态信息
        } else {
            finish();
            // Ends the whole process after finishing this screen.
            System.exit(0);
        }
    }


    /*其他界面返回的事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAction(SwitchAction action) {
        // Switches both the fragment and the menu; types other than INTO_HOME and INTO_CART are
        // ignored.
        switch (action.getType()) {
            case INTO_HOME:
                changeFragment(0);
                changeMenuStatus(0);
                break;
            case INTO_CART:
                changeFragment(3);
                changeMenuStatus(3);
                break;
        }
    }

    @Override
    public void onScanResult(String result) {
        Log.e("PDA广播", "首页");
        // The receiver stays registered from onCreate to onDestroy, even while another screen is
        // in front, so results are acted on only when this activity is the application's current
        // one and are otherwise dropped after logging.
        if (isActivityOnTop()) {
            Log.e("PDA广播", "MainActivity 在栈顶");
            startSearchActivity(result);
        } else {
            Log.e("PDA广播", "MainActivity 不在栈顶");
        }
    }

    private boolean isActivityOnTop() {
        Activity currentActivity = ((MyApplication) getApplication()).getCurrentActivity();
        return currentActivity != null && currentActivity instanceof MainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One receiver instance listens for two scanner broadcast actions and reports to this
        // activity through onScanResult.
        scanReceiver = new ScanBroadcastReceiver(this);
        IntentFilter iff = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        IntentFilter ifff = new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver,iff);
        registerReceiver(scanReceiver,ifff);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single unregister removes the receiver for both filters registered in onCreate.
        unregisterReceiver(scanReceiver);
    }

    /**
     * Public static payload posted to the bus. Its type is compared with INTO_HOME and INTO_CART
     * in the onAction of both this class and HomeActivity.
     */
    public static class SwitchAction {
        private String type;

        public SwitchAction(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
