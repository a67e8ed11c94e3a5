package com.welrerel.keduo.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class OrderTraceActivity_ViewBinding implements Unbinder {
  private OrderTraceActivity target;

  @UiThread
  public OrderTraceActivity_ViewBinding(OrderTraceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTraceActivity_ViewBinding(OrderTraceActivity target, View source) {
    this.target = target;

    target.recyclerTrace = Utils.findRequiredViewAsType(source, R.id.recyclerTrace, "field 'recyclerTrace'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTraceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTrace = null;
    target.tvNum = null;
  }
}
