/*
 * ButterKnife binding for CancelOrderDetailActivity. It finds each annotated view by id under a
 * root view, casts it to the declared type, and assigns it straight into the activity's
 * package-private fields. unbind clears the same fields and may run only once per binding. A view
 * missing from the layout makes construction fail instead of leaving the field null.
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

public class CancelOrderDetailActivity_ViewBinding implements Unbinder {
  private CancelOrderDetailActivity target;

  public CancelOrderDetailActivity_ViewBinding(CancelOrderDetailActivity target) {
    // With no root given, lookups run over the activity window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CancelOrderDetailActivity_ViewBinding(CancelOrderDetailActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.checkContainer = Utils.findRequiredViewAsType(source, R.id.checkContainer, "field 'checkContainer'", LinearLayout.class);
    target.refuseBottom = Utils.findRequiredViewAsType(source, R.id.refuseBottom, "field 'refuseBottom'", RelativeLayout.class);
    target.refuseReasonContainer = Utils.findRequiredViewAsType(source, R.id.refuseReasonContainer, "field 'refuseReasonContainer'", RelativeLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tvCreate, "field 'tvCreate'", TextView.class);
    target.tvModify = Utils.findRequiredViewAsType(source, R.id.tvModify, "field 'tvModify'", TextView.class);
    // tvNum is bound by R.id.tv_num, the same id the row layout uses. Here it resolves within the
    // activity's own view tree.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelOrderDetailActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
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
