/*
 * Lets the user pick a payment method and an amount, requests a recharge from the server and hands
 * the returned link to another app through an ACTION_VIEW intent. initView fills the balance from
 * the "num" extra and builds the two-row payment list. onResume then replaces the balance with the
 * value from the account request. A row tap stores its id in payId. That field later picks the
 * "types" request value and whether the server link is wrapped in a deep link. Links that come
 * back reach onNewIntent, which only logs their result parameter.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class RechargeActivity extends BaseActivity {

    private static final String TAG = "RechargeActivity";
    @BindView(R.id.recyclerPay)
    RecyclerView recyclerPay;
    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tv_num_1000)
    TextView tvNum_1000;
    @BindView(R.id.tv_num_5000)
    TextView tvNum_5000;
    @BindView(R.id.tv_num_10000)
    TextView tvNum_10000;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    /**
     * Backing list for the adapter; updateSelection mutates its entries in place, so the adapter
     * sees changes without a new list.
     */
    private List<PaymentMethod> paymentMethods = new ArrayList<>();
    private CommonAdapter<PaymentMethod> adapter;

    @BindView(R.id.edit_recharge_amount)
    TextView editRechargeAmount;

    /**
     * Id of the selected payment method; starts at 0 to match the first row, which is built with
     * isSelect true.
     */
    private int payId = 0;
    private AccountData accountData;
    private String totalNum = "0.00";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //状态栏背景设为白色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setTitle("充值");
        setVisibleLeft(true);
        // Shows the balance passed by the caller at once, before the account request started from
        // onResume overwrites it.
        totalNum = getIntent().getStringExtra("num");

        tvTotal.setText(totalNum);

        // Wraps the background bitmap in a drawable with 20px rounded corners before handing it to
        // the ImageView.
        Bitmap sex= BitmapFactory.decodeResource(getResources(), R.mipmap.drawcash_bg);
        // 创建圆角的 Drawable
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), sex);
        roundedDrawable.setCornerRadius(20.0f);  // 设置圆角的半径
        imBg.setImageDrawable(roundedDrawable);
        getListRecyclerView();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * The three preset views only fill the amount field; the recharge view validates it and opens
     * the confirmation dialog.
     */
    @OnClick({R.id.tv_num_1000,R.id.tv_num_5000,R.id.tv_num_10000,R.id.tv_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_num_1000:
                editRechargeAmount.setText("1000");
                break;
            case R.id.tv_num_5000:
                editRechargeAmount.setText("5000");
                break;
            case R.id.tv_num_10000:
                editRechargeAmount.setText("10000");
                break;
            case R.id.tv_recharge:
                Log.i(TAG, "onClick: payId == " + payId);
                // Trimmed, so an amount made only of spaces counts as empty and is stopped by the
                // check below; any other text is passed on as typed.
                String editWithdrawAmount = editRechargeAmount.getText().toString().trim();

                Log.i(TAG, "editWithdrawAmount == " + editWithdrawAmount);
                if (editWithdrawAmount.isEmpty()){
                    Toast.makeText(mContext, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDailog(editWithdrawAmount);
                break;
        }
    }

    /**
     * Builds the list once, so calling it again would append the two methods a second time.
     */
    public void getListRecyclerView() {
        // 设置布局管理器
        recyclerPay.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The first method starts selected, which keeps the check icon in line with payId's
        // initial 0.
        paymentMethods.add(new PaymentMethod(0,"微企付", R.mipmap.saobei_icon,true));
        paymentMethods.add(new PaymentMethod(1,"支付宝商转", R.mipmap.saobei_icon,false));

        // 设置Adapter
        adapter = new CommonAdapter<PaymentMethod>(this, R.layout.layout_item_payment_method, paymentMethods) {
            @Override
            protected void convert(ViewHolder holder, PaymentMethod item,int position) {
                holder.setText(R.id.title, item.getName());
                holder.setImageResource(R.id.icon, item.getIconResId());
                // 根据Method的选中状态来更新对号图标的显示
                if (item.getIsSelect()) {
                    holder.setImageResource(R.id.checkIcon, R.mipmap.did_radio);
                } else {
                    holder.setImageResource(R.id.checkIcon, R.mipmap.un_radio);
                }

                // 点击更新选中状态
                holder.itemView.setOnClickListener(v -> {
                    updateSelection(position);
                    payId = item.getPayId();
                });
            }
        };
        recyclerPay.setAdapter(adapter);
    }

    // 更新选中状态
    private void updateSelection(int position) {
        // 遍历列表并更新选中状态
        for (int i = 0; i < paymentMethods.size(); i++) {
            paymentMethods.get(i).setIsSelect(i == position);
        }
        // 刷新RecyclerView
        adapter.notifyDataSetChanged();
    }

    /**
     * The recharge request is sent only when the dialog's confirm action runs.
     */
    public void showDailog(String editWithdrawAmount){
        Dialog dialog = DialogCustomUtils.showConfirmationDialog(RechargeActivity.this,
                "是否确认充值"+ " " +  editWithdrawAmount +" "+ "元？", v -> {
                    getRechargeData(editWithdrawAmount);
                });
        //弹窗宽度为屏幕宽度减去左右各50dp
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Screen width minus 50dp on each side; with 1080px and density 3, 50dp is 150px and
            // the width is 1080 - 300 = 780px. The dp value is cast to int before doubling, so
            // density 2.75 gives 137 * 2 = 274px.
            lp.width = getResources().getDisplayMetrics().widthPixels - ((int) (50 * getResources().getDisplayMetrics().density)) * 2; // 减去左右间距的宽度
            dialogWindow.setAttributes(lp);
        }
    }

    protected void getRechargeData(String money) {
        // The server's types value is the method id plus one: payId 0 sends "1", payId 1 sends
        // "2".
        String types = String.valueOf(payId+1);
        showLoadingDialog();
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("money", money);
        params.put("types", types);

        // The request runs on the io scheduler and its callbacks on the main thread, so the views
        // and startActivity can be touched directly.
        RestCreator.getRxRestService()
                .getRecharge(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<AccountData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<AccountData> entity) {
                        AccountData data = entity.getData();
                        openInBrowser(data.getUrl());

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Closes the loading dialog shown before the request.
                        hideLoading();
                    }
                });
    }

    /**
     * payId is read here, when the response arrives, not when the request was sent, so the link
     * form follows the selection at that moment.
     */
    private void openInBrowser(String url) {
        try {
            String finalUrl = url;

            // 如果是支付宝支付，则构造一个跳转支付宝的深度链接
            if (payId == 1) {
                String alipayScheme = "alipays://";  // 支付宝的 scheme
                String returnUrl = "alipayscheme://callback";  // 你的返回 URL
                String encodedReturnUrl = Uri.encode(returnUrl);

                // The server url and the return address are each URI-encoded so their own ":",
                // "/", "?" and "&" stay inside the query values of the scheme link.
                finalUrl = alipayScheme + "platformapi/startapp?appId=20000067&url=" + Uri.encode(url) + "&return_url=" + encodedReturnUrl;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE); // 允许浏览器打开
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开链接，请检查安装的浏览器或URL格式", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the balance is fetched again after coming back
        // from the payment app.
        initYuEData();
    }
    protected void initYuEData() {
        showLoadingDialog();

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token",MyApplication.getToken());
        RestCreator.getRxRestService()
                .getMyAccount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<AccountData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<AccountData> entity) {
                        AccountData data = entity.getData();
                        // Falls back to "0.00" when the server sends no total.
                        tvTotal.setText(data.getStoreAccount().getTotal() != null ? data.getStoreAccount().getTotal():"0.00");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    // 模型类
    public class PaymentMethod {
        private int payId;
        private String name;
        private int iconResId;
        private Boolean isSelect;

        public PaymentMethod(int payId, String name, int iconResId, Boolean isSelect) {
            this.payId = payId;
            this.name = name;
            this.iconResId = iconResId;
            this.isSelect = isSelect;
        }

        public int getPayId() {
            return payId;
        }

        public String getName() {
            return name;
        }

        public int getIconResId() {
            return iconResId;
        }

        public Boolean getIsSelect() {
            return isSelect;
        }
        // 设置是否选中
        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the returned link rather than
        // the launch intent.
        setIntent(intent); // 更新 Intent
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // 解析返回的支付结果
        Uri data = intent.getData();
        if (data != null) {
            String result = data.getQueryParameter("result");  // 根据返回的参数解析支付状态
            Log.i("PaymentCallback", "支付结果：" + result);
        }
    }
}
