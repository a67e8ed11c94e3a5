/*
 * Shows one price-adjustment document. It reads status, id and num from the launching Intent,
 * requests the document by num with the login token, and lists its lines in a RecyclerView whose
 * adapter shares the lists field. Status "1" renders rows with check boxes, totals and adjustment
 * reasons, and enables a select-all toggle. Any other status renders rows with the adjusted price
 * and quantity. The header fields are filled by setUI after the request succeeds, and tapping a
 * row opens the product detail screen for that line's code.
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

public class AdjustPriceDetailActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Mode selector from the Intent: "1" picks the checkable layout in initView and convert,
     * anything else picks the read-only layout.
     */
    private String status;
    private String id;
    /**
     * Document number, sent as the num request parameter and used as the screen title.
     */
    private String num;
    private CommonAdapter<Lines> adapter;
    /**
     * Backing list handed to the adapter by reference. It is only cleared and refilled in place,
     * because reassigning it would leave the adapter showing the old list.
     */
    private List<Lines> lists = new ArrayList<>();
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.checkContainer)
    LinearLayout checkContainer;
    /**
     * Select-all state, flipped only by the header check container click.
     */
    public boolean check_All = false;

    @BindView(R.id.refuseBottom)
    RelativeLayout refuseBottom;
    @BindView(R.id.refuseReasonContainer)
    RelativeLayout refuseReasonContainer;

    @BindView(R.id.tvCreate)
    TextView tvCreate;//申请时间
    @BindView(R.id.tvModify)
    TextView tvModify;
    @BindView(R.id.tv_num)
    TextView tvNum;//品项
    @BindView(R.id.tv_total)
    TextView tvTotal;//件数
    @BindView(R.id.tv_price)
    TextView tvPrice;//总价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so status and num are already set if the base
        // class runs initView or initData from inside it.
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        id = intent.getStringExtra("id");
        num = intent.getStringExtra("num");
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("");
        setVisibleLeft(true);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_adjust_price_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A null status extra makes this String switch throw NullPointerException. Values other
        // than "1" and "0" leave both containers as the layout declares them.
        switch (status) {
            case "1":
                refuseBottom.setVisibility(View.VISIBLE);
                //全选
                checkContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets every line to the opposite of the current select-all state and
                        // swaps the header icon to match; starting from false, one tap checks all
                        // rows and sets check_All to true.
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
            case "0":
                refuseReasonContainer.setVisibility(View.GONE);
                break;
        }

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // convert runs for each bound row. The actions view is always hidden and the image is
        // loaded from the line's image value before the status-specific binding.
        adapter = new CommonAdapter<Lines>(this, R.layout.layout_item_product, lists) {

            @Override
            protected void convert(ViewHolder holder, final Lines cart, final int position) {
                holder.setVisible(R.id.actions, false);
                ImageLoaderManager.getInstance().displayImageForView((ImageView) holder.getView(R.id.iv), cart.getImage());

                if ("1".equals(status)) {
                    setRefuse(holder, cart, position);
                } else {
                    setWaitCheck(holder, cart, position);
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开商品详情
                        Intent intent = new Intent(mContext, ProductDetailDialog.class);
                        // The callback is set statically on ProductDetailDialog before each launch
                        // and only logs the result it receives.
                        ProductDetailDialog.setCallback((res) -> {
                            Log.i("Callback", "Callback Result: " + res);
                        });
                        intent.putExtra(ProductDetailDialog.ID, cart.getCode());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * Read-only row binding: it hides the reason, the operation container and tv_num, and shows
     * the adjusted price from getNPrice and the quantity. The alias line is built from code,
     * barcode and pack size, e.g. code A1, input code 690, qpc 12 and unit 瓶 give 代码A1 条码690
     * 1*12瓶.
     */
    private void setWaitCheck(ViewHolder holder, Lines model, int position) {
        holder.setVisible(R.id.reason, false);
        holder.setVisible(R.id.operationContainer, false);
        holder.setVisible(R.id.tv_num, false);
        holder.setText(R.id.tv_name, model.getName());
        holder.setText(R.id.tv_alias, "代码" + model.getCode() + " 条码" + model.getInputCode() + " 1*" + model.getQpc() + model.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + model.getSinglePrice() + "/" + model.getMinMunit());
        holder.setVisible(R.id.tv_price, true);
        holder.setText(R.id.tv_price, "调整价￥ " + model.getNPrice());
        holder.setVisible(R.id.tv_model, false);
        holder.setText(R.id.num, "" + model.getQty());
    }

    /**
     * Checkable row binding: the icon follows the line's checked flag, and the row shows the total
     * goods value and the adjustment reason instead of the adjusted price.
     */
    private void setRefuse(ViewHolder holder, Lines model, int position) {
        holder.setVisible(R.id.checkContainer, true);
        holder.setVisible(R.id.tv_num, false);
        holder.setVisible(R.id.reason, true);
        if (model.isChecked()) {
            holder.setImageResource(R.id.iv_check, R.mipmap.checked_icon);
        } else {
            holder.setImageResource(R.id.iv_check, R.mipmap.check_un_icon);
        }
        holder.setOnClickListener(R.id.checkContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the line up by the position captured at bind time and toggles its flag.
                // notifyItemChanged then rebinds only that row, so the icon picks up the new
                // state.
                Lines model = lists.get(position);
                model.setChecked(!model.isChecked());
                lists.set(position, model);
                adapter.notifyItemChanged(position);
            }
        });
        holder.setVisible(R.id.reason, true);
        holder.setVisible(R.id.operationContainer, false);
        holder.setVisible(R.id.tv_num, true);
        holder.setText(R.id.tv_name, model.getName());
        holder.setText(R.id.tv_alias, "代码" + model.getCode() + " 条码" + model.getInputCode() + " 1*" + model.getQpc() + model.getMinMunit());
        holder.setText(R.id.tv_price_desc, "建议零售价¥" + model.getSinglePrice() + "/" + model.getMinMunit());
        holder.setText(R.id.tv_price, "总货价￥ " + model.getTotal());
        holder.setVisible(R.id.tv_model, false);
        holder.setText(R.id.reason, "调整原因：" + model.getReasonName());
    }

    /**
     * Sets every line's checked flag to the given value and rebinds the whole list; on an empty
     * list it only triggers the refresh.
     */
    public void makeStatusOfData(boolean status) {
        for (Lines data : lists) {
            data.setChecked(status);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a token no request is made, so the list stays empty and the loading dialog is
        // never shown.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("num", this.num);
        showLoadingDialog();
        RestCreator.getRxRestService().getAdjustPriceDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderDetail>() {

                    @Override
                    public void onSuccessful(BaseHttpResult<OrderDetail> responseBody) {
                        // Only a non-null, non-empty line list replaces the rows; otherwise the
                        // rows are cleared, so an earlier result never stays on screen.
                        if (responseBody.getData() != null && responseBody.getData().getLines() != null && responseBody.getData().getLines().size() > 0) {
                            lists.clear();
                            lists.addAll(responseBody.getData().getLines());
                            adapter.notifyDataSetChanged();
                        } else {
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Called even when data is null, so the title still changes to num.
                        setUI(responseBody.getData());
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
     * Fills the header. The title is set to num first and null timestamps show 暂无. String
     * concatenation turns the counts into text before they reach setText.
     */
    private void setUI(OrderDetail data) {
        setTitle(num);
        if (data == null) {
            return;
        }
        tvCreate.setText(data.getCreated() != null ? data.getCreated() : "暂无");
        tvModify.setText(data.getLastModified() != null ? data.getLastModified() : "暂无");
        tvNum.setText("" + data.getRecCnt());
        tvTotal.setText("" + data.getQty());
        tvPrice.setText("" + data.getTotal());
    }
}
