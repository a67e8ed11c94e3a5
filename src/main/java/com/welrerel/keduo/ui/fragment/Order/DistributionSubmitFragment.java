/*
 * Shows a pull-to-refresh list of submitted distribution orders loaded from the server, where
 * tapping a row opens its detail screen. onCreateView inflates the layout once and keeps it.
 * setView binds the adapter to the shared `lists` and wires the refresh listener to
 * getDistributions. The `requesting` flag blocks overlapping requests and is cleared in
 * onComplete. `page` holds the last page loaded. Every subscription goes into `disposables`, which
 * onDestroy clears. Load-more is switched off in setView, so rows arrive through the refresh path
 * only.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class DistributionSubmitFragment extends Fragment {

    private View view;

    public static DistributionSubmitFragment newInstance(String status) {
        DistributionSubmitFragment fragment = new DistributionSubmitFragment();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and populated only on the first call. Later calls return the same
        // view, so rows already loaded survive the fragment's view being recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_distribution, container, false);
            setView();
            getData();
        }
        // A cached view can still be attached to its previous container. Detaching it first avoids
        // the IllegalStateException Android throws when a child that already has a parent is added
        // again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Loads the first page, exactly as a pull-to-refresh does.
     */
    public void getData() {
        getDistributions(false);
    }

    private RecyclerView recycler;
    private SmartRefreshLayout mSmartRefreshLayout;
    private CommonAdapter<OrderList> adapter;
    /**
     * True while a request is in flight. It is set in getDistributions and reset only in
     * onComplete.
     */
    private Boolean requesting = false;
    /**
     * Zero-based index of the last page shown. A refresh resets it to 0, and a load-more advances
     * it only after that load returns rows.
     */
    private int page = 0;
    /**
     * The adapter holds this same list object. It must be changed in place with clear and addAll,
     * followed by notifyDataSetChanged, and never reassigned, or the adapter keeps showing the old
     * list.
     */
    private List<OrderList> lists = new ArrayList<>();

    private void setView() {
        recycler = view.findViewById(R.id.mRecyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows the last-modified time (or a placeholder text when it is null), a fixed
        // status label, the order number, the item count, the total quantity and the retail total.
        adapter = new CommonAdapter<OrderList>(getActivity(), R.layout.layout_item_distribution_order, lists) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderList item, int position) {
                viewHolder.setText(R.id.tv_date, "提货时间：" + (item.getLastModified() != null ? item.getLastModified() : "暂无"));
                viewHolder.setText(R.id.tv_order_status, "已提单");
                viewHolder.setText(R.id.orderId, "单号：" + item.getNum());
                viewHolder.setText(R.id.tv1, "品项数：" + item.getRecCnt());
                viewHolder.setText(R.id.tv2, "总数量：" + item.getQty());
                viewHolder.setText(R.id.tv3, "零售额：" + item.getTotal());
                // Opens the detail screen with status "0", the order number as "id" and the whole
                // OrderList under "info". Passing it through putSerializable means OrderList must
                // be Serializable. mContext is the adapter's own context.
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DistributionOrderDetailActivity.class);
                        intent.putExtra("status", "0");
                        intent.putExtra("id", item.getNum());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", item);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        // With load-more disabled, the load-more listener below does not fire.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LoadMore();
            }
        });
    }

    private void Refresh() {
        getDistributions(false);
    }

    private void LoadMore() {

    }


    protected CompositeDisposable disposables = new CompositeDisposable();

    public void getDistributions(boolean isLoadMore) {
        //先判断是否登录
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            // With no token, the request is not sent. Finishing the refresh stops a spinner
            // started by a pull gesture, and `requesting` is left untouched.
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            mSmartRefreshLayout.finishRefresh();
            return;
        }
        // Setting the flag before autoRefresh matters. A programmatic autoRefresh can invoke
        // onRefresh, which calls back into this method, and that nested call must return here
        // instead of sending a second request.
        if (requesting) return;
        requesting = true;
        mSmartRefreshLayout.autoRefresh();
        // The map is read again in onSuccessful to recover which page was requested.
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        if (isLoadMore) {
            // Requests the next page without advancing `page` yet. For example, with page 2 it
            // sends "3", and page becomes 3 only when that response has rows.
            data.put("page", (page + 1) + "");
        } else {
            // A refresh always starts again from page 0 and clears any earlier no-more-data state.
            page = 0;
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", page + "");
        }
        // The request runs on the io scheduler. Callbacks are delivered on the main thread, so
        // they can touch the adapter and the refresh layout directly.
        RestCreator.getRxRestService()
                .getDistributionSubmit(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderData>() {

                    @Override
                    public void onSuccessful(BaseHttpResult<OrderData> o) {
                        // Only a non-null, non-empty list counts as data. A null body, a null list
                        // and an empty list all take the else branch.
                        if (o.getData() != null && o.getData().getList() != null && o.getData().getList().size() > 0) {
                            if (isLoadMore) {
                                lists.addAll(o.getData().getList());
                                adapter.notifyDataSetChanged();
                                // Commits the page number that was sent, which is now known to
                                // hold rows.
                                page = Integer.parseInt(data.get("page"));
                                mSmartRefreshLayout.finishLoadMore();
                            } else {
                                // A refresh replaces the rows instead of appending to them.
                                lists.clear();
                                lists.addAll(o.getData().getList());
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (isLoadMore) {
                                // An empty load-more result finishes after a 1000 ms delay,
                                // reporting success and marking that there is no more data.
                                mSmartRefreshLayout.finishLoadMore(1000, true, true);
                            } else {
                                // An empty first page clears the rows left from an earlier load.
                                lists.clear();
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracked so that onDestroy can cancel a request still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        super.onFail(errorCode, message);
                        // Closes both indicators, because the failed request may have been either
                        // a refresh or a load-more.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishLoadMore();
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mSmartRefreshLayout.finishRefresh();
                        // This is the only place the in-flight flag is reset.
                        requesting = false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every tracked subscription, so no callback touches this fragment's views after
        // it is destroyed. clear, unlike dispose, leaves the container usable.
        disposables.clear();
    }
}
