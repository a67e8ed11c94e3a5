/*
 * Shows the store's point balance and history, lets the user turn points into money, and switches
 * in place to a rules text. initView wires the list adapter, the buttons and the amount field;
 * initData then starts two independent requests: getMyselfIntegral fills the list, the balance,
 * the rate and the input's bound, and getRule swaps the built-in rules text for the server's. The
 * amount field's watcher recomputes the money preview through calcExchangeData only after the
 * first balance load has set flag. tvExchangeClick checks the amount against the balance and asks
 * for confirmation before requestIntegralMatch posts it and reloads the balance.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.integral.IntegralData;
import com.example.kizilibrary.bean.integral.IntegralList;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class MyIntegralActivity extends BaseActivity {
    @BindView(R.id.recyclerIntegral)
    RecyclerView recyclerIntegral;

    private List<String> lists = Arrays.asList("完成订单", "完成订单", "邀请注册", "积分兑换");
    private List<String> lists2 = Arrays.asList("+30", "+30", "+30", "-3000");
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.integralInfo)
    TextView integralInfo;
    /**
     * True while the rules text is shown in place of the exchange view, false otherwise; only the
     * two title-bar click handlers set it.
     */
    private boolean status = false;


    /**
     * Built-in rules text shown by the rules toggle through Html.fromHtml; getRule replaces it
     * with the server's text once that request succeeds.
     */
    private String desc = "1.提前维护规则，维护后指定时间段生效，开始时间不能小于当天，重复维护 商品积分进行提示。维护，修改都需要保留日志，显示操作人，操作时间，修改内容。\n" +
            " \n" +
            "2.按照 商品代码 配送规格/数量 时间范围 积分数 四个维度进行维护。 \n" +
            " \n" +
            "3. 门店进行收货时，进行积分增加，配货单时间按照实际审核时间作为积分时间段判断依据，当单子在活动时间段内审核则可增加积分。如单子在活动时间外审核不加分。具体加分细则需要在APP在订单已审核栏时就显示出来。\n" +
            " \n" +
            "4.退货积分，在APP接收ERP统配收货单的已完成状态时进行实际积分扣减，APP中进行退货申请时显示预估扣减的积分。 \n" +
            "\n" +
            "积分扣减计算方式： 每个商品取最近一次增加积分的配货单的单位积分进行核算扣减，当最近一次配货数量小于当前退货数量时，继续向更早的配货单，继续按照单位积分进行扣减，例如：\n" +
            "\n" +
            " 当次门店申请退货50个A商品，总部批准了30个A商品的退货，门店实际退货20个A商品，物流确认完成后进行扣减：\n" +
            "\n" +
            "最近一次门店A商品配送情况： 配货单001 配送11个，一共99分，单个9分\n" +
            "配货单002 配送3个， 一共30分， 单个10分\n" +
            "配送单003 配送9个，一共180分，单个20分。\n" +
            "则此场景按照实际退货数量20个计算，退货积分为 9*11+3*10+6*20分，一共 99+30+120=249分。\n" +
            "\n" +
            "需扣除门店积分249分。\n" +
            "\n" +
            " 5. 追溯配货单最多不超过半年，即180天内的配货。 多次退货，依次按以上逻辑继续累积，即出现第二次退货时，从003号订单只能剩余3个商品开始类推。";

    private CommonAdapter<IntegralList> adapter;
    private IntegralData integralData;
    @BindView(R.id.currentIntegral)
    EditText currentIntegral;
    @BindView(R.id.tv_exchange_desc)
    TextView tvExchangeDesc;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_allIntergral)
    TextView tvAllIntergral;

    /**
     * Rows shown by the adapter; the adapter holds this same list instance.
     */
    private List<IntegralList> integralList = new ArrayList<>();
    /**
     * Latest available balance as the server's string; it starts at "0" so the fill-all button and
     * the overdraft check have a value before the first load.
     */
    private String integral = "0";
    /**
     * Points per unit of money from the server; it stays null until the first balance load, which
     * is why calcExchangeData is gated by flag.
     */
    private String exchange_rate;
    /**
     * Stays false until the first balance load has filled exchange_rate, so text changes before
     * then, including that load's own setText, don't recompute the preview.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("积分兑换");
        setVisibleLeft(true);
        // The rules toggle hides the exchange container and shows the rules text. It also replaces
        // the back button's click listener so that back returns to the exchange view, and that
        // listener stays installed after returning.
        setRightText("积分细则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle("积分细则");
                setRightText("");
                status = true;
                container.setVisibility(View.GONE);
                integralInfo.setVisibility(View.VISIBLE);
                integralInfo.setText(Html.fromHtml(desc));

                getBack().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setTitle("积分兑换");
                        setRightText("积分细则");
                        status = false;
                        container.setVisibility(View.VISIBLE);
                        integralInfo.setVisibility(View.GONE);
                        setVisibleLeft(true);

                    }
                });

            }
        });


        recyclerIntegral.setLayoutManager(new LinearLayoutManager(this));
        // Each row binds one history entry's date and point amount from integralList.
        adapter = new CommonAdapter<IntegralList>(this, R.layout.layout_item_integral, integralList) {
            @Override
            protected void convert(ViewHolder holder, IntegralList s, int position) {
                holder.setText(R.id.tv_date, s.getCrdate());
                holder.setText(R.id.tv_integral, s.getIntegral_num());
            }
        };
        recyclerIntegral.setAdapter(adapter);

        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvExchangeClick();
            }
        });
        // Fills the amount field with the whole balance and puts the cursor at its end; once flag
        // is set, this also refreshes the money preview.
        tvAllIntergral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIntegral.setText(integral);
                currentIntegral.setSelection(integral.length());
            }
        });

        currentIntegral.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The preview follows every change, including programmatic setText calls, but only
            // once flag is true.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (flag) {
                    calcExchangeData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both requests run at once; only getMyselfIntegral's completion hides the loading dialog,
        // so the rules request never holds it open.
        showLoadingDialog();
        getMyselfIntegral();
        getRule();
    }

    private void getRule() {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        RestCreator.getRxRestService().getIntegralRule(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Data> o) {
                        // Takes effect the next time the rules toggle is opened; a rules view that
                        // is already shown isn't redrawn.
                        desc = o.getData().getIntegralInfo();
                    }
                });

    }


    private void getMyselfIntegral() {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        RestCreator.getRxRestService().getIntegral(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<IntegralData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<IntegralData> o) {
                        integralData = o.getData();
                        // The list is cleared and refilled in place so the adapter's reference
                        // stays valid.
                        integralList.clear();
                        integralList.addAll(o.getData().getList());
                        adapter.notifyDataSetChanged();

                        // On a reload after an exchange, flag is already true, so this setText
                        // first runs calcExchangeData with the previous rate. The server's
                        // convertible amount written two lines below then overwrites that preview.
                        currentIntegral.setText(o.getData().getStores().getIntegral());
                        tvExchangeDesc.setText("当前可用积分" + o.getData().getStores().getIntegral() + "，可兑换金额¥" + o.getData().getStores().getConvertible_money());
                        tvExchange.setText("兑换金额¥" + o.getData().getStores().getConvertible_money());
                        integral = o.getData().getStores().getIntegral();
                        exchange_rate = o.getData().getStores().getExchange_rate();

                        flag = true;
                        // InputFilterMinMax is built from "0" and the fresh balance, and the
                        // filter array is replaced on every load.
                        currentIntegral.setFilters(new InputFilter[]{new InputFilterMinMax("0", integral)});
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hides the dialog shown in initData; this also runs on the reload after
                        // an exchange.
                        MyIntegralActivity.this.hideLoading();
                    }
                });
    }

    /**
     * Parses both the typed amount and the balance through strToDouble, so empty or non-numeric
     * input counts as 0 and passes the check. Example: typing 5000 with a balance of 3000 makes
     * compareTo return 1, so the toast appears and no dialog opens; 3000 against 3000 gives 0 and
     * goes on to confirmation.
     */
    public void tvExchangeClick() {
        Double exInt = strToDouble(currentIntegral.getText().toString());
        Double matchInt = strToDouble(integral);
        if (exInt.compareTo(matchInt) == 1) {
            Toast.makeText(mContext, "可用积分不足", Toast.LENGTH_SHORT).show();
            return;
        }

        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("确定兑换吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestIntegralMatch();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    /**
     * Posts the field's raw text, not the parsed number, together with the token; a missing token
     * stops with a login prompt before any request is made.
     */
    private void requestIntegralMatch() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("integral", currentIntegral.getText().toString());
        RestCreator.getRxRestService().integralMatch(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> o) {
                        // Reloads balance and history whatever the result code, so the screen
                        // reflects the server's state even when the exchange is refused.
                        MyIntegralActivity.this.getMyselfIntegral();

                        // Code 1 is taken as success; any other code shows the server's message.
                        if (o.getCode() == 1) {
                            MyIntegralActivity.this.showToast("兑换成功");
                        } else
                            MyIntegralActivity.this.showError(o.getMsg());

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Turns the typed points into money, rounded down to the cent. Example: 1 point at a rate of 3
     * gives 1*100/3 = 33.33, floor gives 33, and /100 gives 0.33. With 250 points at rate 100 the
     * result is 2.5, shown as ¥2.5 because a Double prints without trailing zeros.
     */
    private void calcExchangeData(String content) {
        Double exInt;
        if (content.length() > 0) {
            exInt = strToDouble(content);
            Double exRate = strToDouble(exchange_rate);
            // A zero or unparsable rate, which strToDouble turns into 0.0, shows 0.00 instead of
            // dividing by zero.
            if (exRate > 0) {
                Double money = Math.floor(exInt * 100 / exRate) / 100;
                tvExchange.setText("兑换金额¥" + money);
            } else
                tvExchange.setText("兑换金额¥0.00");

        } else
            tvExchange.setText("兑换金额¥0.00");
    }

    /**
     * Any text with characters other than digits and dots, such as "12a", gives 0.0, as does text
     * that Double.parseDouble rejects, so callers get a number rather than a parse exception.
     */
    private Double strToDouble(String str) {
        Pattern pattern = Pattern.compile("[0-9." + "]*");
        Double d = 0.0;
        if (pattern.matcher(str).matches()) {
            // the pattern also lets through "", "." and "1.2.3"
            try {
                d = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                d = 0.0;
            }
        }
        return d;
    }
}
