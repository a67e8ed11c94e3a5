/*
 * Binds the activity's annotated view fields: the constructor finds each view by id under the
 * given root and stores it in the matching field, and unbind sets every field back to null.
 * Binding has to follow inflation of the content layout, since every lookup searches that view
 * tree.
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

public class AdjustPriceDetailActivity_ViewBinding implements Unbinder {
  private AdjustPriceDetailActivity target;

  public AdjustPriceDetailActivity_ViewBinding(AdjustPriceDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AdjustPriceDetailActivity_ViewBinding(AdjustPriceDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has
    // another type, so a layout that drops one of these ids breaks binding at startup.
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
    AdjustPriceDetailActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
