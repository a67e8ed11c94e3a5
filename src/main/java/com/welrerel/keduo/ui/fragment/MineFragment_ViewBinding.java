/*
 * Connects MineFragment's view fields to the views of an inflated layout. The constructor looks up
 * each id in source and assigns the matching field, and unbind sets them all back to null. One
 * binder serves one target and can be unbound only once.
 */
package com.welrerel.keduo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or its view cannot be cast to
   * the given class, and the field text is used in that error message. cover is a plain View, so
   * it uses findRequiredView with no cast.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.intoMyAccount = Utils.findRequiredViewAsType(source, R.id.intoMyAccount, "field 'intoMyAccount'", LinearLayout.class);
    target.intoMyIntegral = Utils.findRequiredViewAsType(source, R.id.intoMyIntegral, "field 'intoMyIntegral'", LinearLayout.class);
    target.synchronizeData = Utils.findRequiredViewAsType(source, R.id.synchronizeData, "field 'synchronizeData'", LinearLayout.class);
    target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacyPolicy, "field 'privacyPolicy'", LinearLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", LinearLayout.class);
    target.intoMessage = Utils.findRequiredViewAsType(source, R.id.intoMessage, "field 'intoMessage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.versionL = Utils.findRequiredViewAsType(source, R.id.versionL, "field 'versionL'", LinearLayout.class);
    target.menus = Utils.findRequiredViewAsType(source, R.id.menus, "field 'menus'", LinearLayout.class);
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.versionDot = Utils.findRequiredViewAsType(source, R.id.versionDot, "field 'versionDot'", ImageView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", LinearLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.intoCollect = Utils.findRequiredViewAsType(source, R.id.intoCollect, "field 'intoCollect'", LinearLayout.class);
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    target.zhuxiao = Utils.findRequiredViewAsType(source, R.id.zhuxiao, "field 'zhuxiao'", TextView.class);
    target.lianxikefu = Utils.findRequiredViewAsType(source, R.id.lianxikefu, "field 'lianxikefu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old views, so using one after
    // unbind gives a NullPointerException instead of reaching a stale view.
    target.intoMyAccount = null;
    target.intoMyIntegral = null;
    target.synchronizeData = null;
    target.privacyPolicy = null;
    target.logout = null;
    target.intoMessage = null;
    target.name = null;
    target.versionL = null;
    target.menus = null;
    target.cover = null;
    target.versionDot = null;
    target.tvLogout = null;
    target.close = null;
    target.cancel = null;
    target.intoCollect = null;
    target.version_tv = null;
    target.zhuxiao = null;
    target.lianxikefu = null;
  }
}
