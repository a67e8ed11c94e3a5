/*
 * Shows one filtered tab of PDA goods lines whose data is shared through an activity-scoped
 * PdaFragmentModel. Arguments supply the tab status, the selected numbers, the bill ids and an
 * activity type. onCreateView keeps one inflated view, builds a PdaModel over the shared model and
 * observes its LiveData. Each new PdaShowBean goes to updateUI, which filters the lines into
 * `lists` by status, posts a refresh event to PdaActivity over EventBus and reconfigures pdaModel.
 * Scan results and the show toggle are forwarded to pdaModel.
 */
package com.welrerel.keduo.ui.fragment.Order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.pda.PdaShowBean;
import com.google.gson.Gson;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseFragment;
import com.welrerel.keduo.ui.activity.Order.PdaActivity;
import com.welrerel.keduo.ui.fragment.model.PdaFragmentModel;
import com.welrerel.keduo.ui.fragment.model.PdaModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PdaFragment extends BaseFragment {
    /**
     * The all tab keeps every line. The pieces tab keeps lines with a non-empty zjNote, and the
     * box tab keeps lines with a non-empty zzNote.
     */
    public static final String STATUS_ALL = "0";
    public static final String STATUS_PIECES = "1"; //零散称
    public static final String STATUS_BOX = "2"; // 整箱称
    private static final String ARG_STATUS = "STATUS";
    private static final String NUM_LIST = "NUM_LIST";
    private static final String BILLID_LIST = "BILLID_LIST";
    private static final String TYPE = "TYPE";
    private String STATUS;
    private int typeActivity = 0;
    /**
     * Both selection lists are replaced in onCreate by the argument values. getStringArrayList
     * returns null when a key is missing.
     */
    private ArrayList<String> isSelectItem = new ArrayList();
    private ArrayList<String> isSelectItemBillId = new ArrayList();
    private List<PdaShowBean.ListsBean> lists = new ArrayList<>();
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * The parameters are, in order, the tab status, the selected numbers, the selected bill ids
     * and the activity type. Each is stored under its own argument key.
     */
    public static PdaFragment newInstance(String param1, ArrayList<String> param2, ArrayList<String> param3, int param4) {
        PdaFragment fragment = new PdaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, param1);
        args.putStringArrayList(NUM_LIST, param2);
        args.putStringArrayList(BILLID_LIST, param3);
        args.putInt(TYPE, param4);
        fragment.setArguments(args);
        return fragment;
    }

    private PdaFragmentModel sharedModel;
    private PdaModel pdaModel;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_pda;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            STATUS = getArguments().getString(ARG_STATUS);
            // When the arguments exist, these overwrite the empty defaults above, and can become
            // null if a key was absent.
            isSelectItem = getArguments().getStringArrayList(NUM_LIST);
            isSelectItemBillId = getArguments().getStringArrayList(BILLID_LIST);
            typeActivity = getArguments().getInt(TYPE);
        }
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once. Later calls reuse the view and detach it from its old parent before
        // returning it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_pda, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // These buttons send fixed codes through the same request path as a scan. pdaModel is
        // assigned further down, which works because the clicks only happen after this method
        // returns.
        view.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdaModel.requestQpcOrder("6934502301553");
            }
        });
        view.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdaModel.requestQpcOrder("6934502301546");
            }
        });
        // Scoped to the activity, so sibling fragments share one PdaFragmentModel. The observer
        // follows this fragment's view lifecycle.
        sharedModel = new ViewModelProvider(requireActivity()).get(PdaFragmentModel.class);
        // A new PdaModel is built on every onCreateView, each wrapping the same shared model.
        pdaModel = new PdaModel(getActivity(),sharedModel);
        // LiveData delivers the current value as soon as the observer becomes active, so updateUI
        // also runs right away when data was already loaded before this view existed.
        sharedModel.getDataList().observe(getViewLifecycleOwner(),this::updateUI);



        return view;
    }

    /**
     * Rebuilds `lists` in place for this tab. For example, with three lines of which two have a
     * zjNote, the pieces tab keeps those two. The posted event always carries the unfiltered bean
     * lines. An unmatched STATUS leaves `lists` unchanged and posts nothing, and a null STATUS
     * throws NullPointerException at the switch.
     */
    private void updateUI(PdaShowBean bean) {
        switch (STATUS) {
            case STATUS_ALL:
                lists.clear();
                lists.addAll(bean.getLists());
                EventBus.getDefault().post(new PdaActivity._Event(
                        "_REFRESH", bean.getLists(), bean));
                break;
            case STATUS_PIECES://零散称
                lists.clear();
                for (PdaShowBean.ListsBean item : bean.getLists()) {
                    if (!TextUtils.isEmpty(item.getZjNote())) {
                        lists.add(item);
                    }
                }
                EventBus.getDefault().post(new PdaActivity._Event(
                        "_REFRESH", bean.getLists(), bean));

                break;
            case STATUS_BOX://整箱称
                lists.clear();
                for (PdaShowBean.ListsBean item : bean.getLists()) {
                    if (!TextUtils.isEmpty(item.getZzNote())) {
                        lists.add(item);
                    }
                }
                EventBus.getDefault().post(new PdaActivity._Event(
                        "_REFRESH", bean.getLists(), bean));
                break;
        }

        // Reapplies the model setup on every data change, then passes it the filtered list and the
        // full bean.
        pdaModel.setSTATUS(STATUS);
        pdaModel.setUI(view);
        pdaModel.setListNum(isSelectItem);

        pdaModel.setContract(new PdaModel.Contract() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void closeDialog() {
                hideLoading();
            }
        });
        pdaModel.setList(lists);
        pdaModel.setDataBean(bean);
        // Logs the filtered list as JSON at error level.
        Log.e("PDAFragment", "setList: "+new Gson().toJson(lists));
    }

    /**
     * Groups lines by inputCode, keeping the order in which each code first appears. The first
     * line of a code is copied into a new bean with a chosen set of fields, so the input beans are
     * not changed. Each later line with that code adds its different_num, have_receive and
     * should_receive to the copy. For example, should_receive values "3" and "5" become "8". A
     * should_receive that is not an integer string throws NumberFormatException.
     */
    private List<PdaShowBean.ListsBean> mergeData(List<PdaShowBean.ListsBean> list) {

        // The loop iterates over a copy, so it does not depend on later changes to the caller's
        // list.
        List<PdaShowBean.ListsBean> originalList = new ArrayList<>(list);


        // 将原始数据按 inputCode 分组
        Map<String, PdaShowBean.ListsBean> mergedMap = new LinkedHashMap<>();

        for (PdaShowBean.ListsBean item : originalList) {
            String inputCode = item.getInputCode();
            if (mergedMap.containsKey(inputCode)) {
                // 如果当前的 inputCode 已经存在于结果集中，则累加数量项
                PdaShowBean.ListsBean existingItem = mergedMap.get(inputCode);
                if (existingItem!=null){
                    existingItem.setDifferent_num(existingItem.getDifferent_num() + item.getDifferent_num());
                    existingItem.setHave_receive(existingItem.getHave_receive() + item.getHave_receive());

                    existingItem.setShould_receive(String.valueOf((Integer.parseInt(existingItem.getShould_receive()) + Integer.parseInt(item.getShould_receive()))));
                    // Only beans that absorbed at least one duplicate are marked as merged.
                    existingItem.setMerge(true);
                }
            } else {
                // 如果不存在，则创建新的记录
                PdaShowBean.ListsBean newItem = new PdaShowBean.ListsBean();
                newItem.setHave_receive(item.getHave_receive());
                newItem.setCode(item.getCode());
                newItem.setName(item.getName());
                newItem.setFirst(item.isFirst());
                newItem.setPickarea(item.getPickarea());
                newItem.setDifferent_num(item.getDifferent_num());
                newItem.setInputCode(item.getInputCode());
                newItem.setQpcStr(item.getQpcStr());
                newItem.setSinglePrice(item.getSinglePrice());
                newItem.setMinMunit(item.getMinMunit());
                newItem.setShould_receive(item.getShould_receive());
                mergedMap.put(inputCode, newItem);
            }
        }
        // 将结果转换为列表并返回
        return new ArrayList<>(mergedMap.values());
    }

    /**
     * Applies the same status, view, selection and contract setup that updateUI performs, without
     * passing a list or a bean.
     */
    private void setView() {
        pdaModel.setSTATUS(STATUS);
        pdaModel.setUI(view);
        pdaModel.setListNum(isSelectItem);


        pdaModel.setContract(new PdaModel.Contract() {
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

    /**
     * Sends a scanned code to pdaModel, which issues the request.
     */
    public void onScanResult(String result) {
        pdaModel.requestQpcOrder(result);
    }

    public void setShow(boolean select) {
        pdaModel.setShow(select);
    }

    /**
     * Returns pdaModel's own listsShow field, so the caller shares that list object.
     */
    public List<PdaShowBean.ListsBean> getListsShow() {
        return pdaModel.listsShow;
    }
}
