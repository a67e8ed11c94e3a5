/*
 * Shows the tracking history of one order as a vertical timeline. initView sets up the list and
 * its row binder over traceLists. initData sends the order number passed in the intent to the
 * trace service. The response fills traceLists in reverse order and then refreshes the adapter.
 * Each row's status icon is picked by getImage: the first row gets the "current" variant of its
 * icon and every later row gets the "done" variant.
 */
package com.welrerel.keduo.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.TraceInfoData;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.bean.mock.TraceOrder;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.mockUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public class OrderTraceActivity extends BaseActivity {


    /**
     * Filled by the generated view binder before initView runs. They must not be touched before
     * then.
     */
    @BindView(R.id.recyclerTrace)
    RecyclerView recyclerTrace;
    @BindView(R.id.tvNum)
    TextView tvNum;

    /**
     * Only delegates; layout inflation and the initView and initData calls are left to
     * BaseActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取状态图标
     */
    private  int GET_CURRENT = R.mipmap.trace_get_icon;
    /**
     * Icons come in current/done pairs. getImage uses the current one for row 0 and the done one
     * for any other row.
     */
    private  int GET_DONE = R.mipmap.trace_get_icon2;

    private  int SEND_CURRENT = R.mipmap.trace_deliver_icon;
    private  int SEND_DONE = R.mipmap.trace_deliver_icon2;

    private  int CHECKED_CURRENT = R.mipmap.trace_check_icon;
    private  int CHECKED_DONE = R.mipmap.trace_check_icon2;

    private  int CREATED_CURRENT = R.mipmap.trace_created_icon;
    private  int CREATED_DONE = R.mipmap.trace_created_icon2;

    private List<TraceOrder> lists = new ArrayList<>();

    /**
     * Backed directly by traceLists, so the list must be changed in place and then followed by a
     * notify call, not replaced.
     */
    private CommonAdapter<TraceInfoData.TraceInfoList> adapter;

    private List<TraceInfoData.TraceInfoList> traceLists = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_order_trace;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setVisibleLeft(true);
        setTitle("订单轨迹");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerTrace.setLayoutManager(layoutManager);


        // Fills lists from mock data. The adapter reads traceLists, not lists.
        lists.addAll(mockUtil.getTraceOrder());

        // Starts empty; rows appear only after the network callback fills traceLists.
        adapter = new CommonAdapter<TraceInfoData.TraceInfoList>(this, R.layout.layout_item_trace,traceLists) {
            @Override
            protected void convert(ViewHolder holder, TraceInfoData.TraceInfoList item, int position) {
                holder.setText(R.id.tv_name,item.getStatname());

                holder.setText(R.id.tv_date,item.getOperation_time());

                holder.setImageResource(R.id.iv_status2,getImage(item,position));


                // Hides the connector line under the last row so the timeline ends at the final
                // entry. With 4 entries, only position 3 has no line.
                if(position == traceLists.size() - 1){
                    holder.setVisible(R.id.line,false);
                }else{
                    holder.setVisible(R.id.line,true);
                }
            }
        };

        recyclerTrace.setAdapter(adapter);
    }


    /**
     * Maps a status name and row position to an icon resource. Four names share the checked icons.
     * For example, "已发货" at position 0 returns SEND_CURRENT and at position 2 returns SEND_DONE.
     * Any unlisted name returns 0, meaning no icon. A null status name would throw from the string
     * switch.
     */
    private int getImage(TraceInfoData.TraceInfoList item,int position){
        String stack = item.getStatname();

        int d = 0;

        switch (stack){
            case "已收货":
                if(position == 0){
                    d = GET_CURRENT;
                }else{
                    d = GET_DONE;
                }
                break;
            case "已发货":
                if(position == 0){
                    d = SEND_CURRENT;
                }else{
                    d = SEND_DONE;
                }
                break;
            case "已审核":
            case "已申请":
            case "已预审":
                if(position == 0){
                    d = CHECKED_CURRENT;
                }else{
                    d = CHECKED_DONE;
                }
                break;
            case "未审核":
                if(position == 0){
                    d = CREATED_CURRENT;
                }else{
                    d = CREATED_DONE;
                }
                break;
        }

        return d;

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only forwards the event, so touch handling is the same as the base class.
        return super.dispatchTouchEvent(ev);
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order number comes from the "id" intent extra. It is sent as "num" and later shown
        // in tvNum.
        id = getIntent().getStringExtra("id");

        showLoadingDialog();
        WeakHashMap<String,String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("num",id);
        // The request runs on the io scheduler and the callbacks run on the main thread, which the
        // adapter and TextView updates require.
        RestCreator.getRxRestService().getTraceInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<TraceInfoData>(){
                    @Override
                    public void onSuccessful(BaseHttpResult<TraceInfoData> httpResult) {
                        // Clear then addAll replaces the contents in place, so the adapter keeps
                        // the same list object.
                        traceLists.clear();
                        traceLists.addAll(httpResult.getData().getList());
                        // Reversing puts the server's last entry at position 0, which getImage and
                        // the line-hiding rule treat as the current step.
                        Collections.reverse(traceLists);
                        adapter.notifyDataSetChanged();
                        // Set only on success; if the request fails, the number is never shown.
                        tvNum.setText("单号："+id);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription in the base class's disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Dismisses the loading dialog when the stream completes.
                        hideLoading();
                    }
                });

    }

    /**
     * Written in initData before the request starts and read inside the success callback.
     */
    private String id;
}
