/*
 * Sets LikeFragment's recycler and smartRefresh fields from views found in the given source view,
 * and fails if either view is missing or of the wrong type. unbind sets both fields back to null,
 * which the fragment's callbacks check for before touching the layout.
 */
package com.welrerel.keduo.ui.fragment.oftenBuyFragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.SlideRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LikeFragment_ViewBinding implements Unbinder {
  private LikeFragment target;

  public LikeFragment_ViewBinding(LikeFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", SlideRecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LikeFragment target = this.target;
    // The target is dropped on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.smartRefresh = null;
  }
}
