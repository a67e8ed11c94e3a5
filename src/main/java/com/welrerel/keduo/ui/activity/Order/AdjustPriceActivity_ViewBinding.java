/*
 * Binds AdjustPriceActivity's viewPager and tabLayout fields to views in its layout by id, and
 * clears both in unbind. Butter Knife's findRequiredViewAsType throws if a view is missing or has
 * another type.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;

public class AdjustPriceActivity_ViewBinding implements Unbinder {
  private AdjustPriceActivity target;

  public AdjustPriceActivity_ViewBinding(AdjustPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdjustPriceActivity_ViewBinding(AdjustPriceActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AdjustPriceActivity target = this.target;
    // A second unbind throws. target is nulled first, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
