/*
 * Runs as an activity that looks like a dialog: a window 90% of the screen wide that slides in and
 * out from the bottom and shows one product's details. initView gives the ButterKnife-bound views
 * to ProductDetailModelDialog, and initData asks it to load the product whose id comes in the
 * intent. The model calls back through ProductDetailContract to show or hide the loading indicator
 * or to open a full-screen image pager over the page. The cart and home buttons post EventBus
 * messages for MainActivity and then close this screen.
 */
package com.welrerel.keduo.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.kizilibrary.util.ImageLoaderManager;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.ui.activity.MainActivity;
import com.welrerel.keduo.ui.components.ActionsConNew;
import com.welrerel.keduo.util.CustomSlideAnimLayout;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情
 */
public class ProductDetailDialog extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.like_container)
    RelativeLayout likeContainer;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_idx)
    TextView tvIdx;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_act)
    TextView tvAct;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.titleParams)
    TextView titleParams;
    @BindView(R.id.recyclerParams)
    RecyclerView recyclerParams;
    @BindView(R.id.tagsContainer)
    TagFlowLayout tagsContainer;
    @BindView(R.id.recyclerDate)
    RecyclerView recyclerDate;
    @BindView(R.id.productInfoContainer)
    LinearLayout productInfoContainer;
    @BindView(R.id.actionCon)
    ActionsConNew actionCon;
    @BindView(R.id.intoHomeRel)
    RelativeLayout intoHomeRel;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.intoCartRel)
    RelativeLayout intoCartRel;
    @BindView(R.id.nestCon)
    NestedScrollView nestCon;
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.act_rel)
    LinearLayout actRel;
    @BindView(R.id.mVp)
    ViewPager mVp;
    /**
     * True while the image pager is visible; the back arrow then closes the pager instead of the
     * screen.
     */
    private boolean isShow=false;

    @BindView(R.id.act_markTv)
    TextView actMarkTv;
    /**
     * Created in initView before any preview can open; previewImage relies on it to refresh the
     * pager.
     */
    public SamplePagerAdapter2 sampleAdapter;
    @BindView(R.id.tv_subscribed)
    TextView tv_subscribed;
    @BindView(R.id.up)
    LinearLayout layout_up;
    @BindView(R.id.tv_jinhuo_fan)
    TextView tv_jinhuo_fan;
    @BindView(R.id.tv_promotion)
    TextView tv_promotion;
    @BindView(R.id.tv_rejifen)
    TextView tv_rejifen;
    @BindView(R.id.tv_yue_tatol)
    TextView tv_yue_tatol;
    @BindView(R.id.tv_mdsj)
    TextView tv_mdsj;
    @BindView(R.id.tv_jinhuo_price)
    TextView tv_jinhuo_price;
    @BindView(R.id.tv_jinhuo_price_count)
    TextView tv_jinhuo_price_count;
    @BindView(R.id.tv_ztkc)
    TextView tv_ztkc;
    @BindView(R.id.tv_shbz)
    TextView tv_shbz;
    @BindView(R.id.tv_guige)
    TextView tv_guige;
    @BindView(R.id.tv_zxgg)
    TextView tv_zxgg;
    @BindView(R.id.tv_lbdm)
    TextView tv_lbdm;
    @BindView(R.id.tv_spdm)
    TextView tv_spdm;
    @BindView(R.id.tv_sptm)
    TextView tv_sptm;
    @BindView(R.id.tv_spcc)
    TextView tv_spcc;
    @BindView(R.id.tv_xlsl)
    TextView tv_xlsl;
    @BindView(R.id.tv_splb)
    TextView tv_splb;
    @BindView(R.id.tv_bzq)
    TextView tv_bzq;
    @BindView(R.id.tv_mdcc)
    TextView tv_mdcc;
    @BindView(R.id.tv_zbcc)
    TextView tv_zbcc;
    @BindView(R.id.recycler_product_date)
    RecyclerView recycler_product_date;
    @BindView(R.id.recycler_date)
    RecyclerView recycler_date;
    @BindView(R.id.layout_date)
    LinearLayout layout_date;
    @BindView(R.id.layout_open)
    LinearLayout layout_open;
    @BindView(R.id.layout_close)
    LinearLayout layout_close;
    @BindView(R.id.tv_clsl)
    TextView tv_clsl;
    @BindView(R.id.tv_yphs)
    TextView tv_yphs;
    @BindView(R.id.tv_yphje)
    TextView tv_yphje;
    @BindView(R.id.tv_put_on_shelves)
    TextView tv_put_on_shelves;
    @BindView(R.id.SlideLayout)
    CustomSlideAnimLayout SlideLayout;
    @BindView(R.id.tv_more_text)
    TextView tvMoreText;
    @BindView(R.id.tv_mll)
    TextView tv_mll;
    @BindView(R.id.tv_cgxm)
    TextView tv_cgxm;
    @BindView(R.id.tv_cgdh)
    TextView tv_cgdh;
    @BindView(R.id.ll_remark_tag)
    LinearLayout ll_remark_tag;
    @BindView(R.id.ll_remark_promotion)
    LinearLayout ll_remark_promotion;
    @BindView(R.id.act_promotionTv)
    TextView act_promotionTv;
    @BindView(R.id.tv_act_remark)
    TextView tv_act_remark;
    @BindView(R.id.tv_jinhuo_fan_remark)
    TextView tv_jinhuo_fan_remark;
    @BindView(R.id.tv_promotion_remark)
    TextView tv_promotion_remark;
    @BindView(R.id.tv_tdday)
    TextView tv_tdday;
    @BindView(R.id.layout_add_action)
    LinearLayout layout_add_action;
    private ProductDetailModelDialog productDetailModel;
    /**
     * Intent extra keys: ID carries the product id as a String and ENTER_TYPE carries an EnterType
     * code as an int.
     */
    public static  String ID="id";
    public static  String ENTER_TYPE="enter_type";


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.dialog_product_detail;
    }

    /**
     * eventBusMessage is an EventBus subscriber, so this screen asks to be subscribed.
     */
    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    private List<Integer> images = new ArrayList<>();

    private List<String> tags;{
        tags = Arrays.asList("限购10", "毛利率：0.4%");
    }
    private boolean liked = false;
    /**
     * The image URLs shown by the pager; previewImage replaces its contents and the adapter reads
     * it for both count and page content.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Maps the int codes 0 to 10 sent in ENTER_TYPE to the screen the user came from.
     */
    public enum EnterType {
        NORMAL(0, "普通入口"),
        STOCK_ADJUST(1, "库存调整单"),
        PRICE_ADJUST(2, "价格调整单"),
        CATEGORY(3, "分类"),
        SHOPPING_CART(4, "购物车"),
        RETURN_REQUEST(5, "退货申请单"),
        SELF_INVENTORY(6, "自主盘点"),
        PRODUCT_REGISTER(7, "商品登记"),
        PDA_RECEIVE(8, "PDA收货"),
        DOCUMENT_SEARCH(9, "单据搜索"),
        BLUETOOTH_PRINT(10, "蓝牙打印");

        private final int code;
        private final String desc;

        EnterType(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * A linear search over all values; an unknown code falls back to NORMAL, so 42 gives
         * NORMAL.
         */
        public static EnterType getByCode(int code) {
            for (EnterType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return NORMAL;
        }
    }
    private EnterType enterType;
    /**
     * The current attributes are copied first so only width and height change; on a display 1080
     * px wide the window becomes (int)(1080 * 0.9) = 972 px.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());

            // 设置宽度为屏幕宽度的90%
            params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);

            // 高度自适应内容
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);
        }
        isShow=false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置底部动画
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);

    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow){
                    isShow=false;
                    mVp.setVisibility(View.GONE);
                }else {
                    finish();
                }

            }
        });
        // Takes the static callback as it stands now, so setCallback must be called before this
        // screen is launched.
        productDetailModel = new ProductDetailModelDialog(this, callback);
        productDetailModel.setProductDetailContract(new ProductDetailModelDialog.ProductDetailContract() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void closeDialog() {
                hideLoading();
            }

            @Override
            public void previewImage(List<String> data, int pos) {
                // The items are copied into this screen's own list, because the adapter reads
                // data; notifyDataSetChanged runs before setCurrentItem so the pager knows the new
                // page count, and false jumps to pos without animating.
                ProductDetailDialog.this.data.clear();
                ProductDetailDialog.this.data.addAll(data);
                mVp.setVisibility(View.VISIBLE);
                sampleAdapter.notifyDataSetChanged();
                mVp.setCurrentItem(pos, false);
                isShow=true;
            }
        });
        sampleAdapter = new SamplePagerAdapter2();
        mVp.setAdapter(sampleAdapter);
        // Hands every detail view to the model, which fills them when the product loads;
        // tvAdvicePrice is declared further down but is bound by ButterKnife like the others.
        productDetailModel.setProduceUI(tvPrice,tvAdvicePrice,tagsContainer,tvDesc,tvUnit,banner,tvIdx,recyclerParams,recyclerDate,
                likeContainer,ivLike,actionCon,tvAddCart,nestCon,wb,intoCartRel,tvAct,actRel,actMarkTv,
                layout_add_action,tv_subscribed,layout_up,tv_jinhuo_fan,tv_promotion,tv_rejifen,tv_yue_tatol,tv_mdsj,
                tv_jinhuo_price,tv_jinhuo_price_count,tv_ztkc,tv_shbz,tv_guige,tv_zxgg,tv_lbdm,
                tv_spdm,tv_sptm,tv_spcc,tv_xlsl,tv_splb,tv_bzq,tv_mdcc,tv_zbcc,recycler_product_date,
                recycler_date,layout_date,layout_open,layout_close,tv_clsl,tv_yphs,tv_yphje,tv_put_on_shelves,SlideLayout,tvMoreText,
                tv_mll,tv_cgxm,tv_cgdh,ll_remark_tag,ll_remark_promotion,tv_act_remark,tv_jinhuo_fan_remark,tv_promotion_remark,act_promotionTv,tv_tdday);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no extras the id is null and the code defaults to NORMAL, that is 0, and getDetail
        // is still called.
        String id=getIntent().getStringExtra(ID);
        enterType = EnterType.getByCode(getIntent().getIntExtra(ENTER_TYPE, EnterType.NORMAL.getCode()));
        productDetailModel.getDetail(id);
    }

    /**
     * Tapping outside the content area, on productInfoContainer, simply closes the screen.
     */
    @OnClick({R.id.productInfoContainer,R.id.intoHomeRel,R.id.intoCartRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.intoCartRel:
                EventBus.getDefault().post(new MainActivity.SwitchAction("INTO_CART"));
                // commit writes synchronously, so goods_id is stored in the "data" preferences
                // before this screen finishes.
                SharedPreferences data = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                String id=getIntent().getStringExtra(ID);
                data.edit().putString("goods_id",id).commit();
                // This string is received by eventBusMessage in every subscribed
                // ProductDetailDialog, this one included, so detail screens stacked on top of each
                // other all close.
                EventBus.getDefault().post("1000");
                finish();
                break;
            case R.id.productInfoContainer:
                finish();
                break;
            case R.id.intoHomeRel:
                EventBus.getDefault().post(new MainActivity.SwitchAction(MainActivity.INTO_HOME));
                finish();
                break;
        }
    }

    /**
     * Stored in a static field, so one callback serves every instance created afterwards.
     */
    public static void setCallback(DialogCallback callback) {
        ProductDetailDialog.callback = callback;
    }

    private static DialogCallback callback;
    /**
     * Runs on the main thread; the "1000" message asks MainActivity to switch to the cart and
     * closes this screen, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(String eventBus) {
        if (eventBus.equals("1000")){
            EventBus.getDefault().post(new MainActivity.SwitchAction(MainActivity.INTO_CART));
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Outstanding requests are cleared before the model reference is dropped; after this any
        // code that reaches productDetailModel finds null.
        productDetailModel.clearRequest();
        productDetailModel = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Set after super.finish so the closing slide to the bottom runs, with no animation for
        // the screen underneath.
        super.finish();
        // 设置底部关闭动画
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
    @BindView(R.id.tv_advice_price)
    TextView tvAdvicePrice;


    /**
     * Builds a new zoomable PhotoView for each page and removes it in destroyItem; tapping outside
     * the photo hides the pager and resets isShow.
     */
    class SamplePagerAdapter2 extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                @Override
                public void onOutsidePhotoTap(ImageView imageView) {
                    System.out.println("click outside");
                    isShow=false;
                    mVp.setVisibility(View.GONE);
                }
            });
            System.out.println("click outside"+   data.get(position));
            // Loads the URL at this position into the new view through the shared image loader.
            ImageLoaderManager.getInstance().displayImageForView(photoView,  data.get(position));
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        /**
         * instantiateItem returns the view itself as the page key, so a reference comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
