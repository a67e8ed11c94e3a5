/*
 * Loads a paged list of order records with order type "2" from the backend, filtered by a status
 * string. It shows them in a RecyclerView and opens a detail screen when a row is tapped. The host
 * calls setUI, setSTATUS and setRefresh (each returns this for chaining) and supplies a
 * CancelFragmentContract that shows and hides a loading dialog. Pull-to-refresh and load-more both
 * go through getOrders. The adapter and the network callback share one list that is changed in
 * place, while page and requesting track paging and allow only one request at a time.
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
import com.welrerel.keduo.ui.activity.Order.CancelOrderDetailActivity;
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

public class CancelModel extends baseModel {
    private Context mContext;
    private CancelFragmentContract cancelFragmentContract;
    private RecyclerView recyclerOrderGoods,recyclerCancelOrder;
    private CommonAdapter<OrderList> adapter;
    /**
     * Backing list handed to the adapter by reference; getOrders changes its contents and calls
     * notifyDataSetChanged rather than replacing it.
     */
    private List<OrderList> lists = new ArrayList<>();
    /**
     * Status filter sent as the type parameter and used to choose the row label and the detail
     * extra; it must be set before rows bind, since a switch on a null String throws
     * NullPointerException.
     */
    private String STATUS;
    /**
     * True while a request is outstanding; set in getOrders and reset in onComplete.
     */
    private boolean requesting = false;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Last page number loaded; refresh resets it to 0, and only a load-more reply with rows
     * advances it.
     */
    private int page = 0;

    public CancelModel(Context mContext) {
        this.mContext = mContext;
    }
    public void setCancelFragmentContract(CancelFragmentContract cancelFragmentContract) {
        this.cancelFragmentContract = cancelFragmentContract;
    }
    /**
     * Must run before getOrders, because the reply handler uses the adapter created here.
     */
    public CancelModel setUI(View view){
        recyclerCancelOrder = view.findViewById(R.id.mRecyclerView);
        initAdapter();
        return this;
    }
    private void initAdapter() {
        recyclerCancelOrder.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<OrderList>(mContext,R.layout.layout_item_distribution_order,lists) {
            @Override
            protected void convert(ViewHolder holder, OrderList orderList, int position) {
                // A missing created or last-modified time shows the placeholder text instead of
                // null.
                holder.setText(R.id.tv_date, "创建时间：" +(orderList.getCreated()!= null?orderList.getCreated():"暂无")+ "\n\n" +"最后修改时间："+(orderList.getLastModified()!= null?orderList.getLastModified():"暂无"));
                // Only statuses "0" and "1" set a label; any other value leaves the status view as
                // it was.
                switch (STATUS) {
                    case "0":
                        holder.setText(R.id.tv_order_status, "等待审核");
                        break;
                    case "1":
                        holder.setText(R.id.tv_order_status, "已审批");
                        break;
                }
                holder.setText(R.id.orderId, "单号：" + orderList.getNum());

                holder.setText(R.id.tv1, "品项数：" + orderList.getRecCnt());
                holder.setText(R.id.tv2, "总数量：" + orderList.getQty());
                holder.setText(R.id.tv3, "总退货金额：" + orderList.getTotal());
                holder.setText(R.id.tv4, "配货额：" + "暂无");

                // The listener is rebound on every bind, so a recycled holder opens the bill of
                // the row it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击事件
                        intoOrderDetail(orderList.getBillId());
                    }
                });
            }
        };
        recyclerCancelOrder.setAdapter(adapter);
    }
    private void intoOrderDetail(String id) {
        Intent intent = new Intent(mContext, CancelOrderDetailActivity.class);
        // The status extra is added only for "0" or "1"; other values send just the id.
        switch (STATUS) {
            case "0":
               intent.putExtra("status", "0");
                break;
            case "1":
               intent.putExtra("status", "1");
                break;
        }
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }
    public CancelModel setSTATUS(String status) {
        STATUS = status;
        return this;
    }
    /**
     * Must be set before getOrders, since every path through getOrders finishes this layout's
     * animation.
     */
    public CancelModel setRefresh(SmartRefreshLayout mSmartRefreshLayout) {
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        this.mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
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


    public void getOrders(boolean isLoadMore) {
        // With no token, no request is made, but the running refresh or load-more animation is
        // still ended so the layout does not keep spinning.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            if (isLoadMore) mSmartRefreshLayout.finishLoadMore(); else mSmartRefreshLayout.finishRefresh();
            return;
        }
        // A second call while one is pending returns without sending a request.
        if (requesting)
            return;
        requesting = true;
        cancelFragmentContract.showDialog();
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("type", STATUS);
        data.put("orderType", "2");
        // Load-more asks for the page after the last one loaded without changing page yet. For
        // example, with page 2 it sends "3", and page becomes 3 only when that reply has rows, so
        // an empty or failed reply retries "3" next time.
        if (isLoadMore){
            data.put("page", "" + (page+1));
        }else {
            // Refresh restarts from page 0 and clears the no-more-data flag that an earlier empty
            // load-more set.
            page = 0;
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", "" + page);
        }
        RestCreator.getRxRestService().getCancelOrders(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderData> result) {
                        // A reply counts as having rows only if the data, its list and at least
                        // one item are all present.
                        if (result.getData()!=null&&result.getData().getList()!=null&&result.getData().getList().size()>0){
                            if (isLoadMore){
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                // Read back from the request map, so page advances to exactly the
                                // number that was sent.
                                page = Integer.parseInt(data.get("page"));
                                mSmartRefreshLayout.finishLoadMore();
                            }else {
                                lists.clear();
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }else {
                            // An empty load-more finishes after 1000 ms as a success and marks no
                            // more data, which blocks further load-more until a refresh clears the
                            // flag.
                            if (isLoadMore)
                                mSmartRefreshLayout.finishLoadMore(1000,true,true);
                            else {
                                // An empty refresh clears the rows so old orders are not left on
                                // screen.
                                lists.clear();
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                    }
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Adds the subscription to the disposables collection inherited from
                        // baseModel.
                        disposables.add(disposable);
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Both animations are ended because this callback does not know which
                        // gesture started the request.
                        if (mSmartRefreshLayout!=null){
                            mSmartRefreshLayout.finishLoadMore();
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Closing the dialog and clearing requesting happen here, so a new request
                        // can start only after this stream completes.
                        cancelFragmentContract.closeDialog();
                        requesting = false;
                    }

                });

    }


    /**
     * Implemented by the host to show a loading dialog before each request and close it on
     * completion.
     */
    public interface CancelFragmentContract {
        void showDialog();

        void closeDialog();

    }
}
