/*
 * Looks up the thirteen views of InventoryDetailActivity by resource id and stores them in its
 * fields, then nulls them all on unbind so the activity holds no view references afterwards.
 * Construction with only the activity searches its window's decor view, so it must run after the
 * content view is set. Each lookup is required: Butter Knife's findRequiredViewAsType throws if
 * the id is absent from the layout or the view is not of the given class, and the quoted field
 * text names the field in that error.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.NumberInputEditText;

public class InventoryDetailActivity_ViewBinding implements Unbinder {
  private InventoryDetailActivity target;

  @UiThread
  public InventoryDetailActivity_ViewBinding(InventoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryDetailActivity_ViewBinding(InventoryDetailActivity target, View source) {
    this.target = target;

    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    target.tv_dao_ru = Utils.findRequiredViewAsType(source, R.id.tv_dao_ru, "field 'tv_dao_ru'", TextView.class);
    target.tv_pan_dian = Utils.findRequiredViewAsType(source, R.id.tv_pan_dian, "field 'tv_pan_dian'", TextView.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tvGoodNum, "field 'tvGoodNum'", TextView.class);
    // et is typed as the project's NumberInputEditText, so the view under R.id.et must be that
    // class or a subclass for the type check to pass.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", NumberInputEditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tvPost, "field 'tvPost'", TextView.class);
    target.tvActualNum = Utils.findRequiredViewAsType(source, R.id.tv_actual_num, "field 'tvActualNum'", TextView.class);
    target.tvDifferentNum = Utils.findRequiredViewAsType(source, R.id.tv_different_num, "field 'tvDifferentNum'", TextView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageButton.class);
  }

  @Override
  public void unbind() {
    InventoryDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.llBottom = null;
    target.recycler = null;
    target.tvPriceAll = null;
    target.tv_dao_ru = null;
    target.tv_pan_dian = null;
    target.tvGoodNum = null;
    target.et = null;
    target.ivScan = null;
    target.tvPost = null;
    target.tvActualNum = null;
    target.tvDifferentNum = null;
    target.im_back = null;
  }
}
