/*
 * Fills SortFragment's four view fields from its inflated layout and sends clicks on the search
 * box and scan icon to SortFragment.onClick. The constructor stops with an error through the Utils
 * lookups if a required id is missing. unbind undoes the binding once, clearing the fields and
 * removing the listeners.
 */
package com.welrerel.keduo.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.CategoryContent;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  /**
   * Kept only so unbind can remove the click listeners added in the constructor.
   */
  private View etView;

  private View ivScanView;

  public SortFragment_ViewBinding(final SortFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et, "field 'et' and method 'onClick'");
    target.et = Utils.castView(view, R.id.et, "field 'et'", EditText.class);
    etView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // opens one SearchActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recyclerCategory, "field 'recyclerCategory'", RecyclerView.class);
    target.categoryContent = Utils.findRequiredViewAsType(source, R.id.categoryContent, "field 'categoryContent'", CategoryContent.class);
    view = Utils.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.ivScan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SortFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.recyclerCategory = null;
    target.categoryContent = null;
    target.ivScan = null;

    // Removing the listeners stops the views from keeping a reference back to the fragment.
    etView.setOnClickListener(null);
    etView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
