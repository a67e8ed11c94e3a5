/*
 * Loads the current user's takeover order rows from the server, filters them by a status code and
 * shows them in a RecyclerView. The host calls setContract, setSTATUS and setUI before getData:
 * setUI creates the adapter that getData and setShow refresh, and the contract shows and closes a
 * progress dialog around each request. Two lists are kept: lists holds the status-filtered server
 * rows, and listsShow, which backs the adapter, holds either all of them or only rows with a
 * nonzero difference, depending on the isShow toggle. After each response that carries data, an
 * EventBus event carries listsShow and the full response to listeners.
 */
package com.welrerel.keduo.ui.fragment.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.pda.PdaShowBean;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.fragment.Order.DistributionSaveFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class DistributionSaveShowModel extends baseModel {
    private Context mContext;
    private DistributionSaveShowModelContract mContract;
    private RecyclerView recyclerDistributions;
    private CommonAdapter<PdaShowBean.ListsBean> adapter;
    /**
     * Guards getData so that only one request runs at a time; it is cleared only in onComplete.
     */
    private boolean requesting = false;
    /**
     * Status code chosen by the host: "1" keeps rows with a ZjNote, "2" keeps rows with a ZzNote,
     * and any other value keeps all rows. It must be set before a response arrives, because a
     * switch on a null String throws NullPointerException.
     */
    private String STATUS;
    /**
     * Server rows after the status filter; setShow builds listsShow from this list.
     */
    private List<PdaShowBean.ListsBean> lists = new ArrayList<>();
    /**
     * The list the adapter renders; it is cleared and refilled in place, so the adapter keeps
     * pointing at the same instance.
     */
    private List<PdaShowBean.ListsBean> listsShow = new ArrayList<>();
    /**
     * Remembered toggle, so a fresh response is filtered the same way as the last setShow call.
     */
    private boolean isShow = false;
    private PdaShowBean.InfoBean pdaShowBean;
    private final String TAG = "DistributionSaveShowModel";
    public DistributionSaveShowModel(Context context) {
        mContext = context;
    }


    public void setContract(DistributionSaveShowModelContract contract) {
        this.mContract = contract;
    }

    public DistributionSaveShowModel setSTATUS(String status) {
        STATUS = status;
        return this;
    }

    /**
     * Must run before getData or setShow: it creates the adapter, and setShow does nothing while
     * the adapter is null.
     */
    public DistributionSaveShowModel setUI(View root) {
        recyclerDistributions = root.findViewById(R.id.mRecyclerView);
        initAdapter();
        return this;
    }

    private void initAdapter() {
        recyclerDistributions.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds rows from listsShow, so only the rows setShow selected are displayed.
        adapter = new CommonAdapter<PdaShowBean.ListsBean>(mContext, R.layout.layout_item_distribution_save_show, listsShow) {
            @Override
            protected void convert(ViewHolder holder, PdaShowBean.ListsBean item, int position) {
                holder.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_code, "代码：" + (!TextUtils.isEmpty(item.getCode()) ? item.getCode() : ""))
                        .setText(R.id.tv_code_bar, "条码：" + (!TextUtils.isEmpty(item.getInputCode()) ? item.getInputCode() : ""))
                        .setText(R.id.tv_receivable, "应收：" + (!TextUtils.isEmpty(item.getShould_receive()) ? item.getShould_receive() : ""))
                        .setText(R.id.tv_different_num, !TextUtils.isEmpty(String.valueOf(item.getDifferent_num())) ? String.valueOf(item.getDifferent_num()) : "")
                        .setText(R.id.tv_received_num, !TextUtils.isEmpty(String.valueOf(item.getHave_receive())) ? String.valueOf(item.getHave_receive()) : "");
                TextView tv_zz = holder.getView(R.id.tv_zz);
                TextView tv_zj = holder.getView(R.id.tv_zj);
                // Each note view appears only when its matching note text is non-empty; a row with
                // neither note shows neither marker.
                if (TextUtils.isEmpty(item.getZzNote())) {
                    tv_zz.setVisibility(View.GONE);
                } else {
                    tv_zz.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(item.getZjNote())) {
                    tv_zj.setVisibility(View.GONE);
                } else {
                    tv_zj.setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerDistributions.setAdapter(adapter);
    }

    /**
     * Posts the stored token to takeoverOrderByNum on an IO thread and handles the result on the
     * main thread. Without a token it shows a login toast and sends nothing, and no dialog is
     * opened.
     */
    public void getData() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        mContract.showDialog();

        RestCreator.getRxRestService()
                .takeoverOrderByNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<PdaShowBean>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<PdaShowBean> data) {
                        // A response without data returns early, so no event is posted; requesting
                        // is still reset in onComplete.
                        if (data.getData() == null) {
                            return;
                        }
                        // An empty or missing row list leaves lists and listsShow as they were, so
                        // the previous rows stay on screen while the event below still fires.
                        if (data.getData().getLists() != null && !data.getData().getLists().isEmpty()) {

                            lists.clear();
                            listsShow.clear();

                            // Example: with STATUS "2" and three rows of which only one has a
                            // ZzNote, lists ends up holding that single row.
                            switch (STATUS) {
                                case "1":
                                    for (PdaShowBean.ListsBean listsBean :
                                            data.getData().getLists()) {
                                        if (!TextUtils.isEmpty(listsBean.getZjNote())) {
                                            lists.add(listsBean);
                                        }
                                    }
                                    break;
                                case "2":
                                    for (PdaShowBean.ListsBean listsBean :
                                            data.getData().getLists()) {
                                        if (!TextUtils.isEmpty(listsBean.getZzNote())) {
                                            lists.add(listsBean);
                                        }
                                    }
                                    break;
                                default:
                                    lists.addAll(data.getData().getLists());
                                    break;
                            }

                            // listsShow is rebuilt from the filtered list according to the
                            // current isShow.
                            setShow(isShow);

                            adapter.notifyDataSetChanged();
                        }

                        if (data.getData().getInfo() != null) {
                            pdaShowBean = data.getData().getInfo();
                        }

                        EventBus.getDefault().post(new DistributionSaveFragment._Event("_REFRESH", listsShow, data.getData()));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription in the inherited disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Reset here rather than in onSuccessful, so the flag also clears after
                        // the early return on null data.
                        requesting = false;
                        mContract.closeDialog();
                    }
                });
    }

    /**
     * Rebuilds listsShow from lists and refreshes the adapter. Example: lists with difference
     * values 0, 3 and -1 gives three rows when show is false and two rows (3 and -1) when show is
     * true. It is also called after each response, so the current toggle applies to new data.
     */
    public void setShow(boolean show) {
        if (adapter == null) {
            return;
        }

        isShow = show;
        Log.e(TAG, "setShow: " + isShow);

        listsShow.clear();

        if (!isShow) {
            listsShow.addAll(lists);
        } else {
            for (PdaShowBean.ListsBean listsBean : lists) {
                if (listsBean.getDifferent_num() != 0) {
                    listsShow.add(listsBean);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Lets the host show a progress dialog when getData starts a request and close it in
     * onComplete.
     */
    public interface DistributionSaveShowModelContract {

        void showDialog();

        void closeDialog();
    }
}
