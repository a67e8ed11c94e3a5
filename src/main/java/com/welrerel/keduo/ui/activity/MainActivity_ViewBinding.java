/*
 * Binds the main screen's views from a layout root into the activity's fields and sends taps on
 * five tab labels to the activity's single click handler. The constructor looks up and casts each
 * view and attaches a debouncing listener to each tab. It keeps its own references to the five tab
 * views so that unbind can later detach their listeners. unbind clears the activity's fields and
 * listeners and may run only once per binding.
 */
package com.welrerel.keduo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these fields holds a tab view that got a click listener, so that unbind can remove
   * that listener after the activity's fields are nulled.
   */
  private View view7f090390;

  private View view7f090403;

  private View view7f0903c2;

  private View view7f090363;

  private View view7f0903ad;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist somewhere in the
   * activity's content.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a FrameLayout, and the
    // quoted text names the field in that error.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    // Finds the view once and uses it for both the field and the click binding, so the lookup and
    // the cast are separate steps.
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    view7f090390 = view;
    // All five tabs call the same onViewClicked, which must tell them apart by the view passed in.
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    view7f090403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart, "field 'tvCart' and method 'onViewClicked'");
    target.tvCart = Utils.castView(view, R.id.tv_cart, "field 'tvCart'", TextView.class);
    view7f090363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onViewClicked'");
    target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view7f0903ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, which makes unbinding a one-shot
    // operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
    target.tvHome = null;
    target.tvSort = null;
    target.tvOrder = null;
    target.tvCart = null;
    target.tvMine = null;

    // The listeners are removed so the anonymous classes, which hold the activity, no longer stay
    // reachable through the views.
    view7f090390.setOnClickListener(null);
    view7f090390 = null;
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f090363.setOnClickListener(null);
    view7f090363 = null;
    view7f0903ad.setOnClickListener(null);
    view7f0903ad = null;
  }
}
