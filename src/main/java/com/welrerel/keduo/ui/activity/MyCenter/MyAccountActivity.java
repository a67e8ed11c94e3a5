/*
 * Runs the account screen: a balance, a points total and a filterable list of detail rows in one
 * of two modes, funds (typeBtn 0) or points (typeBtn 1). Both modes share one adapter and its
 * backing list. getListData sends the request that matches the mode, and the callback replaces the
 * rows only if the mode has not changed meanwhile. Filters are read from the current text of the
 * business-type, start-time and end-time views, and placeholder text is sent as an empty string.
 * Choosing a tab, a picker option or a date, or clearing a date, fetches the list again; the
 * balance reloads on every resume.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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

/**
 * @desc 我的账户页面
 */
public class MyAccountActivity extends BaseActivity {
    @BindView(R.id.tv_tiXian)
    TextView tvTiXian;
    @BindView(R.id.tv_chongZhi)
    TextView tvChongZhi;
    @BindView(R.id.tv_yewu)
    TextView tvYewu;
    @BindView(R.id.im_yewu)
    ImageView imYewu;
    @BindView(R.id.layout_all_yewu)
    LinearLayout layoutAllYewu;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.layout_start_time)
    LinearLayout layoutStartTime;
    @BindView(R.id.layout_end_time)
    LinearLayout layoutEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.recyclerDetailed)
    RecyclerView recyclerDetailed;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tv_jifen)
    TextView tvJiFen;
    @BindView(R.id.tv_zhijing)
    TextView tvZhijing;
    @BindView(R.id.tv_zhijing_line)
    TextView tvZhiJingLine;
    @BindView(R.id.layout_zhijing)
    LinearLayout layoutZhijing;
    @BindView(R.id.tv_jifenwanglai)
    TextView tvJifenwanglai;
    @BindView(R.id.tv_jifenwanglai_line)
    TextView tvJifenwanglaiLine;
    @BindView(R.id.layout_jifen)
    LinearLayout layoutJifen;

    private CommonAdapter<AccountList> adapter;
    private Integer typeBtn = 0;//0,表示支出  按钮，1：积分往来按钮

    /**
     * The adapter holds this exact list object. Responses clear it and refill it in place, then
     * call notifyDataSetChanged, so the field must never be reassigned.
     */
    private List<AccountList> lists = new ArrayList<>();
    /**
     * Filled from the funds detail response. The business-type picker will not open for this mode
     * while it is still empty.
     */
    private List<String> clsList = new ArrayList<>(); //业务类型集合
    /**
     * Filled from the points detail response, and used by the picker only in points mode.
     */
    private List<String> clsJiFenList =  new ArrayList<>();//业务类型集合
    /**
     * The label and index are kept per mode, so switching tabs puts that mode's own choice back
     * into tvYewu. The index becomes the picker's default position.
     */
    private String selectedClsItem="全部业务";
    private String  selectedClsJiFenItem="全部业务";
    private int selectedClsIndex=0;
    private int selectedClsJiFenIndex=0;
    /**
     * A single picker serves both modes; setPicker swaps its data before each show.
     */
    private OptionsPickerView pvOptions;
    /**
     * Stays null until the balance request succeeds. The tv_tiXian and tv_chongZhi clicks do
     * nothing until then.
     */
    private AccountData accountData;// 我的账户数据
    @BindView(R.id.layout_im_start_time)
    LinearLayout layoutImStartTime;
    @BindView(R.id.layout_im_end_time)
    LinearLayout layoutImEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("我的账户");
        setVisibleLeft(true);

        MyApplication.getInstance().getUserInfo().getCode();
        tvTiXian.setVisibility(View.VISIBLE);
        tvChongZhi.setVisibility(View.VISIBLE);

        recyclerDetailed.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Each row's fields are chosen from typeBtn when the row is bound. Missing text fields
        // show a single space, and a missing points amount shows "0". Funds amounts get a
        // currency-sign prefix.
        adapter = new CommonAdapter<AccountList>(MyAccountActivity.this, R.layout.layout_item_account_detail, lists) {
            @Override
            protected void convert(ViewHolder holder, AccountList item, int position) {

                //积分往来显示积分明细，否则显示资金明细
                if(typeBtn==1){
                    holder.setText(R.id.tv_title, item.getCls()==null?" ":item.getCls());
                    holder.setText(R.id.tv_detail, item.getJfname()==null?" ":item.getJfname());
                    holder.setText(R.id.tv_code, item.getSrcnum()==null?" ":item.getSrcnum());
                    holder.setText(R.id.tv_date, item.getFildate()==null?" ":item.getFildate());
                    holder.setText(R.id.tv_num, item.getJf()==null?"0":item.getJf());
                    holder.setText(R.id.tv_yuE, "余额："+item.getNewjf());
                }else{
                    holder.setText(R.id.tv_title,  item.getSrccls()==null?" ":item.getSrccls());
                    holder.setText(R.id.tv_detail, item.getName()==null?" ":item.getName());
                    holder.setText(R.id.tv_code, item.getSrcnum()==null?" ":item.getSrcnum());
                    holder.setText(R.id.tv_date,  item.getOcrdate()==null?" ":item.getOcrdate());
                    holder.setText(R.id.tv_num,  "￥"+item.getAlctotal());
                    holder.setText(R.id.tv_yuE, "余额：￥"+item.getAlcleft());
                }



            }
        };
        recyclerDetailed.setAdapter(adapter);


        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (typeBtn == 1) {
                    String tx = clsJiFenList.get(options1);
                    selectedClsJiFenItem=tx;
                    selectedClsJiFenIndex=options1;
                    tvYewu.setText(selectedClsJiFenItem);
                } else {
                    String tx = clsList.get(options1);
                    selectedClsItem=tx;
                    selectedClsIndex=options1;
                    tvYewu.setText(selectedClsItem);
                }

                getListData();
            }
        }).setTitleText("请选择业务").setDividerColor(Color.GRAY).setTextColorCenter(Color.BLACK).setTextColorOut(Color.GRAY).build();


    }

    @OnClick({R.id.layout_zhijing, R.id.layout_jifen, R.id.tv_tiXian, R.id.tv_chongZhi, R.id.layout_all_yewu, R.id.layout_start_time, R.id.layout_im_start_time, R.id.layout_end_time, R.id.layout_im_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_zhijing: {
                //支出按钮
                clickZhijingBtn();

            }
            break;

            case R.id.layout_jifen: {
                //积分往来按钮
                clickJifenWanglai();

            }
            break;
            // An empty list means that mode's detail response has not filled it yet, so the tap is
            // ignored.
            case R.id.layout_all_yewu: {
                //业务类型选择

                if (typeBtn == 1) {
                    if (!clsJiFenList.isEmpty()) {
                        pvOptions.setPicker(clsJiFenList);
                        //设置默认选中项
                        pvOptions.setSelectOptions(selectedClsJiFenIndex);
                        pvOptions.show();
                    }

                } else {
                    if (!clsList.isEmpty()) {
                        pvOptions.setPicker(clsList);
                        //设置默认选中项
                        pvOptions.setSelectOptions(selectedClsIndex);
                        pvOptions.show();
                    }
                }


            }
            break;
            case R.id.layout_start_time: {
                showDatePickerDialog(true);
            }
            break;
            // Clearing the start date restores the placeholder text, which makes the request send
            // an empty start_time. Nulling startDate also removes the lower bound from end-date
            // checks.
            case R.id.layout_im_start_time: {
                tvStartTime.setTextColor(Color.parseColor("#999999"));
                tvStartTime.setText("开始时间");
                layoutImStartTime.setVisibility(View.GONE);
                startDate=null;
                getListData();
            }
            break;
            case R.id.layout_end_time: {
                showDatePickerDialog(false);
            }
            break;
            // Same as clearing the start date, but for the end date.
            case R.id.layout_im_end_time: {
                tvEndTime.setTextColor(Color.parseColor("#999999"));
                tvEndTime.setText("结束时间");
                layoutImEndTime.setVisibility(View.GONE);
                endDate=null;
                getListData();
            }
            break;
            // Passes the account total as the "num" extra, or "0.00" when the total is null.
            case R.id.tv_tiXian: {
                //提现
                if (accountData == null) {
                    break;
                }
                Intent intent = new Intent(MyAccountActivity.this, DrawCashActivity.class);
                intent.putExtra("num",(this.accountData.getStoreAccount().getTotal()!=null?this.accountData.getStoreAccount().getTotal():"0.00"));
                startActivity(intent);
            }
            break;
            case R.id.tv_chongZhi: {
                //充值
                if (accountData == null) {
                    break;
                }
                Intent intent = new Intent(MyAccountActivity.this, RechargeActivity.class);
                intent.putExtra("num",(this.accountData.getStoreAccount().getTotal()!=null?this.accountData.getStoreAccount().getTotal():"0.00"));
                startActivity(intent);
            }
            break;
            default:
        }
    }

    /**
     * 支出 按钮 点击事件
     */
    public void clickZhijingBtn() {
        tvZhijing.setTextColor(Color.parseColor("#1F1F1F"));
        tvJifenwanglai.setTextColor(Color.parseColor("#666666"));
        tvZhijing.setTypeface(null, Typeface.BOLD);
        tvJifenwanglai.setTypeface(null, Typeface.NORMAL);
        tvZhiJingLine.setBackground(ContextCompat.getDrawable(MyAccountActivity.this, R.drawable.shape_5_red));
        tvJifenwanglaiLine.setBackground(ContextCompat.getDrawable(MyAccountActivity.this, R.drawable.shape_5_white));
        typeBtn = 0;
        tvYewu.setText(selectedClsItem);
        getListData();

    }

    /**
     * 积分往来按钮 点击事件
     */
    public void clickJifenWanglai() {
        tvZhijing.setTextColor(Color.parseColor("#666666"));
        tvJifenwanglai.setTextColor(Color.parseColor("#1F1F1F"));
        tvZhijing.setTypeface(null, Typeface.NORMAL);
        tvJifenwanglai.setTypeface(null, Typeface.BOLD);
        tvZhiJingLine.setBackground(ContextCompat.getDrawable(MyAccountActivity.this, R.drawable.shape_5_white));
        tvJifenwanglaiLine.setBackground(ContextCompat.getDrawable(MyAccountActivity.this, R.drawable.shape_5_red));
        typeBtn = 1;
        tvYewu.setText(selectedClsJiFenItem);
        getListData();

    }

    /**
     * 获取列表数据
     */
    public void getListData() {

        if (typeBtn == 1) {
            initMyIntegralDetailData();
        } else {
            initAccountDetailData();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initAccountDetailData();

        initMyIntegralData();

    }

    /**
     * Runs on every resume. It stores accountData for the tv_tiXian and tv_chongZhi clicks and
     * shows "0.00" when the total is null.
     */
    protected void initYuEData() {
        showLoadingDialog();

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        RestCreator.getRxRestService().getMyAccount(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<AccountData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<AccountData> model) {
                        AccountData result = model.getData();
                        accountData = result;
                        tvTotal.setText((accountData.getStoreAccount().getTotal()!=null?accountData.getStoreAccount().getTotal():"0.00"));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();

                    }
                });

    }
    /**
     * Fills the points total only, showing "0.00" for a null or empty value. The points rows come
     * from initMyIntegralDetailData.
     */
    protected void initMyIntegralData() {
        showLoadingDialog();

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        RestCreator.getRxRestService().getMyIntegral(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<AccountData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<AccountData> model) {
                        AccountData result = model.getData();
                       String jifen = result.getStoreIntegral();
                        if(jifen ==null||jifen.equals("")){
                            jifen= "0.00";
                        }

                        tvJiFen.setText(jifen);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();

                    }
                });

    }

    /**
     * 获取我的账户详情数据（支出）
     */
    protected void initAccountDetailData() {
        showLoadingDialog();
        // The business-type filter is whatever tvYewu currently shows, including its initial
        // label.
        String searchCls = tvYewu.getText().toString();
        // The date views hold either their placeholder text, sent as "" to mean no bound, or a
        // date set by the picker in year-month-day form.
        String startTime = (tvStartTime.getText().toString().equals("开始时间"))? "":tvStartTime.getText().toString();
        String endTime =  (tvEndTime.getText().toString().equals("结束时间"))? "":tvEndTime.getText().toString();


        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("cls",searchCls);
        map.put("start_time",startTime);
        map.put("end_time",endTime);
        RestCreator.getRxRestService().getMyAccountDetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<AccountData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<AccountData> model) {
                        AccountData result = model.getData();
                        // The user may have switched tabs while this request was in flight. In
                        // that case the list belongs to points mode and is left alone.
                        if (typeBtn == 0) {
                            lists.clear();
                            lists.addAll(result.getList());
                            adapter.notifyDataSetChanged();
                        }


                        // The funds business types are refreshed whichever mode is showing, so the
                        // picker has them on the next tap.
                        clsList.clear();
                        clsList.addAll(result.getClsList());

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();

                    }
                });

    }

    /**
     * 获取我的账户详情数据 (积分)
     */
    protected void initMyIntegralDetailData() {
        showLoadingDialog();
        String searchCls = tvYewu.getText().toString();

        // The same placeholder-to-empty rule as in the funds request.
        String startTime = (tvStartTime.getText().toString().equals("开始时间"))? "":tvStartTime.getText().toString();
        String endTime =  (tvEndTime.getText().toString().equals("结束时间"))? "":tvEndTime.getText().toString();

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("cls",searchCls);
        map.put("start_time",startTime);
        map.put("end_time",endTime);
        RestCreator.getRxRestService().getMyIntegralDetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<AccountData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<AccountData> model) {
                        AccountData result = model.getData();

                        // Rows are replaced only if points mode is still showing when the response
                        // arrives.
                        if (typeBtn == 1) {
                            lists.clear();
                            lists.addAll(result.getList());
                            adapter.notifyDataSetChanged();
                        }


                        clsJiFenList.clear();
                        clsJiFenList.addAll(result.getClsList());

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();

                    }
                });

    }

    /**
     * Null means no bound is set. These are used only to check the range; the request reads the
     * date from the text views.
     */
    Calendar startDate = null , endDate = null;
    /**
     * The dialog always opens on today's date, whatever was chosen before.
     */
    private void showDatePickerDialog(boolean isStartDate) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, selectedYear, selectedMonth, selectedDay) -> {
            Calendar selectedDate = Calendar.getInstance();
            // 只比较日期，清除时分秒
            selectedDate.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0);
            selectedDate.set(Calendar.MILLISECOND, 0);

            if(isStartDate){
                // 如果已设结束日期且开始日期晚于结束日期，提示错误
                if (endDate != null && selectedDate.after(endDate)) {
                    Toast.makeText(this, "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
                    return;
                }

                startDate = selectedDate;
                // Calendar months start at 0, so one is added. For example, month index 0 and day
                // 7 are written as "-01-07", zero-padded.
                tvStartTime.setText(String.format("%04d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay));
                tvStartTime.setTextColor(Color.parseColor("#1f1f1f"));
                layoutImStartTime.setVisibility(View.VISIBLE);
                getListData();
            }else {
                // 如果已设开始日期且结束日期早于开始日期，提示错误
                if (startDate != null && selectedDate.before(startDate)) {
                    Toast.makeText(this, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same as the start-date branch, but checked against startDate.
                endDate = selectedDate;
                tvEndTime.setText(String.format("%04d-%02d-%02d", selectedYear,  selectedMonth + 1,selectedDay));
                tvEndTime.setTextColor(Color.parseColor("#1f1f1f"));
                layoutImEndTime.setVisibility(View.VISIBLE);
                getListData();
            }

        }, year, month,  day);

        datePickerDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the balance again each time the screen resumes, such as on return from
        // DrawCashActivity or RechargeActivity.
        initYuEData();
    }

}
