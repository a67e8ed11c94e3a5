package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class UnifiedCancelDetailActivity_ViewBinding implements Unbinder {
  private UnifiedCancelDetailActivity target;

  private View viewScanLayout;

  @UiThread
  public UnifiedCancelDetailActivity_ViewBinding(UnifiedCancelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnifiedCancelDetailActivity_ViewBinding(final UnifiedCancelDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scan_layout, "field 'scan_layout' and method 'onViewClicked'");
    target.scan_layout = Utils.castView(view, R.id.scan_layout, "field 'scan_layout'", LinearLayout.class);
    viewScanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScanPrint = Utils.findRequiredViewAsType(source, R.id.tv_scan_print, "field 'tvScanPrint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnifiedCancelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.tvGoods = null;
    target.tvCreateTime = null;
    target.tvLastTime = null;
    target.recycler = null;
    target.scan_layout = null;
    target.tvScanPrint = null;

    viewScanLayout.setOnClickListener(null);
    viewScanLayout = null;
  }
}
