/*
 * Drives a product detail page. The host hands its views to setProduceUI, which stores them,
 * attaches click handlers and sets up the image banner, the tag row and two two-column parameter
 * grids. getDetail then requests DetailData with the login token and goods id and keeps the result
 * in detailData and id; updateUI pushes it into the views and refills the lists the adapters hold.
 * like and addCart send further requests with that stored id, and every subscription goes into the
 * inherited disposables. setProductDetailContract and setProduceUI must run before getDetail,
 * which calls the contract and whose result touches every stored view.
 */
package com.welrerel.keduo.ui.activity.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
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
import com.welrerel.keduo.ui.components.ActionsCon;
import com.welrerel.keduo.ui.fragment.model.baseModel;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailModel extends baseModel {
    private Context mContext;
    private TextView tvPrice;
    private TextView advicePrice;
    private TagFlowLayout tagFlowLayout;
    /**
     * Fixed tag texts given to the TagFlowLayout in initTagAdapter; updateUI leaves them
     * unchanged.
     */
    private List<String> tags = Arrays.asList(new String[]{"限购10", "毛利率：0.4%"});
    private TextView tvDesc;
    private TextView tvUnit;
    private Banner banner;
    private TextView tvImageIdx;
    /**
     * Shared with the banner adapter and the index label. updateUI clears and refills this same
     * list rather than replacing it, so the adapter keeps seeing the current images.
     */
    private List<String> images = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView recyclerDateView;
    private CommonAdapter<ProductParams> adapter;
    private CommonAdapter<ProductParams> dateAdapter;
    /**
     * Backing lists of the two grid adapters. Like images, they are refilled in place and followed
     * by notifyDataSetChanged.
     */
    private List<ProductParams> productParams = new ArrayList<>();
    private List<ProductParams> productDateParams = new ArrayList<>();
    private ActionsCon actionsCon;
    private TextView tvAddCart;
    private ProductDetailContract productDetailContract;
    private WebView mWb;
    private TextView tvAct;
    /**
     * Null until getDetail succeeds. onAddNum and addCart return early while it is null, and
     * LoadWeb reads it directly.
     */
    private DetailData detailData;
    /**
     * Goods id saved by getDetail and reused by the like, into-cart and add-to-cart actions.
     */
    private String id;
    private RelativeLayout likeContainer;
    private boolean isLiked = false;
    private ImageView ivLike;
    private RelativeLayout intoCartRel;
    static final String INTO_CART = "INTO_CART";
    private NestedScrollView nestCon;

    public void setProductDetailContract(ProductDetailContract productDetailContract) {
        this.productDetailContract = productDetailContract;
    }

    public ProductDetailModel(Context context) {
        mContext = context;
    }

    /**
     * Stores the host's views, wires their listeners and builds the adapters, returning this for
     * chaining. Each view field is assigned before the init method that uses it, e.g. banner
     * before initBanner and both recycler views before initAdapter and initDateAdapter.
     */
    public ProductDetailModel setProduceUI(TextView price, TextView advicePrice, TagFlowLayout tagFlowLayout,
                                           TextView tvDesc, TextView tvUnit, Banner banner,
                                           TextView tvImageIdx, RecyclerView recyclerView,
                                           RecyclerView dateRecyclerView, RelativeLayout likeCon, ImageView ivLike,
                                           ActionsCon actionsCon, TextView tvAdd, NestedScrollView nestCon, WebView mWb,
                                           RelativeLayout intoCartRel, TextView tvAct, RelativeLayout actRel, TextView actReason) {
        this.actRel = actRel;
        this.actReason = actReason;
        tvPrice = price;
        this.advicePrice = advicePrice;
        this.tvDesc = tvDesc;
        this.tvUnit = tvUnit;
        this.tvImageIdx = tvImageIdx;
        likeContainer = likeCon;
        this.ivLike = ivLike;
        // id is read at click time, so the like request uses whatever getDetail stored last.
        likeCon.setOnClickListener(v -> {
            like(id);
        });
        this.intoCartRel = intoCartRel;
        this.intoCartRel.setOnClickListener(v -> {
            Map<String, String> map = new WeakHashMap<>();
            // commit writes synchronously, so the goods id is already stored when the "1000" event
            // is posted to EventBus.
            mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("goods_id", id).commit();
            EventBus.getDefault().post("1000");
        });
        this.banner = banner;
        initBanner();
        this.tagFlowLayout = tagFlowLayout;
        initTagAdapter();
        this.recyclerView = recyclerView;
        this.recyclerDateView = dateRecyclerView;
        initAdapter();
        initDateAdapter();
        this.actionsCon = actionsCon;
        // Starting amount until updateUI replaces it with the qpc value.
        actionsCon.setNum("1");
        this.actionsCon.setClickHolder(new ActionsCon.ClickOperation() {
            @Override
            public void onAdd() {
                actionsCon.add();
            }

            @Override
            public void onReduce() {
                actionsCon.reduce();
            }

            @Override
            public void onAddNum(int newNum) {
                //根据规格算
                //输入的数量无法被qpcValue整除则调整为qpcValue的整数倍
                if (detailData == null) {
                    return;
                }
                // qpc arrives as a string and is truncated, e.g. "12.0" gives 12. A non-numeric
                // value throws NumberFormatException and null throws NullPointerException. The
                // zero checks below avoid division by zero.
                int qpcValue = (int) Double.parseDouble(detailData.getQpc());
                int leftNum = qpcValue == 0 ? 0 : newNum % qpcValue;
                // Trace with qpc 12: an input of 30 leaves 6 with i at 2, so the amount becomes
                // 24. An input of 5 leaves 5 and is not above 12, so it becomes 12. An input of 24
                // leaves 0 and stays 24. With qpc 0 any input is kept, and a negative input gives
                // a remainder of zero or less and is also kept.
                int i = qpcValue == 0 ? 0 : newNum / qpcValue;
                //如果不是整数
                if (leftNum > 0) {
                    //输入数量大于qpcValue
                    if (newNum > qpcValue) {
                        //则变成qpcValue的i倍
                        actionsCon.setNum(i * qpcValue);
                    } else {
                        // Inputs below one qpc that are not a multiple of it are raised to exactly
                        // one qpc.
                        actionsCon.setNum(qpcValue);
                    }
                    Toast.makeText(mContext, "输入数量非规格整数倍，已增进为规格数对应数量", Toast.LENGTH_SHORT).show();
                } else {
                    actionsCon.setNum(newNum);
                }
            }
        });
        this.tvAct = tvAct;
        tvAct.setOnClickListener(v -> {
            // Scrolls the page to its end when the activity label is tapped.
            nestCon.fullScroll(View.FOCUS_DOWN);
        });
        this.tvAddCart = tvAdd;
        tvAddCart.setOnClickListener(v -> {
            addCart();
        });
        this.nestCon = nestCon;
        this.mWb = mWb;
        return this;
    }

    /**
     * Loads detailData's info_img_url as HTML markup with the same inline image style
     * HtmlParseActivity adds, so every <img is stretched to the WebView width. Call it only after
     * getDetail has set detailData.
     */
    public void LoadWeb() {
        String html = detailData.getInfo_img_url();
        html = html.replaceAll("<img", "<img style='width: 100%;height: auto;'");
        this.mWb.loadDataWithBaseURL("html", html, "text/html", "utf-8", "");

    }

    /**
     * Redraws the like icon from isLiked and leaves the flag as it found it, so callers must set
     * isLiked first, as updateUI and the like callback do.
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

    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Turning off nested scrolling lets the grid move with the enclosing NestedScrollView
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommonAdapter<ProductParams>(mContext, R.layout.layout_item_param, productParams) {
            @Override
            protected void convert(ViewHolder holder, ProductParams productParams, int position) {
                holder.setText(R.id.name, productParams.getName());
                holder.setText(R.id.content, productParams.getValue());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void initDateAdapter() {
        recyclerDateView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerDateView.setNestedScrollingEnabled(false);
        dateAdapter = new CommonAdapter<ProductParams>(mContext, R.layout.layout_item_param, productDateParams) {
            @Override
            protected void convert(ViewHolder holder, ProductParams productParams, int position) {
                // Date rows are added in pairs, production date then expiry, so with two columns
                // the first row carries the labels and later rows show only values. E.g. two
                // batches give four items: positions 0 and 1 show names, while 2 and 3 show values
                // with the name hidden.
                if (position == 0 || position == 1) {
                    holder.setText(R.id.name, productParams.getName());
                    holder.setVisible(R.id.name, true);
                    holder.setText(R.id.content, productParams.getValue());
                } else {
                    holder.setText(R.id.name, "");
                    holder.setVisible(R.id.name, false);
                    holder.setText(R.id.content, productParams.getValue());
                }

            }
        };
        recyclerDateView.setAdapter(dateAdapter);
    }


    private void initTagAdapter() {
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated without attaching, since the FlowLayout adds the returned view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag_detail,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * Label and value for one grid cell. Being a non-static inner class, each instance holds a
     * reference to its ProductDetailModel.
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


    private void initBanner() {
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pages are zero-based, so page 0 of three images shows "1/3".
                tvImageIdx.setText(((i + 1) + "/" + images.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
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
            public void OnBannerClick(Object o, int i) {
                // Hands the whole image list and the tapped position to the host for preview.
                productDetailContract.previewImage(images, i);
                System.out.println("改变到: " + i);
            }
        });
    }

    //显示活动话术的控件
    private TextView actReason;

    //活动的布局
    private RelativeLayout actRel;

    /**
     * Fills the stored views from a loaded DetailData. Any nonzero is_favorites counts as liked.
     * isActivity must parse as an integer: 1 shows the activity label and section with its remark,
     * and any other value hides both.
     */
    private void updateUI(DetailData data) {
        tvPrice.setText("￥ " + data.getPrice());
        advicePrice.setText("建议零售价￥ " + data.getSinglePrice());
        tvUnit.setText(data.getMinMunit());
        tvDesc.setText(data.getName());
        isLiked = data.getIs_favorites() == 0 ? false : true;

        if (Integer.parseInt(data.getIsActivity()) == 1) {
            //如果是活动
            tvAct.setVisibility(View.VISIBLE);
            actRel.setVisibility(View.VISIBLE);
            actReason.setText(data.getActivity_remark());
        } else {
            tvAct.setVisibility(View.GONE);
            actRel.setVisibility(View.GONE);
        }
        //更新actionUI
        this.actionsCon.setSpan((int) Double.parseDouble(data.getQpc()));
        // qpc is passed to setSpan and also used as the starting amount, e.g. "6.0" gives 6 for
        // both.
        this.actionsCon.setNum(((int) Double.parseDouble(data.getQpc())) + "");
        switchLike();
        // With a null or empty path_url, the banner keeps its previous images and the index label
        // is left as it was.
        if (data.getPath_url() != null && data.getPath_url().size() > 0) {
            //更新banner图
            images.clear();
            this.images.addAll(data.getPath_url());
            tvImageIdx.setText(("1/" + images.size()));
            banner.getAdapter().notifyDataSetChanged();
        }
        SortOutProductInfo(data);
        SortOutDateProductInfo(data);
    }

    //整理产品信息更新适配器
    private void SortOutProductInfo(DetailData data) {
        // Rebuilds fourteen rows in fixed order. Missing text fields become an empty string or
        // "暂无" depending on the row, and the 限量数量 row is always "暂无".
        productParams.clear();
        productParams.add(new ProductParams("规格", TextUtils.isEmpty(data.getQpc()) ? "" : data.getQpc()));
        productParams.add(new ProductParams("商品类别", TextUtils.isEmpty(data.getCateName()) ? "" : data.getCateName()));
        productParams.add(new ProductParams("商品代码", TextUtils.isEmpty(data.getCode()) ? "" : data.getCode()));
        productParams.add(new ProductParams("商品条码", TextUtils.isEmpty(data.getInputCode()) ? "" : data.getInputCode()));
        productParams.add(new ProductParams("门店库存", TextUtils.isEmpty(data.getStore_qty()) ? "暂无" : data.getStore_qty()));
        productParams.add(new ProductParams("总部库存", TextUtils.isEmpty(data.getHeadquarters_qty()) ? "暂无" : data.getHeadquarters_qty()));
        productParams.add(new ProductParams("类别代码", TextUtils.isEmpty(data.getCategory()) ? "" : data.getCategory()));
        productParams.add(new ProductParams("整箱规格", TextUtils.isEmpty(data.getQpcStr()) ? "" : data.getQpcStr()));
        productParams.add(new ProductParams("保质期", TextUtils.isEmpty(data.getValidperiod()) ? "暂无" : data.getValidperiod()));
        productParams.add(new ProductParams("限量数量", "暂无"));
        productParams.add(new ProductParams("商品尺寸", TextUtils.isEmpty(data.getVol()) ? "暂无" : data.getVol()));
        productParams.add(new ProductParams("毛利率", TextUtils.isEmpty(data.getProfit_rate()) ? "暂无" : data.getProfit_rate()));
        productParams.add(new ProductParams("采购姓名", TextUtils.isEmpty(data.getBuyer()) ? "暂无" : data.getBuyer()));
        productParams.add(new ProductParams("采购电话", TextUtils.isEmpty(data.getBuyer_mobile()) ? "暂无" : data.getBuyer_mobile()));
        adapter.notifyDataSetChanged();
    }

    //整理产品有效期信息更新适配器
    private void SortOutDateProductInfo(DetailData data) {
        productDateParams.clear();
        // getLast() must not be null. Each entry is cast unchecked to a string map and yields two
        // rows, its fproducedate and its fexpiracy, with missing values shown empty.
        for (int i = 0; i < data.getLast().size(); i++) {
            Map<String, String> map = (Map<String, String>) data.getLast().get(i);
            productDateParams.add(new ProductParams("生产日期",
                    TextUtils.isEmpty(map.get("fproducedate")) ? "" : map.get("fproducedate") + ""));
            productDateParams.add(new ProductParams("有效期",
                    TextUtils.isEmpty(map.get("fexpiracy")) ? "" : map.get("fexpiracy") + ""));
        }
        dateAdapter.notifyDataSetChanged();
    }

    //获取商品详情
    public void getDetail(String id) {
        // Without a token it only shows a toast: no dialog, no request, and id stays unchanged.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog opened here is closed in onComplete. id is saved before the request
        // so later actions target this product.
        productDetailContract.showDialog();
        this.id = id;
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("token", MyApplication.getToken());
        weakHashMap.put("id", id);
        RestCreator.getRxRestService().getDetail(weakHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<DetailData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<DetailData> value) {
                        if (value != null) {
                            // detailData is set before updateUI, so handlers reading it during or
                            // after the update see the loaded data.
                            detailData = value.getData();
                            updateUI(value.getData());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Added to the inherited disposables collection alongside the model's
                        // other subscriptions.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        productDetailContract.closeDialog();
                    }
                });
    }

    //喜欢商品
    public void like(String id) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("token", MyApplication.getToken());
        weakHashMap.put("id", id);
        RestCreator.getRxRestService().like(weakHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<LikeData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<LikeData> value) {
                        // The server's is_favorites decides the icon rather than a local toggle,
                        // so the icon follows the server after each tap. value.getData() must not
                        // be null.
                        isLiked = value.getData().getIs_favorites() == 1 ? true : false;
                        switchLike();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    //加入购物车
    private void addCart() {
        // The token is checked before detailData, so without login the user sees a toast even if
        // the detail never loaded.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("token", MyApplication.getToken());
        if (detailData == null) {
            return;
        }
        // Sends the amount shown in actionsCon, which updateUI starts at one qpc. detailData
        // must already be loaded.
        weakHashMap.put("num", actionsCon.getNum());
        // The goods id comes from the last getDetail call, not from detailData.
        weakHashMap.put("goods_id", id);
        RestCreator.getRxRestService().addOneToCart(weakHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> value) {
                        Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                        // On success it stores the goods id and posts "1000", the same steps the
                        // into-cart tap runs, with commit finishing the write before the post.
                        mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("goods_id", id).commit();
                        EventBus.getDefault().post("1000");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Implemented by the host. previewImage gets the banner list and the tapped index, and
     * showDialog and closeDialog bracket the getDetail request.
     */
    public interface ProductDetailContract {
        void previewImage(List<String> images, int current);

        void showDialog();

        void closeDialog();
    }

}
