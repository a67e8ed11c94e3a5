/*
 * Binds PdaFragment's RecyclerView field to the view with the matching id and releases it again on
 * unbind. The constructor looks the view up by id and type inside the given source view. unbind
 * nulls both the field and the stored target, and throws if it is called a second time.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class PdaFragment_ViewBinding implements Unbinder {
  private PdaFragment target;

  @UiThread
  public PdaFragment_ViewBinding(PdaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the source view or the view is not
    // a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdaFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
