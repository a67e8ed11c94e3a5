/*
 * Runs a delivery-order list screen: it binds views, loads paged orders from the REST service into
 * a RecyclerView, tracks which rows the user ticks, and sends the ticked orders to a batch
 * take-over request or on to the PDA screen. The shared `lists` field backs the adapter, and
 * modifyAllChecked rebuilds the two selection lists from it. The take-over and the PDA click
 * handler then read those lists. Callers set STATUS and the contract, then call setUI, then
 * setRefresh, and only then getDistributions, because the request callbacks use the adapter, the
 * refresh layout and the contract. Each subscription is added to the inherited `disposables`
 * collection.
 */
package com.welrerel.keduo.ui.fragment.model.orderModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.pda.PdaShowBean;
import com.example.kizilibrary.bean.universalOrder.OrderData;
import com.example.kizilibrary.bean.universalOrder.OrderList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.google.gson.Gson;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Order.DistributionOrderActivity;
import com.welrerel.keduo.ui.activity.Order.DistributionOrderDetailActivity;
import com.welrerel.keduo.ui.activity.Order.PdaActivity;
import com.welrerel.keduo.ui.dialog.DialogSureReceivedEnd;
import com.welrerel.keduo.ui.fragment.model.baseModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Extends baseModel, which supplies the `disposables` collection that every request below adds its
 * subscription to.
 */
public class DistributionDeliveringModel extends baseModel {
    /**
     * Set to true just before a list or take-over request starts, and cleared again in that
     * request's success, failure or completion callback.
     */
    private boolean requesting = false;
    private Context mContext;
    private List<OrderList> lists = new ArrayList<>();
    private CommonAdapter<OrderList> adapter;
    /**
     * Zero-based index of the last page merged into `lists`. A refresh resets it to 0, and it only
     * moves forward after a load-more request returns a non-empty page.
     */
    private int page = 0;
    /**
     * Sent as the "type" request parameter, and mapped to the "status" extra when a detail screen
     * is opened.
     */
    private String STATUS;
    private boolean isCheckedALL = false;
    /**
     * Kept parallel to isSelectItemNum, so the same index refers to the same selected order. Both
     * lists are cleared and refilled only by modifyAllChecked.
     */
    private ArrayList<String> isSelectItemBillId = new ArrayList<>();
    private ArrayList<String> isSelectItemNum = new ArrayList<>();
    private ImageView ivAll;
    private LinearLayout llAll;
    private TextView tvReceived;
    private TextView tvReceivedPda;
    private RecyclerView recyclerDistributions;
    private DistributionFragmentContract distributionFragmentContract;
    private SmartRefreshLayout mSmartRefreshLayout;

    public DistributionDeliveringModel(Context mContext) {
        this.mContext = mContext;
    }

    public DistributionDeliveringModel setSTATUS(String STATUS) {
        this.STATUS = STATUS;
        return this;
    }

    public void setDistributionFragmentContract(DistributionFragmentContract distributionFragmentContract) {
        this.distributionFragmentContract = distributionFragmentContract;
    }

    /**
     * Must run before any loading, because it creates the adapter over `lists`. The INVISIBLE
     * select-all row still takes up its layout space.
     */
    public DistributionDeliveringModel setUI(View view) {
        recyclerDistributions = view.findViewById(R.id.mRecyclerView);
        ivAll = view.findViewById(R.id.iv_all);
        llAll = view.findViewById(R.id.ll_all);
        tvReceived = view.findViewById(R.id.tv_received);
        tvReceivedPda = view.findViewById(R.id.tv_received_pda);
        initAdapter();
        llAll.setVisibility(View.INVISIBLE);
        llAll.setOnClickListener(v -> {
            isCheckedALL = !isCheckedALL;
            ivAll.setImageResource(isCheckedALL ? R.mipmap.icon_check : R.mipmap.icon_check_un);
            // selectAll only marks the rows and redraws them. The id and number lists are rebuilt
            // later by modifyAllChecked, which runs after a row tap or a refresh.
            selectAll(isCheckedALL);
        });

        // 完成按钮点击监听
        tvReceived.setOnClickListener(v -> showDialog());
        return this;
    }

