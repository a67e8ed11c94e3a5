/*
 * Connects the activity's annotated fields to views found under a root view, and routes clicks on
 * the scan icon, the date label and the submit view to onViewClicked. The one-argument constructor
 * uses the window's decor view as that root. unbind nulls the fields, removes the three click
 * listeners and clears target, so a second call throws IllegalStateException.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.NumberInputEditText;

public class IWantAdjustPriceActivity_ViewBinding implements Unbinder {
  private IWantAdjustPriceActivity target;

  private View view7f090199;

  private View view7f09033a;

  private View view7f090344;

  public IWantAdjustPriceActivity_ViewBinding(IWantAdjustPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IWantAdjustPriceActivity_ViewBinding(final IWantAdjustPriceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    // Each clickable view is kept in a field so unbind can remove its listener.
    // DebouncingOnClickListener passes the clicked view on, and onViewClicked switches on its id.
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tvGoodNum, "field 'tvGoodNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    view7f09033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", NumberInputEditText.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageButton.class);
    // The submit view has no field in the activity, so it is only looked up and given a listener.
    view = Utils.findRequiredView(source, R.id.tvPost, "method 'onViewClicked'");
    view7f090344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IWantAdjustPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.ivScan = null;
    target.tvGoodNum = null;
    target.tvDate = null;
    target.tvPrice = null;
    target.et = null;
    target.im_back = null;

    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
    view7f090344.setOnClickListener(null);
    view7f090344 = null;
  }
}
