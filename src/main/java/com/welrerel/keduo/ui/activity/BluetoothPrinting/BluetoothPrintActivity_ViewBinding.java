/*
 * Wires the Bluetooth print screen's views to the BluetoothPrintActivity fields. Taps on the back
 * button, the right-hand title text, the scan icon and the scan row all go to its onViewClicked.
 * The constructor looks up each id in the source view and casts it to the field's type. For the
 * four clickable views it also keeps the view privately, so unbind can later detach its listener.
 * unbind may run once; afterwards the activity's view fields are null and those four views hold no
 * click listener.
 */
package com.welrerel.keduo.ui.activity.BluetoothPrinting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.NumberInputEditText;

public class BluetoothPrintActivity_ViewBinding implements Unbinder {
  private BluetoothPrintActivity target;

  private View imBackView;

  private View tvRightView;

  private View ivScanView;

  private View scanLayoutView;

  public BluetoothPrintActivity_ViewBinding(BluetoothPrintActivity target) {
    // The window's decor view is the root of the whole activity layout, so every id can be found
    // from it once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothPrintActivity_ViewBinding(final BluetoothPrintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is absent,
    // so a layout missing any of these views fails here rather than with a later
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onViewClicked'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageButton.class);
    imBackView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap does not run onViewClicked twice; all four clickable views share that one
    // handler, which tells them apart by the view passed in.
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
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", NumberInputEditText.class);
    view = Utils.findRequiredView(source, R.id.scan_layout, "field 'scan_layout' and method 'onViewClicked'");
    target.scan_layout = Utils.castView(view, R.id.scan_layout, "field 'scan_layout'", LinearLayout.class);
    scanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothPrintActivity target = this.target;
    // A second call finds target already null and throws, which keeps unbinding one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.recycler = null;
    target.ivScan = null;
    target.et = null;
    target.scan_layout = null;

    // Removing the listeners matters because each anonymous listener holds the activity, which
    // would otherwise stay reachable through these views.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    scanLayoutView.setOnClickListener(null);
    scanLayoutView = null;
  }
}
