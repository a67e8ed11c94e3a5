/*
 * Binds IWantAdjustActivity's views to its fields and routes clicks on iv_scan and tvPost to
 * onViewClicked, and unbind reverses it. iv_scan is both a field and a click source. tvPost is
 * looked up only to attach the listener, so it has no target field, but its view is still held for
 * unbind. Lookups throw on a missing id or a wrong view type, and a second unbind throws because
 * the target is already cleared.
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

public class IWantAdjustActivity_ViewBinding implements Unbinder {
  private IWantAdjustActivity target;

  private View view7f090199;

  private View view7f090344;

  /**
   * Searches from the activity window's decor view.
   */
  public IWantAdjustActivity_ViewBinding(IWantAdjustActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IWantAdjustActivity_ViewBinding(final IWantAdjustActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view7f090199 = view;
    // Both listeners call the same onViewClicked, which switches on the view id; the debouncing
    // listener suppresses a second click delivered in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tvGoodNum, "field 'tvGoodNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", NumberInputEditText.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageButton.class);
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
    IWantAdjustActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.ivScan = null;
    target.tvGoodNum = null;
    target.tvPrice = null;
    target.et = null;
    target.im_back = null;

    // Listeners are detached before the held views are dropped.
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f090344.setOnClickListener(null);
    view7f090344 = null;
  }
}
