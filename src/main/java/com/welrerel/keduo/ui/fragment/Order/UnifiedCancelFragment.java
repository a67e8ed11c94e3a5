/*
 * Shows an order list, selected by a status string, inside a pull-to-refresh layout, with loading
 * and display left to an UnifiedCancelModel. The status passes from newInstance through the
 * arguments Bundle to onCreate, and from there to the model when the first view is built. The root
 * view is inflated once, cached and detached from any old parent before each return, so the model
 * and its first load are set up only once per fragment instance.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.fragment.model.orderModel.UnifiedCancelModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Arrays;
import java.util.List;

public class UnifiedCancelFragment extends Fragment {
    private View view;
    private UnifiedCancelModel unifiedCancelModel;
    private RecyclerView recyclerUnifiedCancel;

    private List<String> lists = Arrays.asList("", "", "", "");
    /**
     * These are status values for newInstance, kept as strings because the status travels as a
     * Bundle string and goes to the model unchanged.
     */
    public static final String DISTRIBUTED = "0";
    //完成的订单
    public static final String DONE = "1";

    public static UnifiedCancelFragment newInstance(String mCreated) {
        UnifiedCancelFragment fragment = new UnifiedCancelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, mCreated);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_STATUS = "STATUS";
    private String STATUS;

    public UnifiedCancelFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments STATUS stays null, and the model receives null.
        if (getArguments() != null) {
            STATUS = getArguments().getString(ARG_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_unified_cancel, container, false);
            // setView must run first because getData calls a method on the model that setView
            // creates; in the other order unifiedCancelModel would still be null and the call
            // would throw a NullPointerException.
            setView();
            getData();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，否则会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void getData() {
        unifiedCancelModel.getOrders(false);
    }

    private SmartRefreshLayout mSmartRefreshLayout;

    private void setView() {
        //订单
        unifiedCancelModel = new UnifiedCancelModel(getActivity());
        //状态对应值
        unifiedCancelModel.setSTATUS(STATUS);
        //监听
        unifiedCancelModel.setUnifiedCancelFragmentContract(new UnifiedCancelModel.UnifiedCancelFragmentContract() {
            // The refresh header stands in for the model's loading dialog: show starts an
            // automatic refresh and close finishes it.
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
        unifiedCancelModel.setUI(view).setRefresh(mSmartRefreshLayout);
    }
}
