/*
 * Fills nine view fields of ProductRegistrationDetailActivity by resource id, checking each
 * against its expected class, and nulls them all in unbind. The single-argument constructor
 * searches the window's decor view, while the two-argument constructor accepts any root view. A
 * missing id or a wrong widget type makes the lookup throw at bind time. A second unbind throws
 * because the target is cleared first.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.NumberInputEditText;

public class ProductRegistrationDetailActivity_ViewBinding implements Unbinder {
  private ProductRegistrationDetailActivity target;

  @UiThread
  public ProductRegistrationDetailActivity_ViewBinding(
      ProductRegistrationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductRegistrationDetailActivity_ViewBinding(ProductRegistrationDetailActivity target,
      View source) {
    this.target = target;

    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // ll_bottom is bound as a RelativeLayout, so the layout must declare a RelativeLayout or a
    // subclass under that id.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tvGoodNum, "field 'tvGoodNum'", TextView.class);
    // The input field must be a NumberInputEditText or a subclass; a plain EditText with this id
    // fails the type check.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", NumberInputEditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tvPost, "field 'tvPost'", TextView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRegistrationDetailActivity target = this.target;
    // Clearing this.target before the fields means the binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view reference in the activity is null, so later use of these fields must
    // expect that.
    target.llSearch = null;
    target.llBottom = null;
    target.recycler = null;
    target.tvPriceAll = null;
    target.tvGoodNum = null;
    target.et = null;
    target.ivScan = null;
    target.tvPost = null;
    target.im_back = null;
  }
}
