/*
 * Binds the views of DistributionOrderDetailActivity's layout onto the activity's fields and wires
 * two click handlers, and unbind undoes all of it. The constructor looks up each view under a root
 * view and fails fast on a missing or mistyped one. It keeps the two clickable views in its own
 * fields so unbind can detach their listeners. Construction and unbind are a one-shot pair: unbind
 * clears the target reference, and a second call throws.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class DistributionOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  private DistributionOrderDetailActivity target;

  /**
   * Kept so unbind can remove the listener set on tv_confirm; view7f090334 does the same for
   * tvBuyAgain.
   */
  private View view7f09036d;

  private View view7f090334;

  /**
   * Uses the window's decor view as the root, so each id below is searched across the whole
   * activity window.
   */
  public DistributionOrderDetailActivity_ViewBinding(DistributionOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DistributionOrderDetailActivity_ViewBinding(final DistributionOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the
    // requested class, so a layout that drops one of these ids fails here at bind time.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.distributeBottom = Utils.findRequiredViewAsType(source, R.id.distributeBottom, "field 'distributeBottom'", RelativeLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.doneBottom = Utils.findRequiredViewAsType(source, R.id.doneBottom, "field 'doneBottom'", RelativeLayout.class);
    target.checkContainer = Utils.findRequiredViewAsType(source, R.id.checkContainer, "field 'checkContainer'", LinearLayout.class);
    target.traceInfoContainer = Utils.findRequiredViewAsType(source, R.id.traceInfoContainer, "field 'traceInfoContainer'", RelativeLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f09036d = view;
    // Both clickable views call the same onViewClicked, which must tell them apart by the view
    // passed in; the debouncing listener suppresses a second click delivered in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTraceDate = Utils.findRequiredViewAsType(source, R.id.tvTraceDate, "field 'tvTraceDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBuyAgain, "field 'tvBuyAgain' and method 'onViewClicked'");
    target.tvBuyAgain = Utils.castView(view, R.id.tvBuyAgain, "field 'tvBuyAgain'", TextView.class);
    view7f090334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DistributionOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.distributeBottom = null;
    target.ivCheck = null;
    target.doneBottom = null;
    target.checkContainer = null;
    target.traceInfoContainer = null;
    target.tvNum = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.tvGoods = null;
    target.tvConfirm = null;
    target.tvDate = null;
    target.tvTraceDate = null;
    target.tvBuyAgain = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the detached activity.
    view7f09036d.setOnClickListener(null);
    view7f09036d = null;
    view7f090334.setOnClickListener(null);
    view7f090334 = null;
  }
}
