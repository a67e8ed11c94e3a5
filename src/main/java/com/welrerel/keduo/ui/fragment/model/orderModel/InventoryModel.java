/*
 * Loads stock-check orders for one status page by page and lists them in a RecyclerView, with
 * pull-to-refresh and load-more driven by a SmartRefreshLayout. setSTATUS, setUI, setRefresh and
 * setContract must all run before getData, which uses the status, the adapter, the refresh layout
 * and the contract without null checks. Each row shows the item count and three differences, each
 * colored by its sign. A detail button on the row opens one of two detail screens, chosen by
 * status. Responses clear or extend the lists field, which the adapter reads directly.
 */
package com.welrerel.keduo.ui.fragment.model.orderModel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.productRegistration.ProductRegistrationBean;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Order.InventoryDetailActivity;
import com.welrerel.keduo.ui.activity.Order.InventoryDetailSendActivity;
import com.welrerel.keduo.ui.fragment.model.baseModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

public class InventoryModel extends baseModel {
    private Context mContext;
    private RecyclerView recyclerOrderGoods;
    /**
     * Shared with the adapter by reference, so every update changes it in place.
     */
    private List<ProductRegistrationBean.ListsBean> lists = new ArrayList<>();//数据源
    private CommonAdapter<ProductRegistrationBean.ListsBean> adapter;
    /**
     * Sent as the request's status and used to choose the detail screen; "0" and "1" are the
     * values handled there.
     */
    private String STATUS;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 是否正在申请数据的flag
     */
    private boolean requesting = false;
    /**
     * Last page the server answered with rows; here numbering starts at 1, and refresh resets it
     * to 1.
     */
    private int page = 0;
    private InventoryModelContract fragmentContract;

    public InventoryModel(Context mContext) {
        this.mContext = mContext;
    }

    public void setContract(InventoryModelContract fragmentContract){
        this.fragmentContract = fragmentContract;
    }

    /**
     * Must run before any response arrives, since the callbacks notify the adapter built here.
     */
    public InventoryModel setUI(View rootView) {
        recyclerOrderGoods = rootView.findViewById(R.id.mRecyclerView);
        initAdapter();
        return this;
    }

    public InventoryModel setSTATUS(String STATUS) {
        this.STATUS = STATUS;
        return this;
    }

    /**
     * initialization adapter
     */
    private void initAdapter() {
        recyclerOrderGoods.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<ProductRegistrationBean.ListsBean>(mContext, R.layout.layout_item_inventory, lists) {
            @Override
            protected void convert(ViewHolder holder, ProductRegistrationBean.ListsBean listsBean, int i) {
                holder.setText(R.id.tv_order_num, listsBean.getNumber());
                holder.setText(R.id.tv_create_time, listsBean.getCrdate());
                holder.setText(R.id.tv_num, "品项数：" + listsBean.getTotal_goods());
                TextView tv_profit_num = (TextView) holder.getView(R.id.tv_profit_num);
                // Appending an empty string passes text, not a number, to setText.
                tv_profit_num.setText(listsBean.getDifferent_num() + "");
                // A positive difference gets one color and zero or a negative difference gets the
                // other; the two amounts below follow the same rule.
                if (listsBean.getDifferent_num() > 0) {
                    tv_profit_num.setTextColor(mContext.getResources().getColor(R.color.color_f50c32));
                } else {
                    tv_profit_num.setTextColor(mContext.getResources().getColor(R.color.color_4caf50));
                }
                // Locale.US symbols keep a period as the decimal separator on any device locale,
                // and "0.00" always gives two decimals: 3.456 becomes "3.46" and -0.5 becomes
                // "-0.50".
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                TextView tv_profit_money = (TextView) holder.getView(R.id.tv_profit_money);
                tv_profit_money.setText(df.format(listsBean.getDifferent_purchase()));
                if (listsBean.getDifferent_purchase() > 0d) {
                    tv_profit_money.setTextColor(mContext.getResources().getColor(R.color.color_f50c32));
                } else {
                    tv_profit_money.setTextColor(mContext.getResources().getColor(R.color.color_4caf50));
                }
                TextView tv_profit_money_sale = (TextView) holder.getView(R.id.tv_profit_money_sale);
                tv_profit_money_sale.setText(df.format(listsBean.getDifferent_money()));
                if (listsBean.getDifferent_money() > 0d) {
                    tv_profit_money_sale.setTextColor(mContext.getResources().getColor(R.color.color_f50c32));
                } else {
                    tv_profit_money_sale.setTextColor(mContext.getResources().getColor(R.color.color_4caf50));
                }
                // Only the detail view is clickable, not the whole row, and its listener is set
                // again on each bind so a recycled row opens its own order.
                holder.getView(R.id.tv_detail).setOnClickListener(v -> intoOrderDetail(listsBean.getId()));
            }
        };
        recyclerOrderGoods.setAdapter(adapter);
    }

