/*
 * Binds the recycler field of ShowGoodsCodeActivity to the view with id recycler, checked to be a
 * RecyclerView, and nulls it in unbind. The one-argument constructor searches the window's decor
 * view.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class ShowGoodsCodeActivity_ViewBinding implements Unbinder {
  private ShowGoodsCodeActivity target;

  @UiThread
  public ShowGoodsCodeActivity_ViewBinding(ShowGoodsCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowGoodsCodeActivity_ViewBinding(ShowGoodsCodeActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowGoodsCodeActivity target = this.target;
    // The target is cleared before the field, so unbind can succeed once per binding and throws on
    // a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
