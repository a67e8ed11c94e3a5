/*
 * Shows one sent stock-check order: a header with its number, times, counted and difference
 * quantities, item count and difference amount, and below it a list of the counted goods. The id
 * and status extras are read in onCreate. initView styles the status bar and builds the adapter
 * over the shared lists field, and initData then requests the order by id with the saved token.
 * The response fills detailBean, which setShowData renders into the header, and replaces the
 * contents of lists, which the adapter shows.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.productRegistration.ProductRegistrationDetail;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.util.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * desc：盘点发送详情
 */
public class InventoryDetailSendActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_actual_num)
    TextView tvActualNum;
    @BindView(R.id.tv_different_num)
    TextView tvDifferentNum;
    @BindView(R.id.tv_time_modify)
    TextView tvTimeModify;
    @BindView(R.id.tv_item_num)
    TextView tvItemNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private String id;
    private CommonAdapter<ProductRegistrationDetail.ListsBean> adapter;
    /**
     * The adapter keeps this same list instance, so results are written into it with clear and
     * addAll rather than by assigning a new list.
     */
    private List<ProductRegistrationDetail.ListsBean> lists = new ArrayList<>();
    private String status;
    /**
     * Header data from the last response; setShowData reads it and needs it to be non-null.
     */
    private ProductRegistrationDetail.InfoBean detailBean;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_inventory_detail_send;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        status = intent.getStringExtra("status");
        // Extras are read before super.onCreate, so id and status are already set when any setup
        // inside the base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setVisibleLeft(true);
        initAdapter();
    }

    private void setShowData() {
        // The order number becomes the title, or the title is empty when the number is empty or
        // null.
        setTitle(!TextUtils.isEmpty(detailBean.getNumber()) ? detailBean.getNumber() : "");
        tvTime.setText(detailBean.getCrdate());
        tvTimeModify.setText(detailBean.getTstamp());
        tvActualNum.setText(detailBean.getActual_num());
        tvDifferentNum.setText(detailBean.getDifferent_num());
        tvItemNum.setText(detailBean.getTotal_goods());
        tvMoney.setText(detailBean.getDifferent_purchase());
        // Difference quantities above zero get color_f50c32, and zero or below get color_4caf50.
        // For example, "3" takes the first, while "0" or "-2" takes the second. The values arrive
        // as strings and are parsed as doubles.
        if (Double.parseDouble(detailBean.getDifferent_num()) > 0) {
            tvDifferentNum.setTextColor(getResources().getColor(R.color.color_f50c32));
        } else {
            tvDifferentNum.setTextColor(getResources().getColor(R.color.color_4caf50));
        }
        // The difference amount follows the same rule as the quantity, so "12.50" takes
        // color_f50c32 and "-4" takes color_4caf50.
        if (Double.parseDouble(detailBean.getDifferent_purchase()) > 0) {
            tvMoney.setTextColor(getResources().getColor(R.color.color_f50c32));
        } else {
            tvMoney.setTextColor(getResources().getColor(R.color.color_4caf50));
        }
    }

    private void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<ProductRegistrationDetail.ListsBean>(this, R.layout.layout_item_inventory_detail_send, lists) {
            @Override
            protected void convert(ViewHolder holder, ProductRegistrationDetail.ListsBean listsBean, int position) {
                //商品图片
                ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv_logo), listsBean.getThumb_img());
                holder.setText(R.id.tv_name, listsBean.getName());
                // An empty or null code or barcode prints as nothing after its label. An empty
                // distribution price prints as 0.
                holder.setText(R.id.tv_code, "商品代码：" + (!TextUtils.isEmpty(listsBean.getCode()) ? listsBean.getCode() : ""));
                holder.setText(R.id.tv_input_code, "商品条码：" + (!TextUtils.isEmpty(listsBean.getInputCode()) ? listsBean.getInputCode() : ""));
                holder.setText(R.id.tv_retail_price, "售价：" + listsBean.getRetail_price() + "/" + listsBean.getMinMunit());
                holder.setText(R.id.tv_distribution_price, "配货价：" + (!TextUtils.isEmpty(listsBean.getDistribution_price()) ? listsBean.getDistribution_price() : "0") + "/" + listsBean.getMinMunit());
                holder.setText(R.id.tv_store, "快照数量：" + listsBean.getStore_qty() + "个");
                holder.setText(R.id.tv_actual_num, "盘点数量：" + listsBean.getActual_num() + "个");
                holder.setText(R.id.tv_different_num, listsBean.getDifferent_num());
                View viewTop = holder.getView(R.id.view_top);
                // Row holders are reused, so both branches set the visibility explicitly.
                // Otherwise a holder first used at position 0 would keep GONE when it is bound at
                // a later position.
                if (position == 0) {
                    viewTop.setVisibility(View.GONE);
                } else {
                    viewTop.setVisibility(View.VISIBLE);
                }
                //差异数量
                if (Double.parseDouble(listsBean.getDifferent_num()) > 0) {
                    holder.setTextColor(R.id.tv_different_num, getResources().getColor(R.color.color_f50c32));
                } else {
                    holder.setTextColor(R.id.tv_different_num, getResources().getColor(R.color.color_4caf50));
                }
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a token no request is made: a toast asks the user to log in, and the header and
        // list stay empty.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("id", id);
        // The loading dialog is shown before subscribing and hidden in onComplete.
        showLoadingDialog();
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // where the callbacks update the views and the adapter.
        RestCreator.getRxRestService().stockCheckOrderByNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ProductRegistrationDetail>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<ProductRegistrationDetail> response) {
                        // A null data payload leaves the screen as it was. A null info leaves the
                        // header unchanged, while the list is still updated.
                        if (response.getData() != null) {
                            if (response.getData().getInfo() != null) {
                                detailBean = response.getData().getInfo();
                                setShowData();
                            }
                            // A null or empty goods list clears the shown rows, so a reload never
                            // keeps rows from an earlier response.
                            if (response.getData().getLists() != null && !response.getData().getLists().isEmpty()) {
                                lists.clear();
                                lists.addAll(response.getData().getLists());
                                adapter.notifyDataSetChanged();
                            } else {
                                //无商品
                                lists.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }
}
