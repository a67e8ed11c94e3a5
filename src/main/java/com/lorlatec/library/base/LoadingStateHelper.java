package com.lorlatec.library.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Puts a loading, empty or error view in the place of a page's target view, with the target's
 * layout params, and puts the target back for showData. Only one of them is in the parent at a
 * time. Used by LoadingStateControl, the IEmptyControl of BaseFragmentActivity and BaseLibFragment.
 */
class LoadingStateHelper {
  static final String LOADING = "加载中...";
  static final String EMPTY = "暂无数据";
  static final String ERROR = "加载失败";
  static final String NETWORK_ERROR = "网络异常，请检查网络";

  private final View mTarget;
  private View mCurrent;

  LoadingStateHelper(View target) {
    mTarget = target;
    mCurrent = target;
  }

  void showLoading(String message) {
    show(buildStateView(message, true, null));
  }

  /**
   * A tap runs the listener, if any; the state view stays until the page shows another state.
   */
  void showMessage(String message, View.OnClickListener clickListener) {
    show(buildStateView(message, false, clickListener));
  }

  void showTarget() {
    show(mTarget);
  }

  private void show(View view) {
    ViewGroup parent = (ViewGroup) mCurrent.getParent();
    // A target that is the root of its page has no slot to swap into.
    if (parent == null || view == mCurrent) {
      return;
    }
    int index = parent.indexOfChild(mCurrent);
    ViewGroup.LayoutParams params = mCurrent.getLayoutParams();
    parent.removeViewAt(index);
    parent.addView(view, index, params);
    mCurrent = view;
  }

  private View buildStateView(String message, boolean progress, View.OnClickListener clickListener) {
    Context context = mTarget.getContext();
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER);
    if (progress) {
      layout.addView(new ProgressBar(context));
    }
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setText(message);
    layout.addView(textView);
    if (clickListener != null) {
      layout.setOnClickListener(clickListener);
    }
    return layout;
  }
}
