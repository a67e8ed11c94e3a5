/*
 * Binds the activity's @BindView fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup through
 * Utils.findRequiredViewAsType fails with an exception if the id is missing or the view has
 * another class. unbind nulls every field it set and the stored target.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class OrderGoodsDetailActivity_ViewBinding implements Unbinder {
  private OrderGoodsDetailActivity target;

  public OrderGoodsDetailActivity_ViewBinding(OrderGoodsDetailActivity target) {
    // The decor view is the window's root, so lookups cover the whole inflated content layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrderGoodsDetailActivity_ViewBinding(OrderGoodsDetailActivity target, View source) {
    this.target = target;

    // The description strings name the target field so that a failed lookup reports which field
    // could not be bound.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.checkContainer = Utils.findRequiredViewAsType(source, R.id.checkContainer, "field 'checkContainer'", LinearLayout.class);
    target.refuseBottom = Utils.findRequiredViewAsType(source, R.id.refuseBottom, "field 'refuseBottom'", RelativeLayout.class);
    target.approvalBottom = Utils.findRequiredViewAsType(source, R.id.approvalBottom, "field 'approvalBottom'", RelativeLayout.class);
    target.refuseReasonContainer = Utils.findRequiredViewAsType(source, R.id.refuseReasonContainer, "field 'refuseReasonContainer'", RelativeLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.tvJhTime = Utils.findRequiredViewAsType(source, R.id.tvJhTime, "field 'tvJhTime'", TextView.class);
    target.tvYhTime = Utils.findRequiredViewAsType(source, R.id.tvYhTime, "field 'tvYhTime'", TextView.class);
    target.tvApprovalBuy = Utils.findRequiredViewAsType(source, R.id.tvApprovalBuy, "field 'tvApprovalBuy'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderGoodsDetailActivity target = this.target;
    // The target is cleared on the first call, so unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.ivCheck = null;
    target.checkContainer = null;
    target.refuseBottom = null;
    target.approvalBottom = null;
    target.refuseReasonContainer = null;
    target.tvNum = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.tvGoods = null;
    target.tvJhTime = null;
    target.tvYhTime = null;
    target.tvApprovalBuy = null;
  }
}
