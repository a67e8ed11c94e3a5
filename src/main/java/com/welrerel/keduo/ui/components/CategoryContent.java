/*
 * A scrolling product-category panel built on RelativeLayout. It shows a goods list with cart
 * controls, a paged strip of subcategory groups, a three-tab sort bar, a price-order drop-down,
 * and a policy area with a sale countdown. User actions write sort, order or keyword values into
 * static fields of SortFragmentModel and then ask the CategoryHolder to Refresh, LoadMore or
 * change the checked category. The holder is expected to send data back through layoutGoodsContent
 * and updateListData. Cart changes are Rx requests guarded by one shared requesting flag; on
 * success they change the Goods item's cart number in place and rebind its row.
 */
package com.welrerel.keduo.ui.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.category.CategoryData;
import com.example.kizilibrary.bean.category.Gift;
import com.example.kizilibrary.bean.category.Goods;
import com.example.kizilibrary.bean.category.ResultData;
import com.example.kizilibrary.bean.category.SonCategory;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.bean.Integration.FirstCategory;
import com.welrerel.keduo.bean.bus.RecyclerItemClickEvent;
import com.welrerel.keduo.dialog.DialogActivity;
import com.welrerel.keduo.ui.dialog.DialogCallback;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;
import com.welrerel.keduo.ui.fragment.model.SortFragmentModel;
import com.welrerel.keduo.util.Utils;
import com.welrerel.keduo.util.recycler.HidingScrollListener;
import com.lorlatec.library.utils.AbStringUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Only the two-argument constructor inflates and wires the views, so the one-argument constructor
 * leaves every view field null. setCategoryHolder and setSortFragmentModel must be called before
 * the user can refresh, load more, search or pick a category, because those paths call the holder
 * or model without a null check.
 */
public class CategoryContent extends RelativeLayout {

    private SmartRefreshLayout mSmartRefreshLayout;//刷新
    private ClassicsFooter mFooter;

    /**
     * True while one cart request (add, reduce or set quantity) is in flight. All three cart
     * methods return early while it is set, and each request's doFinally clears it whether the
     * request succeeds or fails.
     */
    private boolean requesting = false;
    private boolean isEnding = false;

    private RelativeLayout selectContainer;
    private RecyclerView recyclerContent;
    private ImageView loadingIv;


    //特殊规则
    private LinearLayout normalContainer;
    private LinearLayout specialContainer;
    private ConstraintLayout policyImgContainer;//政策图片容器
    private ScrollView iv_policy_content;//政策图片详细内容
    private TextView htmlContent;//政策图片容器htmlContent
    private TextView seeActivityInfo;
    private EditText etSearchActivity;//输入框

    private ImageView switchMenu;//界面切换
    private RelativeLayout switchMenuContainer;
    private RecyclerView smartHeader;
    private RecyclerView downMenu;
    private CategoryHolder categoryHolder;
    private Animation rotateAnimation;
    /**
     * Row of the price-order menu that shows the check mark: 0 maps to "priceDesc" and 1 to
     * "priceAsc". It is static, so every instance of this panel shares it.
     */
    public static int currentMenuIndex = 0;

    private CommonAdapter<Goods> adapter;

    private CommonAdapter<SonCategory_handled> secondCategoryAdapter;

    private SortFragmentModel sortFragmentModel;
    /**
     * Backing list of the goods adapter. updateListData only clears, fills or appends to this same
     * list object, so the adapter built over it never needs a new reference.
     */
    public List<Goods> list_result = new ArrayList<>();
    public List<String> menus = Arrays.asList("价格（从高到低)", "价格（从低到高）");
    /**
     * Pages for the horizontal subcategory header, each holding at most six SonCategory entries,
     * as produced by handlerSonCategory.
     */
    public List<SonCategory_handled> secondCategory = new ArrayList<>();

    //综合、新品、销量
    public String[] titles = {"综合", "新品", "销量"};
    /**
     * Index of the last tapped sort tab. changeSort reads it to restore that tab's sort value
     * after the sales-count sort was chosen.
     */
    public int titlesIndex=0;
    private MagicIndicator magicIndicator;

    public CategoryContent(Context context) {
        super(context);
    }

    public CategoryContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout with this view as its parent, so every later findViewById looks
        // inside that inflated tree.
        View view = View.inflate(context, R.layout.layout_customer_category_content, this);

