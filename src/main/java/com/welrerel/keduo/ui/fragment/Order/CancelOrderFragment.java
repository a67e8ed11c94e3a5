/*
 * Presents return requests for one review status. CancelModel owns the loading, while this
 * fragment supplies the status, the root view and the refresh layout. Setup runs once on the first
 * onCreateView: setView builds and configures the model, then getData starts the load. Later calls
 * reuse the same view.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.fragment.model.orderModel.CancelModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Return-request list for one status ("0" awaiting review, "1" reviewed). CancelModel loads the
 * data and drives the refresh layout.
 */
public class CancelOrderFragment extends Fragment {
    private static final String ARG_STATUS = "STATUS";
    private String STATUS;
    private View view;
    private CancelModel cancelModel;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Stores status in the arguments, where onCreate reads it back after normal creation or a
     * restore.
     */
    public static CancelOrderFragment newInstance(String status) {
        CancelOrderFragment fragment = new CancelOrderFragment();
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
            // fragment_cancel_order must contain a view with id mSmartRefreshLayout, since setView
            // looks it up and the contract calls methods on it.
            view = inflater.inflate(R.layout.fragment_cancel_order, container, false);
            setView();
            getData();
        }
        // The cached view may still be attached to the container it was returned to before, so it
        // is detached before being returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public void getData() {
        cancelModel.getOrders(false);
    }

    private void setView() {
        cancelModel = new CancelModel(getActivity());
        cancelModel.setSTATUS(STATUS);
        // Maps the model's show and close requests onto the pull-to-refresh header instead of a
        // separate dialog.
        cancelModel.setCancelFragmentContract(new CancelModel.CancelFragmentContract() {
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
        cancelModel.setUI(view).setRefresh(mSmartRefreshLayout);
    }
}
