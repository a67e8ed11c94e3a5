/*
 * Connects HomeFragment's eighteen view fields to its layout and releases them again; these
 * include the BoughtAndBrowse and Hots views, the Banner and three price lists. The constructor
 * fills each field from the source view by id. unbind nulls the same fields and rejects a second
 * call.
 */
package com.welrerel.keduo.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.components.BoughtAndBrowse;
import com.welrerel.keduo.ui.components.Hots;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as released.
     */
    private HomeFragment target;

    /**
     * Each lookup throws if the id is absent from source or the view found is not of the requested
     * class, so the layout must contain all eighteen ids with matching types. The quoted field
     * name appears in that error.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.boughtBrowse = Utils.findRequiredViewAsType(source, R.id.bought_Browse, "field 'boughtBrowse'", BoughtAndBrowse.class);
        target.hotsContainer = Utils.findRequiredViewAsType(source, R.id.hots_container, "field 'hotsContainer'", Hots.class);
        // The three RecyclerViews are bound by distinct ids: low_price_recycle,
        // lv_low_price_recycle and md_low_price_recycle. Swapping an id here would hand the wrong
        // list to the model's matching setter in HomeFragment.initView.
        target.lowPriceRecycle = Utils.findRequiredViewAsType(source, R.id.low_price_recycle, "field 'lowPriceRecycle'", RecyclerView.class);
        target.lv_lowPriceRecycle = Utils.findRequiredViewAsType(source, R.id.lv_low_price_recycle, "field 'lv_lowPriceRecycle'", RecyclerView.class);
        target.md_lowPriceRecycle = Utils.findRequiredViewAsType(source, R.id.md_low_price_recycle, "field 'md_lowPriceRecycle'", RecyclerView.class);
        target.awardRecycler = Utils.findRequiredViewAsType(source, R.id.awardRecycler, "field 'awardRecycler'", RecyclerView.class);
        target.ll_jinhuojiangli = Utils.findRequiredViewAsType(source, R.id.ll_jinhuojiangli, "field 'll_jinhuojiangli'", LinearLayout.class);
        target.intoSearch = Utils.findRequiredViewAsType(source, R.id.intoSearch, "field 'intoSearch'", TextView.class);
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        target.tvRedv = Utils.findRequiredViewAsType(source, R.id.tv_redv, "field 'tvRedv'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.giftName = Utils.findRequiredViewAsType(source, R.id.giftName, "field 'giftName'", TextView.class);
        target.gg = Utils.findRequiredViewAsType(source, R.id.gg, "field 'gg'", ImageView.class);
        target.lv_gg = Utils.findRequiredViewAsType(source, R.id.lv_gg, "field 'lv_gg'", ImageView.class);
        target.md_gg = Utils.findRequiredViewAsType(source, R.id.md_gg, "field 'md_gg'", ImageView.class);
        target.etSearchActivity = Utils.findRequiredViewAsType(source, R.id.etSearchActivity, "field 'etSearchActivity'", EditText.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Taking and clearing target first means a second unbind throws IllegalStateException
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field is set to null, so the fragment keeps no references to the released view
        // tree. Code that touches these fields after unbind sees null until a new binding exists.
        target.boughtBrowse = null;
        target.hotsContainer = null;
        target.lowPriceRecycle = null;
        target.lv_lowPriceRecycle = null;
        target.md_lowPriceRecycle = null;
        target.awardRecycler = null;
        target.ll_jinhuojiangli = null;
        target.intoSearch = null;
        target.ivScan = null;
        target.ivMessage = null;
        target.tvRedv = null;
        target.banner = null;
        target.mSmartRefreshLayout = null;
        target.giftName = null;
        target.gg = null;
        target.lv_gg = null;
        target.md_gg = null;
        target.etSearchActivity = null;
    }
}
