/*
 * Shows the balance and submits a withdrawal of the amount in the input field. The balance first
 * comes from the "num" intent extra and is then replaced by the server value in initYuEData, which
 * keeps totalNum and tvTotal in step. The two quick-fill buttons read totalNum and copy into the
 * field either the whole balance or the balance rounded down to a multiple of 10000. The draw-cash
 * button only opens a confirmation dialog; its confirm callback calls getDrawCash, and a
 * successful withdrawal clears the field and reloads the balance. Each request shows the loading
 * dialog and hides it in onComplete.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.kizilibrary.bean.myAccount.AccountData;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.dialog.DialogCustomUtils;
import com.welrerel.keduo.util.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

public class DrawCashActivity extends BaseActivity {

    private static final String TAG = "DrawCashActivity";

    /**
     * 图片背景
     */
    @BindView(R.id.im_bg)
    ImageView imBg;

    /**
     * 余额
     */
    @BindView(R.id.tvTotal)
    TextView tvTotal;

    /**
     * 提现金额
     */
    @BindView(R.id.edit_withdraw_amount)
    TextView editWithdrawAmount;

    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;

    @BindView(R.id.tv_integer_num)
    TextView tvIntegerNum;

    /**
     * Balance text last shown in tvTotal. The integer quick-fill parses it with
     * Double.parseDouble, so it has to hold numeric text.
     */
    private String totalNum = "0.00";
    /**
     * Response from the last successful balance request.
     */
    private AccountData accountData;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_draw_cash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("提现");
        setVisibleLeft(true);
        // The right header text opens the withdrawal detail list.
        setRightText("明细",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawCashActivity.this, DrawCashDetailActivity.class);
                startActivity(intent);
            }
        });
        // This extra sets the initial totalNum, which the two quick-fill buttons read. initYuEData
        // rewrites both tvTotal and totalNum.
        totalNum = getIntent().getStringExtra("num");
        tvTotal.setText(totalNum);
        // 加载图片资源
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.drawcash_bg);
// 创建圆角效果
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        roundedDrawable.setCornerRadius(20.0f); // 设置圆角半径

// 设置圆角图片给 ImageView
        imBg.setImageDrawable(roundedDrawable);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Replaces the balance from the intent with the server's value once the request succeeds.
        initYuEData();
    }

    @OnClick({R.id.tv_draw_cash,R.id.tv_integer_num,R.id.tv_total_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_draw_cash:
                //提现操作
                String editDrawCash = editWithdrawAmount.getText().toString().trim();
                Log.i(TAG, "editWithdrawAmount == " + editDrawCash);
                // Empty input stops here with a prompt; any other text goes to the dialog
                // unchanged.
                if (editDrawCash.isEmpty()){
                    Toast.makeText(mContext, "请输入金额",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The withdrawal request waits for the dialog's confirm callback.
                showDailog(editDrawCash);
                break;
            case R.id.tv_integer_num:
                double total = Double.parseDouble(totalNum);
                // Any balance below 10000 would round down to 0, so it gets the
                // insufficient-balance toast instead.
                if (total<10000)
                {
                    Toast.makeText(mContext,"余额不足",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cast applies to total before the division, so the balance is truncated to an
                // int and then floored to a multiple of 10000: 23456.78 becomes 23456, then 2,
                // then 20000.
                int r = (int)total / 10000 * 10000;
                editWithdrawAmount.setText(String.valueOf(r));
                break;
            case R.id.tv_total_num:
                // Copies the balance text as is, decimals included.
                editWithdrawAmount.setText(totalNum);
                break;
        }
    }
    /**
     * Opens the confirmation dialog with the amount in its message, then sets its window width to
     * the screen width minus a 50 dp margin on each side.
     */
    public void showDailog(String amount) {
        // 获取 Dialog 的 Window 对象
        Window window = DialogCustomUtils.showConfirmationDialog(DrawCashActivity.this, "是否确认提现 "+amount+" 元？",v -> {
            getDrawCash();
        }).getWindow();
        if (window != null) {
            // 获取 Window 的布局参数
            WindowManager.LayoutParams params = window.getAttributes();
            // 窗口宽度为屏幕宽度减去两侧边距
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int desiredPadding = 50; // 单侧边距(dp)
            // The margin is converted from dp to pixels before doubling: on a 1080 px screen at
            // density 3.0, 50 dp is 150 px, so the dialog is 1080 - 300 = 780 px wide.
            int dialogWidth = screenWidth - (int) (desiredPadding * getResources().getDisplayMetrics().density) * 2;
            params.width = dialogWidth;
            window.setAttributes(params);
        }
    }
    /**
     * Reads the field again at confirm time, so the amount sent is the field's current text, and
     * sends it with the token.
     */
    protected void getDrawCash()
    {
        String editDrawCash = editWithdrawAmount.getText().toString().trim();
        Log.i(TAG, "editWithdrawAmount == " + editDrawCash);
        showLoadingDialog();
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("money", editDrawCash);
        RestCreator.getRxRestService().getWithdrawal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<AccountData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<AccountData> result) {
                        // Clearing the field and reloading moves tvTotal and totalNum to the
                        // server's new balance.
                        editWithdrawAmount.setText("");
                        Toast.makeText(mContext, "提现申请成功", Toast.LENGTH_SHORT).show();
                        initYuEData();

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hides the loading dialog shown when the request started.
                        hideLoading();

                    }
                });
    }
    /**
     * Fetches the account with the token and copies the store account's total into both totalNum
     * and tvTotal.
     */
    protected void initYuEData() {
        showLoadingDialog();
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        RestCreator.getRxRestService().getMyAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<AccountData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<AccountData> result) {
                        accountData = result.getData();
                        String total = "0.00";
                        // A null total keeps the 0.00 default, so the quick-fill parse still sees
                        // a number.
                        if (accountData.getStoreAccount().getTotal() != null)
                        {
                            total = accountData.getStoreAccount().getTotal();
                        }
                        totalNum = total;
                        tvTotal.setText(total);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }
}
