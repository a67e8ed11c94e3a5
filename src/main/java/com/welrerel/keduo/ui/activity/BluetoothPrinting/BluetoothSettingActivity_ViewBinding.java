/*
 * Connects the Bluetooth settings screen's views to BluetoothSettingActivity fields. These are
 * status labels for the adapter and the connection, a device count, a title row and a device list,
 * plus six tappable views: settings, tv_duankai, the scan row, search, back and the right-hand
 * title text. Every tap is routed to the single onViewClicked method, which receives the tapped
 * view. Found views are cast to the declared field types, and the clickable ones are also kept
 * privately so unbind can strip their listeners. The binding lasts from construction until one
 * unbind call, after which the activity's view fields are null.
 */
package com.welrerel.keduo.ui.activity.BluetoothPrinting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class BluetoothSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private BluetoothSettingActivity target;

  /**
   * The private view fields below hold only views that got a listener, so unbind can still detach
   * each one after the activity's own fields are nulled.
   */
  private View tvSettingView;

  private View tvDuankaiView;

  private View scanLayoutView;

  private View tvSearchView;

  private View imBackView;

  private View tvRightView;

  public BluetoothSettingActivity_ViewBinding(BluetoothSettingActivity target) {
    // Uses the decor view as root, so lookups cover the full window content; the activity must
    // already have set its content view or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothSettingActivity_ViewBinding(final BluetoothSettingActivity target, View source) {
    this.target = target;

    View view;
    // Views that are only displayed go through findRequiredViewAsType, which finds and casts in
    // one step and keeps no private reference because there is no listener to remove later.
    target.tv_buletoohStatu = Utils.findRequiredViewAsType(source, R.id.tv_buletoohStatu, "field 'tv_buletoohStatu'", TextView.class);
    // Clickable views are found and cast in two steps so the uncast view can be stored for unbind;
    // castView throws if the layout holds a different widget type under this id.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onViewClicked'");
    target.tv_setting = Utils.castView(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    tvSettingView = view;
    // The listener calls back into the constructor's target parameter, so it reaches the activity
    // directly rather than through this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_connectStatu = Utils.findRequiredViewAsType(source, R.id.tv_connectStatu, "field 'tv_connectStatu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_duankai, "field 'tv_duankai' and method 'onViewClicked'");
    target.tv_duankai = Utils.castView(view, R.id.tv_duankai, "field 'tv_duankai'", TextView.class);
    tvDuankaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_layout, "field 'scan_layout' and method 'onViewClicked'");
    target.scan_layout = Utils.castView(view, R.id.scan_layout, "field 'scan_layout'", LinearLayout.class);
    scanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClicked'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_device_num = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tv_device_num'", TextView.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onViewClicked'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageButton.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_buletoohStatu = null;
    target.tv_setting = null;
    target.tv_connectStatu = null;
    target.tv_duankai = null;
    target.scan_layout = null;
    target.tv_search = null;
    target.tv_device_num = null;
    target.layout_title = null;
    target.recycler = null;
    target.im_back = null;
    target.tv_title = null;
    target.tv_right = null;

    // Clearing listeners after the fields breaks the link from the views back to the activity, so
    // the activity can be collected even if the view tree outlives it.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvDuankaiView.setOnClickListener(null);
    tvDuankaiView = null;
    scanLayoutView.setOnClickListener(null);
    scanLayoutView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
