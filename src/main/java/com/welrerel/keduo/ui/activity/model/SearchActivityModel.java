/*
 * Drives a product search screen: views and a dialog contract are handed in through chained
 * setters, then the model fills two keyword tag flows, runs paged keyword searches and lets result
 * rows change cart quantities over the network. Each request goes through RestCreator's Rx
 * service, subscribed on an IO thread and observed on the Android main thread, and most bracket
 * their work with the contract's showDialog and closeDialog. The list_result list is shared by the
 * result adapter, the paging logic and the cart callbacks, which change one item's cart count and
 * then refresh that row. The three cart calls share the requesting flag, so only one cart change
 * is in flight at a time. setSearchActivityContract, the flow setters, setResultAdapter and the
 * container setters all need to run before searches or keyword loads return, since their callbacks
 * use those fields without null checks.
 */
package com.welrerel.keduo.ui.activity.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.search.History;
import com.example.kizilibrary.bean.search.HotSearch;
import com.example.kizilibrary.bean.search.ResultData;
import com.example.kizilibrary.bean.search.ResultList;
import com.example.kizilibrary.bean.search.SearchData;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.dialog.DialogActivity;
import com.welrerel.keduo.ui.components.ActionsCon;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;
import com.welrerel.keduo.ui.fragment.model.baseModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
import java.util.List;
import java.util.WeakHashMap;

/**
 * Extends baseModel, which supplies the disposables collection that several subscriptions below
 * add to; it is not declared in this class.
 */
public class SearchActivityModel extends baseModel {

    /**
     * The initial, empty-result and result containers; visibleResult, visibleInit and visibleEmpty
     * each show exactly one of them.
     */
    private NestedScrollView initContainer;
    private RelativeLayout nullContainer;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Scrolled back to the top when a search fills an empty result list.
     */
    private NestedScrollView resultNestScroller;

    private EditText et;
    private TextView tvSearch;
    private ImageView ivClose;
    private ImageView iv_clear_history;

    private TagFlowLayout flowHistory;
    private TagFlowLayout flowHot;
    /**
     * Both keyword lists are the backing lists given to the tag adapters and are only cleared and
     * refilled, never reassigned, so the adapters keep seeing their current contents.
     */
    private List<History> histories = new ArrayList<>();
    private List<HotSearch> hotSearches = new ArrayList<>();
    private RecyclerView resultRecycler;
    /**
     * Backing list of the result adapter; row callbacks index it with the position captured when
     * the row was bound.
     */
    public List<ResultList> list_result = new ArrayList<>();
    /**
     * Last page whose results were accepted; a load-more asks for page + 1 and only commits it
     * once that page returns items.
     */
    private int page = 1;
    /**
     * Last searched keyword, reused by getData when loading more pages.
     */
    private String keyWord = "";
    /**
     * Set before a cart request starts and cleared in onError or onComplete; addOneToCart,
     * reduceOneToCart and addNumCar return early while it is true.
     */
    private boolean requesting = false;
    private SearchActivityContract searchActivityContract;

    /**
     * Lets callers see whether a cart request is still in flight.
     */
    public boolean isRequesting() {
        return requesting;
    }

    private InputMethodManager imm;

    private Context mContext;

    /**
     * The context is used for inflating tags, toasts, the input method service, dialogs and
     * starting the detail activity.
     */
    public SearchActivityModel(Context context){
        mContext = context;
    }

    /**
     * The input method manager is fetched here, so clearSoft does nothing until this setter has
     * run.
     */
    public SearchActivityModel setSearchActivityContract(SearchActivityContract searchActivityContract){
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        this.searchActivityContract = searchActivityContract;
        return this;
    }

