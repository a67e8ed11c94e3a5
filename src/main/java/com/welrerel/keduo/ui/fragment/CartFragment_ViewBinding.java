/*
 * Connects CartFragment's twelve view fields to the views of its layout and later releases them.
 * The constructor looks up each id in the source view and assigns the result to the fragment's
 * field. unbind nulls the same twelve fields and can succeed only once per binding.
 */
package com.welrerel.keduo.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.SlideRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CartFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled; it becomes null after unbind, which is how a repeat
     * call is detected.
     */
    private CartFragment target;

    /**
     * Each findRequiredViewAsType call throws if the id is missing from source or the view is not
     * of the given class, so the layout must contain all twelve ids with matching types. The
     * quoted field name appears in that error message.
     */
    public CartFragment_ViewBinding(CartFragment target, View source) {
        this.target = target;

        target.recyclerCart = Utils.findRequiredViewAsType(source, R.id.recyclerCart, "field 'recyclerCart'", SlideRecyclerView.class);
        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.RelCheckContainer = Utils.findRequiredViewAsType(source, R.id.RelCheckContainer, "field 'RelCheckContainer'", RelativeLayout.class);
        target.ivCheckStatus = Utils.findRequiredViewAsType(source, R.id.iv_CheckStatus, "field 'ivCheckStatus'", ImageView.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
        target.clearCart = Utils.findRequiredViewAsType(source, R.id.clearCart, "field 'clearCart'", RelativeLayout.class);
        target.tvPostOrder = Utils.findRequiredViewAsType(source, R.id.tv_post_order, "field 'tvPostOrder'", TextView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    }

    @Override
    public void unbind() {
        CartFragment target = this.target;
        // Reading and clearing target first makes a second unbind fail with IllegalStateException
        // instead of quietly repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the fragment from holding the old view tree after release. The
        // fields stay null until a new binding is created.
        target.recyclerCart = null;
        target.imBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.RelCheckContainer = null;
        target.ivCheckStatus = null;
        target.contentContainer = null;
        target.clearCart = null;
        target.tvPostOrder = null;
        target.mSmartRefreshLayout = null;
        target.tvTotal = null;
        target.tvLeft = null;
    }
}
