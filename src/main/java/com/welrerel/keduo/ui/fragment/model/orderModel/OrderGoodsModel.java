/*
 * Loads a paged list of goods orders for one status from the REST service and shows them as rows
 * in a RecyclerView with pull-to-refresh and load-more. The host creates it with a Context, then
 * calls setOrderGoodsFragmentContract, setUI, setSTATUS and setRefresh. All of these must run
 * before getOrders or any row binding, because getOrders uses the contract and the refresh layout,
 * and the adapter reads the status. Pull gestures go through Refresh and LoadMore into getOrders,
 * whose callback edits the shared lists field behind the adapter and advances page. Tapping a row
 * opens the order detail screen with that row's bill id and the current status.
 */
package com.welrerel.keduo.ui.fragment.model.orderModel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.universalOrder.OrderData;
import com.example.kizilibrary.bean.universalOrder.OrderList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Order.OrderGoodsDetailActivity;
import com.welrerel.keduo.ui.fragment.model.baseModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Holds the rows, paging position and in-flight flag for a single status value, so each status
 * list needs its own instance.
 */
public class OrderGoodsModel extends baseModel {
    private Context mContext;
    private CommonAdapter<OrderList> adapter;
    /**
     * The adapter is given this same list object, so getOrders edits it in place and then calls
     * notifyDataSetChanged; assigning a new list to the field would leave the adapter showing the
     * old one.
     */
    private List<OrderList> lists = new ArrayList<>();
    private RecyclerView recyclerOrderGoods;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Set when a request starts and cleared only in onComplete, which stops overlapping refresh
     * and load-more requests.
     */
    private boolean requesting = false;
    /**
     * Last page that returned rows; a refresh resets it to 0 and load-more asks for page + 1.
     */
    private int page = 0;
    /**
     * Sent as the "type" request parameter and used for both the row label and the detail extra,
     * so every row in one list shows the same status label.
     */
    private String STATUS;
    private OrderGoodsFragmentContract orderGoodsFragmentContract;

    public OrderGoodsModel(Context context) {
        this.mContext = context;
    }

    public void setOrderGoodsFragmentContract(OrderGoodsFragmentContract orderGoodsFragmentContract) {
        this.orderGoodsFragmentContract = orderGoodsFragmentContract;
    }

    /**
     * Creates the adapter, so it must run before any response arrives; returns this so the setup
     * calls can be chained.
     */
    public OrderGoodsModel setUI(View view) {
        recyclerOrderGoods = view.findViewById(R.id.mRecyclerView);
        initAdapter();
        return this;
    }

    public OrderGoodsModel setSTATUS(String STATUS) {
        this.STATUS = STATUS;
        return this;
    }

