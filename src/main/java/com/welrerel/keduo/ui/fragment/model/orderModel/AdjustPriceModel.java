/*
 * Drives a paged list of price-adjustment orders. setUI attaches an adapter that draws rows
 * straight from the lists field. setRefresh sends pull gestures to getOrders, which requests a
 * page through getAdjusPrice and rebuilds or appends to lists on the main thread. STATUS decides
 * both the request type and each row's status label. The contract, view, refresh layout and STATUS
 * all have to be set before getOrders runs, and a tap on a row starts AdjustPriceDetailActivity
 * with that bill's id and number.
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
import com.welrerel.keduo.ui.activity.Order.AdjustPriceDetailActivity;
import com.welrerel.keduo.ui.fragment.model.baseModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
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
 *调价单
 */
public class AdjustPriceModel extends baseModel {
    /**
     * Created in initAdapter over lists; callers must notify it after each change to that list.
     */
    private CommonAdapter<OrderList> adapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Shows and closes the loading dialog around each request; used without a null check, so set
     * it before the first getOrders.
     */
    private CancelFragmentContract cancelFragmentContract;
    private Context mContext;
    /**
     * Same instance the adapter renders; it is only cleared and appended to, never replaced.
     */
    private List<OrderList> lists = new ArrayList<>();
    private RecyclerView recyclerCancelOrder;
    private RecyclerView recyclerOrderGoods;
    //接单的类型
    private String STATUS;    //  0==待审核   1==已完成

    //请求中  防止短时间内多次请求
    private boolean requesting = false;
    /**
     * Page last loaded with rows: 0 after a refresh, otherwise the page number a successful
     * load-more sent.
     */
    private int page = 0;

    public AdjustPriceModel(Context mContext) {
        this.mContext = mContext;
    }

    public void setCancelFragmentContract(CancelFragmentContract cancelFragmentContract) {
        this.cancelFragmentContract = cancelFragmentContract;
    }

    /**
     * Must run before any getOrders callback fires, since those callbacks notify the adapter
     * created here.
     */
    public AdjustPriceModel setUI(View view) {
        recyclerCancelOrder = view.findViewById(R.id.mRecyclerView);
        initAdapter();
        return this;
    }

    private void initAdapter() {
        recyclerCancelOrder.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows use the adjust-price item layout and show 暂无 for a missing created or last-modified
        // time.
        adapter = new CommonAdapter<OrderList>(mContext, R.layout.layout_item_adjust_price, lists) {
            @Override
            protected void convert(ViewHolder holder, final OrderList orderList, int position) {
                holder.setText(R.id.tv_date, "创建时间：" + (orderList.getCreated() != null ? orderList.getCreated() : "暂无") + "\n\n最后修改时间：" + (orderList.getLastModified() != null ? orderList.getLastModified() : "暂无"));
                // A null STATUS makes this String switch throw NullPointerException, so setSTATUS
                // must come before binding; unknown values leave the status text as it was.
                switch (STATUS) {
                    case "0":
                        holder.setText(R.id.tv_order_status, "等待审核");
                        break;
                    case "1":
                        holder.setText(R.id.tv_order_status, "已完成");
                        break;
                    default:
                }
                holder.setText(R.id.orderId, "单号："+ orderList.getNum());
                holder.setText(R.id.tv1, "品项数：" + orderList.getRecCnt());
                holder.setText(R.id.tv2, "总数量：" + orderList.getQty());
                holder.setText(R.id.tv3, "零售额：" + orderList.getTotal());
                holder.setText(R.id.tv4, "配货额：暂无");
                // Re-set on each bind so a recycled view opens the bill it currently displays.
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
     * The status extra is always "0" here, independent of STATUS.
     */
    private void intoOrderDetail(String id, String num) {
        Intent intent = new Intent(mContext, AdjustPriceDetailActivity.class);
        intent.putExtra("status", "0");
        intent.putExtra("id", id);
        intent.putExtra("num", num);
        mContext.startActivity(intent);
    }

    //设置接单的类型
    public AdjustPriceModel setSTATUS(String STATUS) {
        this.STATUS = STATUS;
        return this;
    }

    /**
     * Pull-to-refresh reloads page 0 and pull-up loads the next page. getOrders uses this layout, so
     * set it first.
     */
    public AdjustPriceModel setRefresh(SmartRefreshLayout mSmartRefreshLayout) {
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Refresh();
            }
        });
        // Load-more goes through the same getOrders guard as refresh, so only one request of
        // either kind runs at a time.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> LoadMore());
        return this;
    }

    private void LoadMore() {
        getOrders(true);
    }

    private void Refresh() {
        getOrders(false);
    }


    /**
     * Refresh replaces the list with page 0; load-more appends the next page. Without a token a
     * toast is shown and the pull ends. Calls made while requesting is true are dropped, and it is reset only in
     * onComplete.
     */
    public void getOrders(boolean isLoadMore) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            // Stops the spinner of the gesture that called, since no request will follow.
            if (isLoadMore) mSmartRefreshLayout.finishLoadMore(); else mSmartRefreshLayout.finishRefresh();
            return;
        } else if (requesting) {
            //正在请求中
            return;
        }
        // Raised before the request is built so overlapping gestures hit the guard above and
        // return.
        requesting = true;
        cancelFragmentContract.showDialog();
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        // "0" asks for pending changes (1700), any other STATUS for completed ones (300).
        data.put("type", "0".equals(STATUS) ? "1700" : "300");
        if (isLoadMore) {
            // Example: a refresh leaves page at 0, so the first load-more asks for "1", and a
            // non-empty reply moves page to 1.
            data.put("page", "" + (page + 1));
        } else {
            page = 0;
            // Undoes the no-more-data flag an empty load-more sets, re-enabling pull-up.
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", "" + (page));
        }
        RestCreator.getRxRestService().getAdjusPrice(data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderData> result) {
                        if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                            if (isLoadMore) {
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                // Parsed from the sent value, so page moves forward only when rows
                                // came back.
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
                                // Empty load-more: finishes after a 1000 ms delay as a success
                                // with no more data, and page stays where it was.
                                mSmartRefreshLayout.finishLoadMore(1000, true, true);
                            } else {
                                // An empty refresh clears old rows instead of keeping the previous
                                // result on screen.
                                lists.clear();
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription with the inherited disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Finishes both gestures because the failure callback cannot tell which
                        // one made the request.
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
