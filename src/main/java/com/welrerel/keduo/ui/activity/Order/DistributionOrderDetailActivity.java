/*
 * Shows one distribution order's detail: it loads the order's lines by the id passed in the Intent
 * and lists them in rows whose layout and bottom bar depend on the status extra. Status "0"
 * fetches a submit-detail list, converts it with OrderList2Lines, and builds the header from the
 * "info" extra through OrderList2OrderDetail. Any other status fetches the distribution detail and
 * uses its lines and header as they come. The shared lists field backs the adapter and is changed
 * by row listeners (check toggles, quantity edits). buyAgain reads only the checked rows from it
 * and confirmReceiver reads all rows, each serializing them with Gson for a request. Every request
 * adds its Disposable to disposables and hides the loading dialog in onComplete.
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
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.cart.CartData;
import com.example.kizilibrary.bean.cart.CartList;
import com.example.kizilibrary.bean.universalOrder.OrderList;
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
import com.welrerel.keduo.ui.activity.OrderTraceActivity;
import com.welrerel.keduo.ui.components.ActionsCon;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;
import com.welrerel.keduo.util.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class DistributionOrderDetailActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.traceInfoContainer)
    RelativeLayout traceInfoContainer;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.doneBottom)
    RelativeLayout doneBottom;
    @BindView(R.id.distributeBottom)
    RelativeLayout distributeBottom;
    @BindView(R.id.tvBuyAgain)
    TextView tvBuyAgain;
    @BindView(R.id.checkContainer)
    LinearLayout checkContainer;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tvTraceDate)
    TextView tvTraceDate;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    /**
     * Compared against "0", "1" and "2" in initView, the adapter's convert and initData. Any other
     * value shows no bottom bar and binds no row fields, leaving only the row tap listener.
     */
    private String status;
    /**
     * Sent as "id" to the distribution-detail and confirm calls, but as "num" to the submit-detail
     * call.
     */
    private String id;
    private CommonAdapter<Lines> adapter;
    /**
     * The adapter's backing list. It is always cleared and refilled in place, never reassigned, so
     * the adapter keeps seeing the same reference.
     */
    private List<Lines> lists = new ArrayList<>();
    /**
     * Filled from the "info" extra and read only on the status "0" path, where it supplies the
     * header data.
     */
    private OrderList orderList;
    /**
     * Header data for the trace screen. It stays null until a load succeeds, so tapping the trace
     * row before then does nothing.
     */
    private OrderDetail orderDetail;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_distribution_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // status, id and orderList are assigned before super.onCreate is called, so any override
        // the base class invokes already sees them set.
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        id = intent.getStringExtra("id");
        orderList = (OrderList)getIntent().getExtras().getSerializable("info");
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("");
        // The right-hand title action opens ShowGoodsCodeActivity with the same status and id this
        // screen received.
        setRightText("快捷扫描", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributionOrderDetailActivity.this, ShowGoodsCodeActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        setVisibleLeft(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Status "1" shows the distribution bar and status "2" shows the done bar plus a
        // select-all toggle. Status "0" shows neither bar.
        switch (status) {
            case "1":
                distributeBottom.setVisibility(View.VISIBLE);
                break;
            case "2":
                doneBottom.setVisibility(View.VISIBLE);
                checkContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // check_All mirrors the select-all icon. Starting from false, a tap sets
                        // the checked icon, marks every row checked through makeStatusOfData and
                        // sets the flag to true; the next tap reverses all three.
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

        traceInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order number, not the id extra, as "id" to OrderTraceActivity.
                if (orderDetail != null) {
                    Intent intent = new Intent(DistributionOrderDetailActivity.this, OrderTraceActivity.class);
                    System.out.println(" orderDetail.getNum()： " + orderDetail.getNum());
                    intent.putExtra("id", orderDetail.getNum());
                    startActivity(intent);
                }
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each bind dispatches on status to one of the three row binders, all inflating
        // layout_item_product.
        adapter = new CommonAdapter<Lines>(DistributionOrderDetailActivity.this, R.layout.layout_item_product, lists) {
            @Override
            protected void convert(ViewHolder holder, Lines lines, int position) {
                switch (status) {
                    case "0":
                        setChecked(holder, lines, position);
                        break;
                    case "1":
                        setDistribution(holder, lines, position);
                        break;
                    case "2":
                        setDone(holder, lines, position);
                        break;
                }

                // Tapping a row opens ProductDetailDialog keyed by the line's code. The callback
                // is registered through a static setter before the launch and only logs the
                // result.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProductDetailDialog.class);
                        ProductDetailDialog.setCallback(result -> {
                            Log.i("Callback", "Callback Result: " + result);
                        });
                        intent.putExtra(ProductDetailDialog.ID, lines.getCode());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * ButterKnife routes both clicks here. The confirm button asks for confirmation in a dialog,
     * and confirmReceiver runs only on the positive button.
     */
    @OnClick({R.id.tvBuyAgain, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBuyAgain:
                buyAgain();
                break;
            case R.id.tv_confirm:
                new MaterialDialog.Builder(this)
                        .title("确认收货？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                confirmReceiver();
                            }
                        }).show();
                break;
        }
    }

    /**
     * Needs a token. It collects only the checked rows as code plus quantity, e.g. with three rows
     * and the first and third checked it sends a two-element JSON array. With nothing checked it
     * shows a toast and sends no request.
     */
    private void buyAgain() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        List<BuyAgain> list = new ArrayList<>();
        for (Lines lines : lists) {
            if (lines.isChecked()) {
                BuyAgain ba = new BuyAgain(lines.getCode(), lines.getQty());
                list.add(ba);
            }
        }
        if (list.size() < 1) {
            Toast.makeText(mContext, "请选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        String data = gson.toJson(list);
        showLoadingDialog();
        WeakHashMap<String, String> params = new WeakHashMap();
        params.put("token", MyApplication.getToken());
        params.put("data", data);
        RestCreator.getRxRestService().buyAgain(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<CartData>() {
                    // The response's cart entries are joined by getIds and passed as "ids" to
                    // OrderConfirmActivity.
                    @Override
                    public void onSuccessful(BaseHttpResult<CartData> result) {
                        Intent intent = new Intent(DistributionOrderDetailActivity.this, OrderConfirmActivity.class);
                        intent.putExtra("ids", getIds(result.getData().getList()));
                        startActivity(intent);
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
     * Appends every id followed by a comma, so the result keeps a trailing comma: ids 5 and 9 give
     * "5,9,", and an empty list gives an empty string.
     */
    private String getIds(List<CartList> data) {
        String ids = "";
        StringBuilder builder = new StringBuilder(ids);
        for (CartList cartList : data) {
            builder.append(cartList.getId() + ",");
        }
        return builder.toString();
    }

    /**
     * Unlike buyAgain, it sends every row, checked or not, with its input code, uuid and current
     * quantity, which on status "1" may have been edited through ActionsCon. On success it posts a
     * CONFIRM_GOODS action on the default EventBus before closing the screen.
     */
    private void confirmReceiver() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        List<TakeOver> list = new ArrayList<>();
        for (Lines lines : lists) {
            TakeOver takeOver = new TakeOver(lines.getInputCode(), lines.getUuid(), lines.getQty());
            list.add(takeOver);
        }
        String data = gson.toJson(list);
        showLoadingDialog();
        WeakHashMap<String, String> params = new WeakHashMap();
        params.put("token", MyApplication.getToken());
        params.put("id", id);
        params.put("data", data);
        RestCreator.getRxRestService().confirmGoods(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> result) {
                        EventBus.getDefault().post(new DistributionOrderActivity.DistributionAction("CONFIRM_GOODS"));
                        finish();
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
     * Select-all state used only by the status "2" toggle in initView. Toggling a single row does
     * not change it.
     */
    public boolean check_All = false;

    /**
     * 设置所有商品的选中状态
     * @param isChecked
     */
    public void makeStatusOfData(boolean isChecked) {
        for (Lines lines : lists) {
            lines.setChecked(isChecked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Status "2" row: a check box, a fixed quantity and the absolute difference quantity, so a
     * diff of -3 is shown as 3.
     */
    private void setDone(ViewHolder holder, Lines lines, int position) {
        holder.setVisible(R.id.checkContainer, true);
        holder.setVisible(R.id.tv_num, true);
        holder.setVisible(R.id.operationContainer, false);
        holder.setVisible(R.id.actions, false);
        holder.setVisible(R.id.tv_diff, true);
        holder.setText(R.id.tv_diff, "差异数： " + String.valueOf(Math.abs(lines.getDiff_qty())));

        if (lines.isChecked()) {
            holder.setImageResource(R.id.iv_check, R.mipmap.checked_icon);
        } else {
            holder.setImageResource(R.id.iv_check, R.mipmap.check_un_icon);
        }

        holder.setOnClickListener(R.id.checkContainer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound. The row's own flag is flipped in
                // lists and only that row is rebound through notifyItemChanged.
                Lines lines = lists.get(position);
                lines.setChecked(!lines.isChecked());
                lists.set(position, lines);
                adapter.notifyItemChanged(position);
            }
        });

        holder.setText(R.id.tv_num, "X" + lines.getQty());
        ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), lines.getImage());
        holder.setText(R.id.tv_name, lines.getName());
        holder.setText(R.id.tv_alias, "代码" + lines.getCode() + "条码" + lines.getInputCode()
                + " 1*" + lines.getQpc() + lines.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + lines.getSinglePrice() + "/" + lines.getMinMunit());
        holder.setText(R.id.tv_price, "配送金额￥ " + lines.getTotal());
        holder.setVisible(R.id.tv_model, false);
    }

    /**
     * Status "1" row, with a quantity editor. Each editor callback looks the line up by the
     * position captured at bind time and then refreshes the whole list.
     */
    private void setDistribution(ViewHolder holder, Lines lines, int position) {
        holder.setText(R.id.tv_name, lines.getName());
        holder.setText(R.id.tv_alias, "代码" + lines.getCode() + "条码" + lines.getInputCode()
                + " 1*" + lines.getQpc() + lines.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + lines.getSinglePrice() + "/" + lines.getMinMunit());
        holder.setText(R.id.tv_price, "配送金额￥ " + lines.getTotal());
        holder.setVisible(R.id.tv_model, false);
        ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), lines.getImage());

        //操作按钮
        ActionsCon con = (ActionsCon) holder.getView(R.id.actions);
        // The editor's number is reset from the model on every bind, so lists stays the single
        // source of the quantity.
        con.setNum(lines.getQty());
        con.setClickHolder(new ActionsCon.ClickOperation() {
            @Override
            public void onAdd() {
                int num = lists.get(position).getQty();
                num++;
                lists.get(position).setQty(num);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onReduce() {
                int num = lists.get(position).getQty();
                // Quantity never goes below zero. From 1 a tap gives 0; a further tap shows the
                // toast and writes 0 back unchanged.
                if (num > 0) {
                    num--;
                } else {
                    Toast.makeText(mContext, "不能小于零哦", Toast.LENGTH_SHORT).show();
                }
                lists.get(position).setQty(num);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddNum(int num) {
                lists.get(position).setQty(num);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Status "0" row: read-only quantity, with the editor and the operation controls hidden.
     */
    private void setChecked(ViewHolder holder, Lines lines, int position) {
        holder.setVisible(R.id.tv_num, true);
        holder.setVisible(R.id.operationContainer, false);
        holder.setVisible(R.id.actions, false);
        holder.setText(R.id.tv_num, "X" + lines.getQty());
        ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), lines.getImage());
        holder.setText(R.id.tv_name, lines.getName());
        holder.setText(R.id.tv_alias, "代码" + lines.getCode() + "条码" + lines.getInputCode()
                + " 1*" + lines.getQpc() + lines.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + lines.getSinglePrice() + "/" + lines.getMinMunit());
        holder.setText(R.id.tv_price, "配送金额￥ " + lines.getTotal());
        holder.setVisible(R.id.tv_model, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Status "0" loads from the submit-detail endpoint; every other status loads the
        // distribution detail.
        switch (status) {
            case "0":
                getDataForSubmit();
                break;
            default:
                getData();
                break;
        }
    }

    /**
     * Sends the id extra under the key "num". The header is always built from the orderList extra
     * after the rows are replaced, even when the response has no list.
     */
    private void getDataForSubmit() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap();
        params.put("token", MyApplication.getToken());
        params.put("num", id);
        showLoadingDialog();
        RestCreator.getRxRestService().getDistributionSubmitDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderDetail>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderDetail> result) {
                        if (result.getData() == null || result.getData().getList() == null
                                || result.getData().getList().size() <= 0) {
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            lists.clear();
                            List<Lines> listData = OrderList2Lines(result.getData().getList());
                            lists.addAll(listData);
                            adapter.notifyDataSetChanged();
                        }
                        setUI(OrderList2OrderDetail(orderList));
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
     * Copies the header fields from the list item. The item's lastModified becomes created, so it
     * appears as the trace date. It also stores the result in the orderDetail field so the trace
     * row works on this path.
     */
    private OrderDetail OrderList2OrderDetail(OrderList data) {
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setCreated(data.getLastModified());
        orderDetail.setRecCnt(data.getRecCnt());
        orderDetail.setQty(data.getQty());
        orderDetail.setTotal(data.getTotal());
        orderDetail.setNum(data.getNum());
        this.orderDetail = orderDetail;
        return orderDetail;
    }

    /**
     * The submit-detail items carry numbers as strings, which are parsed here, e.g. total "12.50"
     * becomes 12.5 and qty "3" becomes 3. A non-numeric value throws NumberFormatException inside
     * the success callback.
     */
    private List<Lines> OrderList2Lines(List<com.example.kizilibrary.bean.universalOrderDetail.OrderList> data) {
        List<Lines> resultData = new ArrayList<>();
        for (com.example.kizilibrary.bean.universalOrderDetail.OrderList listData : data) {
            Lines lines = new Lines();
            lines.setName(listData.getName());
            lines.setInputCode(listData.getInputCode());
            lines.setCode(listData.getCode());
            lines.setQpcStr(listData.getQpcStr());
            lines.setSinglePrice(Double.parseDouble(listData.getSinglePrice()));
            lines.setMinMunit(listData.getMinMunit());
            lines.setQpc(Integer.parseInt(listData.getQpc()));
            lines.setTotal(Double.parseDouble(listData.getTotal()));
            lines.setQty(Integer.parseInt(listData.getQty()));
            lines.setImage(listData.getImage());
            resultData.add(lines);
        }
        return resultData;
    }

    /**
     * Always sends orderType "1" together with the id.
     */
    private void getData() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap();
        params.put("token", MyApplication.getToken());
        params.put("orderType", "1");
        params.put("id", id);
        showLoadingDialog();
        RestCreator.getRxRestService().getDistributionDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderDetail>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderDetail> result) {
                        // Assigned before the null check, so a response with no data leaves
                        // orderDetail null and the trace row does nothing.
                        orderDetail = result.getData();
                        if (result.getData() == null || result.getData().getLines() == null
                                || result.getData().getLines().size() <= 0) {
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            lists.clear();
                            lists.addAll(result.getData().getLines());
                            adapter.notifyDataSetChanged();
                        }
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
     * Sets the title to the order number. Missing dates show a placeholder, and the numeric fields
     * are turned into text by concatenating them with an empty string.
     */
    private void setUI(OrderDetail data) {
        setTitle(data.getNum());
        tvDate.setText(data.getLastModified() != null ? data.getLastModified() : "暂无");
        tvTraceDate.setText(data.getCreated() != null ? data.getCreated() : "暂无");
        tvNum.setText("" + data.getRecCnt());
        tvTotal.setText("" + data.getQty());
        tvPrice.setText("" + data.getTotal());
        tvGoods.setText("" + data.getApprovalTotal());
    }

    /**
     * Element of the JSON array sent by confirmReceiver. Gson takes the field names as JSON keys,
     * so renaming a field changes the request body. wholeQty is always 0, and splitQty carries the
     * row quantity.
     */
    class TakeOver {
        private String gdInputCode;
        private String gdUuid;
        private int splitQty;
        private int wholeQty = 0;

        public TakeOver(String gdInputCode, String gdUuid, int splitQty) {
            this.gdInputCode = gdInputCode;
            this.gdUuid = gdUuid;
            this.splitQty = splitQty;
        }
    }
}
