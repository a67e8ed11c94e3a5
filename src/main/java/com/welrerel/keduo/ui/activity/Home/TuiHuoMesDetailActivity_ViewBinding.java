/*
 * Binds TuiHuoMesDetailActivity's recycler and two text views by id, and clears them on unbind.
 * Each lookup throws if its id is missing from the layout or has another view type. The
 * one-argument constructor searches the window's decor view.
 */
package com.welrerel.keduo.ui.activity.Home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class TuiHuoMesDetailActivity_ViewBinding implements Unbinder {
  private TuiHuoMesDetailActivity target;

  public TuiHuoMesDetailActivity_ViewBinding(TuiHuoMesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuiHuoMesDetailActivity_ViewBinding(TuiHuoMesDetailActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameText'", TextView.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'detailText'", TextView.class);
  }

  @Override
  public void unbind() {
    TuiHuoMesDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.nameText = null;
    target.detailText = null;
  }
}
