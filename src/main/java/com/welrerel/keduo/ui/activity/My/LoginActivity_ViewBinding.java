/*
 * Connects LoginActivity's views to its fields and click handler. The constructor finds each
 * required view by id under a root view and assigns it, cast to the field's type. For each of the
 * seven clickable views it also keeps the view in a field and attaches a listener that forwards to
 * onViewClicked. unbind undoes this: it clears the activity's fields and removes the listeners,
 * and it may be called only once.
 */
package com.welrerel.keduo.ui.activity.My;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private LoginActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners later.
   */
  private View cbMobileView;
  private View cbStoreView;
  private View ivCloseView;
  private View tvOkView;
  private View tvForgetView;
  private View contractView;
  private View ivCheckView;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public LoginActivity_ViewBinding(final LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if the id is absent, and the description string names the field and
   * method for that error. castView then checks that the view has the field's type.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cb_mobile, "field 'cbMobile' and method 'onViewClicked'");
    target.cbMobile = Utils.castView(view, R.id.cb_mobile, "field 'cbMobile'", CheckBox.class);
    cbMobileView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which hands
    // the view to the shared onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // View fields with no click binding are looked up only, with no cast or listener.
    target.viewMobile = Utils.findRequiredView(source, R.id.view_mobile, "field 'viewMobile'");
    view = Utils.findRequiredView(source, R.id.cb_store, "field 'cbStore' and method 'onViewClicked'");
    target.cbStore = Utils.castView(view, R.id.cb_store, "field 'cbStore'", CheckBox.class);
    cbStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewStore = Utils.findRequiredView(source, R.id.view_store, "field 'viewStore'");
    // findRequiredViewAsType combines the lookup and the type check for views that take no clicks.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.contract, "field 'contract' and method 'onViewClicked'");
    target.contract = Utils.castView(view, R.id.contract, "field 'contract'", TextView.class);
    contractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCheck, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears this.target first, so a second unbind call throws IllegalStateException instead of
   * failing on null fields.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbMobile = null;
    target.viewMobile = null;
    target.cbStore = null;
    target.viewStore = null;
    target.etAccount = null;
    target.ivClose = null;
    target.etPassword = null;
    target.tvOk = null;
    target.tvForget = null;
    target.container = null;
    target.contract = null;
    target.ivCheck = null;

    // Each anonymous listener holds the activity, so removing the listeners and dropping the saved
    // views ends that reference from the views.
    cbMobileView.setOnClickListener(null);
    cbMobileView = null;
    cbStoreView.setOnClickListener(null);
    cbStoreView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    contractView.setOnClickListener(null);
    contractView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
  }
}
