/*
 * Finds the RecyclerView and the two total TextViews for MessageOutOfStockDetailActivity and
 * assigns them to its fields. unbind nulls them and throws if called a second time.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class MessageOutOfStockDetailActivity_ViewBinding implements Unbinder {
  private MessageOutOfStockDetailActivity target;

  /**
   * When no root view is given, the window's decor view is used as the root for the lookups.
   */
  public MessageOutOfStockDetailActivity_ViewBinding(MessageOutOfStockDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageOutOfStockDetailActivity_ViewBinding(MessageOutOfStockDetailActivity target,
      View source) {
    this.target = target;

    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recyclerMessage, "field 'recyclerMessage'", RecyclerView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageOutOfStockDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMessage = null;
    target.tvMoney = null;
    target.tvNum = null;
  }
}
