/*
 * Drives the home screen. Setter methods attach views and build RecyclerView adapters over lists
 * owned by this model. getHomeData later fetches one HomeData payload and fans it out to
 * per-section update methods, which refill those lists and notify the adapters, so the setters
 * must run before data arrives. Item clicks either open ProductDetailDialog with a goods id or
 * store a selection in a static field and ask MainActivity to show its sort fragment under a tag
 * such as GIFT, BOUGHT_LOOK, HOT_RECOMMEND or LV_GOODS. A one-second Timer, restarted on each gift
 * refresh, counts down presale seconds on the main thread.
 */
package com.welrerel.keduo.ui.fragment.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.kizilibrary.bean.ActivityGoods;
import com.example.kizilibrary.bean.Gift;
import com.example.kizilibrary.bean.GoodsCategory;
import com.example.kizilibrary.bean.HomeData;
import com.example.kizilibrary.bean.HotGoods;
import com.example.kizilibrary.bean.activity.GiftActivityDetail;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Home.OftenBuyListActivity;
import com.welrerel.keduo.ui.activity.MainActivity;
import com.welrerel.keduo.ui.components.BoughtAndBrowse;
import com.welrerel.keduo.ui.components.Hots;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;
import com.welrerel.keduo.util.Utils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * Each section pairs a final backing list with an update method that clears and refills it in
 * place, so the adapter built over that list once stays bound to the data.
 */
public class HomeFragmentModel extends baseModel {
    
    /**
     * Static, so the last chosen gift activity can be read through getGiftId without a reference
     * to this model; written by gift row and banner clicks just before switching to GIFT.
     */
    private static String GiftId = "";
    /**
     * Last category tapped in the bought-and-browsed grid, stored whole rather than by id; null
     * until the first tap.
     */
    private static GoodsCategory BoughtLookId;
    /**
     * Set to "1" by the hot-goods see-more action and by the trailing more cells of the price
     * rows; nothing in this class sets it back to empty.
     */
    private static String HotRecommend = "";

    private final List<GoodsCategory> list_looks = new ArrayList<>();
    /**
     * Pages of at most eight categories each, built by Handle_SonGoodsCategory; the outer
     * horizontal list shows one page per item.
     */
    private final List<Son_GoodsCategory> list_son = new ArrayList<>();

    private final List<HotGoods> list_hots = new ArrayList<>();

    /**
     * Shared by the gift adapter, which reads it while binding, and the timer task, which lowers
     * countdowns; both touch it only on the main thread.
     */
    private final List<Gift> list_gifts = new ArrayList<>();

    private final List<ActivityGoods> list_lower = new ArrayList<>();
    private final List<ActivityGoods> lv_list_lower = new ArrayList<>();
    private final List<ActivityGoods> md_list_lower = new ArrayList<>();

    /**
     * Backing list for the banner adapter; banner click positions index into it, so it has to
     * match what the banner displays.
     */
    private final List<com.example.kizilibrary.bean.Banner> images = new ArrayList<>();

    private InputMethodManager imm;
    private EditText etSearchActivity;
    /**
     * Null until the first updateGift, and null again after clearTimer.
     */
    private Timer timer;

    /**
     * 来自MainActivity
     */
    private Context mContext;

    private RecyclerView mGiftRecycler;
    private LinearLayout mGiftLayout;

    private BoughtAndBrowse mBoughtAndBrowse;

    private Hots mHots;

    private RecyclerView mLowerPriceRecycler;
    private RecyclerView lv_lowPriceRecycle;
    private RecyclerView md_lowPriceRecycle;

    private CommonAdapter<ActivityGoods> lowerAdapter;
    private CommonAdapter<ActivityGoods> lv_lowerAdapter;
    private CommonAdapter<ActivityGoods> md_lowerAdapter;

    private CommonAdapter<Gift> giftAdapter;

    private Banner banner;

    private TextView giftName;

    private ImageView adImg;
    private ImageView lv_adImg;
    private ImageView md_adImg;


    /**
     * The context must be a MainActivity, because click handlers and the countdown timer cast it
     * to reach setSortFragmentDisplay and runOnUiThread.
     */
    public HomeFragmentModel(Context context){
        mContext = context;
    }

