/*
 * Displays direct-delivery receipts for one status using a DirectDeliveryModel. The status is read
 * from the arguments in onCreate and applied to the model in setView. The model then gets the root
 * view and refresh layout, and getData starts the load. View and model persist across view
 * recreation, so setup and the first load happen once per fragment instance.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.fragment.model.orderModel.DirectDeliveryModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Direct-delivery receipts for one status ("0" saved, "1" sent). DirectDeliveryModel loads the
 * data and drives the refresh layout.
 */
public class DirectDeliveryFragment extends Fragment {
    private static final String ARG_STATUS = "STATUS";
    private String STATUS;
    private View view;
    private DirectDeliveryModel directDeliveryModel;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * A static factory plus arguments keeps the fragment rebuildable through its no-argument
     * constructor with the status intact.
     */
    public static DirectDeliveryFragment newInstance(String status) {
        DirectDeliveryFragment fragment = new DirectDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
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
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_goods, container, false);
            setView();
            getData();
        }
        // Detaching the cached view from an earlier parent prevents the crash that re-adding an
        // attached view would cause.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * This model's load method is getData, not getOrders as in the other list fragments; it is
     * called with false.
     */
    public void getData() {
        directDeliveryModel.getData(false);
    }

    private void setView() {
        directDeliveryModel = new DirectDeliveryModel(getActivity());
        directDeliveryModel.setSTATUS(STATUS);
        // Although registered through setOrderGoodsFragmentContract, the hooks here only start and
        // stop the refresh animation on mSmartRefreshLayout.
        directDeliveryModel.setOrderGoodsFragmentContract(new DirectDeliveryModel.DirectDeliveryFragmentContract() {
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
        directDeliveryModel.setUI(view).setRefresh(mSmartRefreshLayout);
    }
}
