/*
 * Shows a paged list of goods fetched from the often-buy endpoint with type 1. Each row lets the
 * user change its cart quantity, remove it through the like endpoint, or open a product detail
 * screen. Refresh and LoadMore both call getData, which fills the shared lists that the adapter
 * reads. The cart and remove calls later edit that same list and notify only the changed row. Cart
 * steps use the goods' qpc pack size, parsed from a decimal string and truncated to int. The
 * remove and single-step cart calls stop with a login prompt when there is no token; the list load
 * and the set-quantity call send the token without checking it.
 */
package com.welrerel.keduo.ui.fragment.oftenBuyFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.kizilibrary.bean.LikeData;
import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.oftenBuy.ListBuy;
import com.example.kizilibrary.bean.oftenBuy.OftenBuyData;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseFragment;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.components.ActionsCon;
import com.welrerel.keduo.ui.components.SlideRecyclerView;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class LikeFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    @BindView(R.id.recycler)
    SlideRecyclerView recycler;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout smartRefresh;
    private CommonAdapter<ListBuy> adapter;
    /**
     * The adapter reads these rows. A refresh clears and refills the list, a load-more appends to
     * it, cart callbacks edit items in place, and cancelLike removes from it.
     */
    private List<ListBuy> lists=new ArrayList<>();
    /**
     * Last page loaded, counted from 1. A refresh sends 1, and a load-more sends page + 1 and
     * stores it only when the page has rows. Example: after a refresh page is 1, load-more sends 2
     * and on success page becomes 2.
     */
    private int page=1;
    public static LikeFragment newInstance() {
        LikeFragment fragment = new LikeFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Gives the refresh layout to BaseFragment, whose Refresh and LoadMore hooks are
        // overridden below.
        setRefreshLayoutBind(smartRefresh);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<ListBuy>(getActivity(), R.layout.layout_item_product,lists) {
    // Binds one goods row: image, name, a line with code, barcode and the 1*qpc pack spec, the
    // suggested retail price and the price per unit. It also puts the current cart count into the
    // ActionsCon stepper.
    @Override
    protected void convert(ViewHolder holder, final ListBuy listsBean, final int position) {
        ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), listsBean.getGoods().getImage());
        holder.setText(R.id.tv_name, listsBean.getGoods().getName());
    holder.setText(R.id.tv_alias, "代码" + listsBean.getGoods().getCode() + " 条码" + listsBean.getGoods().getInputCode() + " 1*" + listsBean.getGoods().getQpc() + listsBean.getGoods().getMinMunit());
    holder.setText(R.id.tv_price_desc, "建议零售价￥" + listsBean.getGoods().getSinglePrice() + "/" + listsBean.getGoods().getMinMunit());
    holder.setText(R.id.tv_price, "￥ " + listsBean.getGoods().getPrice() + "/" + listsBean.getGoods().getMinMunit());
    ActionsCon actionsCon = holder.getView(R.id.actions);
            actionsCon.setNum(listsBean.getCartNum());
            // Each stepper action reads the holder's adapter position at click time, so it targets
            // the row where it sits now rather than where it was bound.
            actionsCon.setClickHolder(new ActionsCon.ClickOperation() {
                @Override
                public void onAdd() {
                    addOneToCart(holder.getAdapterPosition());
                }

                @Override
                public void onReduce() {
                    reduceOneToCart(holder.getAdapterPosition());
                }

                @Override
                public void onAddNum(int num) {
                    // Qpc is a decimal string truncated to int. A value below 1 gives 0, and the
                    // typed amount is then sent as it is.
                    int qpc= (int) Double.parseDouble(listsBean.getGoods().getQpc());
                    int mod=qpc==0?0:num%qpc;
                    int mul=qpc==0?0:num/qpc;
                    // An amount that is not a multiple of qpc is rounded up to the next multiple,
                    // and the user is told so. Example: qpc 6 and 14 typed give mod 2 and mul 2,
                    // so 18 is sent; 12 typed gives mod 0 and is sent as 12.
                    if(mod>0){
                        addNumCar(holder.getAdapterPosition(),(mul+1)*qpc);
                        Toast.makeText(mContext, "输入数量非规格整数倍，已增进为规格数对应数量", Toast.LENGTH_SHORT).show();
                    }else{
                        addNumCar(holder.getAdapterPosition(),num);
                    }
                }
            });
            // The delete control removes this goods from the list through cancelLike.
            holder.setOnClickListener(R.id.deleteContainer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelLike(holder.getAdapterPosition(),listsBean.getGoods_id());
                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen starts as an activity. Its static callback is set just
                    // before the start, so the result comes back to this row.
                    Intent intent = new Intent(mContext, ProductDetailDialog.class);
                    intent.putExtra(ProductDetailDialog.ID, listsBean.getGoods_id());
                    // The position is fixed at tap time, and the callback applies its result to
                    // that index.
                    final int pos = holder.getAdapterPosition();
                    ProductDetailDialog.setCallback(result -> {
                            Log.i("Callback","Callback Result: "+result);
                            // Result "0" adds one pack, "1" removes one pack, and any other result
                            // must be an integer string, which becomes the new count. Example:
                            // with qpc 12 and a count of 24, "0" gives 36, "1" gives 12 and "30"
                            // gives 30.
                            if("0".equals(result)){
                                lists.get(pos).setCartNum(lists.get(pos).getCartNum()+(int)Double.parseDouble(lists.get(pos).getGoods().getQpc()));
                                adapter.notifyItemChanged(pos);
                            }else if("1".equals(result)){
                                lists.get(pos).setCartNum(lists.get(pos).getCartNum()-(int)Double.parseDouble(lists.get(pos).getGoods().getQpc()));
                                adapter.notifyItemChanged(pos);
                            }else{
                                lists.get(pos).setCartNum(Integer.parseInt(result));
                                adapter.notifyItemChanged(pos);
                            }
                    });
                    mContext.startActivity(intent);
                }
            });
        }

        };
        recycler.setAdapter(adapter);

    }

    /**
     * On success this removes the first row whose goods id matches, found by searching rather than
     * by the position passed in. The matching row is removed even if rows moved while the call was
     * pending.
     */
    private void cancelLike(int adapterPosition, String goods_id) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("id", goods_id);
        RestCreator.getRxRestService().like(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<LikeData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<LikeData> data) {
                        for (int i = 0; i < lists.size(); i++) {
                            if (TextUtils.equals(goods_id, lists.get(i).getGoods_id())) {
                                lists.remove(i);
                                adapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Opening the fragment starts a refresh on the layout rather than calling getData directly.
     */
    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        smartRefresh.autoRefresh();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_like;
    }

    @Override
    protected void Refresh() {
        super.Refresh();
        getData(false);
    }

    /**
     * A refresh clears the no-more-data mark and resets page to 1 before sending, so load-more
     * works again after an earlier empty page.
     */
    protected void getData(final boolean isLoadMore) {
        final WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("type","1");
        if (isLoadMore) {
            data.put("page", page+1+"");
        } else {
            smartRefresh.setNoMoreData(false);
            page=1;
            data.put("page",  page+ "");
        }
        RestCreator.getRxRestService().getOftenBuyData(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OftenBuyData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OftenBuyData> result) {
                        // The view binding sets smartRefresh to null on unbind, so a response that
                        // arrives later is ignored and the list stays as it was.
                        if (smartRefresh == null) {
                            return;
                        }
                        // A null list and an empty list are both handled as an empty page.
                        if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                            if (isLoadMore) {
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                smartRefresh.finishLoadMore();
                                // page advances only here, from the value actually sent, so a
                                // failed load-more asks for the same page again.
                                page= Integer.parseInt(data.get("page"));
                            } else {
                                lists.clear();
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                smartRefresh.finishRefresh();
                            }
                        } else {
                            if (isLoadMore) {
                                // An empty load-more marks no more data after 1000 ms. An empty
                                // refresh clears the rows shown.
                                smartRefresh.finishLoadMore(1000,true,true);
                            } else {
                                lists.clear();
                                adapter.notifyDataSetChanged();
                                smartRefresh.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Closes the refresh indicator once more after completion in either mode,
                        // with the same guard for an unbound view.
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void LoadMore() {
        super.LoadMore();
        getData(true);
    }

    /**
     * Adds one pack: sends qpc as the amount, then on success adds qpc truncated to int to the
     * row's count. Example: qpc "12.0" with a count of 24 gives 36.
     */
    private void addOneToCart(int pos) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("goods_id", lists.get(pos).getGoods_id());
        data.put("num", lists.get(pos).getGoods().getQpc());
        RestCreator.getRxRestService().addOneToCart(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> data) {
                        lists.get(pos).setCartNum(lists.get(pos).getCartNum()+(int)Double.parseDouble(lists.get(pos).getGoods().getQpc()));
                        adapter.notifyItemChanged(pos);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Works like addOneToCart but calls the reduce endpoint, and on success subtracts the
     * truncated qpc from the row's count.
     */
    private void reduceOneToCart(int pos) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("goods_id", lists.get(pos).getGoods_id());
        data.put("num", lists.get(pos).getGoods().getQpc());
        RestCreator.getRxRestService().reduceOneToCart(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> data) {
                        lists.get(pos).setCartNum(lists.get(pos).getCartNum()-(int)Double.parseDouble(lists.get(pos).getGoods().getQpc()));
                        adapter.notifyItemChanged(pos);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Sets the cart quantity to num in one call, naming the goods by the nested goods id. On
     * success it stores num as the row's count instead of adding to it.
     */
    private void addNumCar(final int pos, int num) {
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("goods_id", lists.get(pos).getGoods().getId());
        data.put("num", num+"");
        RestCreator.getRxRestService()
                .addCart(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> data) {
                        lists.get(pos).setCartNum(num);
                        adapter.notifyItemChanged(pos);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

}