    public static String getGiftId() {
        return GiftId;
    }

    public static void setGiftId(String Id) {
        GiftId = Id;
    }

    public static GoodsCategory getBoughtLookId() {
        return BoughtLookId;
    }

    public static void setBoughtLookIdtId(GoodsCategory Id) {
        BoughtLookId = Id;
    }

    public static String getHotRecommend() {
        return HotRecommend;
    }

    public static void setHotRecommend(String hotRecommend) {
        HotRecommend = hotRecommend;
    }


    /**
     * -------------------------------------------【获取首页数据】---------------------------------------------
     */
    private HomeFragmentContract homeFragmentContract;

    /**
     * Must be set before getHomeData, which calls showDialog and closeDialog on it.
     */
    public HomeFragmentModel setHomeFragmentContract(HomeFragmentContract contract) {
        homeFragmentContract = contract;
        return this;
    }

    /**
     * -------------------------------------------【买过看过】---------------------------------------------
     */
    public HomeFragmentModel setBoughtAndBrowse(BoughtAndBrowse boughtAndBrowse) {
        // Builds a horizontal pager with one item per page. Each outer row inflates
        // layout_item_category and builds its own inner grid adapter over that row's page.
        mBoughtAndBrowse = boughtAndBrowse;
        list_looks.clear();
        mBoughtAndBrowse.setSelfLayout(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
                .setHolder(new BoughtAndBrowse.ClickHolder() {
                    @Override
                    public void onOftenBuyClick() {
                        // Launches the often-bought list with no extra data.
                        mContext.startActivity(new Intent(mContext, OftenBuyListActivity.class));
                    }
                })
                .setAdapter(new CommonAdapter<Son_GoodsCategory>(mContext, R.layout.layout_item_category, list_son) {
                    @Override
                    protected void convert(ViewHolder viewHolder, Son_GoodsCategory item, int position) {
                        RecyclerView tryRecycler = viewHolder.getView(R.id.recycler);
                        if (tryRecycler != null) {
                            // Four columns, so a full page of eight fills two rows.
                            tryRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
                            // A fresh inner adapter is made on every bind, so a recycled row
                            // always shows the items of the page it is bound to now.
                            CommonAdapter<GoodsCategory> commonAdapter = new CommonAdapter<GoodsCategory>(mContext, R.layout.layout_looked, item.getList()) {
                                @Override
                                protected void convert(ViewHolder holder, GoodsCategory d, int position) {
                                    holder.setText(R.id.name, d.getName());
                                    ImageLoaderManager.getInstance().displayImageForView(((ImageView) holder.getView(R.id.iv)), d.getImage());
                                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Stores the whole category statically before
                                            // switching, then passes only its id under the
                                            // BOUGHT_LOOK tag.
                                            setBoughtLookIdtId(d);
                                            ((MainActivity) mContext).setSortFragmentDisplay("BOUGHT_LOOK", d.getId());
                                        }
                                    });
                                }
                            };
                            tryRecycler.setAdapter(commonAdapter);
                        }
                    }
                });

        return this;
    }

    /**
     * Requires setBoughtAndBrowse first. It resets the pager position, notifies the outer adapter,
     * and then sizes the indicator to the page count. For example, 20 categories give three pages
     * and three indicator entries.
     */
    public HomeFragmentModel updateDataForBoughtAndBrowser(List<GoodsCategory> list) {
        list_son.clear();
        // Refilled in place because the outer adapter was built over this exact list.
        list_son.addAll(Handle_SonGoodsCategory(list));

        mBoughtAndBrowse.ResetPosition();
        mBoughtAndBrowse.getAdapter().notifyDataSetChanged();
        mBoughtAndBrowse.initIndicator(list_son.size());
        return this;
    }

    /**
     * Splits the categories into consecutive chunks of eight. Each chunk is copied into its own
     * list, so later changes to the input don't reach the pages.
     */
    public List<Son_GoodsCategory> Handle_SonGoodsCategory(List<GoodsCategory> list) {
        System.out.println("list。size: " + list.size());
        // Page count. Up to eight items give one page. Above eight, a remainder adds the truncated
        // quotient to the starting 1 (10 items: 1 + 10/8 = 2), while an exact multiple uses the
        // quotient alone (16 items: 2).
        int PageNum = 1;
        if (list.size() > 8) {
            if (list.size() % 8 > 0) {
                PageNum += (int) Math.ceil(list.size() / 8);
            } else {
                PageNum = list.size() / 8;
            }
        }

        List<Son_GoodsCategory> list_son = new ArrayList<>();
        // The last page is cut at the list's end, so 10 items yield pages [0,8) and [8,10). An
        // empty input still yields one empty page, since PageNum starts at 1 and subList(0, 0) is
        // valid.
        for (int i = 0; i < PageNum; i++) {
            if ((i + 1) * 8 > list.size()) {
                list_son.add(new Son_GoodsCategory(new ArrayList<>(list.subList(i * 8, list.size()))));
            } else {
                list_son.add(new Son_GoodsCategory(new ArrayList<>(list.subList(i * 8, (i + 1) * 8))));
            }
        }

        return list_son;
    }

    /**
     * Wraps one page of categories so the outer adapter has one item per page.
     */
    class Son_GoodsCategory {
        private List<GoodsCategory> list;

        public Son_GoodsCategory(List<GoodsCategory> list) {
            this.list = list;
        }

        public List<GoodsCategory> getList() {
            return list;
        }

        public void setList(List<GoodsCategory> list) {
            this.list = list;
        }
    }

    /**
     * -------------------------------------------【热销热卖】---------------------------------------------
     */
    public HomeFragmentModel setHots(Hots hots) {
        // Three-column grid over list_hots. See more flags HotRecommend and sets
        // SortFragmentModel.sort to empty before switching to HOT_RECOMMEND; the lower-price more
        // cell instead sets sort to new.
        mHots = hots;
        list_hots.clear();
        mHots.setSelfLayout(new GridLayoutManager(mContext, 3)).setClickHolder(new Hots.OnClickHolder() {
            @Override
            public void seeMore() {
                setHotRecommend("1");
                SortFragmentModel.sort = "";
                ((MainActivity) mContext).setSortFragmentDisplay("HOT_RECOMMEND", "");
            }
        }).setAdapter(new CommonAdapter<HotGoods>(mContext, R.layout.layout_hots, list_hots) {
            @Override
            protected void convert(ViewHolder holder, HotGoods hot, int position) {
                ImageLoaderManager.getInstance().displayImageForView(holder.getView(R.id.hot_img), hot.getImage());
                holder.setText(R.id.hot_name, hot.getName());
                // Quantity text and minimum unit are joined by a slash.
                holder.setText(R.id.mode, hot.getQpcStr() + "/" + hot.getMinMunit());
                holder.setText(R.id.price, hot.getPrice() + "元");
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProductDetailDialog.class);
                        // The callback registered before launch only logs the result it receives.
                        ProductDetailDialog.setCallback((result) -> {
                            Log.i("Callback", "Callback Result: " + result);
                        });
                        // The dialog activity receives the goods id under ProductDetailDialog.ID.
                        intent.putExtra(ProductDetailDialog.ID, hot.getId());
                        mContext.startActivity(intent);
                    }
                });
            }
        });

        return this;
    }

    /**
     * Replaces the hot goods in place; requires setHots first.
     */
    public HomeFragmentModel updateHots(List<HotGoods> list) {
        list_hots.clear();
        list_hots.addAll(list);
        mHots.getAdapter().notifyDataSetChanged();
        return this;
    }

    /**
     * -------------------------------------------【礼遇活动】---------------------------------------------
     */
    private void createTimer() {
        // java.util.Timer runs its task on its own background thread, first at once and then every
        // 1000 ms. The work is therefore posted to the UI thread, where the list and adapter are
        // otherwise used.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((MainActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick lowers each positive countdown by one and refreshes only that
                        // row. A gift at 0 or below is left alone, so countdowns stop at 0, and a
                        // negative start stays negative.
                        for (int i = 0; i < list_gifts.size(); i++){
                            if(list_gifts.get(i).getMySelfCountDown() > 0){
                                int current = list_gifts.get(i).getMySelfCountDown() - 1;
                                list_gifts.get(i).setMySelfCountDown(current);
                                giftAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Precondition: a timer exists. timer is dereferenced directly, which is why updateGift tests
     * it for null first.
     */
    public void clearTimer(){
        timer.cancel();
        timer = null;
    }

    /**
     * Wires the activity search box and the gift list. Any editor action runs filterActivity with
     * the current text and page 0 and then drops focus, whatever its actionId; returning true
     * consumes the action.
     */
    public HomeFragmentModel setGift(LinearLayout layout,RecyclerView recyclerView, EditText etSearch) {

        // Kept for filterActivity, which toggles the keyboard after a page-0 search succeeds.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        etSearchActivity = etSearch;
        etSearchActivity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                System.out.println("输入为： " + v.getText().toString());
                filterActivity(v.getText().toString(), 0);
                etSearchActivity.clearFocus();
                return true;
            }
        });

        mGiftRecycler = recyclerView;
        mGiftLayout = layout;
        list_gifts.clear();
        mGiftRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        giftAdapter = new CommonAdapter<Gift>(mContext, R.layout.layout_item_award, list_gifts) {
            @Override
            protected void convert(ViewHolder holder, Gift gift, int position) {
                // The countdown label is visible only while seconds remain, but its text is
                // rewritten on every bind.
                if (gift.getMySelfCountDown() > 0) {
                    holder.setVisible(R.id.tvCount, true);
                } else {
                    holder.setVisible(R.id.tvCount, false);
                }
                holder.setText(R.id.tvCount, "预售时间：" + Utils.calculateTime(gift.getMySelfCountDown()));

                ImageView imageView = holder.getView(R.id.iv);
                // Logo and side image load with disk caching off, and the launcher icon shows
                // while loading and on error.
                Glide.with(mContext)
                        .load(gift.getLogo()).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);

                ImageView iv_right = holder.getView(R.id.iv_right);
                Glide.with(mContext)
                        .load(gift.getImage()).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_right);

                holder.setText(R.id.time, gift.getShow_time());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the gift's activity value statically, then switches to the GIFT
                        // view with an empty id.
                        setGiftId(gift.getActivity());
                        ((MainActivity) mContext).setSortFragmentDisplay("GIFT", "");
                    }
                });
            }
        };
        mGiftRecycler.setAdapter(giftAdapter);
        // Zero durations and disabled change animations keep the once-per-second notifyItemChanged
        // from animating the countdown rows. The cast expects the list's item animator to be a
        // SimpleItemAnimator, such as the default one.
        mGiftRecycler.getItemAnimator().setAddDuration(0);
        mGiftRecycler.getItemAnimator().setChangeDuration(0);
        mGiftRecycler.getItemAnimator().setMoveDuration(0);
        mGiftRecycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mGiftRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        return this;
    }

    /**
     * Searches gift activities by keyword and returns with no request when there is no token. The
     * request always asks for page 1; the page argument only decides whether the keyboard is
     * toggled on success (0 from the search box).
     */
    public void filterActivity(String keyword, Integer page) {
       
        System.out.println("keyword: " + keyword);
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            return;
        }
        // Token, keyword and page are sent as string pairs.
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();

        weakHashMap.put("token", MyApplication.getToken());
        weakHashMap.put("keyword", keyword);
        weakHashMap.put("page", "1");

        RestCreator.getRxRestService().activitySearch(weakHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<GiftActivityDetail>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<GiftActivityDetail> baseHttpResult) {
                        if (page == 0) {
                            if (imm != null) {
                                // toggleSoftInput flips the keyboard's current state, so it hides
                                // the keyboard while it is showing.
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                        GiftActivityDetail giftActivityDetail = baseHttpResult.getData();
                        // Results replace the gift list through updateGift, which also restarts
                        // the timer. Unlike updateUI, this path does not recompute countdowns, so
                        // each gift keeps whatever mySelfCountDown it arrives with.
                        updateGift(giftActivityDetail.getList());
                    }
                });
    }

    /**
     * Requires setGift first. Visibility follows the app-wide hide-activity flag, which updateUI
     * stores just before calling this.
     */
    public HomeFragmentModel updateGift(List<Gift> list) {
        if(MyApplication.getInstance().isHideActivity()){
            mGiftLayout.setVisibility(View.GONE);
            mGiftRecycler.setVisibility(View.GONE);
        }else{
            mGiftLayout.setVisibility(View.VISIBLE);
            mGiftRecycler.setVisibility(View.VISIBLE);
        }

        // Refilled in place because giftAdapter was built over list_gifts.
        list_gifts.clear();
        list_gifts.addAll(list);
        giftAdapter.notifyDataSetChanged();

        // Cancels any running timer before making a new one, so only one task ticks; two tasks
        // would lower each row twice per second.
        if(timer != null){
            clearTimer();
        }

        createTimer();
        return this;
    }

    /**
     * -------------------------------------------【最低价】---------------------------------------------
     */

    public HomeFragmentModel setLowerPrice(RecyclerView recyclerView) {
        // Horizontal row of lower-price goods that ends in a more cell.
        mLowerPriceRecycler = recyclerView;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLowerPriceRecycler.setLayoutManager(linearLayoutManager);
        lowerAdapter = new CommonAdapter<ActivityGoods>(mContext, R.layout.layout_item_low_price, list_lower) {
            @Override
            protected void convert(ViewHolder holder, ActivityGoods activityGoods, int position) {
                // Each row shows either the goods block or the more view, chosen by isLast(). The
                // goods fields are still bound for the more cell, from whatever its marker item
                // holds.
                holder.setVisible(R.id.goodInfo, !activityGoods.isLast());
                holder.setVisible(R.id.more, activityGoods.isLast());
                ImageLoaderManager.getInstance().displayImageForView(holder.getView(R.id.iv), activityGoods.getImage());
                holder.setText(R.id.tvName, activityGoods.getName());
                holder.setText(R.id.mode, activityGoods.getQpcStr() + "/" + activityGoods.getMinMunit());
                holder.setText(R.id.tvPrice, activityGoods.getPrice() + "元");
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more cell opens HOT_RECOMMEND with sort set to new; any other cell
                        // opens the product detail for its goods id.
                        if (activityGoods.isLast()) {
                            setHotRecommend("1");
                            SortFragmentModel.sort = "new";
                            ((MainActivity) mContext).setSortFragmentDisplay("HOT_RECOMMEND", "");
                        } else {
                            Intent intent = new Intent(mContext, ProductDetailDialog.class);
                            ProductDetailDialog.setCallback((result) -> {
                                Log.i("Callback", "Callback Result: " + result);
                            });
                            intent.putExtra(ProductDetailDialog.ID, activityGoods.getId());
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        };
        mLowerPriceRecycler.setAdapter(lowerAdapter);

        return this;
    }

    public HomeFragmentModel setLvGoods(RecyclerView recyclerView) {
        // Same row layout as setLowerPrice, over lv_list_lower. Only the trailing more cell
        // reacts, opening LV_GOODS with an empty sort; taps on goods cells do nothing.
        lv_lowPriceRecycle = recyclerView;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_lowPriceRecycle.setLayoutManager(linearLayoutManager);
        lv_lowerAdapter = new CommonAdapter<ActivityGoods>(mContext, R.layout.layout_item_low_price, lv_list_lower) {
            @Override
            protected void convert(ViewHolder holder, ActivityGoods activityGoods, int position) {
                holder.setVisible(R.id.goodInfo, !activityGoods.isLast());
                holder.setVisible(R.id.more, activityGoods.isLast());
                ImageLoaderManager.getInstance().displayImageForView(holder.getView(R.id.iv), activityGoods.getImage());
                holder.setText(R.id.tvName, activityGoods.getName());
                holder.setText(R.id.mode, activityGoods.getQpcStr() + "/" + activityGoods.getMinMunit());
                holder.setText(R.id.tvPrice, activityGoods.getPrice() + "元");
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activityGoods.isLast()) {
                            setHotRecommend("1");
                            SortFragmentModel.sort = "";
                            ((MainActivity) mContext).setSortFragmentDisplay("LV_GOODS", "");
                        }
                    }
                });
            }
        };
        lv_lowPriceRecycle.setAdapter(lv_lowerAdapter);

        return this;
    }

    public HomeFragmentModel setMdGoods(RecyclerView recyclerView) {
        // Same as setLvGoods, over md_list_lower, except that goods cells open the product detail.
        // Its more cell also goes to LV_GOODS.
        md_lowPriceRecycle = recyclerView;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        md_lowPriceRecycle.setLayoutManager(linearLayoutManager);
        md_lowerAdapter = new CommonAdapter<ActivityGoods>(mContext, R.layout.layout_item_low_price, md_list_lower) {
            @Override
            protected void convert(ViewHolder holder, ActivityGoods activityGoods, int position) {
                holder.setVisible(R.id.goodInfo, !activityGoods.isLast());
                holder.setVisible(R.id.more, activityGoods.isLast());
                ImageLoaderManager.getInstance().displayImageForView(holder.getView(R.id.iv), activityGoods.getImage());
                holder.setText(R.id.tvName, activityGoods.getName());
                holder.setText(R.id.mode, activityGoods.getQpcStr() + "/" + activityGoods.getMinMunit());
                holder.setText(R.id.tvPrice, activityGoods.getPrice() + "元");
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activityGoods.isLast()) {
                            setHotRecommend("1");
                            SortFragmentModel.sort = "";
                            ((MainActivity) mContext).setSortFragmentDisplay("LV_GOODS", "");
                        } else {
                            Intent intent = new Intent(mContext, ProductDetailDialog.class);
                            ProductDetailDialog.setCallback((result) -> {
                                Log.i("Callback", "Callback Result: " + result);
                            });
                            intent.putExtra(ProductDetailDialog.ID, activityGoods.getId());
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        };
        md_lowPriceRecycle.setAdapter(md_lowerAdapter);

        return this;
    }

    public HomeFragmentModel updateLowerPrice(List<ActivityGoods> list) {
        // Copies the goods and appends a marker built with ActivityGoods(true) as the trailing
        // more cell, so 5 goods become 6 rows. Building into temp before clearing keeps this
        // correct even if the caller passes list_lower itself.
        List<ActivityGoods> temp = new ArrayList<>();
        temp.addAll(list);
        temp.add(new ActivityGoods(true));
        list_lower.clear();
        list_lower.addAll(temp);
        lowerAdapter.notifyDataSetChanged();

        return this;
    }

    public HomeFragmentModel updateLvLowerPrice(List<ActivityGoods> list) {
        // Same as updateLowerPrice, for the LV row; requires setLvGoods first.
        List<ActivityGoods> temp = new ArrayList<>();
        temp.addAll(list);
        temp.add(new ActivityGoods(true));
        lv_list_lower.clear();
        lv_list_lower.addAll(temp);
        lv_lowerAdapter.notifyDataSetChanged();

        return this;
    }

    public HomeFragmentModel updateMdLowerPrice(List<ActivityGoods> list) {
        // Same as updateLowerPrice, for the MD row; requires setMdGoods first.
        List<ActivityGoods> temp = new ArrayList<>();
        temp.addAll(list);
        temp.add(new ActivityGoods(true));
        md_list_lower.clear();
        md_list_lower.addAll(temp);
        md_lowerAdapter.notifyDataSetChanged();

        return this;
    }

    /**
     * -------------------------------------------【首页轮播图】---------------------------------------------
     */
    public HomeFragmentModel setBanner(Banner banner) {
        // Rounds the banner itself, and each bound image also gets a RoundedCorners(30) Glide
        // transform; the adapter reads the shared images list.
        this.banner = banner;
        banner.setBannerRound(30f);
        this.banner.setAdapter(new BannerImageAdapter<com.example.kizilibrary.bean.Banner>(images) {
            @Override
            public void onBindView(BannerImageHolder holder, com.example.kizilibrary.bean.Banner data, int position, int size) {
                ImageLoaderManager.getInstance().displayImageForView(
                        holder.imageView,
                        data.getImage(),
                        RequestOptions.bitmapTransform(new RoundedCorners(30))
                );

            }
        });
        this.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                //轮播图图片的点击事件
                System.out.println("position: " + position);
                // The click position indexes images, and that entry's param supplies the activity
                // stored as GiftId before switching to GIFT.
                setGiftId((images.get(position)).getParam().getActivity());
                ((MainActivity) mContext).setSortFragmentDisplay("GIFT", "");
            }
        });

        return this;
    }

    /**
     * Only updateUI refreshes the banner. The list is refilled in place because the banner adapter
     * holds it.
     */
    private void updateBanner(List<com.example.kizilibrary.bean.Banner> list) {
        images.clear();
        images.addAll(list);
        banner.getAdapter().notifyDataSetChanged();
    }

    public HomeFragmentModel setHomeUI(TextView giftName) {
        // Label that updateUI fills with the activity alias.
        this.giftName = giftName;
        return this;
    }

    public HomeFragmentModel setAdImg(ImageView adImg) {
        // Target for the new-goods background image set in updateUI.
        this.adImg = adImg;
        return this;
    }

    public HomeFragmentModel setLv_adImg(ImageView adImg) {
        // Target for the LV goods background image set in updateUI.
        this.lv_adImg = adImg;
        return this;
    }

    public HomeFragmentModel setMd_adImg(ImageView adImg) {
        // Target for the MD goods background image set in updateUI.
        this.md_adImg = adImg;
        return this;
    }

    public void getHomeData() {
        // Loads the home screen. Without a token it shows a log-in toast and stops. Otherwise it
        // shows the dialog, fetches on the io scheduler, handles the result on the main thread,
        // and closes the dialog in onComplete.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        homeFragmentContract.showDialog();
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("token", MyApplication.getToken());
        RestCreator.getRxRestService().getHomeData(weakHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<HomeData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Collects the subscription in disposables together with the model's other
                        // subscriptions.
                        disposables.add(d);
                    }
                    @Override
                    public void onSuccessful(BaseHttpResult<HomeData> baseHttpResult) {
                        HomeData homeData = baseHttpResult.getData();
                        updateUI(homeData);
                    }
                    @Override
                    public void onFail(int code, String errMessage) {
                        super.onFail(code, errMessage);
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        homeFragmentContract.closeDialog();
                    }
                });
    }

    /**
     * Applies one payload, and a null payload changes nothing. Order matters: the hide-activity
     * flag is stored before updateGift reads it, and countdowns are set before the gifts reach the
     * list.
     */
    private void updateUI(HomeData homeData) {
        if(homeData == null){
            return;
        }
        if(homeData != null && homeData.getHideActivity() != null){
            MyApplication.getInstance().setHideActivity(homeData.getHideActivity());
        }
        updateDataForBoughtAndBrowser(homeData.getGoodsCategory());

        // Countdowns use epoch seconds. A gift with preheating_time1 of 0 gets 0, which hides its
        // label. Otherwise it gets star_time minus now, so star_time 1000 with now 940 gives 60
        // seconds. A start already passed gives a negative value, which stays hidden and is never
        // lowered. star_time must parse as an int.
        int now = (int) (System.currentTimeMillis() / 1000);
        for(Gift gift : homeData.getGift()){
            if(gift.getPreheating_time1() == 0){
                gift.setMySelfCountDown(0);
            }else{
                gift.setMySelfCountDown(Integer.parseInt(gift.getStar_time()) - now);
            }
        }
        updateGift(homeData.getGift());
        updateHots(homeData.getHotGoods());
        updateBanner(homeData.getBanner());
        updateLowerPrice(homeData.getActivityGoods());
        updateLvLowerPrice(homeData.getLvGoods());
        updateMdLowerPrice(homeData.getMd());
        // The alias label and the three background images need setHomeUI and the three ad-image
        // setters called first.
        giftName.setText(homeData.getActivity_alias());
        ImageLoaderManager.getInstance().displayImageForView(adImg, homeData.getNew_goods_bgImg());
        ImageLoaderManager.getInstance().displayImageForView(lv_adImg, homeData.getLv_goods_bgImg());
        ImageLoaderManager.getInstance().displayImageForView(md_adImg, homeData.getMd_goods_bgImg());

    }

    /**
     * Lets the view show and hide a loading dialog around getHomeData.
     */
    public interface HomeFragmentContract {
        void showDialog();
        void closeDialog();
    }
}
