/*
 * Shows one return order and its product lines, loading them by the "id" extra with orderType "2"
 * and shaping the screen by the "status" extra. Status "0" shows the lines read-only with their
 * quantity and return reason. Status "1" adds a check box on each line and a bottom bar with a
 * select-all toggle. The activity owns `lists`, and the adapter is built over that same list, so
 * the list is only changed in place and each change is followed by a notify call. The fetch
 * response fills the list and also sets the header fields and the title through setUI.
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

public class CancelOrderDetailActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.checkContainer)
    LinearLayout checkContainer;
    /**
     * Only "0" and "1" are handled by the switches below. If the extra is missing this is null,
     * and switching on a null String throws NullPointerException.
     */
    private String status;
    /**
     * Order id sent as the "id" request parameter. It is null if the extra is absent.
     */
    private String id;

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
     * Backing list handed to the adapter by reference. It is replaced in place on each fetch and
     * read by position in the per-row click handler.
     */
    private List<Lines> lists = new ArrayList<>();
    private CommonAdapter<Lines> adapter;
    /**
     * Select-all state for status "1". It is flipped only by the bottom checkContainer, so
     * toggling single rows does not update it.
     */
    public boolean check_All = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //获得上级界面传递的参数
        Intent intent = getIntent();
        // Extras are read before super.onCreate, so status and id are set before any base-class
        // setup runs.
        status = intent.getStringExtra("status");
        id = intent.getStringExtra("id");
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setTitle("");
        setVisibleLeft(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // For "0" the refusal reason block is hidden. For "1" the select-all bar is shown and
        // wired, and the reason block is also hidden. Any other value leaves the layout's default
        // visibility.
        switch (status) {
            case "0":
                refuseReasonContainer.setVisibility(View.GONE);
                break;
            case "1":
                refuseBottom.setVisibility(View.VISIBLE);
                checkContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap swaps the icon and pushes the new state into every line through
                        // makeStatusOfData, then stores the flipped flag. Example: the flag starts
                        // false, the first tap sets all lines checked, and a second tap clears
                        // them.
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
                refuseReasonContainer.setVisibility(View.GONE);
                break;
        }

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // One row per Lines item. convert runs on every bind, so any view state set here must be
        // reset on each bind because rows are recycled.
        adapter = new CommonAdapter<Lines>(this, R.layout.layout_item_product, lists) {
            @Override
            protected void convert(ViewHolder holder, Lines cart, int position) {
                // The item layout's action controls are never used on this screen.
                holder.setVisible(R.id.actions, false);
                ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), cart.getImage());

                // The per-row layout follows the same status as the screen. Other values still get
                // the image and click handler but no text.
                switch (status) {
                    case "0":
                        setWaitCheck(holder, cart, position);
                        break;
                    case "1":
                        setRefuse(holder, cart, position);
                        break;
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProductDetailDialog.class);
                        // Registers a static callback on the dialog before launching it. The
                        // callback only logs the value returned.
                        ProductDetailDialog.setCallback(value -> Log.i("Callback", "Callback Result: " + value));
                        // The product is identified to the dialog by its code, not by a line id.
                        intent.putExtra(ProductDetailDialog.ID, cart.getCode());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);

    }

    /**
     * Read-only row: it shows name, codes, suggested price, return amount, quantity and return
     * reason, and hides the operation controls.
     */
    private void setWaitCheck(ViewHolder holder, Lines lines, int postion) {
        holder.setVisible(R.id.reason, true);
        holder.setVisible(R.id.operationContainer, false);
        holder.setVisible(R.id.tv_num, true);
        holder.setText(R.id.tv_name, lines.getName());
        // Builds text such as "代码A1 条码123 1*12瓶" from code, barcode, pack quantity and minimum
        // unit.
        holder.setText(R.id.tv_alias, "代码" + lines.getCode() + " 条码" + lines.getInputCode() + " 1*" + lines.getQpc() + lines.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + lines.getSinglePrice() + "/" + lines.getMinMunit());
        holder.setText(R.id.tv_price,  "退货金额￥ " + lines.getTotal());
        holder.setVisible(R.id.tv_model, false);
        holder.setText(R.id.tv_num, "X" + lines.getQty());
        holder.setText(R.id.reason, "退货原因：" + lines.getReasonsName());
    }

    /**
     * Row for status "1": the same fields as setWaitCheck plus a check box whose icon follows the
     * line's checked flag.
     */
    private void setRefuse(ViewHolder holder, Lines lines, int postion) {
        holder.setVisible(R.id.checkContainer, true);
        holder.setVisible(R.id.tv_num, false);
        holder.setVisible(R.id.reason, true);
        // The icon is set on every bind from the model flag, so recycled rows do not keep a stale
        // checked state.
        if (lines.isChecked()) {
            holder.setImageResource(R.id.iv_check, R.mipmap.checked_icon);
        } else {
            holder.setImageResource(R.id.iv_check, R.mipmap.check_un_icon);
        }
        // The click flips the flag of the line at the position captured when the row was bound,
        // writes it back and rebinds only that row.
        holder.setOnClickListener(R.id.checkContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lines lines = lists.get(postion);
                lines.setChecked(!lines.isChecked());
                lists.set(postion, lines);
                adapter.notifyItemChanged(postion);
            }
        });

        holder.setVisible(R.id.reason, true);
        holder.setVisible(R.id.operationContainer, false);
        holder.setVisible(R.id.tv_num, true);
        holder.setText(R.id.tv_name, lines.getName());
        holder.setText(R.id.tv_alias, "代码" + lines.getCode() + " 条码" + lines.getInputCode() + " 1*" + lines.getQpc() + lines.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + lines.getSinglePrice() + "/" + lines.getMinMunit());
        holder.setText(R.id.tv_price,  "退货金额￥ " + lines.getTotal());
        holder.setVisible(R.id.tv_model, false);
        holder.setText(R.id.tv_num, "X" + lines.getQty());
        holder.setText(R.id.reason, "退货原因：" + lines.getReasonsName());
    }

    /**
     * Sets the checked flag on every line, then calls notifyDataSetChanged so all visible rows
     * redraw their icons through setRefuse.
     */
    public void makeStatusOfData(boolean status) {
        for (Lines lines : lists) {
            lines.setChecked(status);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a token no request is made: a toast asks the user to log in, and the list and
        // header stay empty.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("orderType", "2");
        data.put("id", id);

        // The loading dialog is dismissed only in onComplete below.
        showLoadingDialog();
        RestCreator.getRxRestService()
                .getCancelOrderDetail(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderDetail>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderDetail> orderResult) {
                        // A non-empty line list replaces the current one. Null data or no lines
                        // clears it, so a later fetch never shows old rows.
                        if (orderResult.getData() != null && orderResult.getData().getLines() != null && orderResult.getData().getLines().size() > 0) {
                            lists.clear();
                            lists.addAll(orderResult.getData().getLines());
                            adapter.notifyDataSetChanged();
                        } else {
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Header and title are updated whether or not there were lines. setUI
                        // itself skips null data.
                        setUI(orderResult.getData());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The subscription is added to the inherited disposables collection so the
                        // base class can track it.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    /**
     * Fills the header from the order: the title becomes the order number, missing dates show
     * "暂无", and counts and totals are shown through string concatenation.
     */
    private void setUI(OrderDetail detail) {
        if (detail == null) {
            return;
        }
        setTitle(detail.getNum());
        tvCreate.setText(detail.getCreated() != null ? detail.getCreated() : "暂无");
        tvModify.setText(detail.getLastModified() != null ? detail.getLastModified() : "暂无");
        tvNum.setText(detail.getRecCnt() + "");
        tvTotal.setText(detail.getQty() + "");
        tvPrice.setText(detail.getTotal() + "");
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_cancel_order_detail;
    }
}
