/*
 * Binds DrawCashActivity's views by id from a root view, sends clicks on three of them to the
 * activity's onClick, and undoes both in unbind. The one-argument constructor searches the
 * window's decor view. Each clickable view is kept in a field so unbind can detach its listener.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class DrawCashActivity_ViewBinding implements Unbinder {
  private DrawCashActivity target;

  private View view7f090420;

  private View view7f090395;

  private View view7f090381;

  public DrawCashActivity_ViewBinding(DrawCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawCashActivity_ViewBinding(final DrawCashActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or its view has another class, so each id here
    // must be in the activity's layout.
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.editWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.edit_withdraw_amount, "field 'editWithdrawAmount'", TextView.class);
    // One lookup serves both the field and the click listener; the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum' and method 'onClick'");
    target.tvTotalNum = Utils.castView(view, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    view7f090420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integer_num, "field 'tvIntegerNum' and method 'onClick'");
    target.tvIntegerNum = Utils.castView(view, R.id.tv_integer_num, "field 'tvIntegerNum'", TextView.class);
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The draw-cash button is bound only for its click and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_draw_cash, "method 'onClick'");
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrawCashActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBg = null;
    target.tvTotal = null;
    target.editWithdrawAmount = null;
    target.tvTotalNum = null;
    target.tvIntegerNum = null;

    // Detaching the listeners drops their captured reference to the activity.
    view7f090420.setOnClickListener(null);
    view7f090420 = null;
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
  }
}
