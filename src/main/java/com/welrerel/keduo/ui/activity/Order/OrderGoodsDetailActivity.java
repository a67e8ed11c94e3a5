/*
 * Shows one order's line items and header totals, and lets the user order the same goods again.
 * onCreate reads the order id and a status code from the intent. initView uses that status to
 * choose the bottom bar and header controls. The adapter uses the same status to choose how each
 * row is drawn. initData fetches the order detail with the stored token and id, replaces the
 * shared lists with its lines and fills the header through setUI. In the approved state the buy
 * button sends each line's code and quantity to buyAgain and opens the confirm screen with the
 * returned cart ids.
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

import com.example.kizilibrary.bean.cart.CartData;
import com.example.kizilibrary.bean.cart.CartList;
import com.example.kizilibrary.bean.universalOrderDetail.Lines;
import com.example.kizilibrary.bean.universalOrderDetail.OrderDetail;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.google.gson.Gson;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Home.OrderConfirmActivity;
import com.welrerel.keduo.ui.dialog.DialogCallback;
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

public class OrderGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private CommonAdapter<Lines> adapter;
    /**
     * The adapter is built over this same list object, so it is changed in place with clear and
     * addAll followed by a notify call, never reassigned.
     */
    private List<Lines> lists = new ArrayList<>();

    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.checkContainer)
    LinearLayout checkContainer;
    @BindView(R.id.refuseBottom)
    RelativeLayout refuseBottom;
    @BindView(R.id.approvalBottom)
    RelativeLayout approvalBottom;
    @BindView(R.id.refuseReasonContainer)
    RelativeLayout refuseReasonContainer;//拒绝时候的理由容器

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_goods)
    TextView tvGoods;

    @BindView(R.id.tvJhTime)
    TextView tvJhTime;
    @BindView(R.id.tvYhTime)
    TextView tvYhTime;
    @BindView(R.id.tvApprovalBuy)
    TextView tvApprovalBuy;

    private String id;
    private String status;//status 0 未发送  1 拒绝购买 2 审批通过购买

    /**
     * Mirrors the header select-all icon; only the header listener reads or flips it, so toggling
     * single rows in setRefuse leaves it unchanged.
     */
    public boolean check_All = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that status and id are already set when
        // initView switches on status and initData sends id.
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        id = intent.getStringExtra("id");
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("");
        setVisibleLeft(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only "0", "1" and "2" have a case; any other value leaves the layout as inflated. A
        // missing extra leaves status null, and a switch on a null String throws
        // NullPointerException.
        switch (status) {
            case "0":
                refuseReasonContainer.setVisibility(View.GONE);
                break;
            case "1":
                refuseBottom.setVisibility(View.VISIBLE);
                // The select-all toggle swaps the header icon, sets every line's checked flag to
                // the new value and then records that value in check_All.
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
            case "2":
                refuseReasonContainer.setVisibility(View.GONE);
                approvalBottom.setVisibility(View.VISIBLE);
                break;
        }
        // Runs after the switch, so the adapter starts over the still-empty lists and only shows
        // rows once initData fills them.
        initAdapter();

        tvApprovalBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyAgain();
            }
        });
    }

    private void buyAgain() {
        // Without a token nothing is sent; only a toast is shown.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        List<BuyAgain> list = new ArrayList<>();
        // Every line in lists becomes an entry, whatever its checked flag, so the request carries
        // the whole order.
        for (Lines s : lists) {
            list.add(new BuyAgain(s.getCode(), s.getQty()));
        }
        // This branch is reached only when lists is empty, for example before initData's response
        // arrives or when that response had no lines.
        if (list.size() < 1) {
            Toast.makeText(mContext, "请选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // The body is a JSON array of BuyAgain objects, sent as the form value "data" next to the
        // token.
        String s = new Gson().toJson(list);
        showLoadingDialog();

        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("token", MyApplication.getToken());
        weakHashMap.put("data", s);
        RestCreator.getRxRestService().buyAgain(weakHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<CartData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<CartData> result) {
                        // The ids of the cart lines returned by the server are joined by getIds
                        // and passed on as the "ids" extra.
                        Intent intent = new Intent(OrderGoodsDetailActivity.this, OrderConfirmActivity.class);
                        intent.putExtra("ids", getIds(result.getData().getList()));
                        startActivity(intent);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription goes into disposables, the same collection initData
                        // adds to.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    /**
     * Joins the ids with a comma after each one, so ids 5 and 9 give "5,9," and an empty list
     * gives "".
     */
    private String getIds(List<CartList> data) {
        StringBuilder ids = new StringBuilder("");
        for (CartList r : data) {
            ids.append(r.getId() + ",");
        }
        return ids.toString();
    }

    private void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Lines>(this, R.layout.layout_item_product, lists) {
            @Override
            protected void convert(final ViewHolder holder, final Lines orderDetailList, final int position) {
                // The actions area is hidden on every row, in every status.
                holder.setVisible(R.id.actions, false);
                switch (status) {
                    case "0":
                        setNotSend(holder, orderDetailList, position);
                        break;
                    case "1":
                        setRefuse(holder, orderDetailList, position);
                        break;
                    case "2":
                        setSuccess(holder, orderDetailList, position);
                        break;
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback is set on the dialog class before the activity starts, and
                        // its result is only logged; the line's code is passed under
                        // ProductDetailDialog.ID.
                        Intent intent = new Intent(mContext, ProductDetailDialog.class);ProductDetailDialog.setCallback(new DialogCallback(){
                            @Override
                            public void onResult(String result) {
                                //在Activity中接收ProductDetailDialog 传值
                                Log.i("Callback", "Callback Result: " + result);
                            }
                        });
                        intent.putExtra(ProductDetailDialog.ID,orderDetailList.getCode());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * The parameter is the checked value to apply and shadows the order-status field of the same
     * name; the whole list is redrawn afterwards.
     */
    public void makeStatusOfData(boolean status) {
        for (Lines item : lists) {
            item.setChecked(status);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Row for an unsent order: quantity shown, no check box. For code A1, input code 690, qpc 12
     * and unit 瓶, the alias reads "代码A1 条码690 1*12瓶".
     */
    private void setNotSend(ViewHolder holder, Lines item, int position) {
        holder.setVisible(R.id.tv_num, true);
        holder.setVisible(R.id.operationContainer, false);
        holder.setText(R.id.tv_num, "X" + item.getQty());
        ImageView iv = holder.getView(R.id.iv);
        ImageLoaderManager.getInstance().displayImageForView(iv, item.getImage());
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_alias,
                "代码" + item.getCode() +
                        " 条码" + item.getInputCode() +
                        " 1*" + item.getQpc() + item.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + item.getSinglePrice() + "/" + item.getMinMunit());
        holder.setText(R.id.tv_price, "进货额￥ " + item.getTotal());
        holder.setVisible(R.id.tv_model, false);
    }

    /**
     * Row for a refused order: a check box replaces the quantity. The icon is set from
     * item.isChecked on every bind, so a recycled view always shows this item's state.
     */
    private void setRefuse(ViewHolder holder, Lines item, int position) {
        holder.setVisible(R.id.checkContainer, true);
        holder.setVisible(R.id.tv_num, false);
        if (item.isChecked()) {
            holder.setImageResource(R.id.iv_check, R.mipmap.checked_icon);
        } else {
            holder.setImageResource(R.id.iv_check, R.mipmap.check_un_icon);
        }

        holder.setOnClickListener(R.id.checkContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. lists.set writes the same object
                // back, and notifyItemChanged rebinds only this row so its icon updates.
                Lines itemData = lists.get(position);
                itemData.setChecked(!itemData.isChecked());
                lists.set(position, itemData);
                adapter.notifyItemChanged(position);
            }
        });
        ImageView iv = holder.getView(R.id.iv);
        ImageLoaderManager.getInstance().displayImageForView(iv, item.getImage());
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_alias,
                "代码" + item.getCode() +
                        " 条码" + item.getInputCode() +
                        " 1*" + item.getQpc() + item.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + item.getSinglePrice() + "/" + item.getMinMunit());
        holder.setText(R.id.tv_price, "进货额￥ " + item.getTotal());
        holder.setVisible(R.id.tv_model, false);
    }

    /**
     * Row for an approved order; it draws the same fields as setNotSend.
     */
    private void setSuccess(ViewHolder holder, Lines item, int position) {
        holder.setVisible(R.id.tv_num, true);
        holder.setVisible(R.id.operationContainer, false);
        holder.setText(R.id.tv_num, "X" + item.getQty());
        ImageView iv = holder.getView(R.id.iv);
        ImageLoaderManager.getInstance().displayImageForView(iv, item.getImage());
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_alias,
                "代码" + item.getCode() +
                        " 条码" + item.getInputCode() +
                        " 1*" + item.getQpc() + item.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + item.getSinglePrice() + "/" + item.getMinMunit());
        holder.setText(R.id.tv_price, "进货额￥ " + item.getTotal());
        holder.setVisible(R.id.tv_model, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a token no request is made, and lists stays empty.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("token", MyApplication.getToken());
        // The request always sends orderType "0" together with the token and the intent's id.
        weakHashMap.put("orderType", "0");
        weakHashMap.put("id", id);
        showLoadingDialog();
        RestCreator.getRxRestService().getOrderDetail(weakHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderDetail>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderDetail> result) {
                        // Null data, null lines or an empty list all clear the rows, so a repeated
                        // fetch never leaves old lines on screen.
                        if (result.getData() == null || result.getData().getLines() == null || result.getData().getLines().size() <= 0) {
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            lists.clear();
                            lists.addAll(result.getData().getLines());
                            adapter.notifyDataSetChanged();
                        }
                        // The header is filled whenever data is present, even if it has no lines.
                        if (result.getData() != null) {
                            setUI(result.getData());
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


    /**
     * Fills the header. The title is the order number.
     */
    public void setUI(OrderDetail data) {
        // Each number is joined with "" so that the CharSequence overload of setText is used; an
        // int passed alone would be read as a string resource id.
        setTitle(data.getNum());
        tvNum.setText(data.getRecCnt() + "");
        tvTotal.setText(data.getQty() + "");
        tvPrice.setText(data.getTotal() + "");
        tvGoods.setText(data.getApprovalTotal() + "");
        tvJhTime.setText(data.getSubmitTime());
        tvYhTime.setText(data.getOrderDate());
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_order_goods_detail;
    }
}
