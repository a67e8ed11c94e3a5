/*
 * Lists withdrawal records between an optional start date and an optional end date. initData first
 * fills both date labels with a default range ending today and then loads. Every load reads the
 * dates from the label text and sends an empty string for a label that shows its placeholder.
 * Tapping a date row opens a picker that refuses a start after the end or an end before the start.
 * Tapping layoutImStartTime or layoutImEndTime resets that side to its placeholder and a null
 * Calendar, and each accepted change reloads the shared backing list. The adapter styles each row
 * by its note text.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.kizilibrary.bean.myAccount.AccountData;
import com.example.kizilibrary.bean.myAccount.AccountList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.util.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

public class DrawCashDetailActivity extends BaseActivity {
    /**
     * 明细列表
     */
    @BindView(R.id.recyclerDetailed)
    RecyclerView recyclerDetailed;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<AccountList> lists = new ArrayList<>();
    private CommonAdapter<AccountList> adapter;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_draw_cash_detail;
    }
    /**
     * 开始时间
     */
    @BindView(R.id.layout_start_time)
    LinearLayout layoutStartTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.layout_im_start_time)
    LinearLayout layoutImStartTime;

    /**
     * 结束时间
     */
    @BindView(R.id.layout_end_time)
    LinearLayout layoutEndTime;
    @BindView(R.id.layout_im_end_time)
    LinearLayout layoutImEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * These Calendars are used only for the picker's ordering checks; the request reads the label
     * text instead. A null value skips the check against that side.
     */
    Calendar startDate = null;
    Calendar endDate =null;
    private AccountData accountData;
    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("提现明细");
        setVisibleLeft(true);
        recyclerDetailed.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new CommonAdapter<AccountList>(DrawCashDetailActivity.this, R.layout.layout_item_draw_cash_detail, lists) {
            // convert fills one recycled row. Every branch below sets both the note colour and the
            // visibility of the order and pay-time lines, so nothing carries over from the row's
            // previous record.
            @Override
            protected void convert(ViewHolder holder, AccountList accountList, int position) {
                holder.setText(R.id.tv_num, "￥" + accountList.getTotal());
                holder.setText(R.id.tv_detail, accountList.getNote());
                holder.setText(R.id.tv_date, "申请时间：" + accountList.getFildate());
                holder.setText(R.id.tv_orderNum, "扣款单号：" + accountList.getSrcnum());
                holder.setText(R.id.tv_payDate, "支付时间：" + accountList.getPaytime());

                // Notes are matched exactly. "提现中" gets orange; "提现成功" gets green and shows the
                // order number and pay time; "重复提现" and any other note get grey with both hidden.
                if ("提现中".equals(accountList.getNote())) {
                    // 设置状态文字颜色为FF8C04
                    holder.setTextColor(R.id.tv_detail, Color.parseColor("#FF8C04"));
                    holder.setVisible(R.id.tv_orderNum, false);
                    holder.setVisible(R.id.tv_payDate, false);
                } else if ("重复提现".equals(accountList.getNote())) {
                    holder.setTextColor(R.id.tv_detail, Color.parseColor("#999999"));
                    holder.setVisible(R.id.tv_orderNum, false);
                    holder.setVisible(R.id.tv_payDate, false);
                } else if ("提现成功".equals(accountList.getNote())) {
                    holder.setTextColor(R.id.tv_detail, Color.parseColor("#00C800"));
                    holder.setVisible(R.id.tv_orderNum, true);
                    holder.setVisible(R.id.tv_payDate, true);
                } else {
                    holder.setTextColor(R.id.tv_detail, Color.parseColor("#999999"));
                    holder.setVisible(R.id.tv_orderNum, false);
                    holder.setVisible(R.id.tv_payDate, false);
                }
            }
        };
        recyclerDetailed.setAdapter(adapter);
    }

    @OnClick({R.id.layout_im_start_time,R.id.layout_start_time,R.id.layout_im_end_time,R.id.layout_end_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_start_time:
                showDatePickerDialog(true);
                break;
            case R.id.layout_end_time:
                showDatePickerDialog(false);
                break;
            // Clearing a bound nulls its Calendar, so the picker stops checking against it. It
            // also restores the placeholder, which the reload then sends as an empty string.
            case R.id.layout_im_start_time:
                tvStartTime.setTextColor(Color.parseColor("#999999"));
                // This text must match the placeholder compared in initDrawCashDetailData exactly,
                // or it would be sent as a date.
                tvStartTime.setText("开始时间");
                layoutImStartTime.setVisibility(View.GONE);
                startDate = null;
                initDrawCashDetailData();
                break;
            case R.id.layout_im_end_time:
                tvEndTime.setTextColor(Color.parseColor("#999999"));
                tvEndTime.setText("结束时间");
                layoutImEndTime.setVisibility(View.GONE);
                endDate = null;
                initDrawCashDetailData();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initDay runs first because the load reads its dates from the labels that initDay fills.
        initDay();
        initDrawCashDetailData();

    }
    /**
     * Sets a default range from two days ago to now and shows both ends as yyyy-MM-dd in the dark
     * text colour. It also makes layoutImStartTime and layoutImEndTime visible. These Calendars
     * keep the current time of day, unlike the ones the picker builds.
     */
    protected void initDay()
    {
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // 默认开始日期为两天前
       startDate.add(Calendar.DAY_OF_YEAR, -2);
        // Adding -2 to DAY_OF_YEAR rolls across months and years, so on the 1st the start lands on
        // the previous month's second-to-last day. Both labels use the zero-padded yyyy-MM-dd
        // layout that the picker also writes.
        String startTime =  String.format("%04d-%02d-%02d",
                startDate.get(Calendar.YEAR),
                (startDate.get(Calendar.MONTH) + 1),  // 月份是从0开始的，需要+1
                startDate.get(Calendar.DAY_OF_MONTH)
        );
        String endTime =  String.format("%04d-%02d-%02d",
                endDate.get(Calendar.YEAR),
                (endDate.get(Calendar.MONTH) + 1),  // 月份是从0开始的，需要+1
                endDate.get(Calendar.DAY_OF_MONTH)
        );
        tvStartTime.setText(startTime);
        tvStartTime.setTextColor(Color.parseColor("#1f1f1f"));
        layoutImStartTime.setVisibility(View.VISIBLE);

        tvEndTime.setText(endTime);
        tvEndTime.setTextColor(Color.parseColor("#1f1f1f"));
        layoutImEndTime.setVisibility(View.VISIBLE);
    }
    /**
     * Builds the request from the label text rather than the Calendars, so a placeholder label
     * becomes an empty start_time or end_time. On success the response list replaces the shown
     * records.
     */
    protected void initDrawCashDetailData() {
        showLoadingDialog();
        String tvStart = tvStartTime.getText().toString();
        if (tvStart.equals("开始时间"))
        {
            tvStart = "";
        }
        String tvEnd = tvEndTime.getText().toString();
        if (tvEnd.equals("结束时间"))
        {
            tvEnd = "";
        }
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("start_time", tvStart);
        map.put("end_time", tvEnd);
        RestCreator.getRxRestService().getWithdrawalDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<AccountData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<AccountData> result) {
                        accountData = result.getData();
                        // Clearing first makes a reload replace the rows instead of appending to
                        // them.
                        lists.clear();
                        lists.addAll(accountData.getList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();

                    }
                });
    }
    /**
     * Opens a picker preset to today for either bound. The listener checks the pick against the
     * other bound; if it passes, it stores the Calendar, writes the label, shows the matching
     * layoutIm row and reloads.
     */
    private void showDatePickerDialog(boolean isStartDate) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, selectedYear, selectedMonth, selectedDay) -> {
            // 校验所选日期，通过后更新显示并刷新数据
            Calendar selectedDatet = Calendar.getInstance();
            // 开始日期取当天零点、结束日期取当天最后一秒，使同一天可同时作为开始和结束
            if (isStartDate) {
                selectedDatet.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0);
            } else {
                selectedDatet.set(selectedYear, selectedMonth, selectedDay, 23, 59, 59);
            }

            // With an end at 23:59:59, a start at 00:00:00 on the same day is not after it, so
            // equal days pass. A strictly later day only shows a toast and changes nothing.
            if (isStartDate) {

                // 选择开始时间
                if (endDate != null && selectedDatet.after(endDate)) {
                    Toast.makeText(this, "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
                } else {
                    startDate = selectedDatet;
                    // 显示选择的开始日期
                    tvStartTime.setText(String.format("%04d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay));
                    tvStartTime.setTextColor(Color.parseColor("#1f1f1f"));
                    layoutImStartTime.setVisibility(View.VISIBLE);
                    initDrawCashDetailData();
                }
            } else {
                // 选择结束时间
                if (startDate != null && selectedDatet.before(startDate)) {
                    Toast.makeText(this, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                } else {
                    endDate = selectedDatet;
                    // 显示选择的结束日期
                    tvEndTime.setText(String.format("%04d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay));
                    tvEndTime.setTextColor(Color.parseColor("#1f1f1f"));
                    layoutImEndTime.setVisibility(View.VISIBLE);
                    initDrawCashDetailData();
                }
            }
        }, year, month, day);

        // 显示 DatePickerDialog
        datePickerDialog.show();
    }

}
