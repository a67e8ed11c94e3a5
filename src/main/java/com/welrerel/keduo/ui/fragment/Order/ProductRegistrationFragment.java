/*
 * Shows one product registration list, selected by a status string, inside a pull-to-refresh
 * layout, with fetching and display handled by a ProductRegistrationModel. newInstance stores the
 * status in the arguments, onCreate reads it back, and the first onCreateView inflates the layout,
 * wires up the model and asks it for data. The inflated root view is cached on the fragment and
 * reused by later onCreateView calls.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.fragment.model.orderModel.ProductRegistrationModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProductRegistrationFragment extends Fragment {
    private View view;
    public static final String STATE_SAVE = "0";
    public static final String STATE_FINISH = "1";
    public static final String STATE_I_WANT = "2";

    private ProductRegistrationModel productRegistrationModel;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Stores the status in the arguments Bundle, which Android restores when it recreates the
     * fragment, so STATUS survives where a constructor parameter would not.
     */
    public static ProductRegistrationFragment newInstance(String mCreated) {
        ProductRegistrationFragment fragment = new ProductRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, mCreated);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_STATUS = "STATUS";
    private String STATUS;

    public ProductRegistrationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            STATUS = getArguments().getString(ARG_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // Only the first onCreateView inflates, so the model is built and data is requested
            // once per fragment instance.
            view = inflater.inflate(R.layout.fragment_order_goods, container, false);
            setView();
            getData();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，否则会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        // A View may have only one parent, so returning the cached view while it is still attached
        // would make the container's addView throw.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public void getData() {
        productRegistrationModel.getData(false);
    }

    private void setView() {
        //订单
        productRegistrationModel = new ProductRegistrationModel(getActivity());
        //状态对应值
        productRegistrationModel.setSTATUS(STATUS);
        //监听
        productRegistrationModel.setOrderGoodsFragmentContract(new ProductRegistrationModel.ProductRegistrationFragmentContract() {
            // The model's dialog calls map to the refresh header: show starts an automatic refresh
            // and close ends it.
            @Override
            public void showDialog() {
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void closeDialog() {
                mSmartRefreshLayout.finishRefresh();
            }
        });
        //上下拉
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        //重置UI的信息
        productRegistrationModel.setUI(view).setRefresh(mSmartRefreshLayout);
    }
}
