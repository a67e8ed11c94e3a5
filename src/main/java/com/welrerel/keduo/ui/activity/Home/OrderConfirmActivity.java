/*
 * Loads and submits an order for the ids passed in under the "ids" extra. initView reads the ids,
 * sets up the screen and creates an OrderConfirmModel that fills the list, the total and the
 * confirm button. initData and each pull-to-refresh ask the model for the orders with those ids.
 * The model reports back through its contract to show or close loading. On a confirmed submit this
 * screen posts a CartFragmentBean on EventBus so the cart screen can reload, then closes.
 */
package com.welrerel.keduo.ui.activity.Home;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.cart.CartData;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.ui.dialog.OrderConfirmDialog;
import com.welrerel.keduo.ui.fragment.CartFragment;
import com.welrerel.keduo.ui.fragment.model.OrderConfirmModel;
import com.welrerel.keduo.util.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交叫货单
 */
public class OrderConfirmActivity extends BaseActivity {
    public static  String SERIAL = "SERIAL";
    public static final String IDS = "ids";

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.confirm)
    TextView confirm;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.tv_total)
    TextView tvTotal;


    private CartData cartData;
    private OrderConfirmModel orderConfirmModel;
    private String ids;

    private List<String> list = Arrays.asList("", "", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Null if the caller put no extra; the value is passed unchanged to every getOrders call.
        ids = getIntent().getStringExtra(IDS);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("提交叫货单");
        setVisibleLeft(true);

        // 下拉刷新的控件
        setRefreshLayoutBind(mSmartRefreshLayout);

        // The model must exist before initData or Refresh run, since both call it without a null
        // check.
        orderConfirmModel = new OrderConfirmModel(this);
        orderConfirmModel.setOrderConfirmContract(new OrderConfirmModel.OrderConfirmContract() {
            @Override
            public void showDialog() {
                showLoadingDialog();

            }

            @Override
            public void closeDialog() {
                hideLoading();
                // Stops the pull-to-refresh spinner as well as the loading dialog, so a refresh
                // started by dragging ends when the request does.
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void showConfirmDialog() {
                EventBus.getDefault().post(new CartFragment.CartFragmentBean());
                // 当提交后 跳转到原界面 刷新
                finish();
            }
        });
        orderConfirmModel.setUI(recycler, tvTotal, confirm);

    }

    /**
     * Either button gives the same result: the cart is told to reload and this screen closes.
     */
    private void showFragmentDialog() {
        OrderConfirmDialog dialog = new OrderConfirmDialog(new OrderConfirmDialog.DialogListener() {
            @Override
            public void OnPositiveClick() {
                EventBus.getDefault().post(new CartFragment.CartFragmentBean());
                // 当提交后 跳转到原界面 刷新
                finish();
            }

            @Override
            public void OnCancelClick() {
                EventBus.getDefault().post(new CartFragment.CartFragmentBean());
                // 当提交后 跳转到原界面 刷新
                finish();
            }
        });


        // 直接弹出
        dialog.show(getSupportFragmentManager(), "confirm");
    }

    /**
     * 重写刷新
     */
    @Override
    protected void Refresh() {
        // The base refresh runs first, then the orders are reloaded with the same ids as the first
        // load.
        super.Refresh();
        orderConfirmModel.getOrders(ids);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderConfirmModel.getOrders(ids);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void onDestroy() {
        // The model is asked to clear its requests while it is still referenced; after the next
        // line it can no longer be reached, and any later initData or Refresh call would fail.
        orderConfirmModel.clearRequest();
        orderConfirmModel = null;
        super.onDestroy();
    }
}
