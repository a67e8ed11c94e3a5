/*
 * Connects IWantCancelOrderTooActivity's annotated fields to views in its layout and routes clicks
 * on the scan icon and the submit button to onViewClicked. unbind reverses all of this.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.NumberInputEditText;

public class IWantCancelOrderTooActivity_ViewBinding implements Unbinder {
    private IWantCancelOrderTooActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View view7f090199;
    private View view7f090344;

    @UiThread
    public IWantCancelOrderTooActivity_ViewBinding(IWantCancelOrderTooActivity target) {
        // Looks up views starting from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IWantCancelOrderTooActivity_ViewBinding(final IWantCancelOrderTooActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw if the id is missing from the layout or the view
        // has the wrong type, and name the field in the message.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
        target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        view7f090199 = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tvGoodNum, "field 'tvGoodNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", NumberInputEditText.class);
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.tvPost, "method 'onViewClicked'");
        view7f090344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IWantCancelOrderTooActivity target = this.target;
        // A second call to unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.ivScan = null;
        target.tvGoodNum = null;
        target.tvPrice = null;
        target.et = null;
        target.im_back = null;

        // Listeners are detached so the views no longer hold references back to the activity.
        view7f090199.setOnClickListener(null);
        view7f090199 = null;
        view7f090344.setOnClickListener(null);
        view7f090344 = null;
    }
}
