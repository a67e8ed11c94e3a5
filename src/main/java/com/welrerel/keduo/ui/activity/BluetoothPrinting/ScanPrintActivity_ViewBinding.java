/*
 * Binds the scan print screen's input text and close icon to ScanPrintActivity with no click
 * handling, and nulls both fields again on the first unbind call.
 */
package com.welrerel.keduo.ui.activity.BluetoothPrinting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class ScanPrintActivity_ViewBinding implements Unbinder {
  private ScanPrintActivity target;

  public ScanPrintActivity_ViewBinding(ScanPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanPrintActivity_ViewBinding(ScanPrintActivity target, View source) {
    this.target = target;

    // Both views are required: a missing id or a widget of another type throws at bind time.
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tvInput'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanPrintActivity target = this.target;
    // Throws if unbind already ran, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInput = null;
    target.ivClose = null;
  }
}
