/*
 * Shows one page of the pager for one status value: the page creates a DistributionSaveShowModel,
 * gives it the status, the root view and a callback contract, and leaves loading and display to
 * it. The host fragment calls getData to reload the page and setShow to pass on the shared display
 * flag. The model is built once per fragment instance, together with the first load, during the
 * first onCreateView.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseFragment;
import com.welrerel.keduo.ui.fragment.model.DistributionSaveShowModel;

public class DistributionSaveShowFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private static final String ARG_STATUS = "STATUS";

    private String STATUS;
    private View view;
    private DistributionSaveShowModel distributionSaveShowModel;

    /**
     * Status values passed through newInstance to the model, one per tab: all, pieces, box.
     */
    public static final String STATUS_ALL = "0";
    public static final String STATUS_PIECES = "1";
    public static final String STATUS_BOX = "2";

    public static DistributionSaveShowFragment newInstance(String STATUS) {
        DistributionSaveShowFragment fragment = new DistributionSaveShowFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, STATUS);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutId() {
        // Same layout that onCreateView inflates by hand.
        return R.layout.fragment_pda;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            STATUS = getArguments().getString(ARG_STATUS);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The model is built and loaded only once, and later view recreations return the cached
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_pda, container, false);
            setView();
            getData();
        }
        // The cached view must leave its previous container before the pager adds it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setView() {
        // setShow uses the model without a null check, so it may only run after the first
        // onCreateView.
        distributionSaveShowModel = new DistributionSaveShowModel(getActivity());
        distributionSaveShowModel.setSTATUS(STATUS);
        distributionSaveShowModel.setUI(view);
        // Lets the model show and hide BaseFragment's loading dialog around its work.
        distributionSaveShowModel.setContract(new DistributionSaveShowModel.DistributionSaveShowModelContract() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void closeDialog() {
                hideLoading();
            }
        });
    }

    public void getData() {
        // A page restored while out of the pager's range has no model yet; it loads in onCreateView.
        if (distributionSaveShowModel != null) {
            distributionSaveShowModel.getData();
        }
    }


    /**
     * Forwards the flag straight to the model, which decides what to show.
     */
    public void setShow(boolean show){
        distributionSaveShowModel.setShow(show);
    }


}
