/*
 * Shows a paged, pull-to-refresh list of goods of one kind, HAVE_LOOKED or OFTEN_BUY, which is
 * chosen when the fragment is created. The user can also change how many of each item are in the
 * cart. newInstance stores the kind in the arguments, onCreate reads it back, and initData starts
 * an automatic refresh; Refresh and LoadMore, overridden from the base class, then call getData
 * with token, type and page parameters. getData fills the shared lists field that the adapter
 * renders. The cart methods send a change to the server and, only on success, update the cart
 * count of the entry at that position and redraw just that row.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

public class OftenBuyFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView recycler;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout smartRefresh;

    /**
     * Last page whose items were added to the list; a refresh resets it to 1, and a load-more
     * advances it only after items come back.
     */
    private int page = 1;
    private View view;
    private CommonAdapter<ListBuy> adapter;
    /**
     * Backing list given to the adapter; it is changed in place, so the adapter shows the changes
     * once a notify call is made.
     */
    private List<ListBuy> lists = new ArrayList<>();
    private static final String ARG_STATUS = "STATUS";
    /**
     * Kind of list, read from the arguments in onCreate; getData switches on it to pick the type
     * parameter.
     */
    private String STATUS;
    /* 0：已看，2：常购 */
    public final static String HAVE_LOOKED = "HAVE_LOOKED";
    public final static String OFTEN_BUY = "OFTEN_BUY";

    /**
     * Putting status into the arguments bundle lets the fragment get it back in onCreate,
     * including when the fragment is recreated.
     */
    public static OftenBuyFragment newInstance(String status) {
        OftenBuyFragment fragment = new OftenBuyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            STATUS = getArguments().getString(ARG_STATUS);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setView();
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // The first load goes through the refresh path, so the refresh indicator and Refresh are
        // used, not a direct getData call.
        smartRefresh.autoRefresh();
    }

    private void setView() {
        setRefreshLayoutBind(smartRefresh);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binds each ListBuy to the product row; entries without goods are hidden with GONE rather
        // than removed, so adapter positions still match indexes in lists.
        adapter = new CommonAdapter<ListBuy>(getActivity(), R.layout.layout_item_product, lists) {
            @Override
            protected void convert(ViewHolder holder, ListBuy o, int position) {
                if (o.getGoods() != null) {
                    holder.getConvertView().setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), o.getGoods().getImage());
                    holder.setText(R.id.tv_name, o.getGoods().getName());
                    // Alias line joins code, input code and "1*" plus qpc and unit; for example
                    // qpc "12" gives "1*12" followed by the min unit.
                    holder.setText(R.id.tv_alias, "代码" + o.getGoods().getCode() + " 条码" + o.getGoods().getInputCode() + " 1*" + o.getGoods().getQpc() + o.getGoods().getMinMunit());
                    holder.setText(R.id.tv_price_desc, "建议零售价￥" + o.getGoods().getSinglePrice() + "/" + o.getGoods().getMinMunit());
                    holder.setText(R.id.tv_price, "￥ " + o.getGoods().getPrice());
                    holder.setText(R.id.tv_model, "/" + o.getGoods().getMinMunit());
                    // The integral badge is hidden when the text is empty or parses to zero; any
                    // other number is shown as it is.
                    if (TextUtils.isEmpty(o.getGoods().getIntegral()) || Double.parseDouble(o.getGoods().getIntegral()) == 0) {
                        holder.setVisible(R.id.tv_integral, false);
                    } else {
                        holder.setVisible(R.id.tv_integral, true);
                        holder.setText(R.id.tv_integral, o.getGoods().getIntegral());
                    }
                    ActionsCon view = holder.getView(R.id.actions);
                    // The stepper starts from the entry's current cart count.
                    view.setNum(o.getCartNum());
                    view.setClickHolder(new ActionsCon.ClickOperation() {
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
                            // A typed quantity is rounded up to a multiple of qpc, which is parsed
                            // as a double and truncated. With qpc "6", entering 14 gives yu 2 and
                            // shang 2, so 18 is sent and a toast is shown; entering 12 gives yu 0
                            // and 12 is sent unchanged.
                            int cartNum = (int) Double.parseDouble(o.getGoods().getQpc());
                            int yu = num % (cartNum);
                            int shang = num / cartNum;
                            if (yu > 0) {
                                addNumCar(position, (shang + 1) * cartNum);
                                Toast.makeText(mContext, "输入数量非规格整数倍，已增进为规格数对应数量", Toast.LENGTH_SHORT).show();
                            } else {
                                addNumCar(position, num);
                            }
                        }
                    });
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen is started as an activity, with an Intent that
                            // carries the entry's goods_id.
                            Intent intent = new Intent(mContext, ProductDetailDialog.class);
                            // The callback is registered statically before the start. Result "0"
                            // adds one qpc to the row's count, "1" subtracts one, and any other
                            // string is taken as the new absolute count.
                            ProductDetailDialog.setCallback((resultResponse) -> {
                                Log.i("Callback", "Callback Result: " + resultResponse);
                                if ("0".equals(resultResponse)) {
                                    ListBuy lis = lists.get(position);
                                    lis.setCartNum(lis.getCartNum() + (int) Double.parseDouble(lis.getGoods().getQpc()));
                                    adapter.notifyItemChanged(position);
                                } else if ("1".equals(resultResponse)) {
                                    ListBuy lis = lists.get(position);
                                    lis.setCartNum(lis.getCartNum() - (int) Double.parseDouble(lis.getGoods().getQpc()));
                                    adapter.notifyItemChanged(position);
                                } else {
                                    // Here the result must be integer text, or Integer.parseInt
                                    // throws.
                                    lists.get(position).setCartNum(Integer.parseInt(resultResponse));
                                    adapter.notifyItemChanged(position);
                                }
                            });
                            intent.putExtra(ProductDetailDialog.ID, o.getGoods_id());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.getConvertView().setVisibility(View.GONE);
                }
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    protected void Refresh() {
        super.Refresh();
        getData(false);
    }

    protected void getData(boolean isLoadMore) {
        // Request parameters: token, type and page.
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        // A STATUS that matches neither constant sends no type parameter.
        switch (STATUS) {
            case HAVE_LOOKED:
                data.put("type", "0");
                break;
            case OFTEN_BUY:
                data.put("type", "2");
                break;
        }
        if (isLoadMore) {
            // Load-more asks for page + 1 without changing page yet, so an empty or failed load
            // leaves page as it was; for example, page 3 requests "4".
            data.put("page", (page + 1) + "");
        } else {
            // A refresh clears the no-more-data flag so that loading more works again, then starts
            // over at page 1.
            smartRefresh.setNoMoreData(false);
            page = 1;
            data.put("page", String.valueOf(page));
        }
        RestCreator.getRxRestService().getOftenBuyData(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OftenBuyData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OftenBuyData> t) {
                        // unbind in the generated binding sets smartRefresh to null, so a reply
                        // that arrives after the view is gone is ignored.
                        if (smartRefresh == null) {
                            return;
                        }
                        if (t.getData().getList() != null && t.getData().getList().size() > 0) {
                            if (isLoadMore) {
                                lists.addAll(t.getData().getList());
                                adapter.notifyDataSetChanged();
                                smartRefresh.finishLoadMore();
                                // page takes the number that was requested, read back from data,
                                // only once that page has returned items.
                                page = Integer.parseInt(data.get("page"));
                            } else {
                                // A refresh replaces the whole list instead of appending.
                                lists.clear();
                                lists.addAll(t.getData().getList());
                                adapter.notifyDataSetChanged();
                                smartRefresh.finishRefresh();
                            }
                        } else {
                            if (isLoadMore) {
                                // An empty next page closes loading after a 1000 ms delay, counts
                                // it as success and marks that there is no more data.
                                smartRefresh.finishLoadMore(1000, true, true);
                            } else {
                                // An empty refresh closes the indicator but keeps the items
                                // already shown.
                                smartRefresh.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Both indicators are closed, since it is not tracked which of them
                        // started the request.
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                            smartRefresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    protected void LoadMore() {
        // Asks for the page after the last one loaded.
        getData(true);
    }

    private void addOneToCart(int i) {
        // With no token, the user is asked to log in and no request is sent.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("goods_id", lists.get(i).getGoods_id());
        // num is the qpc, so each tap adds one full pack.
        data.put("num", lists.get(i).getGoods().getQpc());
        RestCreator.getRxRestService().addOneToCart(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> t) {
                        // The count changes locally only after the server succeeds, by qpc
                        // truncated to an int; for example, 6 with qpc "6" becomes 12.
                        ListBuy lis = lists.get(i);
                        lis.setCartNum(lis.getCartNum() + (int) Double.parseDouble(lis.getGoods().getQpc()));
                        adapter.notifyItemChanged(i);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    private void reduceOneToCart(int i) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("goods_id", lists.get(i).getGoods_id());
        data.put("num", lists.get(i).getGoods().getQpc());
        RestCreator.getRxRestService().reduceOneToCart(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> t) {
                        ListBuy lis = lists.get(i);
                        // Mirror of the add path; for example, 12 with qpc "6" becomes 6.
                        lis.setCartNum(lis.getCartNum() - (int) Double.parseDouble(lis.getGoods().getQpc()));
                        adapter.notifyItemChanged(i);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Sets the cart quantity to num through addCart, using the goods' own id rather than the
     * entry's goods_id. On success the row's count is replaced by num, not added to.
     */
    private void addNumCar(int position, int num) {
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("goods_id", lists.get(position).getGoods().getId());
        data.put("num", num + "");
        RestCreator
                .getRxRestService()
                .addCart(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> t) {
                        lists.get(position).setCartNum(num);
                        adapter.notifyItemChanged(position);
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

    @Override
    protected int getContentViewLayoutId() {
        // Layout that must contain the recycler view and refresh layout looked up by the binding
        // class.
        return R.layout.fragment_often_buy;
    }
}
