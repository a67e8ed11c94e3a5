package com.lorlatec.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lorlatec.library.eventbus.EventCenter;
import com.lorlatec.library.interf.IProgressDialogControl;
import com.lorlatec.library.interf.IToastControl;
import com.lorlatec.library.utils.netstatus.AbNetUtils;
import com.lorlatec.library.utils.netstatus.NetStateReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen. onCreate reads the extras, registers EventBus and sets the layout;
 * initView and initData run from onPostCreate, so everything a subclass does in its own onCreate
 * (binding views after super.onCreate, reading fields before it) is done by then.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity
    implements LoadingStateControl, IProgressDialogControl, IToastControl {

  /**
   * 切换动画的方向，RIGHT：新界面从左向右滑入
   */
  public enum TransitionMode {
    RIGHT
  }

  protected Context mContext = null;

  private KProgressHUD mProgressDialog;
  private LoadingStateHelper mLoadingStateHelper;

  private final NetStateReceiver.NetChangeObserver mNetChangeObserver =
      new NetStateReceiver.NetChangeObserver() {
        @Override
        public void onNetConnected(AbNetUtils.NetType type) {
          onNetworkConnected(type);
        }

        @Override
        public void onNetDisConnect() {
          onNetworkDisConnected();
        }
      };

  /**
   * 布局id
   */
  protected abstract int getContentViewLayoutId();

  /**
   * 启动界面时Intent带的参数，没有参数时不调用
   */
  protected abstract void getBundleExtras(Bundle extras);

  /**
   * 初始化控件，在onPostCreate里调用
   */
  protected abstract void initView(Bundle savedInstanceState);

  /**
   * 初始化数据，在initView之后调用
   */
  protected abstract void initData(Bundle savedInstanceState);

  /**
   * 加载中、空、错误界面要替换的控件，null表示没有
   */
  protected abstract View getLoadingTargetView();

  protected abstract boolean isBindEventBus();

  protected abstract void onEventComing(EventCenter eventCenter);

  protected abstract void onNetworkConnected(AbNetUtils.NetType type);

  protected abstract void onNetworkDisConnected();

  /**
   * 是否使用进入界面的切换动画
   */
  protected abstract boolean toggleOverridePendingTransition();

  protected abstract TransitionMode getOverridePendingTransitionMode();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    if (toggleOverridePendingTransition() && getOverridePendingTransitionMode() == TransitionMode.RIGHT) {
      overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      getBundleExtras(extras);
    }
    // isBindEventBus must give the same answer here and in onDestroy.
    if (isBindEventBus()) {
      EventBus.getDefault().register(this);
    }
    NetStateReceiver.registerObserver(mNetChangeObserver);

    setContentView(getContentViewLayoutId());
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    initView(savedInstanceState);
    initData(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    hideProgressDialog();
    NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
    if (isBindEventBus()) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Declared here so that registering works for screens without a subscriber method of their own.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventCenter(EventCenter eventCenter) {
    if (eventCenter != null) {
      onEventComing(eventCenter);
    }
  }

  protected void readyGo(Class<?> clazz) {
    startActivity(new Intent(this, clazz));
  }

  protected void readyGo(Class<?> clazz, Bundle bundle) {
    Intent intent = new Intent(this, clazz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  @Override
  public void showToast(String toastMessage) {
    if (!TextUtils.isEmpty(toastMessage)) {
      Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public KProgressHUD showProgressDialog() {
    return showProgressDialog(LoadingStateHelper.LOADING, true);
  }

  @Override
  public KProgressHUD showProgressDialog(String progressDialogMessage) {
    return showProgressDialog(progressDialogMessage, true);
  }

  @Override
  public KProgressHUD showProgressDialog(int progressDialogTextId) {
    return showProgressDialog(getString(progressDialogTextId), true);
  }

  @Override
  public KProgressHUD showProgressDialog(String progressDialogMessage, boolean isCanCancel) {
    // Only one dialog at a time: a new one replaces the one showing.
    hideProgressDialog();
    mProgressDialog = KProgressHUD.create(this)
        .setLabel(progressDialogMessage)
        .setCancellable(isCanCancel)
        .show();
    return mProgressDialog;
  }

  @Override
  public KProgressHUD showNonCancelableProgressDialog() {
    return showProgressDialog(LoadingStateHelper.LOADING, false);
  }

  @Override
  public KProgressHUD showNonCancelableProgressDialog(String progressDialogMessage) {
    return showProgressDialog(progressDialogMessage, false);
  }

  @Override
  public KProgressHUD showNonCancelableProgressDialog(int progressDialogTextId) {
    return showProgressDialog(getString(progressDialogTextId), false);
  }

  /**
   * Does nothing when no dialog is showing.
   */
  @Override
  public void hideProgressDialog() {
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
  }

  /**
   * Null when the screen has no loading target. The target is looked up once, because it leaves
   * the view tree while a state view stands in for it.
   */
  @Override
  public LoadingStateHelper getLoadingStateHelper() {
    if (mLoadingStateHelper == null) {
      View target = getLoadingTargetView();
      if (target != null) {
        mLoadingStateHelper = new LoadingStateHelper(target);
      }
    }
    return mLoadingStateHelper;
  }
}
