/*
 * Binds the views of a ProductDetailDialog into the dialog's fields and routes clicks on three of
 * them to the dialog's onClick. The constructor looks up every required view by id from one root
 * view. It stores the clickable views separately so that unbind can detach their listeners. unbind
 * then nulls every field it set, so the dialog no longer holds references to the view tree. Create
 * the binding once after the dialog's content exists, and call unbind at most once.
 */
package com.welrerel.keduo.ui.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.ActionsConNew;
import com.welrerel.keduo.util.CustomSlideAnimLayout;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements Butter Knife's Unbinder contract for ProductDetailDialog. The field names in the
 * description strings match the dialog's fields, so lookup errors point straight at the failing
 * binding.
 */
public class ProductDetailDialog_ViewBinding implements Unbinder {
  /**
   * Bound dialog. It is non-null between construction and unbind, and unbind uses it as the
   * "already cleared" guard.
   */
  private ProductDetailDialog target;

  /**
   * Kept apart from the dialog's intoHomeRel field so that unbind can still remove the listener
   * after that field has been nulled.
   */
  private View intoHomeRelView;

  /**
   * Same role as intoHomeRelView, but for the cart view's click listener.
   */
  private View intoCartRelView;

  /**
   * Same role as intoHomeRelView, but for the product info container's click listener.
   */
  private View productInfoContainerView;

