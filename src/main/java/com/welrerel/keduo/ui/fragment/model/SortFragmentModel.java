/*
 * Drives the category side list and goods query of a sorting screen: initAdapter binds four row
 * delegates to list_categories, and setCategoryContent wires the goods panel's callbacks back
 * here. Row clicks and panel callbacks update the static selection state (checkedIndex, itemType)
 * and the instance cateCode and page, then call getSortData. getSortData turns that state into
 * request parameters via setHashMapData. handleResult rebuilds the rows, re-derives the selection
 * from search, gift or bought-look ids, scrolls the list and hands the data to CategoryContent.
 * setSortFragmentContract, initAdapter and setCategoryContent must all run before the first
 * getSortData, since every path dereferences those fields.
 */
package com.welrerel.keduo.ui.fragment.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.GoodsCategory;
import com.example.kizilibrary.bean.category.Category;
import com.example.kizilibrary.bean.category.CategoryData;
import com.example.kizilibrary.bean.category.Gift;
import com.example.kizilibrary.bean.category.Son_category;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.bean.Integration.CategoryType;
import com.welrerel.keduo.bean.Integration.FirstCategory;
import com.welrerel.keduo.ui.MultiItems.category.CategoryMdGoods;
import com.welrerel.keduo.ui.MultiItems.category.GiftForPurchase;
import com.welrerel.keduo.ui.MultiItems.category.HotRecommend;
import com.welrerel.keduo.ui.MultiItems.category.ItemClickHolder;
import com.welrerel.keduo.ui.MultiItems.category.NewProductCategory;
import com.welrerel.keduo.ui.components.CategoryContent;
import com.lorlatec.library.utils.AbStringUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class SortFragmentModel extends baseModel {

    /**
     * Static selection shared by every instance: [0] is the row in list_categories, [1] the
     * sub-item inside that row, with -1 meaning none. The click handlers may replace the array
     * with the delegate's own array; other code writes into it in place.
     */
    public static int[] checkedIndex = {0,-1};
    /**
     * 0 after a hot-recommend click, 1 for gifts or goods when activities are hidden, 2 for goods
     * otherwise (sent as panel 4), 3 for new-product categories.
     */
    public static int itemType = 0;
    public static boolean  isGIFT = false;
    public static String desc = "priceDesc";
    public static String sort = "";
    public static String keyword = "";
    public static boolean isSearch = false;



    public final String TAG = "SortFragmentModel";
    /**
     * The adapter is built over this exact list object, so it is refilled in place and never
     * reassigned.
     */
    public List<FirstCategory> list_categories = new ArrayList<>();
    private SortFragmentContract sortFragmentContract;
    private RecyclerView recyclerCategory;
    private MultiItemTypeAdapter adapter;
    private Context mContext;
    private CategoryContent categoryContent;
    private GiftForPurchase giftForPurchase;

    private String cateCode = "";
    private boolean isRequesting = false;
    /**
     * One-based page last shown; a load-more request asks for page + 1, and updatePage advances it
     * afterwards.
     */
    private int page = 1;
    /**
     * Number of rows before the first category row in the last built row list.
     */
    private int categoryOffset = 3;


    public SortFragmentModel(Context mContext) {
        this.mContext = mContext;
    }

    public List<FirstCategory> getList_categories() {
        return list_categories;
    }

    public boolean isRequesting() {
        return isRequesting;
    }

    public void setSortFragmentContract(SortFragmentContract sortFragmentContract) {
        this.sortFragmentContract = sortFragmentContract;
    }

    public void initAdapter(RecyclerView recyclerView){
        this.recyclerCategory = recyclerView;
        recyclerCategory.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MultiItemTypeAdapter<>(mContext,list_categories);
        adapter.addItemViewDelegate(new HotRecommend(new ItemClickHolder() {
            @Override
            public void onItemClick(int[] index) {
                // Every row click stops CategoryContent's pending work first, then changes the
                // selection, redraws the rows and requests page 1.
                categoryContent.clearThread();
                checkedIndex = index;
                cateCode = "";
                itemType = 0;
                adapter.notifyDataSetChanged();
                categoryContent.changeSort();
                getSortData(false);
            }
        }));
        adapter.addItemViewDelegate(new CategoryMdGoods(new ItemClickHolder() {
            @Override
            public void onItemClick(int[] index) {
                categoryContent.clearThread();
                checkedIndex = index;
                // With activities hidden the goods row behaves like type 1 and sends no panel 4.
                itemType = MyApplication.getInstance().isHideActivity() ?1 :2;
                cateCode = "";
                adapter.notifyDataSetChanged();
                categoryContent.changeSort();
                getSortData(false);

            }
        }));
        giftForPurchase = new GiftForPurchase(new ItemClickHolder() {
            @Override
            public void onItemClick(int[] index) {
                categoryContent.clearThread();

                itemType = 1;
                isGIFT = false;
                // Tapping the already selected gift collapses it to row-only selection (sub -1)
                // and only redraws, without a new request.
                if (checkedIndex[0]==index[0]&&checkedIndex[1]==index[1]){
                    checkedIndex[0]=index[0];
                    checkedIndex[1]=-1;
                    cateCode = "";
                    adapter.notifyDataSetChanged();
                }
                else {
                    checkedIndex = index;
                    cateCode = "";
                    adapter.notifyDataSetChanged();
                    categoryContent.changeSort();
                    getSortData(false);
                }

                //保证只有一个选中状态
            }
        });
        adapter.addItemViewDelegate(giftForPurchase);
        adapter.addItemViewDelegate(new NewProductCategory(new ItemClickHolder() {
            @Override
            public void onItemClick(int[] index) {
                categoryContent.clearThread();
                itemType = 3;
                // Same toggle as the gift row: a repeat tap only clears the sub-selection.
                if (checkedIndex[0]==index[0]&&checkedIndex[1]==index[1]){
                    Log.i(TAG, "NewProductCategory onItemClick1: " );
                    checkedIndex[0]=index[0];
                    checkedIndex[1]=-1;
                    cateCode = "";
                    adapter.notifyDataSetChanged();
                    System.out.println("checkedIndex0: "+checkedIndex[0] + "   checkedIndex1: "+checkedIndex[1]);
                }
                else {
                    Log.i(TAG, "NewProductCategory onItemClick2: " );
                    checkedIndex = index;
                    cateCode = "";
                    categoryContent.changeSort();
                    adapter.notifyDataSetChanged();
                    getSortData(false);
                }

            }
        }));
        recyclerCategory.setAdapter(adapter);
    }

    public void setCategoryContent(CategoryContent categoryContent) {
        this.categoryContent = categoryContent;
        this.categoryContent.setSortFragmentModel(this);
        this.categoryContent.setCategoryHolder(new CategoryContent.CategoryHolder() {
            @Override
            public void handleCheckedIndex(String code) {
                // A third-level pick from the goods panel narrows the next request via cateCode,
                // which setHashMapData sends only when a sub-item is selected.
                cateCode = code;
                getSortData(false);
            }

            @Override
            public String getCheckedIndex() {
                return cateCode;
            }

            @Override
            public void LoadMore() {
                System.out.println("加载更多");
                getSortData(true);
            }

            @Override
            public void Refresh() {
                getSortData(false);
            }

            @Override
            public void updatePage(boolean clear) {
                // Example: after load-more fetched page 3 with page at 2, updatePage(false) makes
                // page 3; a refresh passes true and resets it to 1.
                if (clear) {
                    page = 1;
                }
                else {
                    page++;
                }
            }
        });
    }

    @Override
    public void clearRequest() {
        // Cancelling the pooled subscriptions also drops the in-flight guard, so a new
        // non-load-more request is never blocked by an older one.
        super.clearRequest();
        isRequesting = false;
    }

    public void  getSortData(boolean isLoadMore){

        // Without a token no request is made; the user sees a login prompt and the contract's
        // onFail runs.
        if (TextUtils.isEmpty(MyApplication.getToken())){
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            sortFragmentContract.onFail();
            return;
        }

        // A fresh query cancels any running request and restarts paging at 1 before the guard
        // check below, so only load-more can hit the guard.
        if (!isLoadMore){
            clearRequest();
            categoryContent.resetState();
            page = 1;
            categoryContent.startAnimation();
        }


        // A load-more while a request is still running is dropped with a toast.
        if (isRequesting()){
            Toast.makeText(mContext, "稍安勿躁", Toast.LENGTH_SHORT).show();
            return;
        }
        // Captured before the request, because cateCode may change while it runs; handleResult
        // uses it to skip auto-scrolling.
        boolean isFromThirdCategory = !TextUtils.isEmpty(cateCode);


        WeakHashMap<String,String> hashMap = new WeakHashMap<>();

        setHashMapData(hashMap,isLoadMore);
        if (list_categories.size() > 0){
            setHashMapData(hashMap,isLoadMore);
        }else {
            hashMap.put("page","1");
            page = 1;
            checkedIndex[0] = 0;
            checkedIndex[1] = -1;
        }



        // Cleared only in onComplete or by clearRequest.
        isRequesting = true;



        if (!AbStringUtils.isEmpty(sort)){
            categoryContent.notifyHeaderSort();
        }else {
            categoryContent.notifyHeaderSort();
        }


        System.out.println("Result: "+"sort========: "+sort);
        // Sort, order and keyword are written after setHashMapData, so they overwrite anything it
        // put under those keys.
        hashMap.put("sort",sort);
        hashMap.put("desc",desc);
        hashMap.put("keyword",keyword);

        RestCreator.getRxRestService().getCategoryData(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<CategoryData>(){
                    @Override
                    public void onSuccessful(BaseHttpResult<CategoryData> result) {
                        categoryContent.stopAnimation();
                        handleResult(result,isFromThirdCategory,hashMap,isLoadMore);

                    }

                    @Override
                    public void onFail(int errorCode,String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        System.out.println("Result: onFail message: "+errorMsg);
                        categoryContent.finishLoadMore();
                        categoryContent.finishRefresh();
                        categoryContent.stopAnimation();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Registering the subscription lets clearRequest cancel it when a newer
                        // query starts.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Search mode applies to one request only; it ends once the response
                        // completes.
                        isSearch = false;
                        isRequesting = false;
                        sortFragmentContract.onCloseLoading();
                    }
                });
    }

    /**
     * Builds the query from the selection: row 1 (gifts, when activities are shown) sends panel 1
     * and an activity id; rows above 1 send panel 2 and category codes; page is added last.
     */
    public void setHashMapData(WeakHashMap<String,String> map,boolean isLoadMore){
        map.put("token", MyApplication.getToken());

        if (itemType==2) map.put("panel", "4");
        if (!MyApplication.getInstance().isHideActivity()){
            if (checkedIndex[0] == 1){

                map.put("panel", "1");
                if (TextUtils.isEmpty(HomeFragmentModel.getGiftId())){
                    // A gift row with no gift selected returns here, so neither activity nor page
                    // is written by this call.
                    if (checkedIndex[1] < 0) {
                        return;
                    }
                    System.out.println("list_categories.size: "+list_categories.size());
                    // Example: row 1 with sub 2 sends the id of the third gift; during a search
                    // the activity is empty; a gift row without gifts sends -1.
                    if (list_categories.size() > 0 && list_categories.get(checkedIndex[0]).getGifts().size() > 0){
                        if (!isSearch)
                            map.put("activity",list_categories.get(checkedIndex[0]).getGifts().get(checkedIndex[1]).getId());
                        else
                            map.put("activity","");
                    }else if (isSearch){
                        map.put("activity","");
                    }else if (list_categories.size() > 0){
                        map.put("activity", "-1");
                    }
                }else {
                    // An incoming gift id wins over the search box: the keyword is emptied, and
                    // since keyword is written later in getSortData, the request carries an empty
                    // keyword.
                    keyword = "";
                    categoryContent.clearEtSearch();
                    map.put("activity",HomeFragmentModel.getGiftId());
                }
            }
        }


        if (checkedIndex[0] > 1){
            map.put("panel", "2");
            Log.i(TAG, "setHashMapData: == "+checkedIndex[0] );
            if (HomeFragmentModel.getBoughtLookId() ==null){
                Log.i("HomeFragmentModel", "setHashMapData: == null ");
                // Header rows and out-of-range rows yield no Category, so only the panel is sent
                // for them.
                Category category = checkedIndex[0] < list_categories.size() ? list_categories.get(checkedIndex[0]).getCategory() : null;
                if (category != null) map.put("pcateCode",category.getCode());
                if (category != null && category.getSon_category() != null){
                    if (checkedIndex[1] >= 0)
                    {
                    map.put("sonCode",category.getSon_category().get(checkedIndex[1]).getCode());


                    if (!TextUtils.isEmpty(cateCode)){
                        map.put("cateCode",cateCode);
                    }
                    }

                }

            }else {
                Log.i("HomeFragmentModel", "setHashMapData: != null " );
                Log.i("HomeFragmentModel", "setHashMapData: " + HomeFragmentModel.getBoughtLookId().getLevel());
                // A pending bought-look target supplies the codes instead of the list selection.
                insertHashDataForBoughtLook(HomeFragmentModel.getBoughtLookId(),map);
            }



        }
        // Example: page 2 with load-more sends page 3; a refresh sends page as it stands.
        if (isLoadMore) {
            map.put("page",""+(page + 1));
        }
        else {
            map.put("page",""+page);
        }


    }

    public void handleResult(BaseHttpResult<CategoryData> result,boolean isFromThirdCategory,WeakHashMap<String,String> map,boolean isLoadMore){
        sortFragmentContract.onCloseLoading();
        // Rows are built before the response's hideActivity flag is stored, so setViewModel sees
        // the value from before this response.
        List<FirstCategory> categories =  setViewModel(result.getData());
        if (result.getData()!=null && result.getData().getHideActivity() != null){
            MyApplication.getInstance().setHideActivity(result.getData().getHideActivity());
        }
        // Refilled in place because the adapter holds this list object.
        list_categories.clear();
        list_categories.addAll(categories);
        adapter.notifyDataSetChanged();


        // Search results always select row 1: with activities hidden, or when row 1 has no gifts,
        // sub is -1; otherwise the first gift (sub 0) is selected.
        if (isSearch){
            if (MyApplication.getInstance().isHideActivity()){
                checkedIndex[0] = 1;
                checkedIndex[1] = -1;
                adapter.notifyDataSetChanged();
                return;
            }
           else  if (list_categories.size() > 1 && list_categories.get(1).getGifts() != null && list_categories.get(1).getGifts().size()> 0){
                if (!TextUtils.isEmpty(keyword)){
                    checkedIndex[0] = 1;
                    checkedIndex[1] = 0;
                    adapter.notifyDataSetChanged();
                }else {

                    checkedIndex[0] = 1;
                    checkedIndex[1] = 0;
                    adapter.notifyDataSetChanged();
                }

            }else {
                checkedIndex[0] = 1;
                checkedIndex[1] = -1;
                adapter.notifyDataSetChanged();
            }

        }else if (!TextUtils.isEmpty(HomeFragmentModel.getGiftId())) {

            if (!MyApplication.getInstance().isHideActivity()){
                setGiftIndex(list_categories.get(1).getGifts());
                adapter.notifyDataSetChanged();
            }

        }
        // Applies a bought-look target that setViewModel did not consume; setNormalCategoryIndex
        // clears it afterwards.
        if (HomeFragmentModel.getBoughtLookId() !=null && result.getData() != null && result.getData().getCategory() != null) {
            setNormalCategoryIndex(result.getData().getCategory());
            adapter.notifyDataSetChanged();
        }

        // The hot-recommend marker is consumed by a single redraw and then cleared.
        if (!TextUtils.isEmpty(HomeFragmentModel.getHotRecommend())) {
            adapter.notifyDataSetChanged();
            HomeFragmentModel.setHotRecommend("");
        }



        if (!isFromThirdCategory){
            Log.i(TAG, "handleResult0: " + checkedIndex[0] + "handleResult1----" + checkedIndex[1]);
            Log.i(TAG, "handleResult isGIFT: " + isGIFT);
            //不在三级页面选择
            if (checkedIndex[1] == 0 && itemType != 1) {
                recyclerCategory.scrollToPosition(checkedIndex[0]);
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START; //这里改变对齐方式
                    }
                };
                smoothScroller.setTargetPosition(checkedIndex[0]);
                ((LinearLayoutManager) recyclerCategory.getLayoutManager()).startSmoothScroll(smoothScroller);
            }

        }
        // With activities hidden the goods panel gets no gift flag and no remark; otherwise row 1
        // marks gift mode and passes the selected gift's remark.
        if (MyApplication.getInstance().isHideActivity()){
            categoryContent.layoutGoodsContent(isLoadMore,false,result.getData(),"");
        }else {
            categoryContent.layoutGoodsContent(isLoadMore, checkedIndex[0] == 1, result.getData(),checkedIndex[0] == 1 ? getGiftRemark(list_categories.get(1).getGifts()) : "");
            getGiftRemark(list_categories.get(1).getGifts());
        }


    }

    /**
     * Returns the remark only for a sub index inside the list, so -1, a null list or a stale index
     * give an empty string.
     */
    private String getGiftRemark(List<Gift> gifts) {
        if (gifts != null && checkedIndex[1] > -1 && checkedIndex[1] < gifts.size()){
            return gifts.get(checkedIndex[1]).getRemark();
        }else {
            return "";
        }
    }



    /**
     * Maps the target's level onto query keys: level 1 sends only pcateCode; level 2 sends parent
     * as pcateCode and itself as sonCode; level 3 adds cateCode. Other levels add nothing.
     */
    private void insertHashDataForBoughtLook(GoodsCategory goodsCategory, WeakHashMap<String,String> map) {

        switch (goodsCategory.getLevel()){
            case 1:
                map.put("pcateCode",goodsCategory.getCode());
                break;
            case 2:
                map.put("pcateCode",goodsCategory.getParent_code());
                map.put("sonCode",goodsCategory.getCode());

                break;
            case 3:
                map.put("pcateCode",goodsCategory.getLevel_code());
                map.put("sonCode",goodsCategory.getParent_code());
                map.put("cateCode",goodsCategory.getCode());
                //第三级，先定位二级，然后定位第三集
                break;
            default:
                break;
        }
    }

    /**
     * Row order is hot recommend, gift (only with gift data and activities shown), goods, then one
     * row per category. A null payload gives an empty list.
     */
    private List<FirstCategory> setViewModel(CategoryData data) {
        List<FirstCategory> models = new ArrayList<>();
        if (data==null) return models;
        models.add(new FirstCategory(CategoryType.HOT_RECOMMEND,null,null));
        if (data.getGift() != null && !MyApplication.getInstance().isHideActivity())
        {
            models.add(new FirstCategory(CategoryType.GIFT,null,data.getGift()));

            if (!TextUtils.isEmpty(HomeFragmentModel.getGiftId())){
                setGiftIndex(data.getGift());
            }

        }
        models.add(new FirstCategory(CategoryType.MD_GOODS,null,null));
        // Example: with gifts the offset is 3, so category 0 sits at row 3; without gifts it is 2.
        categoryOffset = models.size();
        if (data.getCategory() != null)
        {
            for (Category c : data.getCategory()) {
                models.add(new FirstCategory(CategoryType.CATEGORY_NORMAL_NEW,c,null));
            }

            if (HomeFragmentModel.getBoughtLookId() != null) {
                setNormalCategoryIndex(data.getCategory());
            }


        }


        return models;
    }


    /**
     * Adds the number of rows (hot recommend, gift when present, goods) that precede the first category. Level 1
     * selects its first sub-item; level 3 also sets cateCode. If nothing matches, the selection
     * stays unchanged. The id is cleared afterwards, so it applies only once.
     */
    private void setNormalCategoryIndex(List<Category> categories){
        GoodsCategory goodsCategory = HomeFragmentModel.getBoughtLookId();
        switch (goodsCategory.getLevel()){
            case 1:
                // The loops do not stop at a match, so the last matching category wins. Example:
                // offset 3, categories [A, B], target code B gives {4, 0}.
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getCode().equals(goodsCategory.getCode())){
                        checkedIndex[0] = i+categoryOffset;
                        checkedIndex[1] = 0;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getCode().equals(goodsCategory.getParent_code())){
                        Category category = categories.get(i);
                          for (int j = 0; j < category.getSon_category().size(); j++) {
                              if (category.getSon_category().get(j).getCode().equals(goodsCategory.getCode())){
                                  checkedIndex[0] = i+categoryOffset;
                                  checkedIndex[1] = j;
                              }

                        }
                    }
                }
                break;
            case 3:

                for (int i = 0; i < categories.size(); i++) {
                    // Level 3 finds the top category by level code and the sub-item by parent
                    // code. Example: offset 2, match at category 1 and sub 4 gives {3, 4}, and
                    // cateCode takes the target's own code.
                    if (categories.get(i).getCode().equals(goodsCategory.getLevel_code())){
                        Category category = categories.get(i);
                        for (int j = 0; j < category.getSon_category().size(); j++) {
                            if (category.getSon_category().get(j).getCode().equals(goodsCategory.getParent_code())){
                                checkedIndex[0] = i+categoryOffset;
                                checkedIndex[1] = j;
                                 cateCode = goodsCategory.getCode();
                            }
                        }
                    }
                }

                break;
        }

        HomeFragmentModel.setBoughtLookIdtId(null);
    }

    private void setGiftIndex(List<Gift> gift)
    {
        // With activities hidden this returns before the gift id is cleared, so the id stays
        // pending.
        if (MyApplication.getInstance().isHideActivity()) return;
            // Gifts always live on row 1; the last gift whose id matches sets the sub index.
            for (int i = 0; gift != null && i < gift.size(); i++) {
                if (HomeFragmentModel.getGiftId().equals(gift.get(i).getId())){
                     checkedIndex[0]= 1;
                     checkedIndex[1]= i;
                }
            }

        HomeFragmentModel.setGiftId("");
    }

    /**
     * Callbacks to the screen; this class calls onFail when no token exists and onCloseLoading
     * when a response arrives or completes.
     */
    public interface SortFragmentContract{
        void onCloseLoading();
        void onSortDataGet(List<FirstCategory> list);
        void showLoading();
        void onFail();
    }

}
