/*
 * Shows one return notice: a name and description passed in by the caller, plus a list of goods
 * fetched from the server by the notice id. onCreate reads the extras and fills the two text
 * views. initView builds a RecyclerView adapter over lists whose rows are drawn by setDone.
 * initData requests the goods with the login token and id, refills lists and reports RESULT_OK to
 * the caller. TuiHuoMessageActivity starts this screen and reloads its own list when that result
 * comes back.
 */
package com.welrerel.keduo.ui.activity.Home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class TuiHuoMesDetailActivity extends BaseActivity {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    // 进入后台信息编号
    private String id;
    @BindView(R.id.tv_name)
    TextView nameText;

    @BindView(R.id.tv_detail)
    TextView detailText;


    private String titleStr;
    private String detailStr;

    private CommonAdapter<Lines> adapter;
    /**
     * Shared with the adapter; it is cleared and refilled in place, never replaced, so the adapter
     * keeps seeing the same list object.
     */
    private List<Lines> lists = new ArrayList<>();


    private String status;

    public boolean check_All = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so id already holds the notice id before any
        // later step, such as initData, sends it.
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        id = intent.getStringExtra("id");
        titleStr = intent.getStringExtra("titleStr");
        detailStr = intent.getStringExtra("detailStr");
        super.onCreate(savedInstanceState);
        setTitle("退货消息详情");
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //进行沉浸式
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setVisibleLeft(true);

        // These run after super.onCreate; the bound text views must be set by then, or setText
        // fails on a null reference.
        nameText.setText(titleStr);
        detailText.setText(detailStr);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Lines>(this, R.layout.layout_item_tuihuomes, lists) {
            @Override
            protected void convert(ViewHolder holder, Lines cart, final int position) {
                // Together with setDone, which hides operationContainer and tv_model, this leaves
                // each row showing only the image, name, code line and prices.
                holder.setVisible(R.id.actions, false);
                setDone(holder, cart, position);
                //详情
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap starts ProductDetailDialog as an activity for that row's goods
                        // code.
                        Intent intent = new Intent(mContext, ProductDetailDialog.class);
                        // The callback is static and is set again on each tap; it only logs the
                        // tag it receives.
                        ProductDetailDialog.setCallback(tag -> Log.i("Callback", "Callback Result: " + tag));
                        intent.putExtra(ProductDetailDialog.ID, cart.getCode());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);

    }

    /**
     * Fills a read-only row. Example: code "A1", input code "690", qpc 12 and unit "box" give
     * "代码A1 条码690 1*12box". A single price of 5 gives "建议零售价¥5/box" and "￥ 5".
     */
    private void setDone(ViewHolder holder, final Lines datasBean, final int position) {
        holder.setVisible(R.id.operationContainer, false);
        ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), datasBean.getImage());
        holder.setText(R.id.tv_name, datasBean.getName());// 控制显示内容
        holder.setText(R.id.tv_alias, "代码" + datasBean.getCode() + " 条码" + datasBean.getInputCode() + " 1*" + datasBean.getQpc() + datasBean.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + datasBean.getSinglePrice() + "/" + datasBean.getMinMunit());
        holder.setText(R.id.tv_price, "￥ " + datasBean.getSinglePrice());// 价格 / 更改
        holder.setVisible(R.id.tv_model, false);
    }

    // 已发货

    private void setSendOut(ViewHolder holder, final Lines datasBean, final int position) {
        // Unlike setDone, this row shows the quantity (qty 3 becomes "X3"), the line total and the
        // approved refund total, and its code line has no pack size.
        holder.setVisible(R.id.tv_num, true);// 控制显示内容
        holder.setVisible(R.id.operationContainer, false);
        holder.setText(R.id.tv_num, "X" + datasBean.getQty());// 数量 / 更改
        ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), datasBean.getImage());
        holder.setText(R.id.tv_name, datasBean.getName());// 控制显示内容
        holder.setText(R.id.tv_alias, "代码" + datasBean.getCode() + "条码" + datasBean.getInputCode());// 控制显示内容
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + datasBean.getSinglePrice() + "/" + datasBean.getMinMunit() + "|" + datasBean.getQpc());// 单价 / 更改
        holder.setText(R.id.tv_price, "实退总价￥ " + datasBean.getTotal());// 价格 / 更改
        holder.setText(R.id.tv_refund, "实退价￥ " + datasBean.getApprovalTotal());// 实退价 / 更改
        holder.setVisible(R.id.tv_model, false);
    }

    // 配送中

    private void setDistributed(ViewHolder holder, final Lines datasBean, final int position) {
        holder.setVisible(R.id.tv_num, true);// 控制显示内容
        holder.setVisible(R.id.operationContainer, false);
        holder.setText(R.id.tv_num, "X" + datasBean.getQty());// 数量 / 更改
        ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), datasBean.getImage());
        holder.setText(R.id.tv_name, datasBean.getName());// 控制显示内容
        // Differs from setSendOut only here, where the code line adds "1*" with qpc and unit, and
        // in the price line, which drops "|" and qpc.
        holder.setText(R.id.tv_alias, "代码" + datasBean.getCode() + " 条码" + datasBean.getInputCode() + " 1*" + datasBean.getQpc() + datasBean.getMinMunit());// 控制显示内容
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + datasBean.getSinglePrice() + "/" + datasBean.getMinMunit());// 单价 / 更改
        holder.setText(R.id.tv_price, "实退总价￥ " + datasBean.getTotal());// 价格 / 更改
        holder.setText(R.id.tv_refund, "实退价￥ " + datasBean.getApprovalTotal());// 实退价 / 更改
        holder.setVisible(R.id.tv_model, false);
    }

    public void setUI(final OrderDetail detailData) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a token no request is sent; the toast asks the user to log in and the list stays
        // as it is.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The keys are string literals, which stay strongly reachable, so the weak map keeps these
        // entries while the request reads them.
        WeakHashMap<String, String> hashMap = new WeakHashMap<>();
        hashMap.put("token", MyApplication.getToken());
        hashMap.put("id", id);
        showLoadingDialog();
        // The network call runs on the io scheduler and the callbacks run on the main thread, so
        // they can touch the adapter and views.
        RestCreator.getRxRestService().getNoticeTuihuoDetail(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestRxCallback<OrderDetail>() {
            @Override
            public void onSuccessful(BaseHttpResult<OrderDetail> result) {
                // 有数据才显示 数据条 / 没数据不显示 数据条
                if (result.getData() != null && result.getData().getGoods() != null && result.getData().getGoods().size() > 0) {
                    lists.clear();
                    lists.addAll(result.getData().getGoods());
                    adapter.notifyDataSetChanged();
                } else {
                    // Missing or empty goods still clear the list, so rows from an earlier load do
                    // not remain.
                    lists.clear();
                    adapter.notifyDataSetChanged();
                }
                // 传递状态
                setResult(Activity.RESULT_OK, new Intent());
                setUI(result.getData());
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is kept in the inherited disposables collection.
                disposables.add(d);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The loading dialog is hidden only when the stream completes.
                hideLoading();
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_mes_tuihuo_detail;
    }

}
