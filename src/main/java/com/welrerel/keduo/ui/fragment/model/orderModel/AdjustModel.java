/*
 * Backs a paged list of adjustment orders. setUI binds a RecyclerView to an adapter over the
 * shared lists field, and setRefresh routes pull-to-refresh and pull-up gestures to getOrders.
 * getOrders fetches one page from the REST service, then either replaces or extends lists before
 * notifying the adapter. STATUS picks both the request type and the status label drawn on each
 * row. Callers must set the contract, the UI, the refresh layout and STATUS before the first
 * getOrders call, since the request path and its callbacks use all four; tapping a row opens
 * AdjustOrderDetailActivity for that bill.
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
import com.welrerel.keduo.ui.activity.Order.AdjustOrderDetailActivity;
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
 *	调整单
 */
public class AdjustModel extends baseModel {
    /**
     * Row adapter built in initAdapter; it renders lists directly, so every change to lists is
     * followed by notifyDataSetChanged.
     */
    private CommonAdapter<OrderList> adapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Host callbacks that show the loading dialog when a request starts and close it in
     * onComplete; getOrders calls it without a null check, so it must be set first.
     */
    private CancelFragmentContract cancelFragmentContract;
    private Context mContext;
    /**
     * Backing list shared with the adapter; it is changed in place and never reassigned, so the
     * adapter keeps seeing the same instance.
     */
    private List<OrderList> lists = new ArrayList<>();
    private RecyclerView recyclerCancelOrder;
    private RecyclerView recyclerOrderGoods;
    //接单的类型
    private String STATUS;    //  0==待审核   1==已完成

    //请求中  防止短时间内多次请求
    private boolean requesting = false;
    /**
     * Last page number that loaded rows; a refresh resets it to 0, and a non-empty load-more sets
     * it to the page just requested.
     */
    private int page = 0;

    public AdjustModel(Context mContext) {
        this.mContext = mContext;
    }

    public void setCancelFragmentContract(CancelFragmentContract cancelFragmentContract) {
        this.cancelFragmentContract = cancelFragmentContract;
    }

    /**
     * Returns this so setup calls can be chained; it must run before any getOrders result arrives,
     * because the callbacks use the adapter made here.
     */
    public AdjustModel setUI(View view) {
        recyclerCancelOrder = view.findViewById(R.id.mRecyclerView);
        initAdapter();
        return this;
    }

    private void initAdapter() {
        recyclerCancelOrder.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the created and last-modified times, with 暂无 when either is null, plus
        // the number, item count, quantity and total.
        adapter = new CommonAdapter<OrderList>(mContext, R.layout.layout_item_distribution_order, lists) {
            @Override
            protected void convert(ViewHolder holder, final OrderList orderList, int position) {
                holder.setText(R.id.tv_date, "创建时间：" + (orderList.getCreated() != null ? orderList.getCreated() : "暂无") + "\n\n最后修改时间：" + (orderList.getLastModified() != null ? orderList.getLastModified() : "暂无"));
                // Switching on a String throws NullPointerException when STATUS is null, so
                // setSTATUS must be called before rows are bound; values other than "0" and "1"
                // leave the status view unchanged.
                switch (STATUS) {

                    case "0":
                        holder.setText(R.id.tv_order_status, "等待审核");
                        break;
                    case "1":
                        holder.setText(R.id.tv_order_status, "已完成");
                        break;
                    default:
                }
                holder.setText(R.id.orderId, "单号：" + orderList.getNum());
                holder.setText(R.id.tv1, "品项数：" + orderList.getRecCnt());
                holder.setText(R.id.tv2, "总数量：" + orderList.getQty());
                holder.setText(R.id.tv3, "零售总额：" + orderList.getTotal());
                holder.setText(R.id.tv4, "配货额：暂无");
                // The listener is set on every bind, so a recycled row view opens the bill it
                // shows now, not one it showed before.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intoOrderDetail(orderList.getBillId(), orderList.getNum());
                    }
                });
            }

        };
        recyclerCancelOrder.setAdapter(adapter);

    }

    /**
     * Passes the bill id and number to the detail screen; the status extra is always "0" whatever
     * STATUS holds.
     */
    private void intoOrderDetail(String id, String num) {
        Intent intent = new Intent(mContext, AdjustOrderDetailActivity.class);
        intent.putExtra("status", "0");
        intent.putExtra("id", id);
        intent.putExtra("num", num);
        mContext.startActivity(intent);
    }

    public AdjustModel setSTATUS(String STATUS) {
        this.STATUS = STATUS;
        return this;
    }

    /**
     * Both gestures go through getOrders, so they share the in-flight guard and the page counter.
     */
    public AdjustModel setRefresh(SmartRefreshLayout mSmartRefreshLayout) {
        this.mSmartRefreshLayout = mSmartRefreshLayout;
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
        return this;
    }

    private void LoadMore() {
        getOrders(true);
    }

    private void Refresh() {
        getOrders(false);
    }


    /**
     * Refresh loads page 0 and replaces the list; load-more fetches the next page and appends it.
     * Without a token a toast is shown and the pull ends. While a request is in flight, further calls are
     * dropped. requesting is cleared only in onComplete, so calls stay ignored until that runs.
     */
    public void getOrders(boolean isLoadMore) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            // Ends whichever gesture started the call so its spinner does not stay visible.
            if (isLoadMore) mSmartRefreshLayout.finishLoadMore(); else mSmartRefreshLayout.finishRefresh();
            return;
        } else if (requesting) {
            //正在请求中
            return;
        }
        // Set before the request is built so a second gesture during this call returns early at
        // the guard above.
        requesting = true;
        cancelFragmentContract.showDialog();
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        // "0" sends type 1700; any other STATUS, null included, sends 300.
        data.put("type", "0".equals(STATUS) ? "1700" : "300");
        if (isLoadMore) {
            // Worked example: after a refresh page is 0, so this sends "1"; if that page has rows,
            // page becomes 1 and the next pull sends "2".
            data.put("page", "" + (page + 1));
        } else {
            page = 0;
            // Clears the no-more-data state that an empty load-more sets, so pull-up works again
            // after a refresh.
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", "" + (page));
        }
        RestCreator.getRxRestService().getAdjustOrders(data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderData> result) {
                        if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                            if (isLoadMore) {
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                // page is read back from the sent map rather than incremented, so
                                // it only advances when a load-more returned rows.
                                page = Integer.parseInt(data.get("page"));
                                mSmartRefreshLayout.finishLoadMore();
                            } else {
                                lists.clear();
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        } else {
                            //无更多数据
                            if (isLoadMore) {
                                // On an empty load-more page this finishes after 1000 ms as
                                // successful and marks that no more data exists, leaving page
                                // unchanged.
                                mSmartRefreshLayout.finishLoadMore(1000, true, true);
                            } else {
                                // An empty refresh result empties the list, so rows from an
                                // earlier load do not stay on screen.
                                lists.clear();
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription in the inherited disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Ends both gestures, since this callback does not track which one started
                        // the request.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishLoadMore();
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        cancelFragmentContract.closeDialog();
                        requesting = false;
                    }
                });
    }


    public interface CancelFragmentContract {
        void showDialog();

        void closeDialog();
    }
}