    /**
     * Clears the history list and binds it to the flow; tapping a tag copies its keyword into the
     * edit text and searches the trimmed text, so setEditText must have run before any tap.
     */
    public SearchActivityModel setHistoryFlow(TagFlowLayout flowHistory){
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        histories.clear();
        this.flowHistory = flowHistory;
        flowHistory.setAdapter(new TagAdapter<History>(histories) {
            @Override
            public View getView(FlowLayout parent, int position, History s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag,
                        flowHistory, false);
                tv.setText(s.getKeyword());
                return tv;
            }
        });
        this.flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                et.setText(histories.get(position).getKeyword());
                searchGoodsByKeyword(et.getText().toString().trim());
                return false;
            }
        });

        return this;
    }

    /**
     * Same wiring as setHistoryFlow but over the hot-search list; a tap searches the tapped hot
     * keyword.
     */
    public SearchActivityModel setHotFlow(TagFlowLayout flowHot){
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        hotSearches.clear();
        this.flowHot = flowHot;
        flowHot.setAdapter(new TagAdapter<HotSearch>(hotSearches) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearch s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag,
                        flowHistory, false);
                tv.setText(s.getKeyword());

                return tv;
            }
        });
        this.flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                et.setText(hotSearches.get(position).getKeyword());
                searchGoodsByKeyword(et.getText().toString().trim());
                return false;
            }
        });

        return this;
    }

    private CommonAdapter<ResultList> adapter;

    /**
     * Builds the result adapter over list_result; nested scrolling is turned off on the
     * RecyclerView so scrolling is handled by the enclosing scroll view rather than the list
     * itself.
     */
    public SearchActivityModel setResultAdapter(RecyclerView recyclerView){
        resultRecycler = recyclerView;
        resultRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        resultRecycler.setNestedScrollingEnabled(false);

        adapter = new CommonAdapter<ResultList>(mContext, R.layout.layout_item_product_search, list_result){
            @Override
            protected void convert(ViewHolder holder, ResultList item, int position) {
                ImageLoaderManager.getInstance().displayImageForView(
                        holder.getView(R.id.iv),
                        item.getImage()
                );
                holder.setText(R.id.tv_name, item.getName());

                // Joins the product code, the input code and the pack size as 1*qpc followed by
                // the minimum unit.
                holder.setText(R.id.tv_alias, "代码" + item.getCode() + " 条码" + item.getInputCode() + " 1*" + item.getQpc() + item.getMinMunit());
                holder.setText(R.id.tv_price_desc, "门店建议零售价￥" + item.getSinglePrice() + "/" + item.getMinMunit());
                holder.setText(R.id.tv_price_zbdesc, "总部建议零售价￥" + item.getHeadPrice() + "/" + item.getMinMunit());
                holder.setText(R.id.tv_price, "￥" + item.getPrice());
                holder.setText(R.id.tv_model,"/" + item.getMinMunit());
                // The new badge shows only when fresh is exactly the string "1"; any other value
                // or null hides it.
                holder.setVisible(R.id.ivNew, "1".equals(item.getFresh()));

                holder.setText(R.id.tv_zidongpeihuo, "自动配货 " + item.getSfzdph());
                holder.setText(R.id.tv_yupeihuo, "预配货数 " + item.getPh_qty());
                holder.setVisible(R.id.tv_kucun,true);
                holder.setText(R.id.tv_kucun, "总部库存 " + item.getHeadquarters_qty());
                holder.setText(R.id.tv_mendiankucun, "门店库存 " + item.getStore_qty());
                holder.setVisible(R.id.tv_salecount,true);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so colour must hold a valid color string.
                holder.setTextColor(R.id.tv_salecount,Color.parseColor(item.getColour()));
                holder.setText(R.id.tv_salecount, "全店月总销量 " + item.getSalecount());
                holder.setText(R.id.tv_daysalecount, "本店7日销量 " + item.getSalecount_7days());
                // isActivity must be a numeric string, since Integer.parseInt throws otherwise;
                // only the value 1 shows the activity tag.
                if (Integer.parseInt(item.getIsActivity())==1){
                    holder.setVisible(R.id.tv_act,true);
                }else {
                    holder.setVisible(R.id.tv_act,false);
                }
                // Listeners are set again on every bind, so a recycled row always points at the
                // item it currently shows.
                holder.getView(R.id.tv_act).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogActivity(mContext).setContent(item.getActivity_remark()).show();
                    }
                });
                // A row tap registers a static callback on ProductDetailDialog before starting it
                // with the product id, so the detail screen can report cart changes back to this
                // row.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProductDetailDialog.class);

                        // "0": one spec added, "1": one spec removed, otherwise the new cart count
                        ProductDetailDialog.setCallback(( callbackValue) -> {
                            Log.i("Callback", "Callback Result: " + callbackValue);
                            if ("0".equals(callbackValue)){
                                // The position captured at bind time picks the item; with cartNum
                                // "24" and qpc "12.0", "0" gives "36" and "1" gives "12", since
                                // qpc is parsed as a double and cut to an int.
                                ResultList resultList = list_result.get(position);

                                resultList.setCartNum("" + (Integer.parseInt(resultList.getCartNum()) + (int) Double.parseDouble(resultList.getQpc())));
                                adapter.notifyItemChanged(position);
                            }else if ("1".equals(callbackValue)){
                                ResultList resultList = list_result.get(position);

                                resultList.setCartNum("" + (Integer.parseInt(resultList.getCartNum()) - (int) Double.parseDouble(resultList.getQpc())));
                                adapter.notifyItemChanged(position);
                            }else {
                                ResultList resultList = list_result.get(position);

                                // Any other value is taken as the new cart count and stored as is.
                                resultList.setCartNum(callbackValue);
                                adapter.notifyItemChanged(position);
                            }
                        });
                        intent.putExtra(ProductDetailDialog.ID, item.getId());
                        mContext.startActivity(intent);
                    }
                });

                // The points section is hidden when returnIntegral is empty or parses to zero;
                // otherwise the per-unit points are shown.
                if (TextUtils.isEmpty(item.getReturnIntegral()) || Double.parseDouble(item.getReturnIntegral()) == 0d){
                    holder.setVisible(R.id.layout_jifen, false);
                }else {
                    holder.setVisible(R.id.layout_jifen, true);
                    holder.setText(R.id.tv_rejifen, "单个返: " + item.getReturnIntegral() + "积分");

                }

                // The quantity control shows the current cart count as its number.
                ActionsCon actions = holder.getView(R.id.actions);
                actions.setNum(item.getCartNum());

                {
                    // Derives the ordered pack count and the estimated points from the cart count;
                    // with cartNum "36", qpc "12" and returnIntegral "0.5" it shows 36/12 = 3
                    // packs and 0.5*36 = 18.0, printed as 18.
                    int numCar = (int) Double.parseDouble(item.getCartNum());

                    if (numCar == 0){
                        holder.setVisible(R.id.tv_subscribed , false);
                        holder.setVisible(R.id.tv_yugurejifen , false);
                    }else {
                        int qpc = (int) Double.parseDouble(item.getQpc());

                        // A zero pack size hides both labels, which also keeps numCar/qpc from
                        // dividing by zero.
                        if (qpc == 0){
                            holder.setVisible(R.id.tv_subscribed , false);
                            holder.setVisible(R.id.tv_yugurejifen , false);
                        }else {
                            holder.setVisible(R.id.tv_subscribed , true);

                            // Integer division drops a partial pack: a cart count of 30 with qpc
                            // 12 shows 2.
                            holder.setText(R.id.tv_subscribed ," 已订" + numCar/qpc + "件");

                            if (!TextUtils.isEmpty(item.getReturnIntegral()) && Double.parseDouble(item.getReturnIntegral()) != 0d){
                                holder.setVisible(R.id.tv_yugurejifen , true);

                                Double yuguJifen = Double.parseDouble(item.getReturnIntegral()) * numCar;

                                // new BigDecimal(double) keeps the exact binary value before
                                // rounding to two places half up, so 1.005 becomes 1.00 and then
                                // prints as 1 after stripTrailingZeros.
                                BigDecimal bigDecimal = new BigDecimal(yuguJifen);
                                bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);

                                holder.setText(R.id.tv_yugurejifen ,"预估返还: " + bigDecimal.stripTrailingZeros().toPlainString() +"积分");
                            }
                        }


                    }
                }

                // Plus and minus move the cart by one pack each; a typed quantity goes through
                // onAddNum.
                actions.setClickHolder(new ActionsCon.ClickOperation() {
                    @Override
                    public void onAdd() {
                        addOneToCart(position);
                    }

                    @Override
                    public void onReduce() {
                        reduceOneToCart(position);
                    }

                    @Override
                    public void onAddNum(int num) {

                        // A typed quantity is rounded up to a whole number of packs: qpc 12 and
                        // num 30 give ys 6 and bs 2, so 36 is sent with a toast, while num 24 is
                        // sent unchanged; a zero qpc sends num as typed.
                        int qpc = (int) Double.parseDouble(item.getQpc());

                        int ys = qpc == 0 ? 0 : num % qpc;
                        int bs = qpc == 0 ? 0 : num / qpc;

                        if (ys > 0){
                            // round up to the next multiple of the spec quantity
                            addNumCar(position, (bs + 1)*qpc);
                            Toast.makeText(mContext, "输入数量非规格整数倍，已增进为规格数对应数量", Toast.LENGTH_SHORT).show();
                        }else {
                            addNumCar(position, num);
                        }
                    }
                });
            }

        };
        resultRecycler.setAdapter(adapter);

        return this;
    }

    /**
     * Adds one pack to the cart: it needs a login token and an idle requesting flag, sends qpc as
     * the quantity, and raises the local cart count only after the server reports success.
     */
    private void addOneToCart(int idx){
        if (TextUtils.isEmpty(MyApplication.getToken())){
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (requesting){
            return;
        }

        searchActivityContract.showDialog();
        requesting = true;
        searchActivityContract.showDialog();

        // Request fields are the token, the product id and the pack size as the quantity.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("goods_id", list_result.get(idx).getId());
        map.put("num", list_result.get(idx).getQpc());

        RestCreator.getRxRestService().addOneToCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> rootBaseHttpResult) {
                        // idx is the bound row position; a cartNum of "12" with qpc "12" becomes
                        // "24" and only that row is redrawn.
                        ResultList resultList = list_result.get(idx);

                        resultList.setCartNum("" + ((int) Double.parseDouble(resultList.getCartNum()) + (int) Double.parseDouble(resultList.getQpc())));
                        adapter.notifyItemChanged(idx);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    // The flag is cleared here as well as in onComplete because an Rx stream ends
                    // with either onError or onComplete, never both.
                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // closeDialog is only reached on normal completion.
                        super.onComplete();

                        requesting = false;
                        searchActivityContract.closeDialog();
                    }
                });
    }

    /**
     * Removes one pack from the cart with the same guards and sequence as addOneToCart, lowering
     * the local count by qpc after success.
     */
    private void reduceOneToCart(int idx){
        if (TextUtils.isEmpty(MyApplication.getToken())){
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (requesting){
            return;
        }

        searchActivityContract.showDialog();
        requesting = true;

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("goods_id", list_result.get(idx).getId());
        map.put("num", list_result.get(idx).getQpc());

        RestCreator.getRxRestService().reduceOneToCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> rootBaseHttpResult) {
                        ResultList resultList = list_result.get(idx);

                        // A cartNum of "24" with qpc "12" becomes "12" after the server confirms.
                        resultList.setCartNum("" + ((int) Double.parseDouble(resultList.getCartNum()) - (int) Double.parseDouble(resultList.getQpc())));
                        adapter.notifyItemChanged(idx);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared here too, since a failed stream never reaches onComplete.
                        requesting = false;
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        requesting = false;
                        searchActivityContract.closeDialog();
                    }
                });
    }

    /**
     * Sets the cart quantity for a product to an absolute value num rather than a step, and stores
     * num as the row's cart count once the server accepts it.
     */
    private void addNumCar(int idx, int num){
        WeakHashMap<String, String> dataSet = new WeakHashMap<>();
        dataSet.put("token", MyApplication.getToken());
        dataSet.put("goods_id", list_result.get(idx).getId());
        dataSet.put("num", num + "");

        if (requesting){
            return;
        }

        searchActivityContract.showDialog();
        requesting = true;

        RestCreator.getRxRestService().addCart(dataSet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {

                    @Override
                    public void onSuccessful(BaseHttpResult<Root> rootBaseHttpResult) {
                        // The stored count is exactly the quantity sent, already rounded up to a
                        // pack multiple by onAddNum.
                        list_result.get(idx).setCartNum(num+"");
                        adapter.notifyItemChanged(idx);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        requesting = false;
                        searchActivityContract.closeDialog();
                    }
                });
    }

    /**
     * Container setters only store their views; the visible* helpers dereference all three
     * containers, so they must be set before a search result arrives.
     */
    public SearchActivityModel setInitContainer(NestedScrollView container){
        initContainer = container;
        return this;
    }

    public SearchActivityModel setEmptyContainer(RelativeLayout container){
        nullContainer = container;
        return this;
    }

    public SearchActivityModel setResultContainer(SmartRefreshLayout refreshLayout){
        smartRefreshLayout = refreshLayout;
        return this;
    }

    /**
     * Unlike the other setters this one does not return the model, so it cannot be chained.
     */
    public void setResultNest(NestedScrollView resultNestScroller) {
        this.resultNestScroller = resultNestScroller;
    }

    /**
     * Hides the soft keyboard after an editor action; without the manager from
     * setSearchActivityContract it does nothing.
     */
    private void clearSoft(){
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Wires the search box and its buttons: the editor action clears focus, hides the keyboard and
     * searches the untrimmed text, the search button searches the text as typed, the close button
     * resets to the initial view, and the clear button wipes history on the server.
     */
    public SearchActivityModel setEditText(EditText editText, TextView textView, ImageView imageView, ImageView iv_clear_history){
        this.et = editText;
        this.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                System.out.println("搜索了");
                et.clearFocus();
                clearSoft();
                searchGoodsByKeyword(et.getText().toString());
                return false;
            }
        });
        tvSearch = textView;
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGoodsByKeyword(editText.getText().toString());
            }
        });
        ivClose = imageView;
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the results uses adapter, so setResultAdapter must have run before this
                // button is tapped.
                et.setText("");
                visibleInit();
                list_result.clear();
                adapter.notifyDataSetChanged();
            }
        });
        this.iv_clear_history = iv_clear_history;
        iv_clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeakHashMap<String, String> map = new WeakHashMap<>();
                map.put("token", MyApplication.getToken());

                // No dialog is shown for this request; the history flow is emptied only when the
                // server reports success.
                RestCreator.getRxRestService().clearHistory(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestRxCallback<Root>() {
                            @Override
                            public void onSuccessful(BaseHttpResult<Root> rootBaseHttpResult) {

                                // Passing an empty list clears the local history tags through the
                                // same path that loads them.
                                updateHistory(new ArrayList<History>());
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);

                                // Kept in the inherited disposables collection together with the
                                // other search subscriptions.
                                disposables.add(disposable);
                            }
                        });
            }
        });

        return this;
    }

    /**
     * Loads the history and hot keywords for a logged-in user and replaces both tag lists with the
     * response; both flows must be set first, since updateHistory and updateHotSearch use their
     * adapters.
     */
    public void getSearchData(){
        if (TextUtils.isEmpty(MyApplication.getToken())){
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        searchActivityContract.showDialog();
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());

        RestCreator.getRxRestService().getSearchData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<SearchData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<SearchData> rootBaseHttpResult) {
                        updateUI(rootBaseHttpResult.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        searchActivityContract.closeDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);

                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Stores the keyword first so later load-more calls reuse it, then loads the first page.
     */
    public void searchGoodsByKeyword(String keyWord){
        this.keyWord = keyWord;

        getData(false);
    }

    /**
     * Requests one page of results for keyWord; an empty keyword only shows a toast, and the call
     * is made without a token check.
     */
    public void getData(boolean isLoadMore){
        if (TextUtils.isEmpty(keyWord)){
            Toast.makeText(mContext, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        searchActivityContract.showDialog();
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("keyword", keyWord);

        // A load-more asks for the next page without advancing page, so a failed or empty
        // load-more asks for the same page next time.
        if(isLoadMore){
            map.put("page", (page + 1) + "");
        }else{
            // A fresh search re-enables load-more and restarts paging from page 1.
            smartRefreshLayout.setNoMoreData(false);
            page = 1;
            map.put("page", page + "");
        }

        RestCreator.getRxRestService().getSearchResult(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ResultData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<ResultData> rootBaseHttpResult) {

                        // An empty list receiving items is a first fill: the result view is shown,
                        // the list replaced, and the scroller moved to the top.
                        if (list_result.size() < 1 && rootBaseHttpResult.getData().getList() != null && rootBaseHttpResult.getData().getList().size() > 0) {
                            //刷新 有数据
                            visibleResult();
                            list_result.clear();
                            list_result.addAll(rootBaseHttpResult.getData().getList());
                            adapter.notifyDataSetChanged();
                            resultNestScroller.scrollTo(0, 0);
                            smartRefreshLayout.finishRefresh();
                        }else if (list_result.size() > 0 && rootBaseHttpResult.getData().getList() != null && rootBaseHttpResult.getData().getList().size() > 0) {
                            if(isLoadMore){
                                // The page number is read back from the request map, so it matches
                                // exactly the page that returned data.
                                page = Integer.parseInt(map.get("page"));
                                //加载更多 有数据
                                list_result.addAll(rootBaseHttpResult.getData().getList());
                                adapter.notifyDataSetChanged();
                                smartRefreshLayout.finishLoadMore();
                            }else{
                                visibleResult();
                                list_result.clear();
                                list_result.addAll(rootBaseHttpResult.getData().getList());
                                adapter.notifyDataSetChanged();
                                smartRefreshLayout.finishRefresh();
                            }
                        }else if(list_result.size() > 0){
                            if(isLoadMore){
                                //加载更多 无数据
                                smartRefreshLayout.finishLoadMore(200, true, true);
                            }else{
                                //刷新 无数据
                                list_result.clear();
                                if (rootBaseHttpResult.getData().getList() != null) {
                                    list_result.addAll(rootBaseHttpResult.getData().getList());
                                }
                                adapter.notifyDataSetChanged();
                                smartRefreshLayout.finishRefresh();
                            }
                        }else{
                            //初始加载 无数据
                            visibleEmpty();
                        }
                    }

                    // On a failed result both the refresh and load-more indicators are stopped so
                    // neither stays spinning.
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);

                        if (smartRefreshLayout != null){
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // The dialog shown at the start of getData is closed when the stream
                        // completes.
                        searchActivityContract.closeDialog();
                    }
                });
    }

    /**
     * Shows the results and hides the initial and empty views.
     */
    private void visibleResult(){
        initContainer.setVisibility(View.GONE);
        nullContainer.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the initial keyword view, as after the close button.
     */
    private void visibleInit(){
        initContainer.setVisibility(View.VISIBLE);
        nullContainer.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the empty view when a search found nothing.
     */
    private void visibleEmpty(){
        initContainer.setVisibility(View.GONE);
        nullContainer.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Both lists are passed to addAll, which throws on null, so the response must carry non-null
     * history and hot-search lists.
     */
    private void updateUI(SearchData data){
        updateHistory(data.getHistory());
        updateHotSearch(data.getHotSearch());
    }

    /**
     * Refills the list in place and tells the tag adapter to redraw; flowHistory must already be
     * set by setHistoryFlow.
     */
    private void updateHistory(List<History> history){
        histories.clear();
        histories.addAll(history);
        flowHistory.getAdapter().notifyDataChanged();
    }

    /**
     * Same refill pattern for hot searches; flowHot must already be set by setHotFlow.
     */
    private void updateHotSearch(List<HotSearch> hotSearch){
        hotSearches.clear();
        hotSearches.addAll(hotSearch);
        flowHot.getAdapter().notifyDataChanged();
    }

    /**
     * Implemented by the hosting screen; the model calls showDialog as a request starts and
     * closeDialog as it completes.
     */
    public interface SearchActivityContract{
        void showDialog();
        void closeDialog();
    }
}
