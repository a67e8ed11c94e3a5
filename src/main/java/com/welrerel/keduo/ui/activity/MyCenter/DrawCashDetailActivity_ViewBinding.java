/*
 * Binds DrawCashDetailActivity's list, two date labels and four clickable rows by id, and sends
 * clicks on the rows to the activity's onClick, which tells them apart by view id. Each clickable
 * row is stored on the activity and also kept here so unbind can detach its listener. unbind may
 * run only once; it nulls every bound field on the activity and removes the four listeners.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class DrawCashDetailActivity_ViewBinding implements Unbinder {
  private DrawCashDetailActivity target;

  private View view7f0901ba;

  private View view7f0901b4;

  private View view7f0901b2;

  private View view7f0901b3;

  /**
   * Searches the window's decor view, so the activity's layout must already be set when this runs.
   */
  public DrawCashDetailActivity_ViewBinding(DrawCashDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawCashDetailActivity_ViewBinding(final DrawCashDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or its view has another class, so a layout that
    // drops or retypes one of these views fails here.
    target.recyclerDetailed = Utils.findRequiredViewAsType(source, R.id.recyclerDetailed, "field 'recyclerDetailed'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_start_time, "field 'layoutStartTime' and method 'onClick'");
    target.layoutStartTime = Utils.castView(view, R.id.layout_start_time, "field 'layoutStartTime'", LinearLayout.class);
    view7f0901ba = view;
    // Each row's listener forwards to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date labels get no listener; only the four rows react to taps.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_im_start_time, "field 'layoutImStartTime' and method 'onClick'");
    target.layoutImStartTime = Utils.castView(view, R.id.layout_im_start_time, "field 'layoutImStartTime'", LinearLayout.class);
    view7f0901b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_end_time, "field 'layoutEndTime' and method 'onClick'");
    target.layoutEndTime = Utils.castView(view, R.id.layout_end_time, "field 'layoutEndTime'", LinearLayout.class);
    view7f0901b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_im_end_time, "field 'layoutImEndTime' and method 'onClick'");
    target.layoutImEndTime = Utils.castView(view, R.id.layout_im_end_time, "field 'layoutImEndTime'", LinearLayout.class);
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawCashDetailActivity target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.recyclerDetailed = null;
    target.layoutStartTime = null;
    target.tvStartTime = null;
    target.layoutImStartTime = null;
    target.layoutEndTime = null;
    target.layoutImEndTime = null;
    target.tvEndTime = null;

    // Detaching the listeners drops their captured reference to the activity.
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
  }
}
