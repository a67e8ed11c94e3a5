/*
 * Loads one status of order type 3 page by page from the order service and lists it in a
 * RecyclerView, opening a detail screen when a row is tapped. The owner calls setUI to build the
 * adapter over the shared lists and setRefresh to send pull-to-refresh and load-more to getOrders.
 * It calls setSTATUS to pick the type sent and the labels shown, and
 * setUnifiedCancelFragmentContract for the progress dialog. All four must be set before getOrders
 * runs, since it uses the contract, adapter and refresh layout directly. The requesting flag and
 * page counter are shared by refresh and load-more, so a second call is dropped while one is
 * pending.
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
import com.welrerel.keduo.ui.activity.Order.UnifiedCancelDetailActivity;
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

public class UnifiedCancelModel extends baseModel {

    /**
     * Sent as the type parameter. "0" shows rows as approved with an approval time and "1" as
     * completed with a completion time. It also picks the status extra passed to the detail
     * screen, and must be set before rows are bound, since a switch on a null string throws.
     */
    private String STATUS;

    private Context mContext;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView recyclerOrderGoods;
    private CommonAdapter<OrderList> adapter;
    private UnifiedCancelFragmentContract unifiedCancelFragmentContract;
    /**
     * The adapter reads this list directly, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<OrderList> lists=new ArrayList<>();
    /**
     * Set when a request starts and cleared only in onComplete; while it is set, getOrders returns
     * at once.
     */
    private boolean requesting=false;
    /**
     * Last page loaded, counted from 0. A refresh resets it and sends 0; a load-more sends page +
     * 1 and stores that value only when the page has rows. Example: after a refresh page is 0,
     * load-more sends 1 and on success page becomes 1, so the next load-more sends 2.
     */
    private int page=0;

    public UnifiedCancelModel(Context context){
        this.mContext=context;
    }

    public void setUnifiedCancelFragmentContract(UnifiedCancelFragmentContract mUnifiedCancelFragmentContract){
        this.unifiedCancelFragmentContract=mUnifiedCancelFragmentContract;
    }

    /**
     * Must run before any load, because the success callbacks notify the adapter it builds.
     */
    public UnifiedCancelModel setUI(View view){
        recyclerOrderGoods=view.findViewById(R.id.mRecyclerView);
        initAdapter();
        return this;
    }

    public UnifiedCancelModel setSTATUS(String status){
        this.STATUS=status;
        return this;
    }

    private void initAdapter() {
        recyclerOrderGoods.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<OrderList>(mContext, R.layout.layout_item_distribution_order, lists) {
            @Override
            protected void convert(ViewHolder holder, final OrderList orderList, int position) {
                // The approval-time text is a default. The switch below rewrites it for "0" and
                // "1"; any other STATUS keeps it and leaves the status label untouched.
                holder.setText(R.id.tv_date,"申请时间："+orderList.getCreated()+"\n\n批准时间："+orderList.getLastModified());
                switch (STATUS){
                    case "0":
                        holder.setText(R.id.tv_order_status,"已批准");
                        holder.setText(R.id.tv_date,"申请时间："+orderList.getCreated()+"\n\n批准时间："+orderList.getLastModified());
                        break;
                    case "1":
                        holder.setText(R.id.tv_order_status,"已完成");
                        holder.setText(R.id.tv_date,"申请时间："+orderList.getCreated()+"\n\n完成时间："+orderList.getLastModified());
                }
                holder.setText(R.id.orderId,"单号："+orderList.getNum());
                holder.setText(R.id.tv1,"品项数："+orderList.getRecCnt());
                holder.setText(R.id.tv2,"总数量："+orderList.getQty());
                holder.setText(R.id.tv3,"总退货金额："+orderList.getTotal());
                holder.setVisible(R.id.tv4,true);
                holder.setText(R.id.tv4,"总配货金额："+orderList.getApprovalTotal());
                // The listener captures this row's OrderList, so a tap opens the detail of the
                // bill shown, by its bill id.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intoOrderDetail(orderList.getBillId());
                    }
                });
            }
        };
        recyclerOrderGoods.setAdapter(adapter);
    }


    /**
     * Both gestures end in getOrders: refresh reloads from the first page and load-more appends
     * the next one.
     */
    public UnifiedCancelModel setRefresh(SmartRefreshLayout refresh) {
        mSmartRefreshLayout = refresh;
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

    public void getOrders(final boolean isLoadMore) {
        // Without a login token, the request is skipped with a login prompt and the indicator for
        // this mode is closed, so the layout does not keep spinning.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            if (mSmartRefreshLayout != null) {
                if (isLoadMore) {
                    mSmartRefreshLayout.finishLoadMore();
                } else {
                    mSmartRefreshLayout.finishRefresh();
                }
            }
            return;
        }
        if(requesting) return;
        requesting=true;
        unifiedCancelFragmentContract.showDialog();
        final WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("type",STATUS);
        data.put("orderType","3");
        if (isLoadMore) {
            data.put("page", page+1+"");
        } else {
            page=0;
            // A refresh clears the no-more-data mark left by an earlier empty load-more, so paging
            // works again.
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page",  page+ "");
        }
        RestCreator.getRxRestService().getOrders(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderData> result) {
                        // A null data object, a null list and an empty list are all treated as an
                        // empty page.
                        if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                            if (isLoadMore) {
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                // page advances only here, from the value actually sent, so a
                                // failed load-more asks for the same page again.
                                page = Integer.parseInt(data.get("page"));
                                mSmartRefreshLayout.finishLoadMore();
                            } else {
                                lists.clear();
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (isLoadMore) {
                                // An empty next page ends paging: load-more is finished after 1000
                                // ms as a success with no more data, until a refresh clears that
                                // mark.
                                mSmartRefreshLayout.finishLoadMore(1000,true,true);
                            } else {
                                // An empty refresh also removes rows left from earlier loads.
                                lists.clear();
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription in the disposables inherited from baseModel.
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int Code, String message) {
                        super.onFail(Code, message);
                        // Closes both indicators, whatever the mode of the failed call.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishLoadMore();
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Both closeDialog and the reset of requesting happen only here, so a
                        // later load depends on onComplete being reached.
                        unifiedCancelFragmentContract.closeDialog();
                        requesting=false;
                    }
                });
    }

    /**
     * Passes the bill id as "id" and the status as "status"; a STATUS other than "0" or "1" sends
     * no status extra.
     */
    private void intoOrderDetail(String orderId) {
        Intent intent = new Intent(mContext, UnifiedCancelDetailActivity.class);
        switch (STATUS) {
            case "0":
                intent.putExtra("status", "0");
                break;
            case "1":
                intent.putExtra("status", "1");
                break;
        }
        intent.putExtra("id", orderId);
        mContext.startActivity(intent);
    }

    /**
     * Host callbacks: showDialog runs as each request starts, and closeDialog runs in onComplete.
     */
    public interface UnifiedCancelFragmentContract{
        void showDialog();
        void closeDialog();
    }

}
