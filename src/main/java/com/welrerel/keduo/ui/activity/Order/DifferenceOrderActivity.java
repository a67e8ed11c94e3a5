/*
 * Lists difference orders (orderType "4") page by page inside a SmartRefreshLayout, and opens
 * DifferenceOrderDetailActivity with an order's bill id when a row is tapped. initData and Refresh
 * both call getData(false), which resets to page 0 and replaces the list. LoadMore calls
 * getData(true), which asks for the next page and appends it. The page counter advances only when
 * a load-more returns rows, so an empty or failed page can be requested again.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.universalOrder.OrderData;
import com.example.kizilibrary.bean.universalOrder.OrderList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.util.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class DifferenceOrderActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView recycler;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Adapter bound to `lists` by reference. Each response mutates the list in place and then
     * notifies it.
     */
    private CommonAdapter<OrderList> adapter;
    private List<OrderList> lists = new ArrayList<>();

    /**
     * Last page successfully loaded, counting from 0. Example: after the first load it is 0,
     * load-more asks for "1", and if rows come back it becomes 1. If none come back it stays 0 and
     * no-more-data is shown.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("差异单");
        setVisibleLeft(true);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<OrderList>(this, R.layout.layout_item_distribution_order, lists) {
            @Override
            protected void convert(ViewHolder holder, OrderList o, int i) {
                // Each row shows number, last-modified time, item count, difference amount and
                // difference quantity. The fourth field and the status label are hidden.
                holder.setText(R.id.orderId, "单号：" + o.getNum());
                holder.setText(R.id.tv_date, "最后修改：" + o.getLastModified());
                holder.setText(R.id.tv1, "品项数：" + o.getRecCnt());
                holder.setText(R.id.tv3, "差异额：" + o.getTotal());
                holder.setText(R.id.tv2, "差异数：" + o.getQty());
                holder.setVisible(R.id.tv4, false);
                holder.setVisible(R.id.tv_order_status, false);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DifferenceOrderActivity.this, DifferenceOrderDetailActivity.class);
                        // The detail screen receives the bill id, not the displayed order number.
                        intent.putExtra("id", o.getBillId());
                        startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        setRefreshLayoutBind(mSmartRefreshLayout);
    }

    @Override
    protected void Refresh() {
        getData(false);
    }

    @Override
    protected void LoadMore() {
        getData(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData(false);
    }

    /**
     * Builds the request map, fetches one page on the io scheduler and handles the result on the
     * main thread. The loaderMore flag selects append or replace and which refresh indicator is
     * finished.
     */
    public void getData(boolean loaderMore) {
        // The loading dialog shows for both refresh and load-more and is hidden only in
        // onComplete.
        showLoadingDialog();
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("orderType", "4");
        if (loaderMore) {
            data.put("page", (page + 1) + "");
        } else {
            page = 0;//清空
            // A refresh clears any earlier no-more-data state so load-more works again after
            // reloading from page 0.
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", page + "");
        }

        RestCreator.getRxRestService()
                .getDifferences(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderData> data1) {
                        if (data1.getData() != null && data1.getData().getList() != null && data1.getData().getList().size() > 0) {
                            if (loaderMore) {
                                lists.addAll(data1.getData().getList());
                                adapter.notifyDataSetChanged();
                                // page is read back from the request map, so it equals the page
                                // just appended, not a value that may have changed since.
                                page = Integer.parseInt(data.get("page"));
                                mSmartRefreshLayout.finishLoadMore();
                            } else {
                                lists.clear();
                                lists.addAll(data1.getData().getList());
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (loaderMore) {
                                //没有更多数据
                                mSmartRefreshLayout.finishLoadMore(1000, true, true);
                            } else {
                                // An empty refresh clears the list so old orders are not left on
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
                        disposables.add(disposable);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // The null check guards against the layout field being gone. Both
                        // indicators are finished because the failed request may have been a
                        // refresh or a load-more.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishLoadMore();
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_difference_order;
    }
}
