/*
 * Butter Knife view binder for DirectDeliveryDetailActivity. The constructor assigns each required
 * view from the source into the activity's fields. The print view is also wired to forward clicks
 * to the activity's onViewClicked. unbind clears every field, removes that click listener and
 * drops the target, so a repeat unbind throws.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.welrerel.keduo.ui.components.SlideRecyclerView;

public class DirectDeliveryDetailActivity_ViewBinding implements Unbinder {
    private DirectDeliveryDetailActivity target;
    // view bound to R.id.tv_print, kept to detach its click listener on unbind
    private View view;

    public DirectDeliveryDetailActivity_ViewBinding(DirectDeliveryDetailActivity target) {
        // With no source view given, lookups start at the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DirectDeliveryDetailActivity_ViewBinding(DirectDeliveryDetailActivity target, View source) {
        this.target = target;

        target.tvModify = Utils.findRequiredViewAsType(source,
                R.id.tv_modify, "field 'tvModify'", TextView.class);
        target.tvSupplier = Utils.findRequiredViewAsType(source,
                R.id.tv_supplier, "field 'tvSupplier'", TextView.class);
        target.tvSupplierNum = Utils.findRequiredViewAsType(source,
                R.id.tv_supplier_num, "field 'tvSupplierNum'", TextView.class);
        target.et = Utils.findRequiredViewAsType(source,
                R.id.et, "field 'et'", NumberInputEditText.class);
        target.recycler = Utils.findRequiredViewAsType(source,
                R.id.recycler, "field 'recycler'", SlideRecyclerView.class);
        target.tvActualPrice = Utils.findRequiredViewAsType(source,
                R.id.tv_actual_price, "field 'tvActualPrice'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source,
                R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvGoodsNum = Utils.findRequiredViewAsType(source,
                R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
        target.tvPost = Utils.findRequiredViewAsType(source,
                R.id.tv_post, "field 'tvPost'", TextView.class);
        target.llSearch = Utils.findRequiredViewAsType(source,
                R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.ivScan = Utils.findRequiredViewAsType(source,
                R.id.iv_scan, "field 'ivScan'", ImageView.class);
        target.llPost = Utils.findRequiredViewAsType(source,
                R.id.ll_post, "field 'llPost'", LinearLayout.class);
        // One lookup serves both the tvPrint field and the click listener; castView then checks
        // that the found view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_print, "field 'tvPrint' and method 'onViewClicked'");
        target.tvPrint = Utils.castView(view, R.id.tv_print, "field 'tvPrint'", TextView.class);
        // A DebouncingOnClickListener drops a click that arrives before the previous one has been
        // re-enabled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, so onViewClicked can tell views apart by id.
                target.onViewClicked(v);
            }
        });

    }


    @Override
    public void unbind() {
        DirectDeliveryDetailActivity target = this.target;
        // target is nulled below, so this check makes a second unbind fail instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvModify = null;
        target.tvSupplier = null;
        target.tvSupplierNum = null;
        target.et = null;
        target.recycler = null;
        target.tvActualPrice = null;
        target.tvNum = null;
        target.tvGoodsNum = null;
        target.tvPost = null;
        target.llSearch = null;
        target.ivScan = null;
        target.llPost = null;
        target.tvPrint = null;

        // The listener's anonymous class refers to the activity, so removing it stops the print
        // view from keeping the activity reachable after unbind.
        view.setOnClickListener(null);
        view = null;

    }
}
