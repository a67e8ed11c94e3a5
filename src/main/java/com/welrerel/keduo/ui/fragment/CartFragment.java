/*
 * Shows the shopping cart screen. initView builds a CartFragmentModel, gives it a contract for the
 * loading dialog and the refresh spinner, sets up the title bar and passes the cart views to the
 * model; initData then asks the model for the cart list. Later reloads go through Refresh, which
 * runs on pull-to-refresh, on RefreshCart when the model is idle, and on any CartFragmentBean
 * posted to EventBus. initView is the only place the model is created and onDestroy clears it, so
 * every path needs initView to have run first.
 */
package com.welrerel.keduo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseFragment;
import com.welrerel.keduo.ui.components.SlideRecyclerView;
import com.welrerel.keduo.ui.fragment.model.CartFragmentModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartFragment extends BaseFragment {

    @BindView(R.id.recyclerCart)
    SlideRecyclerView recyclerCart;
    @BindView(R.id.im_back)
    ImageButton imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.RelCheckContainer)
    RelativeLayout RelCheckContainer;
    @BindView(R.id.iv_CheckStatus)
    ImageView ivCheckStatus;
    @BindView(R.id.contentContainer)
    LinearLayout contentContainer;
    @BindView(R.id.clearCart)
    RelativeLayout clearCart;
    @BindView(R.id.tv_post_order)
    TextView tvPostOrder;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    /**
     * Created in initView and set to null in onDestroy. RefreshCart checks for null; the other
     * callers assume it is set.
     */
    private CartFragmentModel cartFragmentModel;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    public String goods_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_cart;
    }

    /**
     * @return 是否需要注册eventbus
     */
    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        cartFragmentModel = new CartFragmentModel(getActivity());
        // closeDialog also ends the pull-to-refresh animation, so when the model finishes a load,
        // the dialog and the spinner stop together.
        cartFragmentModel.setCartFragmentContract(new CartFragmentModel.CartFragmentContract() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void closeDialog() {
                hideLoading();
                mSmartRefreshLayout.finishRefresh();
            }
        });
        imBack.setVisibility(View.INVISIBLE);
        tvRight.setText("清空购物车");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand title button clears the cart through the model; the fragment
                // updates no view here itself.
                cartFragmentModel.clearCart();
            }
        });
        // Starting count text, shown before the model (which receives tvLeft below) has loaded any
        // items.
        tvLeft.setText("品项数：0 个");
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("购物车");
        setRefreshLayoutBind(mSmartRefreshLayout);
        cartFragmentModel.setCartUI(recyclerCart, RelCheckContainer, ivCheckStatus, contentContainer, clearCart, tvTotal, tvPostOrder, tvLeft);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        cartFragmentModel.getCartList();
    }

    @Override
    protected void Refresh() {
        super.Refresh();
        cartFragmentModel.getCartList();
    }

    public void RefreshCart() {
        // Skips the reload while the model reports a request in flight, so repeated calls do not
        // start overlapping cart requests. It also does nothing once onDestroy has cleared the
        // model.
        if (cartFragmentModel != null && !cartFragmentModel.isRequesting()) {
            this.Refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Requests are cleared before the reference is dropped, while the model can still be
        // reached.
        cartFragmentModel.clearRequest();
        cartFragmentModel = null;
        super.onDestroy();
    }

    /**
     * Empty marker event: posting any instance to EventBus triggers AfterBackFromOrderConfirm,
     * whatever it holds.
     */
    public static class CartFragmentBean {

    }

    /**
     * 从订单确认返回后刷新购物车（主线程）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AfterBackFromOrderConfirm(CartFragmentBean orderRequestBean) {
        this.Refresh();
    }
}
