/*
 * Binds the viewPager and tabLayout fields of ProductRegistrationActivity to their views by id,
 * with type checks, and nulls them in unbind, which can succeed once.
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

public class ProductRegistrationActivity_ViewBinding implements Unbinder {
  private ProductRegistrationActivity target;

  @UiThread
  public ProductRegistrationActivity_ViewBinding(ProductRegistrationActivity target) {
    // Searches the whole window from its decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductRegistrationActivity_ViewBinding(ProductRegistrationActivity target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRegistrationActivity target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