  /**
   * Uses the dialog window's decor view as the search root, so every id below is looked up across
   * the whole window. Call it only after the dialog's content view has been set, or the required
   * lookups throw.
   */
  public ProductDetailDialog_ViewBinding(ProductDetailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is missing under source or the view is not
   * of the given class. The error message carries the quoted description, so a layout change that
   * drops or retypes a view fails here with the field named. Views are assigned straight into the
   * dialog's fields, so those fields must not be private.
   */
  public ProductDetailDialog_ViewBinding(final ProductDetailDialog target, View source) {
    this.target = target;

    // Temporary reused for the three clickable views, which need both a typed field and a retained
    // View for listener cleanup.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvIdx = Utils.findRequiredViewAsType(source, R.id.tv_idx, "field 'tvIdx'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvAct = Utils.findRequiredViewAsType(source, R.id.tv_act, "field 'tvAct'", TextView.class);
    target.likeContainer = Utils.findRequiredViewAsType(source, R.id.like_container, "field 'likeContainer'", RelativeLayout.class);
    target.layout_add_action = Utils.findRequiredViewAsType(source, R.id.layout_add_action, "field 'layout_add_action'", LinearLayout.class);
    target.layout_up = Utils.findRequiredViewAsType(source, R.id.up, "field 'layout_up'", LinearLayout.class);
    target.actRel = Utils.findRequiredViewAsType(source, R.id.act_rel, "field 'actRel'", LinearLayout.class);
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
    target.recycler_product_date = Utils.findRequiredViewAsType(source, R.id.recycler_product_date, "field 'recycler_product_date'", RecyclerView.class);
    target.recycler_date = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recycler_date'", RecyclerView.class);
    target.nestCon = Utils.findRequiredViewAsType(source, R.id.nestCon, "field 'nestCon'", NestedScrollView.class);
    target.actionCon = Utils.findRequiredViewAsType(source, R.id.actionCon, "field 'actionCon'", ActionsConNew.class);
    // Looked up untyped first so the same View instance can be cast into the field, stored for
    // unbind and given a listener. The description names both the field and onClick, so a missing
    // view is reported against both bindings.
    view = Utils.findRequiredView(source, R.id.intoHomeRel, "field 'intoHomeRel' and method 'onClick'");
    target.intoHomeRel = Utils.castView(view, R.id.intoHomeRel, "field 'intoHomeRel'", RelativeLayout.class);
    intoHomeRelView = view;
    // Butter Knife's debouncing listener drops a rapid second click before it reaches doClick. All
    // three clickable views call the same target.onClick, which must tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intoCartRel, "field 'intoCartRel' and method 'onClick'");
    target.intoCartRel = Utils.castView(view, R.id.intoCartRel, "field 'intoCartRel'", RelativeLayout.class);
    intoCartRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound as plain fields with no listeners, so they need no cleanup
    // beyond being nulled in unbind.
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.SlideLayout = Utils.findRequiredViewAsType(source, R.id.SlideLayout, "field 'SlideLayout'", CustomSlideAnimLayout.class);
    target.tvMoreText = Utils.findRequiredViewAsType(source, R.id.tv_more_text, "field 'tvMoreText'", TextView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.mVp, "field 'mVp'", ViewPager.class);
    target.tv_subscribed = Utils.findRequiredViewAsType(source, R.id.tv_subscribed, "field 'tv_subscribed'", TextView.class);
    target.tv_jinhuo_fan = Utils.findRequiredViewAsType(source, R.id.tv_jinhuo_fan, "field 'tv_jinhuo_fan'", TextView.class);
    target.tv_promotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'tv_promotion'", TextView.class);
    target.tv_rejifen = Utils.findRequiredViewAsType(source, R.id.tv_rejifen, "field 'tv_rejifen'", TextView.class);
    target.tv_yue_tatol = Utils.findRequiredViewAsType(source, R.id.tv_yue_tatol, "field 'tv_yue_tatol'", TextView.class);
    target.tv_mdsj = Utils.findRequiredViewAsType(source, R.id.tv_mdsj, "field 'tv_mdsj'", TextView.class);
    target.tv_jinhuo_price = Utils.findRequiredViewAsType(source, R.id.tv_jinhuo_price, "field 'tv_jinhuo_price'", TextView.class);
    target.tv_jinhuo_price_count = Utils.findRequiredViewAsType(source, R.id.tv_jinhuo_price_count, "field 'tv_jinhuo_price_count'", TextView.class);
    target.tv_ztkc = Utils.findRequiredViewAsType(source, R.id.tv_ztkc, "field 'tv_ztkc'", TextView.class);
    target.tv_shbz = Utils.findRequiredViewAsType(source, R.id.tv_shbz, "field 'tv_shbz'", TextView.class);
    target.tv_guige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tv_guige'", TextView.class);
    target.tv_zxgg = Utils.findRequiredViewAsType(source, R.id.tv_zxgg, "field 'tv_zxgg'", TextView.class);
    target.tv_lbdm = Utils.findRequiredViewAsType(source, R.id.tv_lbdm, "field 'tv_lbdm'", TextView.class);
    target.tv_spdm = Utils.findRequiredViewAsType(source, R.id.tv_spdm, "field 'tv_spdm'", TextView.class);
    target.tv_sptm = Utils.findRequiredViewAsType(source, R.id.tv_sptm, "field 'tv_sptm'", TextView.class);
    target.tv_spcc = Utils.findRequiredViewAsType(source, R.id.tv_spcc, "field 'tv_spcc'", TextView.class);
    target.tv_xlsl = Utils.findRequiredViewAsType(source, R.id.tv_xlsl, "field 'tv_xlsl'", TextView.class);
    target.tv_splb = Utils.findRequiredViewAsType(source, R.id.tv_splb, "field 'tv_splb'", TextView.class);
    target.tv_bzq = Utils.findRequiredViewAsType(source, R.id.tv_bzq, "field 'tv_bzq'", TextView.class);
    target.tv_mdcc = Utils.findRequiredViewAsType(source, R.id.tv_mdcc, "field 'tv_mdcc'", TextView.class);
    target.tv_zbcc = Utils.findRequiredViewAsType(source, R.id.tv_zbcc, "field 'tv_zbcc'", TextView.class);
    target.layout_date = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layout_date'", LinearLayout.class);
    target.layout_open = Utils.findRequiredViewAsType(source, R.id.layout_open, "field 'layout_open'", LinearLayout.class);
    target.tv_clsl = Utils.findRequiredViewAsType(source, R.id.tv_clsl, "field 'tv_clsl'", TextView.class);
    target.tv_yphs = Utils.findRequiredViewAsType(source, R.id.tv_yphs, "field 'tv_yphs'", TextView.class);
    target.tv_yphje = Utils.findRequiredViewAsType(source, R.id.tv_yphje, "field 'tv_yphje'", TextView.class);
    target.tv_put_on_shelves = Utils.findRequiredViewAsType(source, R.id.tv_put_on_shelves, "field 'tv_put_on_shelves'", TextView.class);
    target.tv_mll = Utils.findRequiredViewAsType(source, R.id.tv_mll, "field 'tv_mll'", TextView.class);
    target.tv_cgxm = Utils.findRequiredViewAsType(source, R.id.tv_cgxm, "field 'tv_cgxm'", TextView.class);
    target.tv_cgdh = Utils.findRequiredViewAsType(source, R.id.tv_cgdh, "field 'tv_cgdh'", TextView.class);
    target.ll_remark_tag = Utils.findRequiredViewAsType(source, R.id.ll_remark_tag, "field 'll_remark_tag'", LinearLayout.class);
    target.tv_act_remark = Utils.findRequiredViewAsType(source, R.id.tv_act_remark, "field 'tv_act_remark'", TextView.class);
    target.tv_jinhuo_fan_remark = Utils.findRequiredViewAsType(source, R.id.tv_jinhuo_fan_remark, "field 'tv_jinhuo_fan_remark'", TextView.class);
    target.ll_remark_promotion = Utils.findRequiredViewAsType(source, R.id.ll_remark_promotion, "field 'll_remark_promotion'", LinearLayout.class);
    target.tv_promotion_remark = Utils.findRequiredViewAsType(source, R.id.tv_promotion_remark, "field 'tv_promotion_remark'", TextView.class);
    target.act_promotionTv = Utils.findRequiredViewAsType(source, R.id.act_promotionTv, "field 'act_promotionTv'", TextView.class);
    target.layout_close = Utils.findRequiredViewAsType(source, R.id.layout_close, "field 'layout_close'", LinearLayout.class);
    // Third and last clickable view; it follows the same find, cast, store and listen pattern as
    // the home and cart views.
    view = Utils.findRequiredView(source, R.id.productInfoContainer, "field 'productInfoContainer' and method 'onClick'");
    target.productInfoContainer = Utils.castView(view, R.id.productInfoContainer, "field 'productInfoContainer'", LinearLayout.class);
    productInfoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tdday = Utils.findRequiredViewAsType(source, R.id.tv_tdday, "field 'tv_tdday'", TextView.class);
  }

  /**
   * Detaches the binding. After this call the dialog's view fields are null, so dialog code that
   * runs later must not touch them.
   */
  @Override
  public void unbind() {
    ProductDetailDialog target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a failure partway through still leaves the binding
    // marked as cleared.
    this.target = null;

    target.banner = null;
    target.tvIdx = null;
    target.ivBack = null;
    target.tvAct = null;
    target.likeContainer = null;
    target.layout_add_action = null;
    target.layout_up = null;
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
    target.recycler_product_date = null;
    target.recycler_date = null;
    target.nestCon = null;
    target.actionCon = null;
    target.intoHomeRel = null;
    target.intoCartRel = null;
    target.wb = null;
    target.SlideLayout = null;
    target.tvMoreText = null;
    target.mVp = null;
    target.tv_subscribed = null;
    target.tv_jinhuo_fan = null;
    target.tv_promotion = null;
    target.tv_rejifen = null;
    target.tv_yue_tatol = null;
    target.tv_mdsj = null;
    target.tv_jinhuo_price = null;
    target.tv_jinhuo_price_count = null;
    target.tv_ztkc = null;
    target.tv_shbz = null;
    target.tv_guige = null;
    target.tv_zxgg = null;
    target.tv_lbdm = null;
    target.tv_spdm = null;
    target.tv_sptm = null;
    target.tv_spcc = null;
    target.tv_xlsl = null;
    target.tv_splb = null;
    target.tv_bzq = null;
    target.tv_mdcc = null;
    target.tv_zbcc = null;
    target.layout_date = null;
    target.layout_open = null;
    target.tv_clsl = null;
    target.tv_yphs = null;
    target.tv_yphje = null;
    target.tv_put_on_shelves = null;
    target.tv_mll = null;
    target.tv_cgxm = null;
    target.tv_cgdh = null;
    target.ll_remark_tag = null;
    target.tv_act_remark = null;
    target.tv_jinhuo_fan_remark = null;
    target.ll_remark_promotion = null;
    target.tv_promotion_remark = null;
    target.act_promotionTv = null;
    target.layout_close = null;
    target.productInfoContainer = null;
    target.tv_tdday = null;

    // Listeners are removed through the retained View references because the matching dialog
    // fields were already nulled above. This breaks the view-to-dialog reference held by each
    // anonymous listener.
    intoHomeRelView.setOnClickListener(null);
    intoHomeRelView = null;
    intoCartRelView.setOnClickListener(null);
    intoCartRelView = null;
    productInfoContainerView.setOnClickListener(null);
    productInfoContainerView = null;
  }
}
