/*
 * Finds the recycler view and refresh layout in the inflated view and stores them in the
 * fragment's fields. unbind sets them back to null, which the fragment's network callbacks check
 * before touching the views.
 */
package com.welrerel.keduo.ui.fragment.oftenBuyFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OftenBuyFragment_ViewBinding implements Unbinder {
  private OftenBuyFragment target;

  public OftenBuyFragment_ViewBinding(OftenBuyFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OftenBuyFragment target = this.target;
    // Binding can be cleared only once; target is set to null on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.smartRefresh = null;
  }
}
