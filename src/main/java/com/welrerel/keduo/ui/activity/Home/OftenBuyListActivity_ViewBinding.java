/*
 * Looks up the tab strip and the SmartViewPager of OftenBuyListActivity by id, stores them in its
 * fields, and clears them again on unbind.
 */
package com.welrerel.keduo.ui.activity.Home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.SmartViewPager;

public class OftenBuyListActivity_ViewBinding implements Unbinder {
  private OftenBuyListActivity target;

  public OftenBuyListActivity_ViewBinding(OftenBuyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OftenBuyListActivity_ViewBinding(OftenBuyListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name goes into that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SmartViewPager.class);
  }

  @Override
  public void unbind() {
    OftenBuyListActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
