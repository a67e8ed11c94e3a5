/*
 * Stores the message RecyclerView of TuiHuoMessageActivity in its field and nulls it on unbind, so
 * the activity keeps no view after teardown.
 */
package com.welrerel.keduo.ui.activity.Home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class TuiHuoMessageActivity_ViewBinding implements Unbinder {
  private TuiHuoMessageActivity target;

  public TuiHuoMessageActivity_ViewBinding(TuiHuoMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuiHuoMessageActivity_ViewBinding(TuiHuoMessageActivity target, View source) {
    this.target = target;

    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recyclerMessage, "field 'recyclerMessage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TuiHuoMessageActivity target = this.target;
    // target is nulled right after this check, so only the first unbind call gets through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMessage = null;
  }
}
