/*
 * Binds SearchActivity's annotated view fields to views found by id under a root view, and unbind
 * nulls them again. Every lookup is required, so a missing id or mismatched type in the layout
 * makes construction fail with the field named in the message. No listeners are attached here, so
 * unbind has only fields to clear.
 */
package com.welrerel.keduo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each call finds the id under source and casts it; the quoted description names the field in
    // the exception when the view is absent or of the wrong type.
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", ImageButton.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flowHistory, "field 'flowHistory'", TagFlowLayout.class);
    target.flowHot = Utils.findRequiredViewAsType(source, R.id.flowHot, "field 'flowHot'", TagFlowLayout.class);
    target.initContainer = Utils.findRequiredViewAsType(source, R.id.initContainer, "field 'initContainer'", NestedScrollView.class);
    target.nullContainer = Utils.findRequiredViewAsType(source, R.id.nullContainer, "field 'nullContainer'", RelativeLayout.class);
    target.resultRecycler = Utils.findRequiredViewAsType(source, R.id.resultRecycler, "field 'resultRecycler'", RecyclerView.class);
    target.resultContainer = Utils.findRequiredViewAsType(source, R.id.resultContainer, "field 'resultContainer'", NestedScrollView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.imBack = null;
    target.et = null;
    target.ivClose = null;
    target.flowHistory = null;
    target.flowHot = null;
    target.initContainer = null;
    target.nullContainer = null;
    target.resultRecycler = null;
    target.resultContainer = null;
    target.tvSearch = null;
    target.ivClearHistory = null;
    target.mSmartRefreshLayout = null;
  }
}
