/*
 * Shows orders in delivery through a DistributionDeliveringModel fixed to status "1". Setup runs
 * on the first onCreateView: the host activity is taken as a BaseActivity, the model is configured
 * and bound to the view, then getData loads the list and calls showPDA. Refresh hooks drive the
 * pull-to-refresh header, while the loading hooks use the activity's own loading dialog.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.ui.fragment.model.orderModel.DistributionDeliveringModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Orders in delivery, to be received in a batch or on the PDA. DistributionDeliveringModel loads the
 * data, keeps the ticked orders and drives the refresh layout.
 */
public class DistributionDeliveringFragment extends Fragment {
    private View view;
    private DistributionDeliveringModel deliveringModel;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, setup and the first load happen only when no view is cached. Later passes
        // reuse the view and its model state, including any ticked orders.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_distribution_delivering, container, false);
            setView();
            getData();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Fetches the list with false and then calls showPDA, in that order.
     */
    public void getData() {
        deliveringModel.getDistributions(false);
        deliveringModel.showPDA();
    }

    private void setView() {
        // The cast throws ClassCastException unless the host activity extends BaseActivity, and
        // the loading callbacks below depend on it.
        BaseActivity activity = (BaseActivity) getActivity();
        deliveringModel = new DistributionDeliveringModel(activity);
        // The status is hard-coded rather than passed as an argument, because this fragment only
        // ever shows one status.
        deliveringModel.setSTATUS("1");
        deliveringModel.setDistributionFragmentContract(new DistributionDeliveringModel.DistributionFragmentContract() {
            @Override
            public void showDialog() {
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void closeDialog() {
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void showLoadingDialog1() {
                activity.showLoadingDialog();
            }

            @Override
            public void onCancelDialog1() {
                activity.hideLoading();
            }

            @Override
            public void showConfirmDialog() {
            }
        });
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        deliveringModel.setUI(view).setRefresh(mSmartRefreshLayout);
    }
}
