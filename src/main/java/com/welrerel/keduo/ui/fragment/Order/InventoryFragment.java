/*
 * A thin host for an inventory list whose loading and rendering live in InventoryModel. onCreate
 * reads the status argument. setView builds the model, gives it the status, routes its show and
 * close callbacks to the refresh layout, and hands it the root view and the layout. getData then
 * asks the model for the first load. The view is inflated once and reused across view recreations.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.fragment.model.orderModel.InventoryModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InventoryFragment extends Fragment {

    private static final String ARG_STATUS = "STATUS";
    private String STATUS;
    /**
     * Status values a caller can pass to newInstance. They reach the model unchanged through
     * setSTATUS.
     */
    public static final String STATE_SAVE = "0";
    public static final String STATE_SEND= "1";
    public static final String STATE_I_WANT= "2";

    public static InventoryFragment newInstance(String status) {
        InventoryFragment fragment = new InventoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STATUS stays null when the fragment was created without arguments.
        if (getArguments() != null) {
            STATUS = getArguments().getString(ARG_STATUS);
        }
    }

    private InventoryModel inventoryModel;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_goods, container, false);
            // setView must run before getData, because getData uses the model that setView
            // creates.
            setView();
            getData();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public void getData() {
        inventoryModel.getData(false);
    }

    private SmartRefreshLayout mSmartRefreshLayout;

    private void setView() {
        inventoryModel = new InventoryModel(getActivity());
        inventoryModel.setSTATUS(STATUS);
        // These callbacks read mSmartRefreshLayout, which is assigned only a few lines further
        // down. They work as long as the model invokes them after setView has finished.
        inventoryModel.setContract(new InventoryModel.InventoryModelContract() {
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
        // setUI returns the model, which allows setRefresh to be chained onto it.
        inventoryModel
                .setUI(view)
                .setRefresh(mSmartRefreshLayout);
    }

}
