/*
 * Shows the lines of one stock adjustment order, fetched by its number, along with header fields
 * for created and modified times and totals. onCreate reads the status, id and num extras.
 * initView picks the row layout and bottom controls by status: "0" gives rows with no selection,
 * and "1" gives rows with checkboxes plus a select-all toggle. initData requests the detail with
 * the login token and num. The response refills lists, which the CommonAdapter renders, and setUI
 * fills the header and sets the title to num.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * Description: 库存调整详情
 */
public class AdjustOrderDetailActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Renders lists in place, so every change to lists must be followed by a notify call before
     * the rows update.
     */
    private CommonAdapter<Lines> adapter;
    private List<Lines> lists = new ArrayList<>();

    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.checkContainer)
    LinearLayout checkContainer;
    @BindView(R.id.refuseBottom)
    RelativeLayout refuseBottom;
    @BindView(R.id.refuseReasonContainer)
    RelativeLayout refuseReasonContainer;
    @BindView(R.id.tvCreate)
    TextView tvCreate;
    @BindView(R.id.tvModify)
    TextView tvModify;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Order state from the intent. Only "0" and "1" select a row layout; any other value leaves
     * rows with just the image and none of the text set by setWaitCheck or setRefuse.
     */
    private String status;
    private String id;
    /**
     * Order number, sent as the num request parameter and shown as the title.
     */
    private String num;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_adjust_order_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so they are already set if the base class calls
        // initView and initData from there. Switching on a null status would throw a
        // NullPointerException.
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        id = intent.getStringExtra("id");
        num = intent.getStringExtra("num");
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        // The title stays blank until setUI sets the order number after the request returns.
        setTitle("");
        setVisibleLeft(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        switch (status) {
            // Status "0" hides the refusal reason area and attaches no select-all listener.
            case "0":
                refuseReasonContainer.setVisibility(View.GONE);
                break;
            case "1":
                // Status "1" shows the bottom bar and makes checkContainer flip every line's
                // checked flag together with the header icon.
                refuseBottom.setVisibility(View.VISIBLE);
                checkContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (check_All) {
                            ivCheck.setImageResource(R.mipmap.check_un_icon);
                            makeStatusOfData(false);
                            check_All = false;
                        } else {
                            ivCheck.setImageResource(R.mipmap.checked_icon);
                            makeStatusOfData(true);
                            check_All = true;
                        }
                    }
                });
                break;
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Lines>(this, R.layout.layout_item_product, lists) {
            @Override
            protected void convert(ViewHolder holder, Lines cart, int position) {
                // Row actions are hidden for every status.
                holder.setVisible(R.id.actions, false);
                ImageLoaderManager.getInstance().displayImageForView(((ImageView) holder.getView(R
                        .id.iv)), cart.getImage());
                switch (status) {
                    case "0":
                        setWaitCheck(holder, cart, position);
                        break;
                    case "1":
                        setRefuse(holder, cart, position);
                        break;
                }
                // Tapping a row opens ProductDetailDialog for the line's code in PRICE_ADJUST
                // mode. The callback registered here only logs the result.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ProductDetailDialog.class);
                        intent.putExtra(ProductDetailDialog.ID, cart.getCode());
                        ProductDetailDialog.setCallback(result -> {
                            Log.i("Callback", "Callback Result: " + result);
                        });
                        intent.putExtra(ProductDetailDialog.ENTER_TYPE,
                                ProductDetailDialog.EnterType.PRICE_ADJUST.getCode());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }


    /* 等待审核*/
    private void setWaitCheck(ViewHolder holder, Lines cart, int position) {
        // Fills a row with name, codes, prices, quantity and adjustment reason, hiding the
        // operation controls and model text.
        holder.setVisible(R.id.reason, true);
        holder.setVisible(R.id.operationContainer, false);
        holder.setVisible(R.id.tv_num, true);
        holder.setText(R.id.tv_name, cart.getName());
        // With code A1, input code 69, qpc 12 and min munit 瓶, this reads "代码A1 条码69 1*12瓶".
        holder.setText(R.id.tv_alias, "代码" + cart.getCode() + " 条码" + cart.getInputCode() + " " +
                "1*" + cart.getQpc() + cart.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + cart.getSinglePrice() + "/" + cart.getMinMunit());
        holder.setText(R.id.tv_price, "售价￥ " + cart.getPrice());
        holder.setVisible(R.id.tv_price, true);
        holder.setVisible(R.id.tv_model, false);
        holder.setText(R.id.tv_num, "X" + cart.getQty());
        holder.setText(R.id.reason, "调整原因：" + cart.getReasonName());
    }

    /* 已拒绝*/
    private void setRefuse(ViewHolder holder, Lines cart, int position) {
        // Shows the same fields as setWaitCheck, plus a per-row checkbox whose icon mirrors the
        // line's checked flag.
        holder.setVisible(R.id.checkContainer, true);
        holder.setVisible(R.id.tv_num, true);
        holder.setVisible(R.id.reason, true);
        // The icon is set from the flag on every bind, because a recycled holder keeps the
        // previous row's image.
        if (cart.isChecked()) {
            holder.setImageResource(R.id.iv_check, R.mipmap.checked_icon);
        } else {
            holder.setImageResource(R.id.iv_check, R.mipmap.check_un_icon);
        }
        holder.setOnClickListener(R.id.checkContainer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time. notifyItemChanged rebinds the row, so
                // the icon above picks up the flipped flag. check_All is not touched, so the
                // header icon follows only header clicks.
                Lines current = lists.get(position);
                current.setChecked(!(current.isChecked()));
                lists.set(position, current);
                adapter.notifyItemChanged(position);
            }
        });



        holder.setVisible(R.id.reason, true);
        holder.setVisible(R.id.operationContainer, false);
        holder.setVisible(R.id.tv_num, true);
        holder.setText(R.id.tv_name, cart.getName());
        holder.setText(R.id.tv_alias, "代码" + cart.getCode() + " 条码" + cart.getInputCode() + " " +
                "1*" + cart.getQpc() + cart.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + cart.getSinglePrice() + "/" + cart.getMinMunit());
        holder.setText(R.id.tv_price, "售价￥ " + cart.getPrice());
        holder.setVisible(R.id.tv_model, false);
        holder.setText(R.id.tv_num, "X" + cart.getQty());
        holder.setText(R.id.reason, "调整原因：" + cart.getReasonName());
    }

    /**
     * Select-all state of the header toggle. Only the checkContainer click set up in initView
     * changes it.
     */
    public boolean check_All = false;
    /* 全选或全不选 */

    public void makeStatusOfData(final boolean b) {
        // Sets every line's flag to b, then redraws all rows so each setRefuse bind shows the new
        // icon.
        for (Lines cart : lists) {
            cart.setChecked(b);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a token the request is skipped and the loading dialog never appears, so the list
        // stays empty and the title stays blank.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("num", num);
        // The dialog is hidden again in onComplete.
        showLoadingDialog();
        RestCreator.getRxRestService().getAdjustOrderDetail(map)
                .subscribeOn(Schedulers.io())// 运行在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderDetail>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderDetail> result) {
                        // A missing body or an empty line list clears lists, so rows from an
                        // earlier load never remain. setUI still runs and handles null data
                        // itself.
                        if (result.getData() != null) {
                            if (result.getData().getLines() != null && result.getData().getLines
                                    ().size() > 0) {
                                lists.clear();
                                lists.addAll(result.getData().getLines());
                                adapter.notifyDataSetChanged();
                            } else {
                                lists.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        }
                        setUI(result.getData());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored in the inherited disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }


    private void setUI(OrderDetail data) {
        // The title is set to num even when data is null, so it appears on an empty response too.
        setTitle(num);
        if (data == null) {
            return;
        }
        // Missing dates show "暂无". The three totals are turned into text by string concatenation,
        // exactly as received.
        tvCreate.setText(data.getCreated() != null ? data.getCreated() : "暂无");
        tvModify.setText(data.getLastModified() != null ? data.getLastModified() : "暂无");
        tvNum.setText(data.getRecCnt() + "");
        tvTotal.setText(data.getQty() + "");
        tvPrice.setText(data.getTotal() + "");
    }
}
