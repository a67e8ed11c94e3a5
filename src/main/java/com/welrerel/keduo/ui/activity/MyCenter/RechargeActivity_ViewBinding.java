/*
 * Connects the activity's annotated fields to the views of its layout and sends clicks on the
 * three preset views and the recharge view to RechargeActivity.onClick. Each required view is
 * looked up by id and cast to the field's type while the binding is built. The four clickable
 * views are kept in fields so unbind can detach their listeners. unbind then nulls every field,
 * and a second call throws.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View viewTvNum1000;

  private View viewTvNum5000;

  private View viewTvNum10000;

  private View viewTvRecharge;

  /**
   * Uses the window's decor view as the root, so the views must be in the activity's content.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source, so the layout must contain all eight ids.
   */
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerPay = Utils.findRequiredViewAsType(source, R.id.recyclerPay, "field 'recyclerPay'", RecyclerView.class);
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_num_1000, "field 'tvNum_1000' and method 'onClick'");
    target.tvNum_1000 = Utils.castView(view, R.id.tv_num_1000, "field 'tvNum_1000'", TextView.class);
    viewTvNum1000 = view;
    // Butterknife's debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_5000, "field 'tvNum_5000' and method 'onClick'");
    target.tvNum_5000 = Utils.castView(view, R.id.tv_num_5000, "field 'tvNum_5000'", TextView.class);
    viewTvNum5000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_10000, "field 'tvNum_10000' and method 'onClick'");
    target.tvNum_10000 = Utils.castView(view, R.id.tv_num_10000, "field 'tvNum_10000'", TextView.class);
    viewTvNum10000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editRechargeAmount = Utils.findRequiredViewAsType(source, R.id.edit_recharge_amount, "field 'editRechargeAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Clearing target first marks the binding as used, which is what makes a second unbind call
    // throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPay = null;
    target.imBg = null;
    target.tvTotal = null;
    target.tvNum_1000 = null;
    target.tvNum_5000 = null;
    target.tvNum_10000 = null;
    target.tvRecharge = null;
    target.editRechargeAmount = null;

    // Detaching the listeners drops their references to the activity from views that may outlive
    // it.
    viewTvNum1000.setOnClickListener(null);
    viewTvNum1000 = null;
    viewTvNum5000.setOnClickListener(null);
    viewTvNum5000 = null;
    viewTvNum10000.setOnClickListener(null);
    viewTvNum10000 = null;
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
  }
}
