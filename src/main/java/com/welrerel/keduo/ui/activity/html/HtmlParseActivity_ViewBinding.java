package com.welrerel.keduo.ui.activity.html;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class HtmlParseActivity_ViewBinding implements Unbinder {
  private HtmlParseActivity target;

  public HtmlParseActivity_ViewBinding(HtmlParseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HtmlParseActivity_ViewBinding(HtmlParseActivity target, View source) {
    this.target = target;

    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
  }

  @Override
  public void unbind() {
    HtmlParseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb = null;
  }
}