    /**
     * A pull-down calls getDistributions(false) to reload page 0, and a pull-up calls
     * getDistributions(true) to fetch the next page.
     */
    public DistributionDeliveringModel setRefresh(SmartRefreshLayout mSmartRefreshLayout) {
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> Refresh());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> LoadMore());
        return this;
    }

    private void LoadMore() {
        getDistributions(true);
    }

    private void Refresh() {
        getDistributions(false);
    }

    /**
     * 全选方法
     */
    public void selectAll(boolean check) {
        for (OrderList oi : lists) {
            oi.setSelected(check);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds both selection lists from the row flags. The all-checked icon shows as checked only
     * when no row is unselected. For example, with three rows and two ticked, both lists get two
     * entries and the icon shows unchecked. An empty list leaves `booleans` empty, so the icon
     * shows checked.
     */
    private void modifyAllChecked() {
        List<Boolean> booleans = new ArrayList<>();
        isSelectItemBillId.clear();
        isSelectItemNum.clear();
        for (OrderList oi : lists) {
            booleans.add(oi.isSelected());
            if (oi.isSelected()) {
                isSelectItemBillId.add(oi.getBillId());
                isSelectItemNum.add(oi.getNum());
            }
        }
        // Logs the row flags as a JSON array, for example [true,false].
        Log.e("是否选择===", new Gson().toJson(booleans));
        ivAll.setImageResource(booleans.contains(false) ? R.mipmap.icon_check_un : R.mipmap.icon_check);
    }

    private void initAdapter() {
        recyclerDistributions.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds the same `lists` reference, so changing that list and then calling a
        // notify method is enough to redraw the rows.
        adapter = new CommonAdapter<OrderList>(mContext, R.layout.layout_item_distribution_delivering, lists) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, OrderList orderList, int position) {
                holder.setText(R.id.tv_order, orderList.getNum());
                // A null or empty category shows only the label text.
                holder.setText(R.id.tv_category, "仓类：" + (!TextUtils.isEmpty(orderList.getCanglei()) ? orderList.getCanglei() : ""));
                holder.setText(R.id.tv_time_delivery, orderList.getLastModified() != null ? orderList.getLastModified() : "暂无");
                holder.setText(R.id.tv_money, "配送总额：" + orderList.getTotal());
                holder.setText(R.id.tv_item_num, "品项数：" + orderList.getRecCnt());
                holder.setText(R.id.tv_all_num, "总数量：" + orderList.getQty());

                LinearLayout checkLayout = holder.getView(R.id.ll_check);
                ImageView checkIamge = holder.getView(R.id.iv_check);
                // A row tap flips that order's flag, updates its icon at once, and then rebuilds
                // the selection lists and the all-checked icon.
                checkLayout.setOnClickListener(view -> {
                    orderList.setSelected(!orderList.isSelected());
                    checkIamge.setImageResource(orderList.isSelected() ? R.mipmap.icon_check : R.mipmap.icon_check_un);
                    notifyItemChanged(position);
                    modifyAllChecked();
                });
                // Set on every bind because ViewHolders are recycled, so a reused holder would
                // otherwise keep the previous row's icon.
                checkIamge.setImageResource(orderList.isSelected() ? R.mipmap.icon_check : R.mipmap.icon_check_un);

                holder.setOnClickListener(R.id.cl_delivering, view -> {
                    intoOrderDetail(orderList.getBillId());
                });
            }
        };
        recyclerDistributions.setAdapter(adapter);
    }

    /**
     * 获取配送列表
     */
    public void getDistributions(boolean load) {
        // Without a token, ends whichever animation (load-more or refresh) this call would have
        // used, so the layout does not keep spinning.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            if (load) mSmartRefreshLayout.finishLoadMore(); else mSmartRefreshLayout.finishRefresh();
            return;
        }
        // One flag guards the list load and the take-over, so while one is in flight the other
        // returns silently. The PDA check runs beside them.
        if (requesting) {
            return;
        }
        requesting = true;
        // Paired with closeDialog in onComplete.
        distributionFragmentContract.showDialog();
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("token", MyApplication.getToken());
        data.put("type", STATUS);
        data.put("orderType", "1");
        // Example: with page at 2, the request asks for "3". Page becomes 3 only when that
        // response holds at least one order.
        if (load) {
            // 加载更多
            data.put("page", (page + 1) + ""); // 在当前页码的基础上加1
        } else {
            // 刷新页面
            page = 0; // 重置页码为0
            // Clears any earlier no-more-data state, so pull-up loading works again after a
            // refresh.
            mSmartRefreshLayout.setNoMoreData(false);
            data.put("page", page + ""); // 使用当前页码
        }
        // The request runs on the IO scheduler and the callbacks run on the Android main thread,
        // so they may touch views directly.
        RestCreator.getRxRestService().getDistributions(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<OrderData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<OrderData> result) {
                        requesting = false;
                        if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                            if (load) {
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                // The page number is read back from the request map rather than
                                // recomputed, so it matches exactly what was sent.
                                page = Integer.parseInt(data.get("page"));
                                mSmartRefreshLayout.finishLoadMore();
                            } else {
                                lists.clear();
                                lists.addAll(result.getData().getList());
                                adapter.notifyDataSetChanged();
                                // After a refresh, the selection lists are rebuilt from the fresh
                                // rows, so ids from the previous page set do not linger.
                                modifyAllChecked();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (load) {
                                // Ends loading after a 1000 ms delay, marks it as successful, and
                                // sets no-more-data. That state stays until the next refresh
                                // resets it.
                                mSmartRefreshLayout.finishLoadMore(1000, true, true);
                            } else {
                                // 如果数据为空，也需要结束刷新
                                lists.clear();
                                adapter.notifyDataSetChanged();
                                modifyAllChecked();
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription lets the base model dispose of it together
                        // with the others.
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Ends both animations instead of checking `load`, and clears the flag so
                        // a later pull can start a new request.
                        super.onFail(code, message);
                        requesting = false;
                        if (null != mSmartRefreshLayout) {
                            mSmartRefreshLayout.finishLoadMore();
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        distributionFragmentContract.closeDialog();
                        requesting = false;
                    }
                });
    }

    /**
     * 进入订单详情
     */
    private void intoOrderDetail(String id) {
        // STATUS must be set before this runs, because a switch on a null String throws
        // NullPointerException. A value other than "0", "1" or "2" sends no status extra.
        Intent intent = new Intent(mContext, DistributionOrderDetailActivity.class);
        switch (STATUS) {
            case "0":
                intent.putExtra("status", "0");
                break;
            case "1":
                intent.putExtra("status", "1");
                break;
            case "2":
                intent.putExtra("status", "2");
                break;
        }
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * 接收订单
     */
    public void takeOverBatch() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isSelectItemBillId.isEmpty()){
            Log.e("选择订单",new Gson().toJson(isSelectItemBillId));
            Toast.makeText(mContext, "请选择订单", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        distributionFragmentContract.showLoadingDialog1();
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        // Sends the selected bill ids as one comma-separated string, for example "A1,B2".
        map.put("orders_id", convertListToString(isSelectItemBillId));

        RestCreator.getRxRestService().takeOverBatch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Data> data) {
                        //结束进度框
                        distributionFragmentContract.onCancelDialog1();
                        // On success, ends any refresh animation and shows the server's message
                        // text.
                        mSmartRefreshLayout.finishRefresh();
                        Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                        requesting = false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Clears the flag and closes both progress dialogs, whichever of them is
                        // showing.
                        requesting = false;
                        //结束进度框
                        distributionFragmentContract.onCancelDialog1();
                        distributionFragmentContract.closeDialog();
                    }
                });
    }

    /**
     * Joins the strings in list order with commas and no spaces.
     */
    public String convertListToString(List<String> strings) {
        return String.join(",", strings);
    }

    /**
     * Reads the active flag from the activity's shared preferences, where the stored value "1"
     * means active and the default is "0". When inactive, only the background changes and no click
     * listener is set here.
     */
    public void showPDA() {
        boolean isActive = mContext.getSharedPreferences(DistributionOrderActivity.SharedPreferencesName, Context.MODE_PRIVATE).getString(DistributionOrderActivity.isActive, "0").equals("1");
        if (isActive) {
            tvReceivedPda.setBackgroundResource(R.drawable.shape_28_ec2577);
            getShowPDA();
        } else {
            tvReceivedPda.setBackgroundResource(R.drawable.shape_28_gray);
        }
    }

    /**
     * Does not use the `requesting` flag. On success it replaces the PDA button's click listener
     * according to whether the server returned any saved entries.
     */
    private void getShowPDA() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        RestCreator.getRxRestService().takeoverOrderByNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<PdaShowBean>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<PdaShowBean> data) {
                        // When the server returns saved entries, the button only asks the user to
                        // finish the saved receipt first.
                        if (null != data.getData() && null != data.getData().getLists() && !data.getData().getLists().isEmpty()) {
                            tvReceivedPda.setOnClickListener(v -> {
                                Toast.makeText(mContext, "请先完成已保存的收货", Toast.LENGTH_SHORT).show();
                            });
                        } else {
                            // The listener reads the selection lists when it is clicked, so ticks
                            // made after this response are still included.
                            tvReceivedPda.setOnClickListener(v -> {
                                if (isSelectItemNum.isEmpty()){
                                    Toast.makeText(mContext, "请选择订单", Toast.LENGTH_SHORT).show();
                                }else {
                                    Intent intent = new Intent(mContext, PdaActivity.class);
                                    // Passes the bill numbers and bill ids as parallel lists, with
                                    // TYPE set to 0.
                                    intent.putStringArrayListExtra("Nums", isSelectItemNum);
                                    intent.putStringArrayListExtra("BillId", isSelectItemBillId);
                                    intent.putExtra("TYPE", 0);
                                    mContext.startActivity(intent);
                                }
                            });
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
                    }
                });
    }

    /**
     * Implemented by the hosting screen. showDialog and closeDialog wrap the list load, and
     * showLoadingDialog1 and onCancelDialog1 wrap the batch take-over.
     */
    public interface DistributionFragmentContract {
        void showDialog();

        void closeDialog();

        void showLoadingDialog1();

        void onCancelDialog1();

        void showConfirmDialog();
    }

    /**
     * Builds a new confirmation dialog on each tap. Its done button starts takeOverBatch, which
     * uses the selection lists as they are at that moment.
     */
    private void showDialog() {
        DialogSureReceivedEnd end = new DialogSureReceivedEnd(mContext);
        end.setOnDoneBtnClickListener(s -> takeOverBatch());
        end.setOnSaveBtnClickListener(() -> {
        });
        end.show();
    }
}
