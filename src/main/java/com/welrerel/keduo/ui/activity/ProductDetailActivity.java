/*
 * Shows one product's detail screen: the product id from the launching intent goes to
 * ProductDetailModel, which receives the bound views and calls back through a
 * ProductDetailContract for loading dialogs and image previews. initView must run before initData,
 * because it builds the model that initData queries. A SlideAnimLayout changes the prompt text as
 * the user drags between the product section and the web section, and it requests the web load. A
 * ViewPager overlay of zoomable PhotoViews, fed from the shared data list, shows previewed images
 * full screen, and EventBus posts to MainActivity switch to home or cart before this screen
 * finishes.
 */
package com.welrerel.keduo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.welrerel.keduo.ui.activity.model.ProductDetailModel;
import com.welrerel.keduo.ui.components.ActionsCon;
import com.welrerel.keduo.util.StatusBarUtil;
import com.ycbjie.slide.SlideAnimLayout;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseActivity
{
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_idx)
    TextView tvIdx;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_act)
    TextView tvAct;

    @BindView(R.id.like_container)
    RelativeLayout likeContainer;
    @BindView(R.id.act_rel)
    RelativeLayout actRel;
    @BindView(R.id.act_markTv)
    TextView actMarkTv;


    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_advice_price)
    TextView tvAdvicePrice;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.titleParams)
    TextView titleParams;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.tagsContainer)
    TagFlowLayout tagsContainer;
    @BindView(R.id.recyclerParams)
    RecyclerView recyclerParams;
    @BindView(R.id.recyclerDate)
    RecyclerView recyclerDate;
    @BindView(R.id.nestCon)
    NestedScrollView nestCon;
    @BindView(R.id.actionCon)
    ActionsCon actionCon;
    @BindView(R.id.intoHomeRel)
    RelativeLayout intoHomeRel;
    @BindView(R.id.intoCartRel)
    RelativeLayout intoCartRel;
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.SlideLayout)
    SlideAnimLayout SlideLayout;
    @BindView(R.id.tv_more_text)
    TextView tvMoreText;
    @BindView(R.id.mVp)
    ViewPager mVp;


    private ProductDetailModel productDetailModel;
    private List<Integer> images = new ArrayList<>();
    private List<String> tags = Arrays.asList("限购10", "毛利率：0.4%");
    private boolean liked = false;

    /**
     * Intent extra key under which callers put the product id; getStringExtra yields null when it
     * is absent, and that null is passed straight to getDetail.
     */
    public static final String ID = "id";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_product_detail;
    }

    /**
     * Returning true enables the base class's EventBus hook, and eventBusMessage depends on that
     * registration to receive anything.
     */
    @Override
    protected boolean isBindEventBus()
    {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        StatusBarUtil.setTranslucentStatus(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The prompt has four states from status and contentScrolled. While CLOSE, scrolled
        // content means the drag is far enough to release, so the web detail is requested through
        // LoadWeb; otherwise the user is told to keep pulling. In the other status the texts
        // prompt going back down to the product detail. The listener uses productDetailModel,
        // which is assigned below; this works because callbacks come only from later user drags.
        SlideLayout.setScrollStatusListener(new SlideAnimLayout.onScrollStatusListener() {
            @Override
            public void onStatusChanged(SlideAnimLayout.Status status, boolean contentScrolled) {
                if(status == SlideAnimLayout.Status.CLOSE){
                    if(contentScrolled){
                        tvMoreText.setText("释放，查看图文详情");
                        productDetailModel.LoadWeb();
                    }else {
                        tvMoreText.setText("继续上拉，查看图文详情");
                    }
                } else {
                    if(contentScrolled){
                        tvMoreText.setText("下拉回到商品详情");
                    } else {
                        tvMoreText.setText("释放回到商品详情");
                    }
                }
            }
        });

        // The contract is set before setProduceUI, so dialog and preview callbacks have a receiver
        // from the moment the model is given views.
        productDetailModel = new ProductDetailModel(this);
        productDetailModel.setProductDetailContract(new ProductDetailModel.ProductDetailContract() {
            @Override
            public void showDialog()
            {
                showLoadingDialog();
            }

            @Override
            public void closeDialog()
            {
                hideLoading();
            }

            @Override
            public void previewImage(List<String> data,int idx)
            {
                // Clearing and then adding replaces the shared list's contents in place, so the
                // adapter, which reads the same list, sees the new images. For example, three URLs
                // with idx 2 open the pager on the third image.
                ProductDetailActivity.this.data.clear();
                ProductDetailActivity.this.data.addAll(data);
                mVp.setVisibility(View.VISIBLE);
                // The adapter is notified before setCurrentItem so the pager knows the new page
                // count; passing false jumps to the page without a scroll animation.
                sampleAdapter.notifyDataSetChanged();
                mVp.setCurrentItem(idx, false);
            }
        });

        // This adapter must exist before any previewImage callback, since that callback calls
        // sampleAdapter.notifyDataSetChanged.
        sampleAdapter = new SamplePagerAdapter();
        mVp.setAdapter(sampleAdapter);

        // Every view the model needs is handed over at once; intoHomeRel stays here because its
        // click is handled by onClick below.
        productDetailModel.setProduceUI(tvPrice,tvAdvicePrice,tagsContainer,tvDesc,tvUnit,banner,
                                        tvIdx,recyclerParams,recyclerDate,likeContainer,ivLike,
                                        actionCon,tvAddCart,nestCon,wb,intoCartRel,tvAct,actRel,actMarkTv);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        String id = getIntent().getStringExtra(ID);
        // This relies on initView having created productDetailModel; the id may be null if the
        // launching intent lacked the extra.
        productDetailModel.getDetail(id);
    }

    /**
     * Only intoHomeRel is handled; the binding class attaches this method as its click listener.
     */
    @OnClick({R.id.intoHomeRel})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.intoHomeRel:
                // Tells MainActivity to switch to its home tab, then closes this screen so it is
                // no longer on top.
                EventBus.getDefault().post(new MainActivity.SwitchAction("INTO_HOME"));
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread for any posted String; only the exact string "1000" acts, and all
     * others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(String action)
    {
        if(action.equals("1000") ){
            EventBus.getDefault().post(new MainActivity.SwitchAction("INTO_CART"));
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Requests are cleared through the model while it is still reachable, and then the
        // reference is dropped before the base teardown.
        productDetailModel.clearRequest();
        productDetailModel = null;
        super.onDestroy();
    }

    /**
     * Image URLs shared by previewImage, which refills the list, and SamplePagerAdapter, which
     * sizes and fills its pages from it.
     */
    private List<String> data = new ArrayList<>();

    /**
     * Pager adapter that builds one zoomable page per entry in data; an empty list gives zero
     * pages.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is created for each page the pager asks for, so pages hold no state
            // between uses.
            PhotoView photoView = new PhotoView(container.getContext());

            // Tapping outside the image hides the whole pager overlay; the pages and data stay
            // until the next preview replaces them.
            photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                @Override
                public void onOutsidePhotoTap(ImageView imageView) {
                    System.out.println("click outside");
                    mVp.setVisibility( View.GONE );
                }
            });

            // The image for this position is loaded from data into the view; the position is
            // always below data.size() because getCount reports that size.
            ImageLoaderManager.getInstance().displayImageForView(photoView,data.get(position));
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the PhotoView that instantiateItem returned, so removing it detaches
            // exactly that page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages use the view itself as their key, so identity comparison matches a page to its
            // view.
            return view == object;
        }
    }
    private SamplePagerAdapter sampleAdapter;


}
