/*
 * Finds the single RecyclerView for MessageTransportDetailActivity and assigns it to its field;
 * unbind clears it and throws on a second call.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class MessageTransportDetailActivity_ViewBinding implements Unbinder {
  private MessageTransportDetailActivity target;

  /**
   * Uses the window's decor view as the lookup root when none is given.
   */
  public MessageTransportDetailActivity_ViewBinding(MessageTransportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageTransportDetailActivity_ViewBinding(MessageTransportDetailActivity target,
      View source) {
    this.target = target;

    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recyclerMessage, "field 'recyclerMessage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageTransportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMessage = null;
  }
}
