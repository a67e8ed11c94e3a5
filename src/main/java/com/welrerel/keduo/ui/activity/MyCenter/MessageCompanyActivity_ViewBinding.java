/*
 * Finds the four views that MessageCompanyActivity marks with @BindView and assigns them to its
 * fields. Utils.findRequiredViewAsType fails if an ID is missing or has the wrong type. unbind
 * clears the fields again.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class MessageCompanyActivity_ViewBinding implements Unbinder {
  private MessageCompanyActivity target;

  /**
   * With no root given, views are searched from the window's decor view, so the content view must
   * already be set.
   */
  public MessageCompanyActivity_ViewBinding(MessageCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCompanyActivity_ViewBinding(MessageCompanyActivity target, View source) {
    this.target = target;

    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recyclerMessage, "field 'recyclerMessage'", RecyclerView.class);
    target.search_input = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'search_input'", EditText.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageCompanyActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMessage = null;
    target.search_input = null;
    target.ll_search = null;
    target.search = null;
  }
}
