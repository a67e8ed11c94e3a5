/*
 * Backs an order-confirmation screen: it fetches the cart lines for a set of ids, shows them in a
 * RecyclerView with per-row quantity controls, and submits the order. The host calls
 * setOrderConfirmContract and setUI, then getOrders with the ids; getOrders stores those ids, and
 * later reloads and postOrderConfirm reuse them. Each quantity change sends a cart request, then
 * on success reloads the lines through getOrders and posts a CartFragment.CartFragmentBean on
 * EventBus. One requesting flag is shared by the requests, so a call made while another is running
 * is dropped, except addNumCar, which does not check it.
 */
package com.welrerel.keduo.ui.fragment.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.cart.CartData;
import com.example.kizilibrary.bean.cart.CartList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.components.ActionsCon;
import com.welrerel.keduo.ui.fragment.CartFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class OrderConfirmModel extends baseModel {
    private OrderConfirmContract orderConfirmContract;
    private List<CartList> list = new ArrayList<>();
    /**
     * Shared in-flight flag: it is set before a request, cleared on success or failure by the
     * one-step cart changes, and cleared in onComplete by loading and submitting.
     */
    private boolean requesting = false;
    private Context mContext;
    private CommonAdapter<CartList> adapter;
    private RecyclerView recycler;
    private TextView tvTotal;
    private TextView confirm;
    /**
     * Ids from the last getOrders call that passed its checks; reused for reloads after cart
     * changes and sent by postOrderConfirm.
     */
    private String ids;

    public OrderConfirmModel(Context context) {
        mContext = context;
    }

    public void setOrderConfirmContract(OrderConfirmContract orderConfirmContract) {
        this.orderConfirmContract = orderConfirmContract;
    }

    public OrderConfirmModel setUI(RecyclerView recycler, TextView tvTotal, TextView confirm) {
        // recycler is assigned before initAdapter because initAdapter sets its layout manager and
        // adapter.
        this.recycler = recycler;
        initAdapter();
        this.tvTotal = tvTotal;
        this.confirm = confirm;
        // A click on the confirm view submits the order for the stored ids.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postOrderConfirm();
            }
        });
        return this;
    }

    private void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are bound from list, the same instance that getOrders refills, so
        // notifyDataSetChanged shows the new data. Each row's controls call back with the position
        // it was bound at, and that position indexes list when the cart request is built.
        adapter = new CommonAdapter<CartList>(mContext, R.layout.layout_item_product, list) {
            @Override
            protected void convert(ViewHolder holder, CartList item, int position) {
                // The check icon only reflects the item's isChecked value; nothing in this adapter
                // changes it.
                if (item.isChecked()) {
                    holder.setImageResource(R.id.iv_check, R.mipmap.checked_icon);
                } else {
                    holder.setImageResource(R.id.iv_check, R.mipmap.check_un_icon);
                }

                ImageView iv = holder.getView(R.id.iv);
                ImageLoaderManager.getInstance().displayImageForView(iv, item.getGoods().getImage());
                holder.setText(R.id.num, item.getNum());
                holder.setText(R.id.tv_name, item.getGoods().getName());
                holder.setText(R.id.tv_alias, "代码" + item.getGoods().getCode() + "条码" + item.getGoods().getInputCode());
                holder.setText(R.id.tv_price_desc, "建议零售价￥" + item.getGoods().getPrice() + "/" + item.getGoods().getMinMunit() + "|" + item.getGoods().getQpcStr());
                holder.setText(R.id.tv_price, item.getGoods().getPrice());
                holder.setText(R.id.tv_model, "/" + item.getGoods().getMinMunit());
                // The ActionsCon widget and the separate add and reduce views lead to the same
                // cart methods; onAddNum passes a typed quantity to addNumCar.
                ActionsCon view = holder.getView(R.id.actions);
                view.setNum(item.getNum());
                view.setClickHolder(new ActionsCon.ClickOperation() {
                    @Override
                    public void onAdd() {
                        addOneToCart(position);
                    }

                    @Override
                    public void onReduce() {
                        reduceOneToCart(position);
                    }

                    @Override
                    public void onAddNum(int num) {
                        addNumCar(position, num);
                    }
                });

                holder.setOnClickListener(R.id.add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addOneToCart(position);
                    }
                });
                holder.setOnClickListener(R.id.reduce, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reduceOneToCart(position);
                    }
                });

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * Sends the typed quantity for the row's goods to addCart. On success it clears requesting, so
     * that the getOrders reload is not dropped, and then notifies the cart screen.
     */
    private void addNumCar(int position, int num) {
        WeakHashMap map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("goods_id", list.get(position).getGoods().getId());
        map.put("num", num + "");
        RestCreator.getRxRestService().addCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> data) {
                        requesting = false;
                        getOrders(ids);
                        EventBus.getDefault().post(new CartFragment.CartFragmentBean());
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
     * Sends the row's goods id and the goods' getQpc value as num to reduceOneToCart, then reloads
     * the lines on success.
     */
    private void reduceOneToCart(int position) {
        // The minimum check runs before the busy check, so the toast appears even while another
        // request is running. Example: a count of "1" is refused and "2" proceeds; a count that is
        // not a number makes Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(list.get(position).getNum()) < 2) {
            Toast.makeText(mContext, "数量至少为1", Toast.LENGTH_SHORT).show();
            return;
        }

        if (requesting) {
            return;
        }
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("goods_id", list.get(position).getGoods_id());
        map.put("num", list.get(position).getGoods().getQpc());
        requesting = true;
        RestCreator.getRxRestService().reduceOneToCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> data) {
                        // requesting is cleared before getOrders, which would otherwise see the
                        // flag still set and return without reloading.
                        requesting = false;
                        getOrders(ids);
                        EventBus.getDefault().post(new CartFragment.CartFragmentBean());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Clearing the flag on failure lets the user try again; nothing is
                        // reloaded.
                        requesting = false;
                    }
                });
    }

    /**
     * Same flow as reduceOneToCart but through addOneToCart, with no lower-bound check on the
     * current count.
     */
    private void addOneToCart(int position) {
        if (requesting) {
            return;
        }
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("goods_id", list.get(position).getGoods_id());

        map.put("num", list.get(position).getGoods().getQpc());
        requesting = true;
        RestCreator.getRxRestService().addOneToCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> data) {
                        requesting = false;
                        getOrders(ids);
                        EventBus.getDefault().post(new CartFragment.CartFragmentBean());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        requesting = false;
                    }
                });
    }

    /**
     * Loads the order lines for ids and replaces both list and the total text. The ids are stored
     * only after the login and busy checks pass, so a dropped call leaves the previous ids in
     * place.
     */
    public void getOrders(String ids) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requesting) {
            return;
        }
        this.ids = ids;

        requesting = true;

        orderConfirmContract.showDialog();

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("ids", ids);

        RestCreator.getRxRestService()
                .getConfirmOrders(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<CartData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<CartData> data) {
                        list.clear();
                        // The list is refilled in place, so the adapter, which holds this
                        // instance, sees the new rows.
                        list.addAll(data.getData().getList());
                        adapter.notifyDataSetChanged();
                        tvTotal.setText("订货预估总价: " + data.getData().getOrder_price());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Clearing here lets the next cart change or submission start, and the
                        // dialog opened above is closed.
                        requesting = false;
                        orderConfirmContract.closeDialog();
                    }
                });
    }

    /**
     * Submits the order for the ids stored by the last accepted getOrders call. If it is called
     * before any getOrders, the request map carries a null ids value.
     */
    public void postOrderConfirm() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requesting) {
            return;
        }

        requesting = true;

        orderConfirmContract.showDialog();

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("ids", ids);

        RestCreator.getRxRestService()
                .postOrderConfirm(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> data) {
                        // Success only asks the host to show its confirmation dialog; the lines
                        // are not reloaded.
                        orderConfirmContract.showConfirmDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        requesting = false;
                        orderConfirmContract.closeDialog();
                    }
                });
    }

    /**
     * showDialog and closeDialog bracket getOrders and postOrderConfirm; showConfirmDialog follows
     * a successful submission.
     */
    public interface OrderConfirmContract {
        void showDialog();

        void closeDialog();

        void showConfirmDialog();
    }
}
