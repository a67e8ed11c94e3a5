/*
 * Butter Knife view binder for DifferenceOrderDetailActivity: the constructor looks up each
 * required view in the source view and assigns it to the activity's package-visible field. unbind
 * clears those fields and its own target, so a second unbind throws.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class DifferenceOrderDetailActivity_ViewBinding implements Unbinder {
  private DifferenceOrderDetailActivity target;

  public DifferenceOrderDetailActivity_ViewBinding(
      DifferenceOrderDetailActivity target) {
    // With no source view given, lookups start at the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DifferenceOrderDetailActivity_ViewBinding(
      DifferenceOrderDetailActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The tv_price id fills the tvDifferences field.
    target.tvDifferences = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvDifferences'", TextView.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.tv_last_time = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tv_last_time'", TextView.class);
  }

  @Override
  public void unbind() {
    DifferenceOrderDetailActivity target = this.target;
    // target is nulled below, so this check makes any repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tvNum = null;
    target.tvDifferences = null;
    target.tvGoods = null;
    target.tv_last_time = null;
  }
}