    public InventoryModel setRefresh(SmartRefreshLayout refreshLayout) {
        mSmartRefreshLayout = refreshLayout;
        // Both gestures lead into getData, so a gesture made while a request is running is dropped
        // by the requesting guard.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout1 -> Refresh());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout1 -> LoadMore());
        return this;
    }

    private void LoadMore() {
        getData(true);
    }

    private void Refresh() {
        getData(false);
    }

    public void getData(boolean isLoadmore) {
        // Without a token the toast is shown and the pull is ended. No dialog opens and the
        // requesting flag is not touched.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            if (isLoadmore) mSmartRefreshLayout.finishLoadMore(); else mSmartRefreshLayout.finishRefresh();
            return;
        }
        // Only one request runs at a time: the flag is set just below and cleared in onComplete.
        if (this.requesting) {
            return;
        }
        this.requesting = true;
        fragmentContract.showDialog();
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("status", STATUS);
        // Example: a refresh sends "1" and sets page to 1, a load-more that returns rows sends "2"
        // and then stores 2, and an empty load-more leaves page as it was, so the next try asks
        // for the same page again.
        if (isLoadmore) {
            data.put("page", "" + (page + 1));
        } else {
            page = 1;
            // Clears any no-more-data state left by an earlier empty load-more, so loading works
            // again after a refresh.
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", "" + page);
        }
        // The request runs on an IO thread and its callbacks arrive on the main thread, where the
        // list and views are changed.
        RestCreator.getRxRestService().getStockCheckOrderList(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestRxCallback<ProductRegistrationBean>() {
            @Override
            public void onSuccessful(BaseHttpResult<ProductRegistrationBean> result) {
                // A null body, a null list or an empty list all count as no rows.
                if (result.getData() == null || result.getData().getLists() == null || result.getData().getLists().size() <= 0) {
                    if (isLoadmore) {
                        // Ends the load-more after 1000 ms as a success and marks that no more
                        // data exists, which stops further load-more gestures until a refresh
                        // resets it.
                        mSmartRefreshLayout.finishLoadMore(1000, true, true);
                    } else {
                        // An empty refresh clears the rows already on screen.
                        lists.clear();
                        adapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();
                    }
                } else {
                    if (isLoadmore) {
                        lists.addAll(result.getData().getLists());
                        adapter.notifyDataSetChanged();
                        // page advances only after rows arrive, by reading back the number that
                        // was sent.
                        page = Integer.parseInt(data.get("page"));
                        mSmartRefreshLayout.finishLoadMore();
                    } else {
                        lists.clear();
                        lists.addAll(result.getData().getLists());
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
                // The callback does not know which gesture started the request, so both animations
                // are ended and the list is kept as it was.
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
                fragmentContract.closeDialog();
                requesting = false;
            }
        });

    }

    /**
     * @param id
     * 各种订单的订单详情界面
     */
    private void intoOrderDetail(String id) {
        Intent intent;
        // "0" opens InventoryDetailActivity and "1" opens InventoryDetailSendActivity, each with
        // the same status and id extras; for any other status no screen is started.
        switch (STATUS) {
            case "0":
                intent = new Intent(mContext, InventoryDetailActivity.class);
                intent.putExtra("status", "0");
                intent.putExtra("id", id);
                mContext.startActivity(intent);
                break;
            case "1":
                intent = new Intent(mContext, InventoryDetailSendActivity.class);
                intent.putExtra("status", "1");
                intent.putExtra("id", id);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Implemented by the owner to show a progress dialog when a request starts and to close it in
     * onComplete.
     */
    public interface InventoryModelContract{
        void showDialog();
        void closeDialog();
    }
}
