/*
 * ButterKnife binding for DifferenceOrderActivity. It looks up the RecyclerView and the
 * SmartRefreshLayout by id under the window's decor view or a given root, and assigns them to the
 * activity's fields. unbind clears both fields and throws if called twice.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DifferenceOrderActivity_ViewBinding implements Unbinder {
  private DifferenceOrderActivity target;

  public DifferenceOrderActivity_ViewBinding(DifferenceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DifferenceOrderActivity_ViewBinding(DifferenceOrderActivity target, View source) {
    this.target = target;

    // The field named recycler is bound to the view with id mRecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recycler'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DifferenceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mSmartRefreshLayout = null;
  }
}
