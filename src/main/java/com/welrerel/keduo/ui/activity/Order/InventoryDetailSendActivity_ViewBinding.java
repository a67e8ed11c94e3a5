/*
 * Binds the seven views of InventoryDetailSendActivity to its fields by id: the goods RecyclerView
 * and six header TextViews. Unbind nulls them again. The activity's setShowData and initAdapter
 * write to these fields, so binding must finish before they run, and after unbind the fields are
 * null.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class InventoryDetailSendActivity_ViewBinding implements Unbinder {
  private InventoryDetailSendActivity target;

  @UiThread
  public InventoryDetailSendActivity_ViewBinding(InventoryDetailSendActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryDetailSendActivity_ViewBinding(InventoryDetailSendActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvActualNum = Utils.findRequiredViewAsType(source, R.id.tv_actual_num, "field 'tvActualNum'", TextView.class);
    target.tvDifferentNum = Utils.findRequiredViewAsType(source, R.id.tv_different_num, "field 'tvDifferentNum'", TextView.class);
    target.tvTimeModify = Utils.findRequiredViewAsType(source, R.id.tv_time_modify, "field 'tvTimeModify'", TextView.class);
    target.tvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'tvItemNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryDetailSendActivity target = this.target;
    // Throws on a second unbind, since the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tvTime = null;
    target.tvActualNum = null;
    target.tvDifferentNum = null;
    target.tvTimeModify = null;
    target.tvItemNum = null;
    target.tvMoney = null;
  }
}