        this.intiSmartRefresh(view);
        this.magicIndicator = view.findViewById(R.id.magicIndicator);
        this.selectContainer = view.findViewById(R.id.selectContainer);
        this.recyclerContent = view.findViewById(R.id.recyclerContent);
        this.loadingIv = view.findViewById(R.id.loadingIv);
        this.normalContainer = view.findViewById(R.id.normalContainer);
        this.specialContainer = view.findViewById(R.id.specialContainer);
        this.policyImgContainer = view.findViewById(R.id.policyImgContainer);
        this.iv_policy_content = view.findViewById(R.id.iv_policy_content);

        this.htmlContent = view.findViewById(R.id.htmlContent);
        // Touch handler for the policy text. It stops ancestors from intercepting touches so the
        // inner ScrollView can scroll inside the refresh layout. On finger lift it opens the
        // remark dialog, but only while no countdown timer is running. It returns false so the
        // ScrollView still handles the scroll itself.
        iv_policy_content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(timer==null) {
                        new DialogActivity(getContext()).setContent(mRemark).show();
                    }
                }
                return false;
            }
        });
        this.seeActivityInfo = view.findViewById(R.id.seeActivityInfo);
        seeActivityInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the sort to sales count directly, outside the three tabs. changeSort can
                // later map this value back to the sort of the tab in titlesIndex.
                SortFragmentModel.sort = "salecount";

                if (categoryHolder != null)
                    categoryHolder.Refresh();
            }
        });


        this.switchMenu = view.findViewById(R.id.switchMenu);
        this.switchMenuContainer = view.findViewById(R.id.switchMenuContainer);
        this.smartHeader = view.findViewById(R.id.smartHeader);
        this.intiSmartHeader();
        switchMenuContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downMenu.getVisibility() == GONE) {
                    MenuShowOrClose(true);
                } else {
                    MenuShowOrClose(false);
                }
            }
        });
        this.downMenu = view.findViewById(R.id.downMenu);
        this.initRecyclerContentAdapter();
        this.intiDownMenuAdapter();

        initMagic(context);
        etSearchActivity = view.findViewById(R.id.etSearchActivity);
        // On the keyboard action, stores the typed keyword and the search flag in
        // SortFragmentModel's statics and asks the model to load data with false. It then drops
        // focus and hides the soft keyboard. Returning true consumes the action.
        etSearchActivity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                System.out.println("输入为： " + v.getText().toString());
                SortFragmentModel.keyword = v.getText().toString();
                SortFragmentModel.isSearch = true;
                sortFragmentModel.getSortData(false);
                etSearchActivity.clearFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearchActivity.getWindowToken(), 0);
                return true;
            }
        });
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setSortFragmentModel(SortFragmentModel sortFragmentModel) {
        this.sortFragmentModel = sortFragmentModel;
    }

    public void setCategoryHolder(CategoryHolder categoryHolder) {
        this.categoryHolder = categoryHolder;
    }

    /**
     * Callbacks to the host that owns data loading. updatePage(false) is called after a further
     * page of goods arrives. getCheckedIndex returns the code that each third-level SonCategory is
     * compared with to pick its highlight color. handleCheckedIndex receives the code of a tapped
     * subcategory.
     */
    public interface CategoryHolder {
        void updatePage(boolean pageTurn);
        String getCheckedIndex();

        void handleCheckedIndex(String index);

        void Refresh();

        void LoadMore();
    }


    private void intiSmartRefresh(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mFooter = view.findViewById(R.id.footer);
        mSmartRefreshLayout.setEnableLoadMore(true);
        // Pull-down runs Refresh and pull-up runs LoadMore. Both leave finishing the gesture to
        // finishRefresh/finishLoadMore or updateListData once data comes back.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMore();
            }
        });

    }

    /**
     * Only the refresh layout is null-checked here; categoryHolder must already be set or this
     * call throws.
     */
    private void LoadMore() {
        if (mSmartRefreshLayout == null) return;
        categoryHolder.LoadMore();
    }

    private void Refresh() {
        if (mSmartRefreshLayout == null) return;
        // Clears the no-more-data state before asking for page one, so a list that earlier hit its
        // end can load more again after a refresh.
        resetState();
        categoryHolder.Refresh();
    }

    public void finishRefresh() {
        mSmartRefreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        mSmartRefreshLayout.finishLoadMore();
    }

    private void initMagic(Context context) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the three titles evenly across the width. getIndicator returns null,
        // so only title color marks the selected tab.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_66));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorPrimary));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Index-index: " + index);
                        // No ViewPager drives this indicator, so a tap moves the selection by hand
                        // with onPageSelected and onPageScrolled. Tab 0 then maps to sort "", tab
                        // 1 to "new" and tab 2 to "sale", before the holder is asked to refresh.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        titlesIndex=index;
                        //综合
                        switch (index){
                             case 0:
                                 SortFragmentModel.sort="";
                             break;
                            case 1://新品
                                SortFragmentModel.sort="new";
                                break;
                            case 2://销量
                                SortFragmentModel.sort="sale";
                                break;
                        }
                         if (categoryHolder != null)
                        categoryHolder.Refresh();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    public void changeSort(){
        // Acts only when the sort is "salecount", the value set by seeActivityInfo. It maps that
        // value back to the sort of the last tapped tab; for example, titlesIndex 2 gives "sale".
        // Any other sort value is left unchanged.
        if (SortFragmentModel.sort.equals("salecount")){
            switch (titlesIndex){
                case 0://综合
                    SortFragmentModel.sort="";
                    break;
                case 1:
                    SortFragmentModel.sort="new";
                    break;
                case 2:
                    SortFragmentModel.sort="sale";
                    break;
            }
        }
    }
    /**
     * 默认综合
     * */
    public void notifyHeaderSort() {
        System.out.println("Result: SortFragmentModel.sort========: " + SortFragmentModel.sort);
        // Re-selects tab 0 for sort "" and tab 1 for "new". Every other value, including "sale",
        // leaves the current selection as it is. notifyDataSetChanged then rebuilds the title
        // views.
        switch (SortFragmentModel.sort) {
            case "":
                magicIndicator.getNavigator().onPageSelected(0);
                break;

            case "new":
                magicIndicator.getNavigator().onPageSelected(1);
                break;
            default:
                break;
        }
        magicIndicator.getNavigator().notifyDataSetChanged();
    }

    private void intiSmartHeader() {
        smartHeader.setLayoutManager(new LinearLayoutManager(smartHeader.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each horizontal item is one page: a three-column grid over that page's subcategories, so
        // a full page of six shows as two rows. The inner adapter is rebuilt on every bind from
        // the page's own list.
        secondCategoryAdapter = new CommonAdapter<SonCategory_handled>(smartHeader.getContext(), R.layout.layout_item_category, secondCategory) {
            @Override
            protected void convert(ViewHolder viewHolder, SonCategory_handled item, int position) {
                final RecyclerView thirdCategory = viewHolder.getView(R.id.recycler);
                thirdCategory.setLayoutManager(new GridLayoutManager(smartHeader.getContext(), 3));
                CommonAdapter thirdCategoryAdapter = new CommonAdapter<SonCategory>(smartHeader.getContext(), R.layout.layout_item_inner_category, item.getSonCategories()) {
                    @Override
                    protected void convert(ViewHolder inner_holder, final SonCategory inner_sonCategory, int position) {
                        // The tapped subcategory is highlighted by comparing its code with the
                        // holder's checked index on every bind. This is why the click below
                        // rebinds the whole outer adapter instead of a single cell.
                        if (inner_sonCategory.getCode().equals(categoryHolder.getCheckedIndex())) {
                            ((TextView) inner_holder.getView(R.id.name)).setTextColor(getResources().getColor(R.color.color_c418));
                        } else {
                            ((TextView) inner_holder.getView(R.id.name)).setTextColor(getResources().getColor(R.color.color_33));
                        }
                        inner_holder.setText(R.id.name, inner_sonCategory.getName());
                        inner_holder.getConvertView().setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                System.out.println("三级分类点击");
                                // Order matters. The no-more-data state is cleared, the holder
                                // records the new code and loads data, and only then are all pages
                                // rebound so the highlight moves to the tapped cell.
                                resetState();
                                categoryHolder.handleCheckedIndex(inner_sonCategory.getCode());
                                secondCategoryAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
                thirdCategory.setAdapter(thirdCategoryAdapter);
            }
        };
        smartHeader.setAdapter(secondCategoryAdapter);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Makes the header snap one page of subcategories at a time rather than scroll freely.
        pagerSnapHelper.attachToRecyclerView(smartHeader);
    }

    public void goneSmartHeader() {
        if (smartHeader.getVisibility() == VISIBLE)
            smartHeader.setVisibility(GONE);
    }

    public void visibleSmartHeader() {
        if (smartHeader.getVisibility() != VISIBLE)
            smartHeader.setVisibility(VISIBLE);
    }

    public void setSwitchImage(boolean show) {
        if (show) {
            switchMenu.setImageResource(R.mipmap.paixu);

        } else {
            switchMenu.setImageResource(R.mipmap.paixu2);
        }
    }

    /**
     * Opening makes the menu visible first, then slides it from half its measured height above
     * into place over 100 ms. Integer division applies here: a height of 301 starts the slide at
     * -150. Closing slides it up by its full height over 150 ms and sets it GONE only when the
     * animation ends, so the slide stays visible.
     */
    public void MenuShowOrClose(boolean show) {
        if (show) {
            downMenu.setVisibility(VISIBLE);
            ObjectAnimator mAnimatorTranslateY = new ObjectAnimator();
            mAnimatorTranslateY = ObjectAnimator.ofFloat(downMenu, "translationY",
                    -downMenu.getMeasuredHeight() / 2, 0);
            mAnimatorTranslateY.setDuration(100);
            mAnimatorTranslateY.start();
            setSwitchImage(true);
        } else {
            ObjectAnimator mAnimatorTranslateY = new ObjectAnimator();
            mAnimatorTranslateY = ObjectAnimator.ofFloat(downMenu, "translationY",
                    0, -downMenu.getMeasuredHeight());
            mAnimatorTranslateY.setDuration(150);
            mAnimatorTranslateY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    downMenu.setVisibility(GONE);
                }
            });
            mAnimatorTranslateY.start();
            setSwitchImage(false);
        }

    }

    private void intiDownMenuAdapter() {
        downMenu.setLayoutManager(new LinearLayoutManager(downMenu.getContext()));
        downMenu.setAdapter(new CommonAdapter<String>(downMenu.getContext(), R.layout.layout_item_menu, menus) {
            @Override
            protected void convert(final ViewHolder holder, String item, final int position) {
                ImageView iv_check = holder.getView(R.id.iv_check);
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item);
                // Only the row whose position equals the shared currentMenuIndex shows the check
                // mark.
                if (position == currentMenuIndex) {
                    iv_check.setVisibility(VISIBLE);
                } else {
                    iv_check.setVisibility(GONE);
                }
                holder.setOnClickListener(R.id.container, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old index is kept so both the old and the new row are rebound, which
                        // moves the check mark. The new index is then mapped to the price order,
                        // the holder refreshes, and the menu closes.
                        int temp=currentMenuIndex;
                        currentMenuIndex = holder.getAdapterPosition();
                        notifyItemChanged(temp);
                        notifyItemChanged(currentMenuIndex);
                        switch (currentMenuIndex){
                            case 0:
                                SortFragmentModel.desc="priceDesc";
                                break;
                            case 1:
                                SortFragmentModel.desc="priceAsc";
                                break;
                        }
                        if (categoryHolder != null)
                        categoryHolder.Refresh();
                        MenuShowOrClose(false);
                        setSwitchImage(false);
                    }
                });
            }
        });
    }

    private void initRecyclerContentAdapter() {
        recyclerContent.setLayoutManager(new LinearLayoutManager(recyclerContent.getContext()));
        adapter = new CommonAdapter<Goods>(recyclerContent.getContext(), R.layout.layout_item_product_category, list_result) {
            @Override
            protected void convert(ViewHolder holder, final Goods item, final int position) {

                // Binds one Goods row. The alias line joins the barcode with the pack spec "1*"
                // plus qpc and the unit, and the price lines are built from the item's getters.
                ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), item.getImage());
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_alias, "条码" + item.getInputCode() + " 1*" + item.getQpc() + item.getMinMunit());
                holder.setText(R.id.tv_price_desc, "门店建议零售价￥" + item.getSinglePrice() + "/" + item.getMinMunit());
                holder.setText(R.id.tv_price_zbdesc, "总部建议零售价￥" + item.getHeadPrice() + "/" + item.getMinMunit());
                holder.setText(R.id.tv_price, "￥" + item.getPrice());
                holder.setText(R.id.tv_model, "/" + item.getMinMunit());
                // The new badge shows only when getFresh is exactly "1". The sales-count color
                // comes from the item's colour string through Color.parseColor.
                holder.setVisible(R.id.ivNew, "1".equals(item.getFresh()));
                holder.setText(R.id.tv_zidongpeihuo, "自动配货 " + item.getSfzdph());
                holder.setText(R.id.tv_yupeihuo, "预配货数 " + item.getPh_qty());
                holder.setVisible(R.id.tv_kucun, true);
                holder.setText(R.id.tv_kucun, "总部库存 " + item.getHeadquarters_qty());
                holder.setText(R.id.tv_mendiankucun, "门店库存 " + item.getStore_qty());
                holder.setTextColor(R.id.tv_salecount, Color.parseColor(item.getColour()));
                holder.setText(R.id.tv_salecount, "全店月总销量 " + item.getSalecount());
                holder.setText(R.id.tv_daysalecount, "本店7日销量 " + item.getSalecount_7days());

                // The activity label shows when isActivity parses to 1; tapping it opens the
                // item's activity remark in a DialogActivity.
                if (Integer.parseInt(item.getIsActivity()) == 1) {
                    holder.setVisible(R.id.tv_act, true);
                } else {
                    holder.setVisible(R.id.tv_act, false);
                }
                holder.getView(R.id.tv_act).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogActivity(mContext).setContent(item.getActivity_remark()).show();
                    }
                });

                // The per-unit points row shows only when returnIntegral is non-empty and does not
                // parse to zero.
                if (!TextUtils.isEmpty(item.getReturnIntegral()) && Double.parseDouble(item.getReturnIntegral()) != 0) {
                    holder.setVisible(R.id.layout_jifen, true);
                    holder.setText(R.id.tv_rejifen, "单个返：" + item.getReturnIntegral() + "积分");

                } else {
                    holder.setVisible(R.id.layout_jifen, false);
                }

                final ActionsCon view = holder.getView(R.id.actions);
                // The quantity control gets the current cart number and the pack size qpc,
                // truncated to an int, as its step.
                view.setNum(item.getCartNum());
                view.setSpan((int) Double.parseDouble(item.getQpc()));
                if (item.getCartNum() == 0) {//购物车中对应商品没有

                    holder.setVisible(R.id.tv_subscribed, false);
                    holder.setVisible(R.id.tv_yugurejifen, false);

                } else {//购物车中有对应的商品
                    // Ordered packs are cartNum divided by qpc in integer math: cartNum 18 with
                    // qpc "6" shows 3. A qpc that truncates to 0 hides both labels, which also
                    // avoids dividing by zero.
                    int valueQpc = (int) Double.parseDouble(item.getQpc());
                    if (valueQpc == 0) {
                        holder.setVisible(R.id.tv_subscribed, false);
                        holder.setVisible(R.id.tv_yugurejifen, false);
                    } else {
                        holder.setVisible(R.id.tv_subscribed, true);
                        holder.setText(R.id.tv_subscribed, "已订" + item.getCartNum() / valueQpc + "件");
                        if (!TextUtils.isEmpty(item.getReturnIntegral()) && Double.parseDouble(item.getReturnIntegral()) != 0) {
                            holder.setVisible(R.id.tv_yugurejifen, true);
                            // The estimated return is points per unit times cartNum, rounded
                            // half-up to two places with trailing zeros stripped. For example,
                            // 0.125 times 3 is 0.375, shown as 0.38, and 1.5 times 4 is 6.0, shown
                            // as 6.
                            Double ret = Double.parseDouble(item.getReturnIntegral()) * item.getCartNum();
                            BigDecimal decimal = new BigDecimal(ret);
                            BigDecimal returnInter = decimal.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();

                            holder.setText(R.id.tv_yugurejifen, "预估返还：" + returnInter.toPlainString() + "积分");
                        }
                    }
                }

                // The add and reduce buttons act on the row position captured at this bind; the
                // cart methods read list_result at that position.
                view.setClickHolder(new ActionsCon.ClickOperation() {
                    @Override
                    public void onAdd() {
                        addCar(position);
                    }

                    @Override
                    public void onReduce() {
                        reduceCar(position);

                    }

                    // Rounds a typed quantity up to a whole multiple of the pack size qpc.
                    // Example: qpc 6 and num 14 give remainder 2 and quotient 2, so 18 is sent.
                    // A qpc below 1 truncates to 0; the typed quantity is then sent as it is.
                    @Override
                    public void onAddNum(int num) {
                        int qpc = (int) Double.parseDouble(item.getQpc());
                        int yushu = qpc == 0 ? 0 : num % qpc;
                        int remain = qpc == 0 ? 0 : num / qpc;
                        if (yushu > 0) {
                            addNumCar(position, (remain + 1) * qpc);

                            Toast.makeText(mContext, "输入数量非规格整数倍，已增进为规格数对应数量", Toast.LENGTH_SHORT).show();
                        } else {
                            addNumCar(position, num);

                        }
                    }
                });

                holder.getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(RecyclerItemClickEvent.getInstance("INTO_PRODUCT_DETAIL"));
                    }
                });
                holder.getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens ProductDetailDialog as an activity for this item's id. A static
                        // callback set just before the start reports back: "0" adds one pack, "1"
                        // removes one pack, and any other result is parsed as the new absolute
                        // cart number. Each case rebinds only this row.
                        Intent intent = new Intent(mContext, ProductDetailDialog.class);
                        ProductDetailDialog.setCallback(new DialogCallback() {
                            @Override
                            public void onResult(String result) {
                                Log.i("Callback", "Callback Result: " + result);
                                if ("0".equals(result)) {
                                    int valueQpc = (int) Double.parseDouble(item.getQpc());
                                    System.out.println("valueQpc: " + valueQpc);
                                    item.setCartNum(item.getCartNum() + valueQpc);
                                    adapter.notifyItemChanged(position);
                                } else if ("1".equals(result)) {
                                    int valueQpc = (int) Double.parseDouble(item.getQpc());
                                    System.out.println("valueQpc: " + valueQpc);
                                    item.setCartNum(item.getCartNum() - valueQpc);
                                    adapter.notifyItemChanged(position);
                                } else {
                                    item.setCartNum(Integer.parseInt(result));
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        });
                        intent.putExtra(ProductDetailDialog.ID, item.getId());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        recyclerContent.setAdapter(adapter);
        // Hides the subcategory header while the list scrolls in one direction and shows it again
        // in the other, as reported by HidingScrollListener.
        recyclerContent.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                goneSmartHeader();
            }

            @Override
            public void onShow() {
                visibleSmartHeader();
            }
        });
    }

    public void startAnimation() {
        if (loadingIv == null) return;
        loadingIv.setVisibility(VISIBLE);
        //如果之前已经实例化了动画，那么就用之前的动画
        if (rotateAnimation != null) {
            loadingIv.startAnimation(rotateAnimation);
            recyclerContent.setVisibility(GONE);

        } else {
            //如果之前没实例化动画，为刷新按钮添加旋转动画并实例化
            rotateAnimation = AnimationUtils.loadAnimation(loadingIv.getContext(), R.anim.rotate_anim);
            //调用LinearInterpolator,保持匀速转动
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            loadingIv.setAnimation(rotateAnimation);
            loadingIv.startAnimation(rotateAnimation);
            recyclerContent.setVisibility(GONE);

        }

    }

    /**
     * Undoes startAnimation by stopping the spinner, hiding it and showing the list again. It does
     * nothing if the spinner view was never found.
     */
    public void stopAnimation() {
        if (loadingIv != null) {
            loadingIv.clearAnimation();
            loadingIv.setVisibility(GONE);
            recyclerContent.setVisibility(VISIBLE);
        }
    }

    private void addNumCar(final int pos, final int num) {
        final Goods item = list_result.get(pos);
        // Sets the cart quantity for one item to an absolute value through addCart. On success the
        // cart number becomes num rather than num added to it, and the row is rebound. A call made
        // while another cart request is pending is dropped with no feedback.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("goods_id", item.getId());
        params.put("num", num + "");

        if (requesting) return;
        requesting = true;
        RestCreator.getRxRestService().addCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        requesting = false;
                    }
                })
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> result) {
                        item.setCartNum(num);
                        adapter.notifyItemChanged(pos);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    public void addCar(final int pos) {
        final Goods item = list_result.get(pos);
        // Adds one pack through addOneToCart, sending the raw qpc string as the quantity. On
        // success the cart number grows by qpc truncated to an int; for example, qpc "6.0" adds 6.
        // The result is applied on the main thread because of observeOn.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("goods_id", item.getId());
        params.put("num", item.getQpc());
        if (requesting) return;
        requesting = true;
        System.out.println("getQpc: " + Double.parseDouble(item.getQpc()));
        RestCreator.getRxRestService().addOneToCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        requesting = false;
                    }
                })
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> result) {
                        int valueQpc = (int) Double.parseDouble(item.getQpc());
                        System.out.println("valueQpc: " + valueQpc);
                        item.setCartNum(item.getCartNum() + valueQpc);
                        adapter.notifyItemChanged(pos);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                });
    }

    public void reduceCar(final int pos) {
        final Goods item = list_result.get(pos);
        // Mirror of addCar. It removes one pack through reduceOneToCart and, on success, lowers
        // the cart number by the truncated qpc before rebinding the row.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("goods_id", item.getId());
        params.put("num", item.getQpc());
        if (requesting) return;
        requesting = true;
        RestCreator.getRxRestService().reduceOneToCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        requesting = false;
                    }
                })
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> result) {
                        int valueQpc = (int) Double.parseDouble(item.getQpc());
                        System.out.println("valueQpc: " + valueQpc);
                        item.setCartNum(item.getCartNum() - valueQpc);
                        adapter.notifyItemChanged(pos);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });


    }

    public void clearEtSearch() {
        etSearchActivity.setText("");
    }

    public void layoutGoodsContent(boolean hasPolicy, boolean pageTurn, CategoryData categoryData, String mRemark) {
        // The remark is kept for the policy-area dialog. The special layout also renders it as
        // HTML, using an empty string when it is empty. hasPolicy is passed as updateListData's
        // second argument, so it picks between appending and replacing.
        this.mRemark = mRemark;
        if (pageTurn) {
            setSpecialContainer(categoryData);
            if (AbStringUtils.isEmpty(mRemark)) {
                htmlContent.setText(Html.fromHtml(""));
            } else {
                htmlContent.setText(Html.fromHtml(mRemark));
            }
        } else {
            setNormalContainer();
        }
        updateListData(categoryData.getResultData(), hasPolicy);
    }

    public void updateListData(ResultData result, boolean pageTurn) {
        // Three cases. If a page arrives with goods, they are appended and loading finishes with
        // more data still allowed. If a page arrives empty or null, loading finishes after 1000 ms
        // with success false and no more data. Otherwise the list is replaced, scrolled to the top
        // and the header pages rebuilt; that branch calls addAll and size on the goods and
        // subcategory lists, so neither may be null.
        if (pageTurn && result.getGoods() != null && result.getGoods().size() > 0) {
            categoryHolder.updatePage(false);
            mFooter.setNoMoreData(false);
            if (list_result != null) {
                list_result.addAll(result.getGoods());
            }
            adapter.notifyDataSetChanged();
            mSmartRefreshLayout.finishLoadMore();

        } else if (pageTurn) {
            mFooter.setNoMoreData(true);
            mSmartRefreshLayout.finishLoadMore(1000, false, true);

        } else {
            if (list_result != null) {
                list_result.clear();
                list_result.addAll(result.getGoods());
            }
            adapter.notifyDataSetChanged();
            intoTop();
            updateSmartHeader(handlerSonCategory(result.getSonCategory()));
            mSmartRefreshLayout.finishRefresh();
        }
    }

    public void resetState() {
        // Clears the no-more-data mark on the refresh layout so pull-up loading works again.
        mSmartRefreshLayout.setNoMoreData(false);
    }

    private List<SonCategory_handled> handlerSonCategory(List<SonCategory> sonCategories) {
        // Splits subcategories into pages of six. For example, 14 items give ceil(14/6) = 3 pages:
        // items 0 to 5, 6 to 11, and 12 to 13. Six or fewer items, including none, give exactly
        // one page. Each page copies its sublist, so it does not stay a view over the source list.
        int countPage = 1;
        int itemCountPerPage = 6;
        if (sonCategories.size() > itemCountPerPage) {
            countPage = (int) Math.ceil(sonCategories.size() / (double) itemCountPerPage);
        }
        List<SonCategory_handled> result_secondCategories = new ArrayList<>();
        for (int i = 0; i < countPage; i++) {
            if ((i + 1) * itemCountPerPage > sonCategories.size()) {
                List<SonCategory> sub = new ArrayList<>(sonCategories.subList(i * itemCountPerPage, sonCategories.size()));
                result_secondCategories.add(new SonCategory_handled(sub));
            } else {
                List<SonCategory> sub = new ArrayList<>(sonCategories.subList(i * itemCountPerPage, (i + 1) * itemCountPerPage));
                result_secondCategories.add(new SonCategory_handled(sub));
            }
        }
        return result_secondCategories;
    }

    public void updateSmartHeader(List<SonCategory_handled> sonCategories) {
        // Replaces the pages in place so the header adapter keeps its list reference, then makes
        // the header visible.
        secondCategory.clear();
        secondCategory.addAll(sonCategories);
        secondCategoryAdapter.notifyDataSetChanged();
        visibleSmartHeader();
    }

    public void intoTop() {
        recyclerContent.scrollToPosition(0);
    }

    public void setNormalContainer() {
        normalContainer.setVisibility(VISIBLE);
        specialContainer.setVisibility(GONE);
    }

    public void setSpecialContainer(CategoryData categoryData) {
        // Cancels any running countdown before a new one may start. The text is reset only when no
        // timer was running, so a cancelled countdown leaves its last text until a new countdown
        // ticks. The gift comes from element 1 of the model's category list: index 0 when
        // checkedIndex[1] is -1, otherwise the checked index. A countdown to its start time runs
        // only when its preheating time is non-zero.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }else{
            seeActivityInfo.setText("根据月总销量进行升序降序");
        }
        normalContainer.setVisibility(GONE);
        specialContainer.setVisibility(VISIBLE);
        if (SortFragmentModel.checkedIndex[1] == -1) {
            List<Gift> gifts = ((FirstCategory) sortFragmentModel.getList_categories().get(1)).getGifts();
            if (gifts.size() > 0) {
                Gift futrueGift = gifts.get(0);
                if (futrueGift.getPreheating_time1() != 0) {
                    setCountDownTime(futrueGift.getStar_time());
                }
            }
        } else {
            List<Gift> gifts = ((FirstCategory) sortFragmentModel.getList_categories().get(1)).getGifts();
            if (gifts.size() > 0) {
                int outGiftIndex = SortFragmentModel.checkedIndex[1];
                Gift outGift = gifts.get(outGiftIndex);
                if (outGift.getPreheating_time1() != 0) {
                    setCountDownTime(outGift.getStar_time());
                }
            }
        }
    }

    /**
     * Running countdown, or null when none runs. The policy touch handler opens the remark dialog
     * only while this is null.
     */
    private CountDownTimer timer;

    public CategoryContent setCountDownTime(String end_time) {
        // end_time is parsed as epoch seconds and turned into the milliseconds left from now; a
        // start 600 s ahead gives about 600000 ms.
        int st = Integer.parseInt(end_time);
        // seconds to milliseconds in long arithmetic to avoid int overflow
        setCountDown((int) (st * 1000L - System.currentTimeMillis()));
        return this;
    }

    public void setCountDown(int initialRemainingTime) {
        // Starts a countdown only when none is running; otherwise the call is ignored. Each
        // one-second tick shows the remaining whole seconds formatted by Utils.calculateTime.
        // Finishing clears timer, so a new countdown can start and the policy tap opens the dialog
        // again.
        if (timer == null) {
            timer = new CountDownTimer(initialRemainingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    seeActivityInfo.setText("预售时间：" + Utils.calculateTime((int) (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    timer = null;
                }
            };
            timer.start();
        }
    }

    /**
     * Stops any countdown, restores the default hint text and clears timer, so the next
     * setSpecialContainer starts fresh.
     */
    public void clearThread() {
        if (timer != null)
            timer.cancel();
        seeActivityInfo.setText("根据月总销量进行升序降序");
        timer = null;
    }


    /**
     * HTML remark for the special layout, shown in htmlContent and in the dialog opened from the
     * policy area.
     */
    private String mRemark = "";

    /**
     * One page of the subcategory header, holding the slice of subcategories that its inner grid
     * shows.
     */
    public static class SonCategory_handled {
        private List<SonCategory> sonCategories;

        public SonCategory_handled(List<SonCategory> sonCategories) {
            this.sonCategories = sonCategories;
        }

        public List<SonCategory> getSonCategories() {
            return sonCategories;
        }

        public void setSonCategories(List<SonCategory> sonCategories) {
            this.sonCategories = sonCategories;
        }
    }
}
