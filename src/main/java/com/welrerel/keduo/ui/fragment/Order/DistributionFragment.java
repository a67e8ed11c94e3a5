/*
 * Shows the orders for one status as a fragment. The status travels in the fragment arguments:
 * newInstance stores it and onCreate reads it back. On the first onCreateView the layout is
 * inflated and setView builds a DistributionModel for that status, wiring its show and close
 * callbacks to the refresh layout's start and finish animation. Only then does getData ask the
 * model to load, because getData calls the model that setView creates.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.fragment.model.orderModel.DistributionModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Distribution orders for one status ("1" in delivery, "2" done). DistributionModel loads the
 * data and drives the refresh layout.
 */
public class DistributionFragment extends Fragment {
    private static final String ARG_STATUS = "STATUS";
    private String STATUS;
    private View view;
    private DistributionModel distributionModel;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The status goes into the arguments Bundle rather than a field, so the framework hands it
     * back when it recreates the fragment.
     */
    public static DistributionFragment newInstance(String status) {
        DistributionFragment fragment = new DistributionFragment();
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
        // The view is kept across onCreateView calls, so setView and the first load run once per
        // fragment instance and later calls reuse the loaded content.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_goods, container, false);
            setView();
            getData();
        }
        // A view can have only one parent, so the kept view is detached from its previous
        // container before it is returned for the new one.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public void getData() {
        distributionModel.getDistributions(false);
    }

    private void setView() {
        distributionModel = new DistributionModel(getActivity());
        distributionModel.setSTATUS(STATUS);
        // Both callbacks read mSmartRefreshLayout, which is assigned only below, so they depend on
        // the model calling them after setView has finished.
        distributionModel.setDistributionFragmentContract(new DistributionModel.DistributionFragmentContract() {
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
        distributionModel.setUI(view).setRefresh(mSmartRefreshLayout);
    }
}
