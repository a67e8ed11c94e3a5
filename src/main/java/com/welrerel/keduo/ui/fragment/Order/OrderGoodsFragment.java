/*
 * A thin host for an order list whose loading and rendering live in OrderGoodsModel. onCreate
 * reads the status argument. setView builds the model, passes the status, routes its show and
 * close callbacks to the refresh layout, and hands over the root view and the layout. getData then
 * requests the first page. The view is inflated once and kept. intoOrderDetail opens the detail
 * screen with the same status forwarded as an extra.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.activity.Order.OrderGoodsDetailActivity;
import com.welrerel.keduo.ui.fragment.model.orderModel.OrderGoodsModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderGoodsFragment extends Fragment {

    private static final String ARG_STATUS = "STATUS";
    private String STATUS;
    /**
     * Status values a caller passes to newInstance. intoOrderDetail forwards them unchanged as the
     * "status" extra.
     */
    public static final String SEND_SUCCESS = "0";
    public static final String REFUSE = "1";
    public static final String SUCCESS = "2";

    public static OrderGoodsFragment newInstance(String status) {
        OrderGoodsFragment fragment = new OrderGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            STATUS = getArguments().getString(ARG_STATUS);
        }
    }

    private OrderGoodsModel orderGoodsModel;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_goods, container, false);
            setView();
            // getData depends on the model that setView creates, so it must run second.
            getData();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void getData() {
        orderGoodsModel.getOrders(false);
    }

    private SmartRefreshLayout mSmartRefreshLayout;

    private void setView() {
        orderGoodsModel = new OrderGoodsModel(getActivity());
        orderGoodsModel.setSTATUS(STATUS);
        // The callbacks use mSmartRefreshLayout, which is assigned just after this call. The model
        // must not invoke them before setView returns.
        orderGoodsModel.setOrderGoodsFragmentContract(new OrderGoodsModel.OrderGoodsFragmentContract() {
            @Override
            public void showDialog() {
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void closeDialog() {
                mSmartRefreshLayout.finishRefresh();
            }

        });
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        orderGoodsModel
                .setUI(view)
                .setRefresh(mSmartRefreshLayout);
    }

    /**
     * Copies a recognised STATUS into the intent. Any other value sends no status extra, and a
     * null STATUS makes the String switch throw NullPointerException.
     */
    private void intoOrderDetail() {
        Intent intent = new Intent(getActivity(), OrderGoodsDetailActivity.class);
        switch (STATUS) {
            case SEND_SUCCESS:
                intent.putExtra("status", SEND_SUCCESS);
                break;
            case REFUSE:
                intent.putExtra("status", REFUSE);
                break;
            case SUCCESS:
                intent.putExtra("status", SUCCESS);
                break;

        }
        // getActivity() is non-null only while the fragment is attached.
        getActivity().startActivity(intent);
    }
}
