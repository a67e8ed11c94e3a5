/*
 * Drives a product detail screen. The host passes in its views through setProduceUI and a
 * ProductDetailContract; getDetail then loads a DetailData record, and updateUI spreads it over
 * prices, badges, banner images, parameter and date grids, shelf controls and a web view of
 * picture details. Cart buttons and typed quantities go through addCart, addOneToCart,
 * reduceOneToCart and addNumCar, each of which patches the cached cart count, redraws the cart
 * area through cartInfo and reports to the optional callback. Cart, price and shelf requests share
 * one requesting flag and skip themselves while it is set. Requests run on the io scheduler and
 * deliver on the Android main thread, so view updates happen there. setProduceUI and
 * setProductDetailContract must both run before getDetail.
 */
package com.welrerel.keduo.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.LikeData;
import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.goodDetail.DetailData;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.components.ActionsConNew;
import com.welrerel.keduo.ui.fragment.model.baseModel;
import com.welrerel.keduo.util.CustomSlideAnimLayout;
import com.welrerel.keduo.util.ToastUtils;
import com.ycbjie.slide.SlideAnimLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends baseModel, which supplies the disposables collection that getDetail, like and addCart
 * register their subscriptions with.
 */
public class ProductDetailModelDialog extends baseModel {

    /**
     * Static, so a callback passed to the two-argument constructor is shared by every instance,
     * and the one-argument constructor leaves it as it was; the cart paths call it only when it is
     * non-null.
     */
    private static DialogCallback callback;
    private Context mContext;
    /**
     * Product id from the last getDetail that had a login token; like, the cart calls and
     * getActivityPrice send it, so it stays null until such a load has been requested.
     */
    private String id;

