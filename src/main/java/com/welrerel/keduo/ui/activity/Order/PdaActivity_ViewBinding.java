/*
 * Looks up the views of a PdaActivity layout by resource id, stores them in the activity's fields,
 * and clears those fields again on unbind. The one-argument constructor uses the window's decor
 * view as the search root and hands off to the two-argument constructor, which does every lookup.
 * unbind nulls its own target before the fields, so it can succeed once per binding.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;

public class PdaActivity_ViewBinding implements Unbinder {
  private PdaActivity target;

  @UiThread
  public PdaActivity_ViewBinding(PdaActivity target) {
    // The decor view covers the whole window, so the content view must already be set when this
    // runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdaActivity_ViewBinding(PdaActivity target, View source) {
    this.target = target;

    // Each lookup is required. If an id is missing from the layout or the view is not of the given
    // class, Utils throws and names the field from the description string, so the failure shows at
    // bind time rather than later as a null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.llSee = Utils.findRequiredViewAsType(source, R.id.ll_see, "field 'llSee'", LinearLayout.class);
    target.ivSee = Utils.findRequiredViewAsType(source, R.id.iv_see, "field 'ivSee'", ImageView.class);
    target.tvSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tvSee'", TextView.class);
    target.tvReceiveShould = Utils.findRequiredViewAsType(source, R.id.tv_receive_should, "field 'tvReceiveShould'", TextView.class);
    target.tvReceiveHave = Utils.findRequiredViewAsType(source, R.id.tv_receive_have, "field 'tvReceiveHave'", TextView.class);
    target.tvDifferentNum = Utils.findRequiredViewAsType(source, R.id.tv_different_num, "field 'tvDifferentNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'tvItemNum'", TextView.class);
    target.tvDifferentMoney = Utils.findRequiredViewAsType(source, R.id.tv_different_money, "field 'tvDifferentMoney'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.tvReceivedEnd = Utils.findRequiredViewAsType(source, R.id.tv_received_end, "field 'tvReceivedEnd'", TextView.class);
    // The field imBack is bound to the id im_back_2, so a layout change must keep that id.
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_2, "field 'imBack'", ImageButton.class);
    // Bound as a plain View with no type check, so any widget with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PdaActivity target = this.target;
    // Reading target into a local and then clearing this.target makes a second unbind throw
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity meets null.
    target.viewPager = null;
    target.tabLayout = null;
    target.rlTop = null;
    target.llSee = null;
    target.ivSee = null;
    target.tvSee = null;
    target.tvReceiveShould = null;
    target.tvReceiveHave = null;
    target.tvDifferentNum = null;
    target.tvOrderNum = null;
    target.tvItemNum = null;
    target.tvDifferentMoney = null;
    target.llType = null;
    target.tvReceivedEnd = null;
    target.imBack = null;
    target.view = null;
  }
}
