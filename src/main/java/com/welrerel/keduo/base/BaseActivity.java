/*
 * Base screen for the app's activities, built on BaseFragmentActivity. On creation it binds views
 * with ButterKnife, adds itself to AppManager, styles the status bar and draws a watermark of the
 * user's code when user info exists; on destroy it unbinds and clears the Rx disposables. It also
 * provides toolbar helpers that look up tv_title, im_back, im_right, tv_right and tv_right1 on
 * demand. Other shared parts are a single loading dialog, SmartRefreshLayout wiring with
 * overridable Refresh and LoadMore hooks, EasyPermissions result routing, a font scale held at 1,
 * and hiding the soft keyboard on touches outside the focused EditText.
 */
package com.welrerel.keduo.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrerel.keduo.R;
import com.welrerel.keduo.util.Utils;
import com.welrerel.keduo.util.Watermark;
import com.lorlatec.library.base.BaseFragmentActivity;
import com.lorlatec.library.eventbus.EventCenter;
import com.lorlatec.library.utils.netstatus.AbNetUtils;
import com.mumu.dialog.MMLoading;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks {

    private Unbinder unbinder = null;
    private boolean portrait=true;

    /**
     * Subclasses add their Rx subscriptions here. onDestroy disposes them all with clear(), which
     * leaves the container usable.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private ImageButton mBack;
    private TextView mTvRight,mTvRight1;
    /**
     * Holds at most one dialog; each show call dismisses the old one before building a new one.
     */
    protected MMLoading mmLoading;

    private SmartRefreshLayout smartRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The installed VM policy is the one built here, with no detections, and it replaces the
        // process-wide policy. detectFileUriExposure on the following line changes only the
        // builder, not the installed policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        AppManager.add(this);

        unbinder = ButterKnife.bind(this);

        Utils.setStatusBarWhite(mContext);

        // The watermark shows the user's code and is drawn only when user info is present;
        // otherwise the screen has none.
        if (MyApplication.getInstance().getUserInfo()!=null){
            Watermark.getInstance().setText(MyApplication.getInstance().getUserInfo().getCode()).setTextColor(0xAE000000)
                    .setTextSize(13).setRotation(-20).show(this);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    protected void glideImage(String url, ImageView view) {}

    @Override
    protected boolean isBindEventBus() {
        return true;
    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(AbNetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    public void showLoadingDialog() {
        // Always builds a fresh non-cancelable dialog, dismissing any existing one first so two
        // dialogs do not stack.
        if (mmLoading == null) {
            mmLoading = new MMLoading.Builder(this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        } else {
            mmLoading.dismiss();
            mmLoading = new MMLoading.Builder(this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        mmLoading.show();
    }

    public void showLoadingDialog(String tip) {
        if (mmLoading == null) {
            mmLoading = new MMLoading.Builder(this)
                    .setMessage(tip)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        } else {
            mmLoading.dismiss();
            mmLoading = new MMLoading.Builder(this)
                    .setMessage(tip)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        mmLoading.show();
    }

    public void hideLoading()
    {
        // mmLoading is null until showLoadingDialog has run; calling this first does nothing.
        if (mmLoading != null)
            mmLoading.dismiss();
    }

    protected void setRefreshLayoutBind(SmartRefreshLayout smartRefresh){

        this.smartRefresh=smartRefresh;

        // Routes the refresh and load-more gestures to the overridable Refresh and LoadMore hooks.
        // This must run before either hook fires, since the default hooks use smartRefresh.
        smartRefresh.setEnableLoadMore(true);

        this.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Refresh();
            }
        });

        this.smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                System.out.println("下拉刷新： 下载更多");
                LoadMore();
            }
        });
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseFragmentActivity.TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    protected void Refresh()
    {
        // The default only ends the refresh after a 1000 ms delay; smartRefresh is null until
        // setRefreshLayoutBind has run.
        smartRefresh.finishRefresh(1000);
    }

    protected void LoadMore()
    {
        // Same 1000 ms default, for load more.
        smartRefresh.finishLoadMore(1000);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the closing screen has no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources only for its side effect, which resets the scale before super handles
        // the change.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any non-default font scale is reset. With the system font at 1.3, each call builds a
        // default Configuration (fontScale 1) and applies it, so text ignores the user's font size
        // setting.
        if (res.getConfiguration().fontScale!=1)//非默认值
        {
            Configuration config = new Configuration();
            config.setToDefaults();//设置默认
            res.updateConfiguration(config,res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        disposables.clear();

    }

    public void setTitle(String title) {
        // Does nothing on layouts without tv_title.
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    public ImageButton getmBack()
    {
        return mBack;
    }

    private ImageButton mImRight;
    public void setVisibleLeft(boolean isVisibility) {

        // Looked up once and cached. The layout must contain im_back; otherwise findViewById
        // returns null and the next call throws.
        if (mBack==null)
            mBack = findViewById(R.id.im_back);
        if (isVisibility)
        {
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overridePendingTransition(0, 0);
                    finish();
                }
            });
        }
        else
            mBack.setVisibility(View.GONE);
    }


    public View getBack() {
        return mBack;
    }

    public void setRightIcon(int icon, final View.OnClickListener clickListener)
    {
        // Icon 0 leaves the view untouched, and a null listener keeps any listener set earlier.
        if (icon==0)
            return;
        if (mImRight == null)
            mImRight = findViewById(R.id.im_right);
        mImRight.setVisibility(View.VISIBLE);
        mImRight.setImageResource(icon);
        if (clickListener != null) {
            mImRight.setOnClickListener(clickListener);
        }

    }

    public void setRightText(String str, final View.OnClickListener clickListener) {
        // An empty string returns before the lookup, so the view keeps its current text and
        // visibility.
        if (TextUtils.isEmpty(str))
            return;
        if (mTvRight == null)
            mTvRight = findViewById(R.id.tv_right);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(str);
        if (clickListener != null) {
            mTvRight.setOnClickListener(clickListener);
        }
    }

    public void setRight1Text(String str, final View.OnClickListener clickListener) {
        if (TextUtils.isEmpty(str))
            return;
        if (mTvRight1 == null)
            mTvRight1 = findViewById(R.id.tv_right1);
        mTvRight1.setVisibility(View.VISIBLE);
        mTvRight1.setText(str);
        if (clickListener != null) {
            mTvRight1.setOnClickListener(clickListener);
        }
    }

    public void setRightText(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (mTvRight == null)
            mTvRight = findViewById(R.id.tv_right);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(str);
        } else {
            // Only clears the text and keeps visibility.
            if (mTvRight == null)
                mTvRight = findViewById(R.id.tv_right);
            mTvRight.setText("");
        }
    }


    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Returns true when the permission is already granted or a rationale should be shown. The
        // permission is added to the batch list only when it is missing and no rationale is
        // needed.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The app settings screen is offered only when some permission is permanently denied,
        // meaning it can no longer be requested; ordinary denials are ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("此应用程序可能无法正常工作，没有请求的权限。" +
                            "打开应用程序设置屏幕修改应用程序权限。")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After super, the results go to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 设置权限申请结果给 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture checks the keyboard; that event then continues through
        // the normal Activity dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)){
                //隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputMethodManager != null){
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        // Other events bypass super: they go to the window first, then to onTouchEvent if no view
        // consumed them.
        return onTouchEvent(event);
    }

    /**
     * 判断是否隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares window coordinates from getLocationInWindow with the event's x and y, using
        // strict comparisons so the edges count as outside. For an EditText at (0, 100) sized
        // 300×50, a tap at (150, 120) keeps the keyboard and a tap at (150, 200) hides it. When
        // the focused view is not an EditText, the keyboard is never hidden.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    protected void setBackgroundAlpha(float alpha) {
        // mContext must be an Activity or the cast throws. alpha runs from 0 (transparent) to 1
        // (opaque) and applies to the whole window.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
