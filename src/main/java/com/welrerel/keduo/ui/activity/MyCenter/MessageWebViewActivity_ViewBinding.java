/*
 * Fills the activity's progress frame and WebView fields by looking up their layout ids, and nulls
 * them again on unbind. The one-argument constructor searches the window's decor view. unbind
 * clears the target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class MessageWebViewActivity_ViewBinding implements Unbinder {
  private MessageWebViewActivity target;

  public MessageWebViewActivity_ViewBinding(MessageWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageWebViewActivity_ViewBinding(MessageWebViewActivity target, View source) {
    this.target = target;

    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    MessageWebViewActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_progress = null;
    target.mWebView = null;
  }
}
