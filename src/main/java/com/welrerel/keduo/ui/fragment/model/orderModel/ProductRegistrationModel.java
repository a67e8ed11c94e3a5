/*
 * Loads a paged list of product registration records for one status from the REST service and
 * shows each one as a row with its number, creation time and item count. The host creates it with
 * a Context, then calls setOrderGoodsFragmentContract, setUI, setSTATUS and setRefresh before
 * getData runs, because getData uses the contract and the refresh layout, and the adapter must
 * exist when a response arrives. Pull gestures go through Refresh and LoadMore into getData, whose
 * callback edits the shared lists field behind the adapter and advances page. Tapping a row opens
 * the registration detail screen with the record id and the status.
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
import com.welrerel.keduo.ui.activity.Order.ProductRegistrationDetailActivity;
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

/**
 * Holds the rows, paging position and in-flight flag for a single status value.
 */
public class ProductRegistrationModel extends baseModel {
    private Context mContext;
    private CommonAdapter<ProductRegistrationBean.ListsBean> adapter;
    /**
     * The adapter is given this same list object, so getData edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ProductRegistrationBean.ListsBean> lists = new ArrayList<>();
    private RecyclerView recyclerOrderGoods;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Set when a request starts and cleared only in onComplete, which stops overlapping requests.
     */
    private boolean requesting = false;
    /**
     * Paging here starts at 1: a refresh resets page to 1, and load-more asks for page + 1.
     */
    private int page = 0;
    /**
     * Sent as the "status" request parameter and used for the detail extra; rows do not display
     * it.
     */
    private String STATUS;
    private ProductRegistrationFragmentContract fragmentContract;

    public ProductRegistrationModel(Context context) {
        this.mContext = context;
    }

    /**
     * Takes the registration contract; getData calls showDialog on it, so this must be set before
     * the first request.
     */
    public void setOrderGoodsFragmentContract(ProductRegistrationFragmentContract fragmentContract) {
        this.fragmentContract = fragmentContract;
    }

    /**
     * Creates the adapter and returns this so the setup calls can be chained.
     */
    public ProductRegistrationModel setUI(View view) {
        recyclerOrderGoods = view.findViewById(R.id.mRecyclerView);
        initAdapter();
        return this;
    }

    public ProductRegistrationModel setSTATUS(String STATUS) {
        this.STATUS = STATUS;
        return this;
    }

    private void initAdapter() {
        recyclerOrderGoods.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<ProductRegistrationBean.ListsBean>(mContext, R.layout.layout_item_product_registration, lists) {
            @Override
            protected void convert(ViewHolder holder, ProductRegistrationBean.ListsBean item, int position) {
                holder.setText(R.id.tv_orderId, "单号：" + item.getNumber());
                holder.setText(R.id.tv_create_time, "创建时间：" + item.getCrdate());
                holder.setText(R.id.tv_num, "录入品项数：" + item.getTotal_goods() + "个");
                // The listener is set again on every bind, so a recycled row view opens the record
                // it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intoOrderDetail(item.getId());
                    }
                });
            }
        };
        recyclerOrderGoods.setAdapter(adapter);
    }

    public ProductRegistrationModel setRefresh(SmartRefreshLayout mSmartRefreshLayout) {
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        // Both gestures share one request path: refresh reloads from page 1 and load-more appends.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> Refresh());
        this.mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> LoadMore());
        return this;
    }

    private void LoadMore() {
        getData(true);
    }

    private void Refresh() {
        getData(false);
    }


    /**
     * With load true, appends the next page. With load false, reloads from page 1 and replaces the
     * list. Without a token it shows a login prompt and ends the pull.
     */
    public void getData(boolean load) {
        // Checked before the requesting flag, so a missing token ends the running indicator
        // without blocking later requests.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            if (load) mSmartRefreshLayout.finishLoadMore(); else mSmartRefreshLayout.finishRefresh();
            return;
        }
        // A call made while a request is in flight is dropped without finishing its own pull
        // indicator.
        if (requesting) return;
        requesting = true;
        fragmentContract.showDialog();
        WeakHashMap data = new WeakHashMap();
        data.put("token", MyApplication.getToken());
        data.put("status", STATUS);
        // After a refresh page is 1, so load-more sends "2", and page becomes 2 only if rows come
        // back; an empty or failed page is asked for again next time.
        if (load) {
            data.put("page", "" + (page + 1));
        } else {
            page = 1;
            // Clears any no-more-data state left by an earlier empty load-more.
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", "" + page);
        }

        RestCreator.getRxRestService()
                .getProductRegistration(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ProductRegistrationBean>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<ProductRegistrationBean> t) {
                        // A null body, a null list and an empty list all count as "no rows".
                        if (t.getData() != null && t.getData().getLists() != null && t.getData().getLists().size() > 0) {
                            if (load) {
                                lists.addAll(t.getData().getLists());
                                adapter.notifyDataSetChanged();
                                // The committed page is parsed back from the value that was sent
                                // in the request map.
                                page = Integer.parseInt(data.get("page") + "");
                                mSmartRefreshLayout.finishLoadMore();
                            } else {
                                lists.clear();
                                lists.addAll(t.getData().getLists());
                                adapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (load) {
                                // Finishes after 1000 ms, marked successful and with no-more-data
                                // set, which turns load-more off until the next refresh.
                                mSmartRefreshLayout.finishLoadMore(1000, true, true);
                            } else {
                                // An empty refresh still clears old rows from the screen.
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
                        fragmentContract.closeDialog();
                        requesting = false;
                    }
                });
    }

    /**
     * Only "0" and "1" add a status extra; any other status sends just the id.
     */
    private void intoOrderDetail(String orderId) {
        Intent intent = new Intent(mContext, ProductRegistrationDetailActivity.class);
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
     * Host callbacks that show and hide a loading dialog around each request: showDialog runs once
     * the requesting flag is set, and closeDialog runs in onComplete.
     */
    public interface ProductRegistrationFragmentContract {
        void showDialog();

        void closeDialog();
    }
}
