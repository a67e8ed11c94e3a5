/*
 * Drives a shopping-cart screen: it binds cart rows into a SlideRecyclerView, keeps a checked flag
 * per row, and calls the cart REST service to load, clear, add, reduce, set a quantity and delete.
 * The host calls setCartUI first, which builds the adapter and wires the select-all and order
 * buttons, then getCartList to fill the shared carts list. Every server call subscribes on the io
 * scheduler and observes on the main thread, where it changes carts, notifies the adapter and
 * calls calculateTotal to refresh the item count, total and select-all icon. The requesting flag
 * marks a call in flight, and each call except getCartList returns early while it is set.
 */
package com.welrerel.keduo.ui.fragment.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.cart.CartData;
import com.example.kizilibrary.bean.cart.CartList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.example.kizilibrary.util.ImageLoaderManager;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Home.OrderConfirmActivity;
import com.welrerel.keduo.ui.components.ActionsCon;
import com.welrerel.keduo.ui.components.SlideRecyclerView;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class CartFragmentModel extends baseModel {

    /**
     * Lets the host show and hide a loading dialog around requests. It must be set before any
     * request method runs, because they call it without a null check.
     */
    public interface CartFragmentContract {
        void showDialog();

        void closeDialog();
    }

    private CartFragmentContract cartFragmentContract;
    private SlideRecyclerView recyclerCart;
    private CommonAdapter<CartList> adapter;
    private Context mContext;
    /**
     * Single backing list for the adapter, which is built over this same object. Loads and edits
     * therefore change it in place rather than reassigning it.
     */
    private List<CartList> carts = new ArrayList<>();
    private RelativeLayout RelCheckContainer;
    private ImageView ivCheckStatus;
    private LinearLayout contentContainer;
    private RelativeLayout clearCart;
    private TextView tvTotal, tvPostOrder;
    private TextView tvLeft;
    /**
     * Mirrors whether every row is checked. It is kept false for an empty cart, and calculateTotal
     * rewrites it after each change.
     */
    public boolean check_All = false;
    /**
     * Set to true when a request starts and back to false in onComplete. Taps that arrive while it
     * is true are dropped by the guarded methods.
     */
    private boolean requesting = false;

    public CartFragmentModel(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setCartFragmentContract(CartFragmentContract cartFragmentContract) {
        this.cartFragmentContract = cartFragmentContract;
    }

    /**
     * Must run before any other method, since it assigns recyclerCart before initAdapter uses it
     * and creates the adapter that later calls notify. It returns this so the host can chain
     * further calls.
     */
    public CartFragmentModel setCartUI(SlideRecyclerView recyclerCart, RelativeLayout checkContainer, ImageView ivCheckStatus,
                                       LinearLayout contentContainer
            , RelativeLayout clearCart, TextView tvTotal, TextView tvPostOrder, TextView tvLeft) {
        this.recyclerCart = recyclerCart;
        initAdapter();
        this.RelCheckContainer = checkContainer;
        this.RelCheckContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchChecked();
            }
        });
        this.ivCheckStatus = ivCheckStatus;
        this.contentContainer = contentContainer;
        this.clearCart = clearCart;
        this.tvTotal = tvTotal;
        this.tvPostOrder = tvPostOrder;
        this.tvPostOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ordering only goes ahead when at least one row is checked. Otherwise getIds
                // returns an empty string and only a toast is shown.
                Intent intent = new Intent(mContext, OrderConfirmActivity.class);
                String ids = getIds();
                if (!TextUtils.isEmpty(ids)) {
                    intent.putExtra("ids", ids);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请选择商品", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.tvLeft = tvLeft;
        return this;
    }

    /**
     * Joins the id of each checked row, each followed by a comma. For example, checked ids 5 and 9
     * give "5,9,", and nothing checked gives "".
     */
    private String getIds() {
        StringBuilder stringBuilder = new StringBuilder("");
        for (CartList cart : carts) {
            if (cart.isChecked()) {
                stringBuilder.append(cart.getId() + ",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Toggles select-all, copies the new state onto every row and then recomputes. With an empty
     * cart, calculateTotal turns the icon and flag back to unchecked right away.
     */
    private void switchChecked() {
        if (check_All) {
            ivCheckStatus.setImageResource(R.mipmap.check_un_icon);
            makeStatusOfData(false);
            check_All = false;
        } else {
            ivCheckStatus.setImageResource(R.mipmap.checked_icon);
            makeStatusOfData(true);
            check_All = true;
        }
        calculateTotal();
    }

    /**
     * Changes only the icon and check_All, not the row data. calculateTotal uses it to reflect
     * whether every row is checked.
     */
    private void switchCheckAll(boolean checkAll) {
        check_All = checkAll;
        if (checkAll) {
            ivCheckStatus.setImageResource(R.mipmap.checked_icon);
        } else {
            ivCheckStatus.setImageResource(R.mipmap.check_un_icon);
        }
    }

    /**
     * Rebinds the whole list because every row's check icon may have changed.
     */
    private void makeStatusOfData(boolean checkAll) {
        for (CartList cart : carts) {
            cart.setChecked(checkAll);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds each CartList into the product row layout, showing the check box and hiding the delete
     * icon. It wires the per-row check, delete, quantity and detail clicks. The listeners capture
     * the bind-time position, so removals must rebind later rows to keep those positions right.
     */
    private void initAdapter() {
        recyclerCart.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<CartList>(mContext, R.layout.layout_item_product_subscribed, carts) {
            @Override
            protected void convert(ViewHolder holder, CartList cart, int position) {
                holder.setVisible(R.id.checkContainer, true);
                holder.setVisible(R.id.iv_delete, false);
                if (cart.isChecked()) {
                    holder.setImageResource(R.id.iv_check, R.mipmap.checked_icon);
                } else {
                    holder.setImageResource(R.id.iv_check, R.mipmap.check_un_icon);
                }
                ImageLoaderManager.getInstance().displayImageForView(((ImageView) holder.getView(R.id.iv)), cart.getGoods().getImage());
                holder.setText(R.id.num, cart.getNum());
                holder.setText(R.id.tv_name, cart.getGoods().getName());
                // The pack line reads as code, barcode and "1*qpc" followed by the smallest unit.
                // For example, qpc "12" and unit "瓶" give "1*12瓶".
                holder.setText(R.id.tv_alias, "代码" + cart.getGoods().getCode() + " 条码" + cart.getGoods().getInputCode() + " 1*" + cart.getGoods().getQpc() + cart.getGoods().getMinMunit());
                holder.setText(R.id.tv_price_desc, "建议零售价￥" + cart.getGoods().getSinglePrice() + "/" + cart.getGoods().getMinMunit());
                holder.setText(R.id.tv_price, "￥ " + cart.getGoods().getPrice());
                holder.setText(R.id.tv_model, "/" + cart.getGoods().getMinMunit());
                holder.setVisible(R.id.tv_salecount, true);
                // The colour string from the goods is passed straight to Color.parseColor, so it
                // must be a form that method accepts, such as "#FF0000".
                holder.setTextColor(R.id.tv_salecount, Color.parseColor(cart.getGoods().getColour()));
                holder.setText(R.id.tv_salecount, "月总销量" + cart.getGoods().getSalecount());
                holder.setImageResource(R.id.iv_cancel, R.mipmap.delete_slide);
                holder.setText(R.id.cancel_text, "删除");
                holder.setOnClickListener(R.id.deleteContainer, v -> deleteProduct(position));
                // Flips only this row's flag and rebinds just this row. calculateTotal then
                // updates the totals and the select-all icon.
                holder.setOnClickListener(R.id.checkContainer, v -> {
                    CartList cartList = carts.get(position);
                    cartList.setChecked(!cartList.isChecked());
                    carts.set(position, cartList);
                    notifyItemChanged(position);
                    calculateTotal();
                });
                ActionsCon view = holder.getView(R.id.actions);
                view.setNum(cart.getNum());
                // qpc is parsed as a double and truncated, so "12.0" gives a step of 12. A step of
                // 0 leaves ActionsCon at its own default span.
                int span = (int) Double.parseDouble(carts.get(position).getGoods().getQpc());
                if (span != 0) {
                    view.setSpan(span);
                }
                // The ordered-cases label appears only when both num and span are non-zero. For
                // example, num 24 with span 12 shows " 已订2件". The division is an integer one, so
                // num 30 with span 12 would show 2.
                int numCount = (int) Double.parseDouble(cart.getNum());
                if (numCount == 0) {
                    holder.setVisible(R.id.tv_subscribed, false);
                } else if (span == 0) {
                    holder.setVisible(R.id.tv_subscribed, false);
                } else {
                    holder.setVisible(R.id.tv_subscribed, true);
                    holder.setText(R.id.tv_subscribed, " 已订" + (int) (numCount / span) + "件");
                }
                view.setClickHolder(new ActionsCon.ClickOperation() {
                    @Override
                    public void onAdd() {
                        addOneToCart(position);
                    }

                    @Override
                    public void onReduce() {
                        // Uses the num captured at bind time. With num 24 and span 12, the
                        // difference is 12 and the request goes ahead. With num 12 the difference
                        // is 0, so the toast shows and no request is made.
                        int span = (int) Double.parseDouble(cart.getGoods().getQpc());
                        if (numCount - span <= 0) {
                            Toast.makeText(mContext, "数量不能再少了", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        reduceOneToCart(position);
                    }

                    @Override
                    public void onAddNum(int num) {
                        addNumCar(position, num);
                    }
                });
                // Tapping the row opens the product detail screen. The callback registered on it
                // reloads the cart, so changes made there appear here.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ProductDetailDialog.class);
                        ProductDetailDialog.setCallback(result -> {
                            Log.i("Callback", "Callback Result: " + result);
                            getCartList();
                        });
                        intent.putExtra(ProductDetailDialog.ID, cart.getGoods_id());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        recyclerCart.setAdapter(adapter);
    }

    /**
     * Sums price × num over the checked rows, counts them and decides whether all rows are
     * checked. It writes the count and total labels and syncs the select-all icon. For example,
     * checked rows at price "2.5" × num "3" and price "1.2" × num "2" give 7500 + 2400 = 9900,
     * shown as "￥ 9.9". num must be an integer string here, because Integer.parseInt is used.
     */
    private double calculateTotal() {
        double result = 0d;
        int checkCount = 0;
        boolean checkAll = true;
        for (CartList list : carts) {
            if (list.isChecked()) {
                // 价格放大1000倍后累加，显示时再除回
                result += (1000 * Double.parseDouble(list.getGoods().getPrice())) * Integer.parseInt(list.getNum());
                checkCount++;
            } else {
                checkAll = false;
            }
        }
        // An empty cart has no unchecked row, so without this check the loop would leave checkAll
        // true.
        if (carts.size() == 0) {
            checkAll = false;
        }
        tvLeft.setText("品项数：" + checkCount + " 个");
        tvTotal.setText("￥ " + result / 1000);
        switchCheckAll(checkAll);
        return result;
    }

    /**
     * Loads the cart for the current token and replaces carts with the result, keeping earlier
     * checked flags. The loading dialog is shown first and closed in onComplete. It does not check
     * requesting, so it can overlap another request.
     */
    public void getCartList() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        cartFragmentContract.showDialog();
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        requesting = true;
        RestCreator.getRxRestService().getCarts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<CartData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<CartData> cartBeanBaseHttpResult) {
                        // A null result and an empty list are treated the same way: rows are
                        // cleared and the empty-cart view is shown.
                        if (cartBeanBaseHttpResult != null && cartBeanBaseHttpResult.getData().getList().size() > 0) {
                            tagChecked(cartBeanBaseHttpResult.getData().getList());
                            clearCart.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            calculateTotal();
                            // A goods_id saved under "data" picks which row to scroll to. The loop
                            // keeps the last matching row and falls back to 0. The key is then
                            // blanked so the next load starts at the top.
                            SharedPreferences preferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                            String goodsID = preferences.getString("goods_id", "");
                            if (goodsID == null || goodsID.equals("")) {
                                recyclerCart.scrollToPositionWithOffset(0);
                            } else {
                                int pos = 0;
                                for (int i = 0; i < cartBeanBaseHttpResult.getData().getList().size(); i++) {
                                    if (goodsID.equals(cartBeanBaseHttpResult.getData().getList().get(i).getGoods_id())) {
                                        pos = i;
                                    }
                                }
                                recyclerCart.scrollToPositionWithOffset(pos);
                            }
                            preferences.edit().putString("goods_id", "").commit();
                        } else {
                            carts.clear();
                            adapter.notifyDataSetChanged();
                            calculateTotal();
                            clearCart.setVisibility(View.VISIBLE);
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
                        cartFragmentContract.closeDialog();
                        requesting = false;
                    }
                });
    }

    /**
     * Carries each row's checked state across a reload by matching goods_id with the old rows,
     * then swaps the new rows into carts in place. Rows whose goods_id is new keep whatever state
     * the server data gave them.
     */
    private void tagChecked(List<CartList> cartBeanLists) {
        for (CartList beanList : cartBeanLists) {
            for (CartList orignalBean : carts) {
                if (orignalBean.getGoods_id().equals(beanList.getGoods_id())) {
                    beanList.setChecked(orignalBean.isChecked());
                }
            }
        }
        carts.clear();
        carts.addAll(cartBeanLists);
    }

    /**
     * Asks for confirmation and only clears the cart when the positive button is pressed. The
     * negative button just lets the dialog close.
     */
    public void clearCart() {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("确定清空购物车吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestForClear();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//点击后关闭当前的弹出窗口
                    }
                })
                .show();
    }

    /**
     * Empties the server cart and then the local list. No loading dialog is shown for this call,
     * and requesting is cleared in onComplete.
     */
    private void requestForClear() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requesting)
            return;
        requesting = true;
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        RestCreator.getRxRestService().clearCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> rootBaseHttpResult) {
                        carts.clear();
                        adapter.notifyDataSetChanged();
                        clearCart.setVisibility(View.VISIBLE);
                        calculateTotal();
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
                    }
                });
    }

    /**
     * Adds one pack (qpc units) of the row's goods on the server. On success it adds the truncated
     * qpc to the local num, rebinds only that row and recomputes. For example, num "12" with qpc
     * "12" becomes "24".
     */
    private void addOneToCart(int position) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requesting)
            return;
        cartFragmentContract.showDialog();
        final WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("goods_id", carts.get(position).getGoods_id());
        params.put("num", carts.get(position).getGoods().getQpc());
        requesting = true;
        RestCreator.getRxRestService().addOneToCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> rootBaseHttpResult) {
                        CartList bean = carts.get(position);
                        bean.setNum("" + (Integer.parseInt(bean.getNum()) + (int) (Double.parseDouble(bean.getGoods().getQpc()))));
                        adapter.notifyItemChanged(position);
                        calculateTotal();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        cartFragmentContract.closeDialog();
                        requesting = false;
                    }
                });
    }

    /**
     * Takes one pack off on the server. Locally the row goes down by qpc while num is above qpc;
     * otherwise the row is removed.
     */
    private void reduceOneToCart(int position) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requesting)
            return;
        requesting = true;
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("goods_id", carts.get(position).getGoods_id());
        params.put("num", carts.get(position).getGoods().getQpc());
        cartFragmentContract.showDialog();
        RestCreator.getRxRestService().reduceOneToCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> rootBaseHttpResult) {
                        CartList bean = carts.get(position);
                        int span = (int) Double.parseDouble(bean.getGoods().getQpc());
                        if (Integer.parseInt(bean.getNum()) > span) {
                            bean.setNum("" + (Integer.parseInt(bean.getNum()) - (int) (Double.parseDouble(bean.getGoods().getQpc()))));
                            adapter.notifyItemChanged(position);
                        } else {
                            carts.remove(position);
                            adapter.notifyItemRemoved(position);
                            // After a removal, the rows below shift up. Rebinding them refreshes
                            // the positions captured by their click listeners, which would
                            // otherwise point one row too far.
                            adapter.notifyItemRangeChanged(position, carts.size() - position);
                        }
                        calculateTotal();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        cartFragmentContract.closeDialog();
                        requesting = false;
                    }
                });
    }

    /**
     * Sets a typed quantity for the row, which must be a whole multiple of the pack size. For
     * example, with span 12, num 30 leaves 6, so a toast shows and the row is rebound to its old
     * value; num 36 leaves 0 and is sent. A span of 0 lets any num through.
     */
    private void addNumCar(int position, int num) {
        int span = (int) Double.parseDouble(carts.get(position).getGoods().getQpc());
        int yu = span == 0 ? 0 : num % span;
        int zheng = span == 0 ? 0 : num / span;
        if (yu > 0) {
            Toast.makeText(mContext, "输入数量非规格整数倍，已增进为规格数对应数量", Toast.LENGTH_SHORT).show();
            adapter.notifyItemChanged(position);
            return;
        }

        if (requesting)
            return;
        requesting = true;
        WeakHashMap<String, String> params = new WeakHashMap<>();

        cartFragmentContract.showDialog();
        params.put("token", MyApplication.getToken());
        // This call sends getGoods().getId() as goods_id, where the add and reduce calls send the
        // row's getGoods_id().
        params.put("goods_id", carts.get(position).getGoods().getId());
        params.put("num", num + "");
        RestCreator.getRxRestService().addCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    // Records success so that the reload runs from onComplete rather than from
                    // onSuccessful.
                    private boolean reload = false;

                    @Override
                    public void onSuccessful(BaseHttpResult<Root> rootBaseHttpResult) {
                        reload = true;

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        cartFragmentContract.closeDialog();
                        requesting = false;
                        // requesting is cleared before getCartList runs. getCartList then sets it
                        // again for its own request, and the reset here cannot wipe that flag.
                        if (reload) {
                            getCartList();
                        }
                    }
                });
    }

    /**
     * Deletes the row by its cart id on the server, then removes it locally and rebinds every row
     * so their captured positions stay right. It also closes the open slide menu.
     */
    private void deleteProduct(int position) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requesting)
            return;
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("id", carts.get(position).getId());
        RestCreator.getRxRestService().delProductInCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> rootBaseHttpResult) {
                        carts.remove(position);
                        adapter.notifyDataSetChanged();
                        calculateTotal();
                        recyclerCart.closeMenu();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }
}
