/*
 * Binds ProductDetailActivity's annotated view fields to views found by id under a root view, and
 * wires the intoHomeRel click to the activity's onClick; unbind reverses both. Every lookup is
 * required, so a layout without one of these ids, or with the wrong view type, makes construction
 * throw. The target and the one clicked view are kept so unbind can null every field and detach
 * the listener, and it does so only once.
 */
package com.welrerel.keduo.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.ActionsCon;
import com.ycbjie.slide.SlideAnimLayout;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Keeps the intoHomeRel view so unbind can remove its click listener after the target's field
   * has been nulled.
   */
  private View view7f09016f;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the id under source and casts it to the given type; the quoted field
    // description goes into the exception message when the view is absent or of another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvIdx = Utils.findRequiredViewAsType(source, R.id.tv_idx, "field 'tvIdx'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvAct = Utils.findRequiredViewAsType(source, R.id.tv_act, "field 'tvAct'", TextView.class);
    target.likeContainer = Utils.findRequiredViewAsType(source, R.id.like_container, "field 'likeContainer'", RelativeLayout.class);
    target.actRel = Utils.findRequiredViewAsType(source, R.id.act_rel, "field 'actRel'", RelativeLayout.class);
    target.actMarkTv = Utils.findRequiredViewAsType(source, R.id.act_markTv, "field 'actMarkTv'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAdvicePrice = Utils.findRequiredViewAsType(source, R.id.tv_advice_price, "field 'tvAdvicePrice'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.titleParams = Utils.findRequiredViewAsType(source, R.id.titleParams, "field 'titleParams'", TextView.class);
    target.tvAddCart = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'tvAddCart'", TextView.class);
    target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.tagsContainer, "field 'tagsContainer'", TagFlowLayout.class);
    target.recyclerParams = Utils.findRequiredViewAsType(source, R.id.recyclerParams, "field 'recyclerParams'", RecyclerView.class);
    target.recyclerDate = Utils.findRequiredViewAsType(source, R.id.recyclerDate, "field 'recyclerDate'", RecyclerView.class);
    target.nestCon = Utils.findRequiredViewAsType(source, R.id.nestCon, "field 'nestCon'", NestedScrollView.class);
    target.actionCon = Utils.findRequiredViewAsType(source, R.id.actionCon, "field 'actionCon'", ActionsCon.class);
    // intoHomeRel is fetched as a plain View first so the same instance can be cast into the field
    // and also get the click listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.intoHomeRel, "field 'intoHomeRel' and method 'onClick'");
    target.intoHomeRel = Utils.castView(view, R.id.intoHomeRel, "field 'intoHomeRel'", RelativeLayout.class);
    view7f09016f = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them to the
    // activity's onClick, which checks the view id again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.intoCartRel = Utils.findRequiredViewAsType(source, R.id.intoCartRel, "field 'intoCartRel'", RelativeLayout.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.SlideLayout = Utils.findRequiredViewAsType(source, R.id.SlideLayout, "field 'SlideLayout'", SlideAnimLayout.class);
    target.tvMoreText = Utils.findRequiredViewAsType(source, R.id.tv_more_text, "field 'tvMoreText'", TextView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.mVp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, so bindings can be cleared only once; target
    // is nulled before the fields so the check holds for any later call.
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.banner = null;
    target.tvIdx = null;
    target.ivBack = null;
    target.tvAct = null;
    target.likeContainer = null;
    target.actRel = null;
    target.actMarkTv = null;
    target.ivLike = null;
    target.tvPrice = null;
    target.tvAdvicePrice = null;
    target.tvIntegral = null;
    target.tvDesc = null;
    target.tvUnit = null;
    target.titleParams = null;
    target.tvAddCart = null;
    target.tagsContainer = null;
    target.recyclerParams = null;
    target.recyclerDate = null;
    target.nestCon = null;
    target.actionCon = null;
    target.intoHomeRel = null;
    target.intoCartRel = null;
    target.wb = null;
    target.SlideLayout = null;
    target.tvMoreText = null;
    target.mVp = null;

    // The listener is removed through the saved view, because the target's intoHomeRel field is
    // already null at this point.
    view7f09016f.setOnClickListener(null);
    view7f09016f = null;
  }
}
