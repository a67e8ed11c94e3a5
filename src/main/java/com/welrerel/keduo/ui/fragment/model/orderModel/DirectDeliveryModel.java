/*
 * Loads a paged list of direct-delivery purchase records filtered by a status string, shows them
 * in a RecyclerView, and opens a detail screen for a tapped row. The host chains setUI, setSTATUS
 * and setRefresh and registers a DirectDeliveryFragmentContract for the loading dialog. Refresh
 * and load-more gestures both go through getData. The adapter and the reply handler share one list
 * that is changed in place, and page and requesting track paging and allow one request at a time,
 * with pages numbered from 1 on refresh.
 */
package com.welrerel.keduo.ui.fragment.model.orderModel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.productRegistration.ProductRegistrationBean;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Order.DirectDeliveryDetailActivity;
import com.welrerel.keduo.ui.fragment.model.baseModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class DirectDeliveryModel extends baseModel {
    private Context mContext;
    private DirectDeliveryFragmentContract fragmentContract;
    private RecyclerView recyclerOrderGoods;
    private CommonAdapter<ProductRegistrationBean.ListsBean> adapter;
    /**
     * Backing list shared by reference with the adapter; replies change its contents and then
     * notify the adapter.
     */
    private List<ProductRegistrationBean.ListsBean> lists = new ArrayList<>();
    /**
     * Sent as the status parameter and used for the detail extra; it must be set before getData or
     * a tap, because a switch on a null String throws.
     */
    private String STATUS ;
    private boolean requesting = false;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Last page loaded; refresh sets it to 1, and only a load-more reply with rows advances it.
     */
    private int page = 0;

    public DirectDeliveryModel(Context mContext) {
        this.mContext = mContext;
    }
    public void setOrderGoodsFragmentContract(DirectDeliveryFragmentContract fragmentContract) {
        this.fragmentContract = fragmentContract;
    }

    /**
     * Must run before getData, since the reply handler calls the adapter built here.
     */
    public DirectDeliveryModel setUI(View view){
        recyclerOrderGoods = view.findViewById(R.id.mRecyclerView);

        initAdapter();
        return this;
    }

    public DirectDeliveryModel setSTATUS(String status) {
        STATUS = status;
        return this;
    }

    private void initAdapter() {
        recyclerOrderGoods.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<ProductRegistrationBean.ListsBean>(mContext,R.layout.layout_item_direct_delivery,lists) {
            @Override
            protected void convert(ViewHolder holder, ProductRegistrationBean.ListsBean listsBean, int position) {
                // Values are joined to the labels as returned, so a null field appears as the text
                // "null".
                holder.setText(R.id.tv_order_num, "单号："+listsBean.getNumber());
                holder.setText(R.id.tv_create_time, "创建时间："+listsBean.getCrdate());
                holder.setText(R.id.tv_purchase_num, "进货数量："+listsBean.getQuantity());
                holder.setText(R.id.tv_purchase_money, "进货金额："+listsBean.getMoney());
                holder.setText(R.id.tv_supplier, "供应商："+listsBean.getSupplier_name());
                holder.setText(R.id.tv_number, "品项数："+listsBean.getTotal_goods());

                // Rebound on every bind so a recycled holder opens the record it currently shows.
                holder.getConvertView().setOnClickListener(view -> {
                    //点击事件
                    intoOrderDetail(listsBean.getId());
                });
            }
        };
        recyclerOrderGoods.setAdapter(adapter);
    }

    /**
     * Needed before getData, whose every path finishes this layout's animation.
     */
    public DirectDeliveryModel setRefresh(SmartRefreshLayout mSmartRefreshLayout) {
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        this.mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> Refresh());
        this.mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> LoadMore());
        return this;
    }

    private void LoadMore() {
        getData(true);
    }


    private void Refresh() {
        getData(false);
    }


    public void getData(boolean isLoadMore) {
        // Without a token, nothing is requested, but the current animation is ended so the layout
        // does not keep spinning.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            if (isLoadMore) mSmartRefreshLayout.finishLoadMore(); else mSmartRefreshLayout.finishRefresh();
            return;
        }
        // A call made while another is pending returns without sending anything.
        if (requesting)
            return;
        requesting = true;
        fragmentContract.showDialog();
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("status", STATUS);
        // For example, after a refresh page is 1, so load-more sends "2"; page becomes 2 only if
        // that reply has rows.
        if (isLoadMore){
            data.put("page", "" + (page+1));
        }else {
            // Refresh restarts at page 1 and clears any no-more-data flag left by an empty
            // load-more.
            page = 1;
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", "" + page);
        }
        RestCreator.getRxRestService().getDirectDeliveryData(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ProductRegistrationBean>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<ProductRegistrationBean> result) {
                        // Rows count only when the data, its lists field and at least one item are
                        // present.
                        if (result.getData()!=null&&result.getData().getLists()!=null&&result.getData().getLists().size()>0){
                            if (isLoadMore){
                                lists.addAll(result.getData().getLists());
                                adapter.notifyDataSetChanged();
                                // Parsed back from the sent map so page matches the page actually
                                // requested.
                                page = Integer.parseInt(data.get("page"));
                                mSmartRefreshLayout.finishLoadMore();
                            }else {
                                lists.clear();
                                lists.addAll(result.getData().getLists());
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }else {
                            // An empty load-more finishes after 1000 ms and marks no more data
                            // until the next refresh.
                            if (isLoadMore)
                                mSmartRefreshLayout.finishLoadMore(1000,true,true);
                            else {
                                // An empty refresh clears the shown rows.
                                lists.clear();
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                    }



                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Stores the subscription in the disposables collection inherited from
                        // baseModel.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Ends both animations because the failure path does not track which
                        // gesture started the request.
                        if (mSmartRefreshLayout!=null){
                            mSmartRefreshLayout.finishLoadMore();
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The next request is allowed only after this reset on completion.
                        fragmentContract.closeDialog();
                        requesting = false;
                    }

                });

    }

    private void intoOrderDetail(String id) {
        Intent intent = new Intent(mContext, DirectDeliveryDetailActivity.class);

        // Only "0" and "1" add a status extra; other values pass just the id.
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

    /**
     * Host callback that shows the loading dialog before a request and closes it when the stream
     * completes.
     */
    public interface DirectDeliveryFragmentContract {
        void showDialog();

        void closeDialog();

    }

}