    public ProductDetailModelDialog(Context context, DialogCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    public ProductDetailModelDialog(Context context) {
        this.mContext = context;
    }

    //ui控件

    private Banner banner;

    private TextView tvPrice;
    private TextView advicePrice;
    private TagFlowLayout tagFlowLayout;
    private TextView tvDesc;
    private TextView tvUnit;
    private TextView tvImageIdx;
    /**
     * Must be set before getDetail, addNumCar or putOnShelves runs, or before a banner is clicked,
     * since each calls it directly.
     */
    private ProductDetailContract productDetailContract;
    /**
     * Backing list shared by reference with the banner adapter; updateUI refills it in place and
     * notifies the adapter, and the page counter reads its size.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Adapters for the two-column parameter grid, the two-column date grid and the two
     * three-column date grids; each wraps one of the lists declared further down, so list changes
     * appear only after notifyDataSetChanged.
     */
    private CommonAdapter<ProductParams> adapter;
    private CommonAdapter<ProductParams> dateAdapter;
    private CommonAdapter<ProductParams> dateTimeAdapter;
    private CommonAdapter<ProductParams> productDateAdapter;
    /**
     * Remark views whose visibility updateUI switches together with the activity, return-integral
     * and promotion labels.
     */
    TextView tv_act_remark;
    LinearLayout ll_remark_tag;
    LinearLayout ll_remark_promotion;
    TextView tv_jinhuo_fan_remark;
    TextView tv_promotion_remark;
    TextView act_promotionTv;

    /**
     * Activity block, shown when isActivity is 1 or a non-zero return integral exists; actMarkTv
     * inside it carries the activity remark.
     */
    private LinearLayout actRel;
    private TextView actMarkTv;

    /**
     * Stores the host's views, wires their listeners and returns this for chaining. Each field is
     * assigned before the init method that reads it, which is why banner, tagFlowLayout and the
     * recycler views are set just before initBanner, initTagAdapter and the adapter set-up; moving
     * those calls earlier would dereference null fields. Call it once, before getDetail, because
     * updateUI writes straight into these views.
     */
    public ProductDetailModelDialog setProduceUI(TextView tvPrice, TextView advicePrice, TagFlowLayout tagFlowLayout, TextView tvDesc, TextView tvUnit, Banner banner, TextView tvImageIdx, RecyclerView recyclerView, RecyclerView recyclerDateView, RelativeLayout likeContainer, ImageView ivLike, ActionsConNew actions, TextView tvAddCart, NestedScrollView nestCon, WebView mWb, RelativeLayout intoCartRel,
                                                 TextView tvAct, LinearLayout actRel, TextView actMarkTv,LinearLayout layout_add_action,
                                                 TextView tv_subscribed,LinearLayout layout_up,
                                                 TextView tv_jinhuo_fan,
                                                 TextView tv_promotion,
                                                 TextView tv_rejifen,
                                                 TextView tv_yue_tatol,TextView tv_mdsj,
                                                 TextView tv_jinhuo_price,TextView tv_jinhuo_price_count,
                                                 TextView tv_ztkc, TextView tv_shbz,
                                                 TextView tv_guige,TextView tv_zxgg,
                                                 TextView tv_lbdm,TextView tv_spdm,
                                                 TextView tv_sptm,TextView tv_spcc,
                                                 TextView tv_xlsl,TextView tv_splb,
                                                 TextView tv_bzq,TextView tv_mdcc,
                                                 TextView tv_zbcc ,RecyclerView recyclerDate,RecyclerView recyclerProductDate,LinearLayout layout_date,LinearLayout layout_open,LinearLayout layout_close,
                                                 TextView tv_clsl,TextView tv_yphs, TextView tv_yphje, TextView tv_put_on_shelves, CustomSlideAnimLayout layout, TextView tvMoreText, TextView tvMll, TextView tvCgxm, TextView tvCgdh,LinearLayout ll_remark_tag, LinearLayout ll_remark_promotion,TextView tv_act_remark, TextView tv_jinhuo_fan_remark, TextView tv_promotion_remark,TextView act_promotionTv,TextView tv_tdday) {
        this.actRel = actRel;
        this.actMarkTv = actMarkTv;
        this.tvPrice = tvPrice;
        this.advicePrice = advicePrice;
        this.tvDesc = tvDesc;
        this.tvUnit = tvUnit;
        this.tvImageIdx = tvImageIdx;
        this.ll_remark_tag=ll_remark_tag;
        this.tv_act_remark=tv_act_remark;
        this.tv_jinhuo_fan_remark=tv_jinhuo_fan_remark;
        this.ll_remark_promotion=ll_remark_promotion;
        this.tv_promotion_remark=tv_promotion_remark;
        this.act_promotionTv=act_promotionTv;
        this.tv_promotion=tv_promotion;
        this.layout_add_action=layout_add_action;
        this.likeContainer = likeContainer;
        this.ivLike = ivLike;
        // The listener reads the id field at tap time, so it likes whichever product getDetail
        // loaded last.
        this.likeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                like(id);
            }
        });


        this.intoCartRel = intoCartRel;
        intoCartRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new WeakHashMap<>();
                // commit writes synchronously, so goods_id is stored before the event below is
                // posted and before any subscriber runs.
                mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                        .putString("goods_id", id).commit();
                // Posts the plain string 1000 on the default EventBus for its subscribers.
                EventBus.getDefault().post("1000");
            }
        });
        this.banner = banner;
        initBanner();
        this.tagFlowLayout = tagFlowLayout;
        initTagAdapter();
        // The recycler fields and layout_date are assigned before the three init calls because
        // each of those calls uses its recycler field immediately.
        this.recyclerView = recyclerView;
        this.recyclerDateView = recyclerDateView;
        this.recyclerProductDate=recyclerProductDate;
        this.recyclerDate=recyclerDate;
        this.layout_date=layout_date;
        initAdapter();
        initDateAdapter();
        initProductDateAdapter();
        this.tv_subscribed = tv_subscribed;
        this.layout_up=layout_up;
        this.tv_jinhuo_fan=tv_jinhuo_fan;
        this.tv_promotion=tv_promotion;
        this.tv_rejifen=tv_rejifen;
        this.tv_yue_tatol=tv_yue_tatol;
        this.tv_mdsj=tv_mdsj;
        this.tv_jinhuo_price=tv_jinhuo_price;
        this.tv_jinhuo_price_count=tv_jinhuo_price_count;
        this.tv_ztkc=tv_ztkc;
        this.tv_shbz=tv_shbz;
        this.tv_guige=tv_guige;
        this.tv_zxgg=tv_zxgg;
        this.tv_lbdm=tv_lbdm;
        this.tv_spdm=tv_spdm;
        this.tv_sptm=tv_sptm;
        this.tv_spcc=tv_spcc;
        this.tv_xlsl=tv_xlsl;
        this.tv_splb=tv_splb;
        this.tv_bzq=tv_bzq;
        this.tv_mdcc=tv_mdcc;
        this.tv_zbcc=tv_zbcc;
        this.tvMll=tvMll;
        this.tvCgxm=tvCgxm;
        this.tvCgdh=tvCgdh;
        this.layout_open=layout_open;
        this.layout_close=layout_close;
        this.tv_clsl=tv_clsl;
        this.tv_yphs=tv_yphs;
        this.tv_yphje=tv_yphje;
        this.tv_put_on_shelves=tv_put_on_shelves;
        // Reads detailData.getState at tap time, so it needs a loaded detail; a listed product
        // asks to delist through showDailog(0), and any other state asks to list through
        // showDailog(1).
        tv_put_on_shelves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("上架".equals(detailData.getState())){
                    showDailog(0);

                }else{
                    showDailog(1);
                }
            }
        });
        // layout_close replaces the shelf button for products without automatic allocation or with
        // an unrecognised state (see updateUI); tapping it only shows a toast asking the user to
        // enable automatic allocation first.
        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showCustomCenterToast(mContext,"请先开通自动配货","");
            }
        });
        // Starts the stepper at 1; updateUI later replaces the count and step with the loaded cart
        // number and qpc.
        this.actionsCon = actions;
        actionsCon.setNum("1");
        // Stepper callbacks: plus and minus each move the cart by one qpc through the server, and
        // a typed number goes to addNumCar after rounding. Both paths read detailData, so a detail
        // must have loaded first.
        actionsCon.setClickHolder(new ActionsConNew.ClickOperation() {
            @Override
            public void onAdd() {
                Log.i("ProductDetailModelDialog", "onAdd: ");
                addOneToCart();
            }

            @Override
            public void onReduce() {
                Log.i("ProductDetailModelDialog", "onReduce: ");
                reduceOneToCart();
            }

            @Override
            public void onAddNum(int num) {
                Log.i("ProductDetailModelDialog", "onAddNum: " + num);
                // Rounds a typed quantity up to a whole multiple of qpc, which is parsed as a
                // double and truncated (e.g. "6.0" becomes 6). With qpc 6: 14 gives remainder 2
                // and ccc 2, so 3 × 6 = 18 is sent; 12 is sent unchanged. A qpc below 1 sends the
                // typed quantity as it is.
                int qpc = (int) Double.parseDouble(detailData.getQpc());
                int remainder = qpc == 0 ? 0 : num % qpc;
                int ccc = qpc == 0 ? 0 : num / qpc;
                if (remainder > 0) {
                    // 向上取整到规格数的整数倍
                    addNumCar(++ccc * qpc);
                    Toast.makeText(mContext, "输入数量非规格整数倍，已增进为规格数对应数量", Toast.LENGTH_SHORT).show();
                } else {
                    addNumCar(num);
                }

            }
        });
        this.tvAct = tvAct;
        // Scrolls the outer NestedScrollView to its bottom. It captures the nestCon parameter, so
        // it works even though the field is assigned further down.
        tvAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestCon.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
        this.tvAddCart = tvAddCart;
        // The add button makes the first add of one qpc; after that the stepper takes over (see
        // cartInfo).
        tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart();

            }
        });
        this.nestCon = nestCon;
        this.mWb = mWb;
        // Used by LoadWeb, which turns sliding to the picture details on only when the loaded
        // detail has picture HTML.
        this.SlideLayout = layout;
        this.tvMoreText = tvMoreText;
        this.tv_tdday=tv_tdday;
        return this;
    }

    /**
     * Reads the detailData field rather than taking a parameter, so getDetail must assign the
     * field before updateUI calls this method. When the detail HTML is non-empty, it styles every
     * img tag to the page width, loads the HTML into the WebView and switches the prompt text as
     * the slide layout changes state. When the HTML is empty, it turns sliding off.
     */
    public void LoadWeb(){

        if (!TextUtils.isEmpty(detailData.getInfo_img_url())){
            SlideLayout.setSlideEnabled(true);
            // Prefixing a style to each <img tag makes the images scale to 100% width, with height
            // following their aspect ratio, so wide pictures fit the WebView.
            String info_img_url = detailData
                    .getInfo_img_url().replaceAll("<img", "<img style='width: 100%;height: auto;'");
            mWb.loadDataWithBaseURL("html", info_img_url, "text/html", "utf-8", "");
            // Invoked by the slide layout on each status change. In CLOSE, the prompt asks the
            // user to keep pulling up and then, once released is true, to release to open the
            // picture details.
            SlideLayout.setScrollStatusListener(new SlideAnimLayout.onScrollStatusListener() {
                @Override
                public void onStatusChanged(SlideAnimLayout.Status status, boolean released) {
                    if(status==SlideAnimLayout.Status.CLOSE){
                        if(released){
                            tvMoreText.setText("释放，查看图文详情");
                            Log.i("setScrollStatusListener", "onStatusChanged: onStatusChanged---CLOSE---释放"+released);
                        }else{
                            tvMoreText.setText("继续上拉，查看图文详情");
                            Log.i("setScrollStatusListener", "onStatusChanged: onStatusChanged---CLOSE---继续上拉"+released);
                        }
                    }else{
                        // The open branch pairs the flag the other way from CLOSE: released true
                        // shows the pull-down prompt, and false shows the release-to-return
                        // prompt.
                        if(released){
                            tvMoreText.setText("下拉回到商品详情");
                        }else{
                            tvMoreText.setText("释放回到商品详情");
                        }
                    }

                }
            });
        }else{
            SlideLayout.setSlideEnabled(false);
        }
    }
    private CustomSlideAnimLayout SlideLayout;
    private WebView mWb;

    /**
     * Picks the liked or unliked icon from isLiked. Callers set isLiked first (updateUI from
     * is_favorites, like from the server reply), and the assignments here leave it unchanged.
     */
    private void switchLike() {
        if (isLiked) {
            ivLike.setImageResource(R.mipmap.like);
            isLiked = true;
        } else {
            ivLike.setImageResource(R.mipmap.un_like);
            isLiked = false;
        }
    }


    /**
     * Outer scroll view; the grids turn off their own nested scrolling so that they move with it.
     */
    private NestedScrollView nestCon;

    /**
     * Two-column grid of name and value cells from productParams. Nested scrolling is off so the
     * grid scrolls with the enclosing NestedScrollView instead of on its own. Rows appear once
     * SortOutProductInfo fills the list and notifies the adapter.
     */
    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setNestedScrollingEnabled(false);
        this.adapter = new CommonAdapter<ProductParams>(mContext, R.layout.layout_item_param, productParams) {
            @Override
            protected void convert(ViewHolder holder, ProductParams params, int position) {
                holder.setText(R.id.name, params.getName());
                holder.setText(R.id.content, params.getValue());
            }
        };
        recyclerView.setAdapter(adapter);

    }

    /**
     * Builds two three-column grids that show values only. recyclerDate lists productDateTime (the
     * production dates) and recyclerProductDate lists productDate (the expiry dates);
     * SortOutDateProductInfo fills both. Each cell blanks and hides its name text so only the date
     * shows.
     */
    private void initProductDateAdapter() {
        recyclerDate.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerDate.setNestedScrollingEnabled(false);
        this.dateTimeAdapter = new CommonAdapter<ProductParams>(mContext, R.layout.layout_item_param, productDateTime) {
            @Override
            protected void convert(ViewHolder holder, ProductParams params, int position) {
                holder.setText(R.id.name, "");
                holder.setVisible(R.id.name,false);
                holder.setText(R.id.content, params.getValue());
            }
        };
        recyclerDate.setAdapter(dateTimeAdapter);

        recyclerProductDate.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerProductDate.setNestedScrollingEnabled(false);
        this.productDateAdapter = new CommonAdapter<ProductParams>(mContext, R.layout.layout_item_param, productDate) {
            @Override
            protected void convert(ViewHolder holder, ProductParams params, int position) {
                holder.setText(R.id.name, "");
                holder.setVisible(R.id.name,false);
                holder.setText(R.id.content, params.getValue());
            }
        };
        recyclerProductDate.setAdapter(productDateAdapter);


    }

    /**
     * Two-column grid over productDateParams in which only positions 0 and 1 show their names, so
     * the first row reads as a header and later cells show bare values.
     */
    private void initDateAdapter() {
        recyclerDateView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerDateView.setNestedScrollingEnabled(false);
        this.dateAdapter = new CommonAdapter<ProductParams>(mContext, R.layout.layout_item_param, productDateParams) {
            @Override
            protected void convert(ViewHolder holder, ProductParams params, int position) {
                // The name is made visible again for the first two positions because RecyclerView
                // reuses cell views that an earlier bind may have hidden.
                if(position==0||position==1){
                    holder.setText(R.id.name, params.getName());
                    holder.setVisible(R.id.name,true);
                    holder.setText(R.id.content, params.getValue());
                }else{
                    holder.setText(R.id.name, "");
                    holder.setVisible(R.id.name,false);
                    holder.setText(R.id.content, params.getValue());
                }

            }
        };
        recyclerDateView.setAdapter(dateAdapter);
    }

    /**
     * Inflates one tag TextView per entry of the fixed tags list. The inflater is created once and
     * captured by getView. attachToRoot is false because the flow layout adds the returned view
     * itself.
     */
    private void initTagAdapter() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag_detail,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

    }

    /**
     * Connects the banner to the images list. A page change updates the n/total counter, each page
     * loads its URL through ImageLoaderManager, and a click hands the whole list and the clicked
     * index to productDetailContract.previewImage.
     */
    private void initBanner() {

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first of 4 images reads 1/4.
                tvImageIdx.setText((position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        banner.setAdapter(new BannerImageAdapter<String>(images) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                //图片加载自己实现
                ImageLoaderManager.getInstance().displayImageForView(holder.imageView, data);
            }
        }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // productDetailContract is read at click time, so it must have been set by then.
                productDetailContract.previewImage(images, position);
                System.out.println("改变到: " + position);
            }
        });


    }

    /**
     * Spreads one DetailData over the stored views. isActivity is parsed with Integer.parseInt,
     * and qpc, plus cartNum and return_integral when non-empty, with Double.parseDouble, so those
     * fields must hold numeric text. The order of steps matters: the return-integral block can
     * show layout_up before cartInfo hides it again, and LoadWeb runs last and reads detailData,
     * which getDetail assigns before calling here.
     */
    private void updateUI(DetailData data) {
        tvPrice.setText(data.getPrice());
        advicePrice.setText("建议零售价￥ " + data.getSinglePrice());
        tvUnit.setText(data.getMinMunit());
        tvDesc.setText(data.getName() + "/" + data.getMunit());
        // Any non-zero is_favorites counts as liked; switchLike further down applies it.
        isLiked = data.getIs_favorites() != 0;
        tv_yue_tatol.setText("全店月总销量 "+data.getSalecount());
        // remarkTagState records whether any remark content is shown (activity flag, activity
        // price, return integral or activity remark) and drives ll_remark_tag.
        boolean remarkTagState=false;
        if (Integer.parseInt(data.getIsActivity())==1){
            tvAct.setVisibility(View.VISIBLE);
            tv_act_remark.setVisibility(View.VISIBLE);
            actMarkTv.setText(data.getActivity_remark());
            remarkTagState=true;
        }else {
            tvAct.setVisibility(View.GONE);
            tv_act_remark.setVisibility(View.GONE);
        }
        // Copied here, so the activity price below raises remarkTagState but not actRelState; only
        // the activity flag and a return integral make actRel visible.
        boolean actRelState=remarkTagState;

        // A non-empty activity price shows the estimated activity price and the store's
        // accumulated purchase count, which reads 0 when total_qty is empty.
        if(!TextUtils.isEmpty(data.getActivity_price())){
            tv_jinhuo_price.setVisibility(View.VISIBLE);
            tv_jinhuo_price.setText("预计活动价:￥"+data.getActivity_price());
            tv_jinhuo_price_count.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(data.getTotal_qty())){
                tv_jinhuo_price_count.setText("本店累积进货:"+data.getTotal_qty());
            }else{
                tv_jinhuo_price_count.setText("本店累积进货:0");
            }
            remarkTagState=true;
        }
        // The emptiness check comes first so parseDouble only sees non-empty text; a value of zero
        // counts as no return integral, e.g. "0.00" hides the label and layout_up.
        if(!TextUtils.isEmpty(data.getReturn_integral())&&Double.parseDouble(data.getReturn_integral())!=0){
            tv_jinhuo_fan.setVisibility(View.VISIBLE);
            layout_up.setVisibility(View.VISIBLE);
            tv_jinhuo_fan_remark.setVisibility(View.VISIBLE);
            remarkTagState=true;
            actRelState=true;
        }else{
            tv_jinhuo_fan.setVisibility(View.GONE);
            layout_up.setVisibility(View.GONE);
            tv_jinhuo_fan_remark.setVisibility(View.GONE);
        }
        // actMarkTv is set again whatever isActivity was, so a non-empty remark shows even when
        // the activity flag is 0.
        if (TextUtils.isEmpty(data.getActivity_remark())){
            actMarkTv.setVisibility(View.GONE);
        }else{
            actMarkTv.setText(data.getActivity_remark());
            actMarkTv.setVisibility(View.VISIBLE);
            remarkTagState=true;
        }
        if (remarkTagState){
            ll_remark_tag.setVisibility(View.VISIBLE);
        }else{
            ll_remark_tag.setVisibility(View.GONE);
        }
        // The promotion views depend only on the promotion text; the empty branch leaves
        // tv_promotion_remark with whatever visibility it already had.
        if(TextUtils.isEmpty(data.getPromotion())){
            tv_promotion.setVisibility(View.GONE);
            act_promotionTv.setVisibility(View.GONE);
            ll_remark_promotion.setVisibility(View.GONE);
        }else {
            tv_promotion.setVisibility(View.VISIBLE);
            ll_remark_promotion.setVisibility(View.VISIBLE);
            tv_promotion_remark.setVisibility(View.VISIBLE);
            act_promotionTv.setVisibility(View.VISIBLE);
            act_promotionTv.setText(data.getPromotion());
        }
        if(actRelState){
            actRel.setVisibility(View.VISIBLE);
        }else{
            actRel.setVisibility(View.GONE);
        }

        // qpc becomes the stepper's step, truncated toward zero, e.g. "6.0" gives 6.
        actionsCon.setSpan((int) Double.parseDouble(data.getQpc()));
        // A cart number of "12.0" shows 12; an empty or zero cart number shows 0.
        if (!TextUtils.isEmpty(data.getCartNum()) && Double.parseDouble(data.getCartNum()) != 0) {
            actionsCon.setNum(""+(int)Double.parseDouble(data.getCartNum()));
        }else{
            actionsCon.setNum("0");
        }
        // cartInfo runs after the return-integral block, so its decision about layout_up wins.
        cartInfo(data);
        switchLike();
        // The images are replaced only when the detail has at least one URL; otherwise the banner
        // keeps its previous list and counter.
        if (data.getPath_url() != null && data.getPath_url().size() > 0) {
            images.clear();
            images.addAll(data.getPath_url());
            tvImageIdx.setText("1/" + images.size());
            banner.getAdapter().notifyDataSetChanged();
        }
        // Empty stock and amount fields show 0 rather than blank.
        tv_clsl.setText(TextUtils.isEmpty(data.getDisplay_store()) ? "0" : data.getDisplay_store());
        tv_yphs.setText(TextUtils.isEmpty(data.getStore_qty()) ? "0" : data.getStore_qty());
        tv_yphje.setText(TextUtils.isEmpty(data.getQty_money()) ? "0" : data.getQty_money());

        // The state decides which shelf control shows. Unallocated or unrecognised states show
        // layout_close. A delisted product shows layout_open with a button offering to list it,
        // and a listed product shows the button offering to delist it.
        if ("未自动配货".equals(data.getState())) {
            layout_close.setVisibility(View.VISIBLE);
            layout_open.setVisibility(View.GONE);
        } else if ("下架".equals(data.getState())) {
            layout_close.setVisibility(View.GONE);
            layout_open.setVisibility(View.VISIBLE);
            tv_put_on_shelves.setText("上架");
        } else if("上架".equals(data.getState())){
            layout_close.setVisibility(View.GONE);
            layout_open.setVisibility(View.VISIBLE);
            tv_put_on_shelves.setText("下架");
        }else{
            layout_close.setVisibility(View.VISIBLE);
            layout_open.setVisibility(View.GONE);
        }
        // productInfoNew fills the fixed info views; the two SortOut methods append to the grid
        // lists and notify their adapters.
        productInfoNew(data);
        SortOutProductInfo(data);
        SortOutDateProductInfo(data);

        LoadWeb();
    }

    /**
     * Redraws the cart area from the detail's cart number and qpc. With a positive count, it shows
     * the stepper, hides the add button and, when qpc is non-zero, shows the ordered count in
     * whole qpc units plus an estimated integral of return_integral times the count. With no
     * count, it shows only the add button. Example: count 18, qpc 6 and return_integral 1.5 give 3
     * units ordered and 27 integral.
     */
    private void cartInfo(DetailData data) {
        int num = 0;
        if (!TextUtils.isEmpty(data.getCartNum()) && Double.parseDouble(data.getCartNum()) != 0) {
            num = (int)Double.parseDouble(data.getCartNum());
        }
        if(num>0){
            layout_add_action.setVisibility(View.VISIBLE);
            tvAddCart.setVisibility(View.GONE);
            // A qpc of 0 hides the ordered count and layout_up, and the division below is not
            // reached.
            int qpc = (int) Double.parseDouble(data.getQpc());
            if(qpc==0){
                tv_subscribed.setVisibility(View.GONE);
                layout_up.setVisibility(View.GONE);
            }else{
                tv_subscribed.setVisibility(View.VISIBLE);
                // Integer division drops a partial unit, e.g. count 14 with qpc 6 gives 2.
                int ccc = num / qpc;
                tv_subscribed.setText("已订"+ccc+"件");
                // Without a return integral, layout_up keeps the state updateUI gave it, which for
                // the same data is hidden.
                if(!TextUtils.isEmpty(data.getReturn_integral())&&Double.parseDouble(data.getReturn_integral())!=0){
                    layout_up.setVisibility(View.VISIBLE);
                    Double aDouble = Double.parseDouble(data.getReturn_integral())*num;
                    // Rounds half-up to two places and strips trailing zeros: 0.25 × 18 = 4.5
                    // shows 4.5, and 1.5 × 18 = 27.00 shows 27. toPlainString keeps results such
                    // as 100.00 from printing as 1E+2.
                    String integral = new BigDecimal(aDouble).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                    tv_rejifen.setText("预估返"+integral+"积分");
                }
            }
        }else{
            layout_add_action.setVisibility(View.GONE);
            tv_subscribed.setVisibility(View.GONE);
            layout_up.setVisibility(View.GONE);
            tvAddCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies text fields into the fixed info views with a placeholder per field when a value is
     * empty: 暂无 for most descriptive fields, 0 for in-transit stock, and blank for codes, category
     * and spec.
     */
    private void productInfoNew(DetailData data) {
        tv_mdsj.setText(TextUtils.isEmpty(data.getSinglePrice()) ? "暂无" :  data.getSinglePrice());
        tv_ztkc.setText(TextUtils.isEmpty(data.getQty_onway()) ? "0" : data.getQty_onway());
        tv_shbz.setText(TextUtils.isEmpty(data.getMcode()) ? "" : data.getMcode());
        tv_guige.setText(TextUtils.isEmpty(data.getQpc()) ? "" : data.getQpc());
        tv_zxgg.setText(TextUtils.isEmpty(data.getQpcStr()) ? "" : data.getQpcStr());
        tv_lbdm.setText(TextUtils.isEmpty(data.getCategory()) ? "" : data.getCategory());
        tv_spdm.setText(TextUtils.isEmpty(data.getCode()) ? "" : data.getCode());
        tv_sptm.setText(TextUtils.isEmpty(data.getInputCode()) ? "" : data.getInputCode());
        tv_spcc.setText(TextUtils.isEmpty(data.getVol()) ? "暂无" : data.getVol());
        // The limit-quantity field has no data source and always shows 暂无.
        tv_xlsl.setText("暂无");
        tv_splb.setText(!TextUtils.isEmpty(data.getCateName()) ? (data.getCateName()) : "");
        tv_bzq.setText(TextUtils.isEmpty(data.getValidperiod()) ? "暂无" : data.getValidperiod());
        tv_mdcc.setText(TextUtils.isEmpty(data.getStore_qty()) ? "暂无" : data.getStore_qty());
        tv_zbcc.setText(TextUtils.isEmpty(data.getHeadquarters_qty()) ? "暂无" : data.getHeadquarters_qty());
        tvMll.setText(TextUtils.isEmpty(data.getProfit_rate()) ? "暂无" : data.getProfit_rate());
        tvCgxm.setText(TextUtils.isEmpty(data.getBuyer()) ? "暂无" : data.getBuyer());
        tvCgdh.setText(TextUtils.isEmpty(data.getBuyer_mobile()) ? "暂无" : data.getBuyer_mobile());
        tv_tdday.setText(!TextUtils.isEmpty(data.getTdday())?(data.getTdday()):"暂无");

    }

    /**
     * Appends eleven name and value rows to productParams in a fixed order and notifies the
     * two-column grid. Empty codes and specs become blank; empty stock, shelf life and size become
     * 暂无.
     */
    private void SortOutProductInfo(DetailData data) {
        productParams.add(new ProductParams("规格", TextUtils.isEmpty(data.getQpc()) ? "" : data.getQpc()));
        productParams.add(new ProductParams("商品类别", TextUtils.isEmpty(data.getCateName()) ? "" : (data.getCateName())));
        productParams.add(new ProductParams("商品代码", TextUtils.isEmpty(data.getCode()) ? "" : data.getCode()));
        productParams.add(new ProductParams("商品条码", TextUtils.isEmpty(data.getInputCode()) ? "" : data.getInputCode()));
        productParams.add(new ProductParams("门店库存", TextUtils.isEmpty(data.getStore_qty()) ? "暂无" : data.getStore_qty()));
        productParams.add(new ProductParams("总部库存", TextUtils.isEmpty(data.getHeadquarters_qty()) ? "暂无" : data.getHeadquarters_qty()));
        productParams.add(new ProductParams("类别代码", TextUtils.isEmpty(data.getCategory()) ? "" : data.getCategory()));
        productParams.add(new ProductParams("整箱规格", !TextUtils.isEmpty(data.getQpcStr()) ? (data.getQpcStr()+"") : ""));
        productParams.add(new ProductParams("保质期", TextUtils.isEmpty(data.getValidperiod()) ? "暂无" : data.getValidperiod()));
        productParams.add(new ProductParams("限量数量", "暂无"));
        productParams.add(new ProductParams("商品尺寸", !TextUtils.isEmpty(data.getVol()) ? (data.getVol() + "") : "暂无"));
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns each map in data.getLast into one production-date entry (key fproducedate) and one
     * expiry entry (key fexpiracy), so both lists grow by the same count; a missing key gives a
     * blank cell. getLast must be non-null.
     */
    private void SortOutDateProductInfo(DetailData data) {
        for (int i = 0; i < data.getLast().size(); i++) {
            Map<String, String>map= data.getLast().get(i);
            productDateTime.add(new ProductParams("生产日期", TextUtils.isEmpty(map.get("fproducedate")) ? "" : map.get("fproducedate")));
            productDate.add(new ProductParams("有效期", TextUtils.isEmpty(map.get("fexpiracy")) ? "" : (map.get("fexpiracy"))));
        }
        Log.i("SortOutDateProductInfo", "productDate SortOutDateProductInfo: "+productDate.size());
        Log.i("SortOutDateProductInfo", "productDateTime SortOutDateProductInfo: "+productDateTime.size());
        productDateAdapter.notifyDataSetChanged();
        dateTimeAdapter.notifyDataSetChanged();
        // With no date entries the whole date block is hidden rather than shown empty.
        if(data.getLast().isEmpty()){
            layout_date.setVisibility(View.GONE);
        }else{
            layout_date.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Liked state shown by switchLike; set from the loaded detail and from each like reply.
     */
    private boolean isLiked = false;

    //数据
    private DetailData detailData;
    /**
     * Fixed two-entry list for the tag layout; nothing in this class changes it.
     */
    private List<String> tags = Arrays.asList("限购10", "毛利率：0.4%");
    /**
     * Each list is shared by reference with one adapter built in setProduceUI, and the adapters
     * see new rows only after notifyDataSetChanged.
     */
    private List<ProductParams> productParams = new ArrayList<>();
    private List<ProductParams> productDateParams = new ArrayList<>();

    private List<ProductParams> productDate = new ArrayList<>();
    private List<ProductParams> productDateTime = new ArrayList<>();

    private ActionsConNew actionsCon;
    private TextView tvAddCart;
    private TextView tv_subscribed;
    private TextView tv_jinhuo_fan;
    private TextView tv_promotion;
    private TextView tv_rejifen;
    private TextView tv_yue_tatol;
    private TextView tv_mdsj;
    private TextView tv_jinhuo_price;
    private TextView tv_jinhuo_price_count;
    private TextView tv_ztkc;
    private TextView tv_shbz;
    private TextView tv_guige;
    private TextView tv_zxgg;
    private TextView tv_lbdm;
    private TextView tv_spdm;
    private TextView tv_sptm;
    private TextView tv_spcc;
    private TextView tv_xlsl;
    private TextView tv_splb;
    private TextView tv_bzq;
    private TextView tv_mdcc;
    private TextView tv_zbcc;
    /**
     * Cart area: layout_add_action holds the stepper and tvAddCart the first-add button; cartInfo
     * and the cart callbacks show one of them and hide the other.
     */
    private LinearLayout layout_add_action;
    private LinearLayout layout_up;
    private RecyclerView recyclerDate;
    private LinearLayout layout_date;
    private RecyclerView recyclerProductDate;
    /**
     * layout_open holds the shelf button for listed or delisted products; layout_close takes its
     * place for other states.
     */
    private LinearLayout layout_open;
    private LinearLayout layout_close;
    private TextView tv_clsl;
    private TextView tv_yphs;
    private TextView tv_yphje;
    private TextView tv_put_on_shelves;
    private TextView tvMll;
    private TextView tvCgxm;
    private TextView tvCgdh;
    private ImageView ivLike;
    private RelativeLayout likeContainer;
    private RecyclerView recyclerView;
    private RecyclerView recyclerDateView;
    private RelativeLayout intoCartRel;
    private TextView tvAct;
    private TextView tvMoreText;
    private TextView tv_tdday;

    /**
     * Loads the detail for id. With no login token it only shows a toast and leaves id unchanged.
     * Otherwise it shows the progress dialog, records id for the later calls and requests the
     * detail. A non-null result is cached in detailData before updateUI runs, so LoadWeb and the
     * click handlers read the same record that the cart methods later patch. The dialog closes in
     * onComplete, and the subscription joins the inherited disposables.
     */
    public void getDetail(String id) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            productDetailContract.showDialog();
            this.id = id;
            WeakHashMap<String, String> params = new WeakHashMap<>();
            params.put("token", MyApplication.getToken());
            params.put("id", id);
            RestCreator.getRxRestService().getDetail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestRxCallback<DetailData>() {
                        @Override
                        public void onSuccessful(BaseHttpResult<DetailData> result) {
                            // A null result skips the update and leaves the previous detailData in
                            // place.
                            if (result != null) {
                                detailData = result.getData();
                                updateUI(result.getData());

                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            productDetailContract.closeDialog();
                        }
                    });
        }
    }

    /**
     * Toggles the favourite on the server for id and takes the liked state from the reply rather
     * than flipping it locally, so the icon changes only after the answer arrives.
     */
    public void like(String id) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            WeakHashMap<String, String> params = new WeakHashMap<>();
            params.put("token", MyApplication.getToken());
            params.put("id", id);

            RestCreator.getRxRestService().like(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestRxCallback<LikeData>() {
                        @Override
                        public void onSuccessful(BaseHttpResult<LikeData> result) {
                            // is_favorites 1 means liked; any other value shows the unliked icon.
                            isLiked = (result.getData().getIs_favorites() == 1);
                            switchLike();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }
                    });
        }


    }

    /**
     * Single busy flag shared by addCart, addOneToCart, reduceOneToCart, getActivityPrice,
     * addNumCar and putOnShelves. Each skips its request while the flag is set and clears it in
     * onComplete; getDetail and like ignore it.
     */
    private boolean requesting = false;
    final static String INTO_CART = "INTO_CART";

    /**
     * First add from the add button: sends one qpc as num and, on success, shows the stepper and
     * reports 0 to the callback. Unlike the stepper paths, it checks for a loaded detail, keeps
     * the flag until onComplete and does not refresh the activity price.
     */
    private void addCart() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
        } else if (detailData == null) {
            // No detail has loaded, so there is no qpc to send.
        } else if (requesting) {
            // 已有请求进行中，忽略
        } else {
            requesting = true;
            WeakHashMap<String, String> params = new WeakHashMap<>();
            params.put("token", MyApplication.getToken());
            params.put("num", detailData.getQpc());
            params.put("goods_id", id);
            RestCreator.getRxRestService()
                    .addOneToCart(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestRxCallback<Root>() {

                        @Override
                        public void onSuccessful(BaseHttpResult<Root> result) {
                            // Sets the count rather than adding to it, e.g. qpc 6 makes the cached
                            // count 6.
                            detailData.setCartNum(detailData.getQpc());
                            actionsCon.setNum(detailData.getQpc());
                            layout_add_action.setVisibility(View.VISIBLE);
                            tvAddCart.setVisibility(View.GONE);
                            cartInfo(detailData);

                            if (callback != null) {
                                callback.onResult("0");
                            }

                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            requesting = false;

                        }
                    });
        }
    }

    /**
     * Plus button: asks the server to add one qpc, then works out the new count locally from the
     * cached cart number instead of reading it from the reply. It needs a loaded detailData with
     * numeric cartNum and qpc.
     */
    private void addOneToCart() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
        } else if (requesting) {
            // 已有请求进行中，忽略
        } else {
            requesting = true;
            WeakHashMap<String, String> params = new WeakHashMap<>();
            params.put("token", MyApplication.getToken());
            params.put("goods_id", id);
            params.put("num", detailData.getQpc());
            RestCreator.getRxRestService()
                    .addOneToCart(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestRxCallback<Root>() {

                        @Override
                        public void onSuccessful(BaseHttpResult<Root> result) {
                            // New count is the current count plus one qpc, e.g. 12 + 6 = 18.
                            int i = (int) Double.parseDouble(detailData.getCartNum()) +
                                    (int) Double.parseDouble(detailData.getQpc());
                            detailData.setCartNum("" + (i));
                            actionsCon.setNum("" + i);
                            // A zero total brings back the add button; any other total shows the
                            // stepper.
                            if(i==0){
                                layout_add_action.setVisibility(View.GONE);
                                tvAddCart.setVisibility(View.VISIBLE);
                            }else{
                                tvAddCart.setVisibility(View.GONE);
                                layout_add_action.setVisibility(View.VISIBLE);
                            }
                            cartInfo(detailData);
                            // Refreshes the estimated activity price after the cart count has
                            // changed.
                            // The cart call has answered; the price request below takes the flag.
                            requesting = false;
                            getActivityPrice();
                            if (callback != null) callback.onResult("0");

                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            requesting = false;
                        }
                    });
        }
    }

    /**
     * Re-fetches the activity price for id and updates only the estimated-price label, leaving the
     * text as it was when the reply has no price. It takes the requesting flag like the cart
     * calls, so those paths clear the flag just before calling it; while another request holds the
     * flag, the refresh is skipped.
     */
    private void getActivityPrice() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
        } else if (requesting) {
            // 已有请求进行中，忽略
        } else {
            requesting = true;
            WeakHashMap<String, String> params = new WeakHashMap<>();
            params.put("token", MyApplication.getToken());
            params.put("id", id);
            RestCreator.getRxRestService()
                    .getActivityPrice(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestRxCallback<DetailData>() {

                        @Override
                        public void onSuccessful(BaseHttpResult<DetailData> result) {
                            // Reads the reply's data without a null check on it, so the reply is
                            // expected to carry a DetailData.
                            String activity_price = result.getData().getActivity_price();
                            if(!TextUtils.isEmpty(activity_price)){
                                tv_jinhuo_price.setText("预计活动价:￥"+ activity_price);
                            }



                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            requesting = false;

                        }
                    });
        }
    }

    /**
     * Minus button: asks the server to remove one qpc and subtracts qpc from the cached count,
     * e.g. 18 − 6 = 12, or 6 − 6 = 0, which swaps the stepper back to the add button. It reports 1
     * to the callback, then refreshes the activity price.
     */
    private void reduceOneToCart() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
        } else if (requesting) {
            // 已有请求进行中，忽略
        } else {
            requesting = true;
            WeakHashMap<String, String> params = new WeakHashMap<>();
            params.put("token", MyApplication.getToken());
            params.put("goods_id", id);
            params.put("num", detailData.getQpc());
            RestCreator.getRxRestService()
                    .reduceOneToCart(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestRxCallback<Root>() {

                        @Override
                        public void onSuccessful(BaseHttpResult<Root> result) {
                            int i = (int) Double.parseDouble(detailData.getCartNum()) - (int) Double.parseDouble(detailData.getQpc());
                            detailData.setCartNum(i + "");
                            actionsCon.setNum(i + "");
                            if(i==0){
                                layout_add_action.setVisibility(View.GONE);
                                tvAddCart.setVisibility(View.VISIBLE);
                            }else{
                                tvAddCart.setVisibility(View.GONE);
                                layout_add_action.setVisibility(View.VISIBLE);
                            }
                            cartInfo(detailData);
                            if (callback != null) callback.onResult("1");
                            // The cart call has answered; the price request below takes the flag.
                            requesting = false;
                            getActivityPrice();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            requesting = false;
                        }
                    });
        }

    }

    /**
     * Sets the cart to an absolute quantity. It sends num, already rounded by onAddNum, and on
     * success stores it as the cached count and passes it as text to the callback. The parameters
     * are built before the busy check, and a call made while another request holds the flag is
     * dropped without a message. The progress dialog opened here closes in onComplete.
     */
    private void addNumCar(int num) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("goods_id", id);
        params.put("num", num + "");
        if (!requesting) {
            productDetailContract.showDialog();
            requesting = true;
            RestCreator.getRxRestService()
                    .addCart(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestRxCallback<Root>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            requesting = false;
                            productDetailContract.closeDialog();
                        }

                        @Override
                        public void onSuccessful(BaseHttpResult<Root> result) {
                            Log.i("ProductDetailModelDialog", "setCartNum: " + num);
                            detailData.setCartNum(num + "");
                            actionsCon.setNum(num + "");
                            // A typed quantity of 0 empties the cart view and shows the add button
                            // again.
                            if(num==0){
                                layout_add_action.setVisibility(View.GONE);
                                tvAddCart.setVisibility(View.VISIBLE);
                            }else{
                                tvAddCart.setVisibility(View.GONE);
                                layout_add_action.setVisibility(View.VISIBLE);
                            }
                            cartInfo(detailData);
                            if (callback != null) callback.onResult(num + "");
                            // The cart call has answered; the price request below takes the flag.
                            requesting = false;
                            getActivityPrice();
                        }
                    });
        }
    }

    /**
     * Asks for confirmation before changing shelf state; i equal to 1 words the question as
     * listing, any other value as delisting, and confirming calls putOnShelves.
     */
    public void showDailog(int i) {
        Window window = DialogIsConfirmUtils.showConfirmationDialog(mContext, "是否" + (i == 1 ? "上架" : "下架") + "该商品?", view -> {
            putOnShelves();
        }).getWindow();

        // Sizes the dialog to the screen width less 50dp per side, e.g. 1080 px at density 3.0
        // gives 1080 − 2 × 150 = 780 px; each margin is truncated to whole pixels before doubling.
        if (window != null) {
            // 获取窗口的 LayoutParams
            WindowManager.LayoutParams lp = window.getAttributes();

            // 宽度为屏幕宽度减去两侧各 50dp 的边距
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels - (int) (mContext.getResources().getDisplayMetrics().density * 50.0F) * 2;

            // 应用新的 LayoutParams
            window.setAttributes(lp);
        }
    }

    /**
     * Sends the product code with the opposite of the cached state. On success, it flips the
     * cached state and the button text to match and shows a toast. Like addNumCar, it builds the
     * parameters first and drops the call while another request holds the flag.
     */
    private void putOnShelves() {
        // A delisted product asks to be listed (1); a listed product or any other state asks to be
        // delisted (0).
        String state = "下架".equals(detailData.getState()) ? "1" : "0";
        //state	[0为下架 1为上架]
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("code", detailData.getCode());
        params.put("state", state);
        if (!requesting) {
            productDetailContract.showDialog();
            requesting = true;
            RestCreator.getRxRestService()
                    .putOnShelves(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestRxCallback<Root>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            requesting = false;
                            productDetailContract.closeDialog();
                        }

                        @Override
                        public void onSuccessful(BaseHttpResult<Root> result) {
                            // Branches on the state as it was before the flip, so it mirrors the
                            // value sent above.
                            if ("下架".equals(detailData.getState())) {
                                Log.i("putOnShelves", "putOnShelves: 上架成功");
                                tv_put_on_shelves.setText("下架");
                                detailData.setState("上架");
                                ToastUtils.showCustomCenterToast(mContext, "上架成功", "后续请关注自动配货");
                            } else {
                                Log.i("putOnShelves", "putOnShelves: 下架成功");
                                tv_put_on_shelves.setText("上架");
                                detailData.setState("下架");
                                ToastUtils.showCustomCenterToast(mContext, "下架成功", "后续请关注自动配货");
                            }
                        }
                    });
        }

    }

    /**
     * Name and value pair behind each grid cell. As a non-static inner class, every instance keeps
     * a reference to its enclosing dialog model.
     */
    public class ProductParams {
        private String name;
        private String value;

        public ProductParams(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Hooks the host supplies: previewImage receives the banner list and the clicked index, and
     * showDialog and closeDialog bracket getDetail, addNumCar and putOnShelves.
     */
    public interface ProductDetailContract {
        void previewImage(List<String> images, int position);

        void showDialog();

        void closeDialog();
    }

    /**
     * Must be called before getDetail, addNumCar or putOnShelves runs, or before a banner is
     * clicked, since each of them calls the contract directly.
     */
    public void setProductDetailContract(ProductDetailContract contract) {
        this.productDetailContract = contract;
    }
}
