/*
 * Shows the detail of one difference order and its product lines. initData requests the order by
 * the "id" intent extra with a fixed orderType of "4" and receives the response on the main
 * thread. The success callback refills the shared lists collection, tells the adapter built in
 * initView to redraw, then passes the order to updateUI for the header fields and title. Because
 * the callback uses adapter, initView must have run before a response is handled. onCreate only
 * styles the status bar and shows the back control.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.universalOrderDetail.Lines;
import com.example.kizilibrary.bean.universalOrderDetail.OrderDetail;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;
import com.welrerel.keduo.util.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class DifferenceOrderDetailActivity extends BaseActivity {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Bound to the tv_price view, but updateUI writes the order's quantity into it.
     */
    @BindView(R.id.tv_price)
    TextView tvDifferences;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.tv_last_time)
    TextView tv_last_time;

    /**
     * The adapter is constructed with this same list, so it is cleared and refilled in place
     * rather than reassigned; a new list object would not be seen by the adapter.
     */
    private List<Lines> lists = new ArrayList<>();
    private CommonAdapter<Lines> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setVisibleLeft(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Lines>(this, R.layout.layout_item_product, lists) {
            @Override
            protected void convert(ViewHolder holder, Lines lines, int position) {

                // Shows the refund and quantity texts and hides the operation and action areas, so
                // each row only displays data.
                holder.setVisible(R.id.tv_refund, true);
                holder.setVisible(R.id.operationContainer, false);
                holder.setVisible(R.id.tv_num, true);
                holder.setVisible(R.id.actions, false);
                holder.setVisible(R.id.tv_num, true);
                holder.setVisible(R.id.operationContainer, false);
                // The quantity is shown without its sign here, while the refund text below uses
                // the raw value: a qty of -3 shows "X3" here and "差异数-3" below.
                holder.setText(R.id.tv_num, "X" + Math.abs(lines.getQty()));
                ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), lines.getImage());
                holder.setText(R.id.tv_name,lines.getName());
                holder.setText(R.id.tv_alias,"代码"+lines.getCode()+" 条码"+lines.getInputCode()+" 1*"+lines.getQpc()+lines.getMinMunit());
                holder.setText(R.id.tv_price_desc,"建议零售价¥"+lines.getSinglePrice()+"/"+lines.getMinMunit());
                holder.setText(R.id.tv_price,"差异总价 "+lines.getTotal());
                holder.setText(R.id.tv_refund, "实退价¥" + lines.getTotal() + "  差异数" + lines.getQty());

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, ProductDetailDialog.class);
                        // Registers a static callback that only logs the dialog's result before
                        // the dialog activity is started.
                        ProductDetailDialog.setCallback(result -> Log.i("Callback", "Callback Result: " + result));
                        // The product code is the key the detail dialog receives under its ID
                        // extra.
                        intent.putExtra(ProductDetailDialog.ID,lines.getCode());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_difference_order_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingDialog();
        // getStringExtra returns null when the "id" extra is missing, and that null is then placed
        // in the request map.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("id",getIntent().getStringExtra("id"));
        map.put("orderType","4");
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // so they can touch views directly.
        RestCreator.getRxRestService()
                .getDifferentDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderDetail>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderDetail> result) {
                        // Only non-null data with at least one line replaces the rows; in every
                        // other case the list is emptied so rows from an earlier load do not stay
                        // visible.
                        if (result.getData() != null && result.getData().getLines() != null && result.getData().getLines().size() > 0) {
                            lists.clear();
                            lists.addAll(result.getData().getLines());
                            adapter.notifyDataSetChanged();
                        }else {
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // Called in both branches; updateUI itself returns early when the data is
                        // null.
                        updateUI(result.getData());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The subscription is tracked in the inherited disposables collection.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading dialog shown at the start of initData is hidden here, when
                        // the stream completes.
                        hideLoading();
                    }
                });
    }

    /**
     * The + "" turns each value into a String, so setText never receives a bare int, which
     * TextView would treat as a string resource id. The order number becomes the page title.
     */
    private void updateUI(OrderDetail data) {
        if (data == null) {
            return;
        }
        tv_last_time.setText(data.getLastModified());
        tvNum.setText(data.getRecCnt()+"");
        tvDifferences.setText(data.getQty()+"");
        tvGoods.setText(data.getTotal()+"");
        setTitle(data.getNum());
    }
}