    private void initAdapter() {
        recyclerOrderGoods.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<OrderList>(mContext, R.layout.layout_item_distribution_order, lists) {
            @Override
            protected void convert(ViewHolder holder, OrderList item, int position) {
                holder.setText(R.id.tv_date, "叫货时间：" + item.getSubmitTime() + "\n\n要货日期：" + item.getOrderDate());
                // STATUS must be set before rows bind, since switching on a null String throws
                // NullPointerException; any value other than "0", "1" or "2" leaves the status
                // view unchanged.
                switch (STATUS) {
                    case "0":
                        holder.setText(R.id.tv_order_status, "发送成功");
                        break;
                    case "1":
                        holder.setText(R.id.tv_order_status, "总部拒绝");
                        break;
                    case "2":
                        holder.setText(R.id.tv_order_status, "已批准");
                        break;
                }
                holder.setText(R.id.orderId, "单号：" + item.getNum());
                holder.setText(R.id.tv1, "品项数：" + item.getRecCnt());
                holder.setText(R.id.tv2, "总数量：" + item.getQty());
                holder.setText(R.id.tv3, "进货总额：" + item.getTotal());
                holder.setVisible(R.id.tv4, true);
                holder.setText(R.id.tv4, "销售总额：" + item.getApprovalTotal());

                // The listener is set again on every bind, so a recycled row view always opens the
                // bill of the item it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intoOrderDetail(item.getBillId());
                    }
                });
            }
        };
        recyclerOrderGoods.setAdapter(adapter);
    }

    public OrderGoodsModel setRefresh(SmartRefreshLayout mSmartRefreshLayout) {
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Refresh();
            }
        });
        this.mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        return this;
    }

    private void LoadMore() {
        getOrders(true);
    }

    private void Refresh() {
        getOrders(false);
    }


    /**
     * With load true, fetches the next page and appends it. With load false, reloads from page 0
     * and replaces the list. Without a token it shows a login prompt and ends the pull.
     */
    public void getOrders(boolean load) {
        // Checked before the requesting flag, so a missing token ends the running indicator
        // without blocking later requests.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            if (load) mSmartRefreshLayout.finishLoadMore(); else mSmartRefreshLayout.finishRefresh();
            return;
        }
        // A call made while a request is in flight is dropped here without finishing its own pull
        // indicator.
        if (requesting) return;
        requesting = true;
        orderGoodsFragmentContract.showDialog();
        WeakHashMap data = new WeakHashMap();
        data.put("token", MyApplication.getToken());
        data.put("type", STATUS);
        data.put("orderType", "0");
        // Load-more sends page + 1 but does not commit it yet: with page 2 it asks for "3", and
        // page becomes 3 only if rows come back, so an empty or failed page is asked for again
        // next time.
        if (load) {
            data.put("page", "" + (page + 1));
        } else {
            page = 0;
            // Clears the no-more-data state that an empty load-more may have set, so load-more
            // works again after a refresh.
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", "" + page);
        }

        RestCreator.getRxRestService()
                .getOrders(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderData> t) {
                        // A null body, a null list and an empty list are all handled as "no rows".
                        if (t.getData() != null && t.getData().getList() != null && t.getData().getList().size() > 0) {
                            if (load) {
                                lists.addAll(t.getData().getList());
                                adapter.notifyDataSetChanged();
                                // The committed page is parsed back from the value that was sent
                                // in the request map.
                                page = Integer.parseInt(data.get("page") + "");
                                mSmartRefreshLayout.finishLoadMore();
                            } else {
                                lists.clear();
                                lists.addAll(t.getData().getList());
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (load) {
                                // Finishes after a 1000 ms delay, marked successful and with
                                // no-more-data set, which turns load-more off until the next
                                // refresh resets it.
                                mSmartRefreshLayout.finishLoadMore(1000, true, true);
                            } else {
                                // An empty refresh still clears the list, so rows from an older
                                // result do not stay on screen.
                                lists.clear();
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription in the disposables collection inherited from
                        // baseModel.
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        // Both indicators are finished because this callback does not know which
                        // gesture started the request; page is left unchanged.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishLoadMore();
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only after completion is the dialog hidden and the next request allowed.
                        orderGoodsFragmentContract.closeDialog();
                        requesting = false;
                    }
                });
    }

    /**
     * Adds a status extra only for "0", "1" and "2"; with any other status the detail screen
     * receives just the id.
     */
    private void intoOrderDetail(String orderId) {
        Intent intent = new Intent(mContext, OrderGoodsDetailActivity.class);
        switch (STATUS) {
            case "0":

                intent.putExtra("status", "0");
                break;
            case "1":
                intent.putExtra("status", "1");
                break;
            case "2":
                intent.putExtra("status", "2");
                break;
        }
        intent.putExtra("id", orderId);
        mContext.startActivity(intent);
    }

    /**
     * Host callbacks that show and hide a loading dialog around each request: showDialog runs once
     * the requesting flag is set, and closeDialog runs in onComplete.
     */
    public interface OrderGoodsFragmentContract {
        void showDialog();

        void closeDialog();
    }
}
