/*
 * Connects MyIntegralActivity's annotated view fields to the views in its layout and clears them
 * again. The constructor looks up each view by id, and unbind nulls the same fields so the
 * activity no longer holds them.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  /**
   * Looks the views up from the window's decor view, so it must run after the activity's layout
   * has been set.
   */
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an exception naming the field if the id is
    // missing from the layout or the view has another type.
    target.recyclerIntegral = Utils.findRequiredViewAsType(source, R.id.recyclerIntegral, "field 'recyclerIntegral'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.integralInfo = Utils.findRequiredViewAsType(source, R.id.integralInfo, "field 'integralInfo'", TextView.class);
    target.currentIntegral = Utils.findRequiredViewAsType(source, R.id.currentIntegral, "field 'currentIntegral'", EditText.class);
    target.tvExchangeDesc = Utils.findRequiredViewAsType(source, R.id.tv_exchange_desc, "field 'tvExchangeDesc'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.tvAllIntergral = Utils.findRequiredViewAsType(source, R.id.tv_allIntergral, "field 'tvAllIntergral'", TextView.class);
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerIntegral = null;
    target.container = null;
    target.integralInfo = null;
    target.currentIntegral = null;
    target.tvExchangeDesc = null;
    target.tvExchange = null;
    target.tvAllIntergral = null;
  }
}
