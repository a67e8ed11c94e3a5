/*
 * Puts the tab layout and ViewPager of AdjustOrderActivity into its fields and clears them on
 * unbind. Both constructors are marked @UiThread because they read the view tree.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;

public class AdjustOrderActivity_ViewBinding implements Unbinder {
  private AdjustOrderActivity target;

  @UiThread
  public AdjustOrderActivity_ViewBinding(AdjustOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdjustOrderActivity_ViewBinding(AdjustOrderActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
