/*
 * Finds the eight views InventoryManageActivity uses by id and assigns them to its fields: a
 * number input, three ImageViews, two RecyclerViews and two TextViews. Unbind clears every one of
 * them. Every lookup is required, so a layout that lacks any of these ids, or holds a different
 * view class under one, fails with an exception at bind time.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.NumberInputEditText;

public class InventoryManageActivity_ViewBinding implements Unbinder {
  private InventoryManageActivity target;

  @UiThread
  public InventoryManageActivity_ViewBinding(InventoryManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryManageActivity_ViewBinding(InventoryManageActivity target, View source) {
    this.target = target;

    // The field etSearch is filled from R.id.et, so the layout id and the field name differ.
    // Renaming either one means checking the other.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et, "field 'etSearch'", NumberInputEditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ibHasQty = Utils.findRequiredViewAsType(source, R.id.ib_has_qty, "field 'ibHasQty'", ImageView.class);
    target.ibSelectedAll = Utils.findRequiredViewAsType(source, R.id.ib_selected_all, "field 'ibSelectedAll'", ImageView.class);
    target.recyclerInventory = Utils.findRequiredViewAsType(source, R.id.recycler_inventory, "field 'recyclerInventory'", RecyclerView.class);
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'recyclerCategory'", RecyclerView.class);
    target.tvTotalItems = Utils.findRequiredViewAsType(source, R.id.tv_total_items, "field 'tvTotalItems'", TextView.class);
    // btnEndInventory is bound as a TextView, so the view under that id may be any TextView
    // subclass, a Button included.
    target.btnEndInventory = Utils.findRequiredViewAsType(source, R.id.btn_end_inventory, "field 'btnEndInventory'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryManageActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivScan = null;
    target.ibHasQty = null;
    target.ibSelectedAll = null;
    target.recyclerInventory = null;
    target.recyclerCategory = null;
    target.tvTotalItems = null;
    target.btnEndInventory = null;
  }
}
