/*
 * Loads delivery orders for one status page by page from the REST service and shows them in a
 * RecyclerView that a SmartRefreshLayout drives with pull-to-refresh and load-more. The owner
 * wires it up through setSTATUS, setUI (which builds the adapter over the shared lists field),
 * setRefresh and setDistributionFragmentContract. All four must run before getDistributions,
 * because that method and the row binder use the status, the refresh layout and the contract
 * without null checks. Each response replaces or extends lists and then notifies the adapter, and
 * tapping a row opens the detail screen for that order.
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
import com.welrerel.keduo.ui.activity.Order.DistributionOrderDetailActivity;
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

public class DistributionModel extends baseModel {
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<OrderList> lists = new ArrayList<>();
    /**
     * Last page index the server answered with rows: refresh resets it to 0 and each load-more
     * that returns rows advances it by one.
     */
    private int page = 0;
    private RecyclerView recyclerDistributions;
    private CommonAdapter<OrderList> adapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Expected to be "0", "1" or "2". It is sent as the request's type, picks the row labels and
     * is copied to the detail screen; a null value makes the string switches throw.
     */
    private String STATUS;
    private DistributionFragmentContract distributionFragmentContract;
    private Context mContext;
    /**
     * 是否正在请求
     */
    private boolean requesting = false;
    public DistributionModel(Context context) {
        this.mContext = context;
    }

    public DistributionModel setSTATUS(String STATUS) {
        this.STATUS = STATUS;
        return this;
    }

    public void setDistributionFragmentContract(DistributionFragmentContract distributionFragmentContract) {
        this.distributionFragmentContract = distributionFragmentContract;
    }

    /**
     * Must run before any response arrives, since the success callback calls notifyDataSetChanged
     * on the adapter built here.
     */
    public DistributionModel setUI(View rootView) {
        recyclerDistributions = rootView.findViewById(R.id.mRecyclerView);
        initAdapter();
        return this;
    }

    /**
     * Both gestures lead into getDistributions, so a gesture made while a request is in flight is
     * dropped by the requesting guard.
     */
    public DistributionModel setRefresh(SmartRefreshLayout mSmartRefreshLayout) {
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
        getDistributions(true);
    }

    private void Refresh() {
        getDistributions(false);
    }

    /**
     * initialization adapter
     */
    private void initAdapter() {
        recyclerDistributions.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<OrderList>(mContext, R.layout.layout_item_distribution_order, lists) {
            @Override
            protected void convert(ViewHolder holder, OrderList order, int position) {
                // Only "1" and "2" fill the status and date views; for "0" they keep whatever text
                // they already hold. A missing last-modified time shows a placeholder instead of
                // the word null.
                switch (STATUS) {
                    case "0":
                        break;
                    case "1":
                        holder.setText(R.id.tv_order_status, "配送中");
                        holder.setText(R.id.tv_date, "配送时间：" + (order.getLastModified() == null ? "暂无" : order.getLastModified()));
                        break;
                    case "2":
                        holder.setText(R.id.tv_order_status, "已完成");
                        holder.setText(R.id.tv_date, "已完成时间：" + (order.getLastModified() == null ? "暂无" : order.getLastModified()));
                        break;
                }
                holder.setText(R.id.orderId, "单号：" + order.getNum());
                holder.setText(R.id.tv1, "品项数：" + order.getRecCnt());
                holder.setText(R.id.tv2, "总数量：" + order.getQty());
                holder.setText(R.id.tv3, "配送总额：" + order.getTotal());
                // The listener is set again on every bind, so a recycled row always opens the
                // order it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intoOrderDetail(order.getBillId());
                    }
                });
            }
        };
        recyclerDistributions.setAdapter(adapter);
    }

    /**
     * isLoadMore chooses between appending the next page and replacing the whole list with page 0.
     */
    public void getDistributions(boolean isLoadMore) {
        // Without a token the toast is shown and the pull ends. No dialog opens and the requesting flag is not
        // touched.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            if (isLoadMore) mSmartRefreshLayout.finishLoadMore(); else mSmartRefreshLayout.finishRefresh();
            return;
        }
        // Only one request runs at a time: the flag is set just below and cleared in onComplete.
        if (this.requesting) {
            return;
        }
        this.requesting = true;
        distributionFragmentContract.showDialog();
        WeakHashMap<String, String> data = new WeakHashMap<>();

        data.put("token", MyApplication.getToken());
        data.put("type", STATUS);
        data.put("orderType", "1");
        // Example: a refresh sends "0" and keeps page at 0, a load-more that returns rows sends
        // "1" and then stores 1, and the next load-more sends "2".
        if (isLoadMore) {
            data.put("page", "" + (page + 1));
        } else {
            page = 0;
            // Clears the no-more-data state left by an earlier empty load-more, so loading works
            // again after a refresh.
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", "" + page);
        }
        // The request runs on an IO thread and its callbacks arrive on the main thread, where the
        // list and views are changed.
        RestCreator.getRxRestService().getDistributions(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestRxCallback<OrderData>() {
            @Override
            public void onSuccessful(BaseHttpResult<OrderData> result) {
                // A null body, a null list or an empty list all count as no rows.
                if (result.getData() == null || result.getData().getList() == null || result.getData().getList().size() <= 0) {
                    if (isLoadMore) {
                        // An empty load-more ends the gesture after 1000 ms as a success and marks
                        // that no more data exists. page is left unchanged, so a later load-more
                        // asks for the same page again.
                        mSmartRefreshLayout.finishLoadMore(1000, true, true);
                    } else {
                        // An empty refresh clears the rows already on screen.
                        lists.clear();
                        adapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();
                    }
                } else {
                    if (isLoadMore) {
                        lists.addAll(result.getData().getList());
                        adapter.notifyDataSetChanged();
                        // page advances only after rows arrive, by reading back the number that
                        // was sent.
                        page = Integer.parseInt(data.get("page"));

                        mSmartRefreshLayout.finishLoadMore();
                    } else {
                        lists.clear();
                        lists.addAll(result.getData().getList());
                        adapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                // The callback does not know which gesture started the request, so both animations
                // are ended and the list is left as it was.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Closes the dialog opened before the request and releases the guard so the next
                // request can start.
                distributionFragmentContract.closeDialog();
                requesting = false;
            }
        });

    }

    /**
     * @param id
     * 各种订单的订单详情界面
     */
    private void intoOrderDetail(String id) {
        // The status extra is set only for "0", "1" or "2"; any other value sends just the id.
        Intent intent = new Intent(mContext, DistributionOrderDetailActivity.class);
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
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * Implemented by the owner to show and hide a progress dialog: showDialog runs once per
     * started request and closeDialog runs in onComplete.
     */
    public interface DistributionFragmentContract {
        void showDialog();

        void closeDialog();
    }
}
