package com.lorlatec.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorlatec.library.eventbus.EventCenter;
import com.lorlatec.library.interf.IToastControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the fragments. The view is inflated from getContentViewLayoutId, bound with
 * ButterKnife in onViewCreated, and then initView and initData run on it.
 */
public abstract class BaseLibFragment extends Fragment implements LoadingStateControl, IToastControl {

  protected Context mContext = null;

  private Unbinder mUnbinder = null;
  private LoadingStateHelper mLoadingStateHelper;
  private boolean mFirstVisible = true;

  protected abstract int getContentViewLayoutId();

  protected abstract void initView(View view, Bundle savedInstanceState);

  protected abstract void initData(View view, Bundle savedInstanceState);

  /**
   * 加载中、空、错误界面要替换的控件，null表示没有
   */
  protected abstract View getLoadingTargetView();

  protected abstract boolean isBindEventBus();

  protected abstract void onEventComing(EventCenter eventCenter);

  /**
   * 第一次对用户可见
   */
  protected abstract void onFirstUserVisible();

  /**
   * 之后每次对用户可见
   */
  protected abstract void onUserVisible();

  protected abstract void onUserInvisible();

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // isBindEventBus must give the same answer here and in onDestroy.
    if (isBindEventBus()) {
      EventBus.getDefault().register(this);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(getContentViewLayoutId(), container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Bound before initView so that the bound fields are ready there.
    mUnbinder = ButterKnife.bind(this, view);
    initView(view, savedInstanceState);
    initData(view, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getUserVisibleHint()) {
      dispatchUserVisible();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (getUserVisibleHint()) {
      onUserInvisible();
    }
  }

  /**
   * A pager's page changes visibility here while staying resumed.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isResumed()) {
      if (isVisibleToUser) {
        dispatchUserVisible();
      } else {
        onUserInvisible();
      }
    }
  }

  private void dispatchUserVisible() {
    if (mFirstVisible) {
      mFirstVisible = false;
      onFirstUserVisible();
    } else {
      onUserVisible();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mLoadingStateHelper = null;
    if (mUnbinder != null) {
      mUnbinder.unbind();
      mUnbinder = null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (isBindEventBus()) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Declared here so that registering works for fragments without a subscriber method of their
   * own.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventCenter(EventCenter eventCenter) {
    if (eventCenter != null) {
      onEventComing(eventCenter);
    }
  }

  protected void readyGo(Class<?> clazz, Bundle bundle) {
    Intent intent = new Intent(getActivity(), clazz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  @Override
  public void showToast(String toastMessage) {
    if (!TextUtils.isEmpty(toastMessage) && mContext != null) {
      Toast.makeText(mContext, toastMessage, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Hides the progress dialog of the hosting screen.
   */
  protected void hideProgressDialog() {
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseFragmentActivity) {
      ((BaseFragmentActivity) activity).hideProgressDialog();
    }
  }

  /**
   * Null when the fragment has no loading target. Looked up once per view, because the target
   * leaves the view tree while a state view stands in for it.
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
