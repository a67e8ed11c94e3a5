/*
 * Butter Knife view binder for DirectDeliveryActivity: it assigns the required ViewPager and
 * TabLayout from the source view into the activity's fields. unbind clears both fields and drops
 * the target, so a repeat unbind throws.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;

public class DirectDeliveryActivity_ViewBinding implements Unbinder  {

    private DirectDeliveryActivity target;

    public DirectDeliveryActivity_ViewBinding(DirectDeliveryActivity target) {
        // Lookups start at the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DirectDeliveryActivity_ViewBinding(DirectDeliveryActivity target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source,
                R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source,
                R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        DirectDeliveryActivity target = this.target;
        // target is nulled on the first call, so this check makes a second call fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout=null;
    }
}
