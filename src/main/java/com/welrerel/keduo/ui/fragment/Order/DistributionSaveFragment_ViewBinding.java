/*
 * Connects DistributionSaveFragment's annotated fields to views in its layout: the constructor
 * looks up each id in source and assigns the matching field, and unbind sets them all to null
 * again. The host fragment reads these fields only while a binding is active.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;

public class DistributionSaveFragment_ViewBinding implements Unbinder {
  private DistributionSaveFragment target;

  @UiThread
  public DistributionSaveFragment_ViewBinding(DistributionSaveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so a layout change that drops one of these ids fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvReceived = Utils.findRequiredViewAsType(source, R.id.tv_received, "field 'tvReceived'", TextView.class);
    target.tvReceiveShould = Utils.findRequiredViewAsType(source, R.id.tv_receive_should, "field 'tvReceiveShould'", TextView.class);
    target.tvReceiveHave = Utils.findRequiredViewAsType(source, R.id.tv_receive_have, "field 'tvReceiveHave'", TextView.class);
    target.tvDifferentNum = Utils.findRequiredViewAsType(source, R.id.tv_different_num, "field 'tvDifferentNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'tvItemNum'", TextView.class);
    target.tvDifferentMoney = Utils.findRequiredViewAsType(source, R.id.tv_different_money, "field 'tvDifferentMoney'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.llSee = Utils.findRequiredViewAsType(source, R.id.ll_see, "field 'llSee'", LinearLayout.class);
    target.ivSee = Utils.findRequiredViewAsType(source, R.id.iv_see, "field 'ivSee'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already cleared and throws instead of silently running twice.
    DistributionSaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be collected; any use of them after unbind hits a null
    // field.
    target.viewPager = null;
    target.tabLayout = null;
    target.tvReceived = null;
    target.tvReceiveShould = null;
    target.tvReceiveHave = null;
    target.tvDifferentNum = null;
    target.tvOrderNum = null;
    target.tvItemNum = null;
    target.tvDifferentMoney = null;
    target.tvNum = null;
    target.llSee = null;
    target.ivSee = null;
  }
}
