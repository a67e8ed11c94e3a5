/*
 * Wires AdjustOrderDetailActivity's ten bound view fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, while the two-argument one
 * takes any root view. Each lookup goes through Butter Knife's findRequiredViewAsType, which
 * throws if the id is absent or the view has another type. unbind nulls the fields so the activity
 * no longer holds its views.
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

public class AdjustOrderDetailActivity_ViewBinding implements Unbinder {
  private AdjustOrderDetailActivity target;

  public AdjustOrderDetailActivity_ViewBinding(AdjustOrderDetailActivity target) {
    // The decor view is the window's root, so every view in the content layout can be reached from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public AdjustOrderDetailActivity_ViewBinding(AdjustOrderDetailActivity target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message when a view is missing.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.checkContainer = Utils.findRequiredViewAsType(source, R.id.checkContainer, "field 'checkContainer'", LinearLayout.class);
    target.refuseBottom = Utils.findRequiredViewAsType(source, R.id.refuseBottom, "field 'refuseBottom'", RelativeLayout.class);
    target.refuseReasonContainer = Utils.findRequiredViewAsType(source, R.id.refuseReasonContainer, "field 'refuseReasonContainer'", RelativeLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tvCreate, "field 'tvCreate'", TextView.class);
    target.tvModify = Utils.findRequiredViewAsType(source, R.id.tvModify, "field 'tvModify'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    AdjustOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches any later call.
    this.target = null;

    target.recycler = null;
    target.ivCheck = null;
    target.checkContainer = null;
    target.refuseBottom = null;
    target.refuseReasonContainer = null;
    target.tvCreate = null;
    target.tvModify = null;
    target.tvNum = null;
    target.tvTotal = null;
    target.tvPrice = null;
  }
}
