/*
 * Binds the page fragment's single RecyclerView from its layout, and unbind nulls it again; a
 * second unbind throws because target is already cleared.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class DistributionSaveShowFragment_ViewBinding implements Unbinder {
  private DistributionSaveShowFragment target;

  @UiThread
  public DistributionSaveShowFragment_ViewBinding(DistributionSaveShowFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionSaveShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
