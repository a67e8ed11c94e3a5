/*
 * Connects the catalog screen's views to the activity's fields and routes four clickable views to
 * its single onViewClicked. Two of them are only click targets and get no field. Each view that
 * gets a listener is also kept here, so unbind can clear the activity's fields and detach the four
 * listeners. unbind can run only once per binding.
 */
package com.welrerel.keduo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class ProductCatalogActivity_ViewBinding implements Unbinder {
  private ProductCatalogActivity target;

  /**
   * These four hold every view that got a click listener, including the two that have no field in
   * the activity.
   */
  private View view7f090199;

  private View view7f0900a7;

  private View view7f0901b5;

  private View view7f0901b9;

  public ProductCatalogActivity_ViewBinding(ProductCatalogActivity target) {
    // Resolves ids under the window's decor view, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProductCatalogActivity_ViewBinding(final ProductCatalogActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText, and the quoted text names the
    // field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view7f090199 = view;
    // The debounced listener sends the tap to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound as fields only; any taps on them are handled by the activity's own
    // code.
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'recyclerCategory'", RecyclerView.class);
    target.ivInStock = Utils.findRequiredViewAsType(source, R.id.iv_in_stock, "field 'ivInStock'", ImageView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    target.recyclerProducts = Utils.findRequiredViewAsType(source, R.id.recycler_products, "field 'recyclerProducts'", RecyclerView.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_selection, "field 'btnConfirmSelection' and method 'onViewClicked'");
    target.btnConfirmSelection = Utils.castView(view, R.id.btn_confirm_selection, "field 'btnConfirmSelection'", TextView.class);
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a click target only, so the description names just the method and the view is kept
    // only for unbind.
    view = Utils.findRequiredView(source, R.id.layout_in_stock, "method 'onViewClicked'");
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select_all, "method 'onViewClicked'");
    view7f0901b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductCatalogActivity target = this.target;
    // Nulling target first makes a second call fail here, not partway through the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivScan = null;
    target.recyclerCategory = null;
    target.ivInStock = null;
    target.ivSelectAll = null;
    target.recyclerProducts = null;
    target.tvSelectedCount = null;
    target.btnConfirmSelection = null;

    // Removing the listeners drops their references to the activity held through these views.
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
  }
}
