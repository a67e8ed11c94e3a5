/*
 * Binds a mobile number with an SMS code in two user steps. tv_get_code asks the server for a code
 * for the typed number, and tv_ok sends the saved login token, the number and the code to
 * bindFixPhone. Both requests subscribe on the io scheduler and observe on the main thread, so
 * their callbacks can show toasts and finish the activity. After a successful bind the screen
 * shows the server message, posts LoginActivity.LoginBean with "AFTER_BIND_PHONE_TO_LOGIN" on the
 * default EventBus and closes.
 */
package com.welrerel.keduo.ui.activity.My;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds a mobile to the logged-in store account by SMS code (sendSms, then renewMobile). Once
 * bound, LoginActivity is told by the AFTER_BIND_PHONE_TO_LOGIN event to log in again.
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * Filled by BindPhoneActivity_ViewBinding from et_phone and et_code, and read only inside the
     * click handlers, after binding.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setVisibleLeft(true);
        setTitle("绑定手机号");
    }

    /**
     * Nothing is fetched on open; every request starts from a click.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Ids other than the two bound buttons fall through the switch and do nothing.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_ok:
                bindPhone();
                break;
        }
    }

    /**
     * Only the number is checked, and trim makes an all-space input count as empty. No loading
     * dialog is shown, and the only feedback is the server message on success.
     */
    private void getCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("mobile", etPhone.getText().toString().trim());
        // "bind": the server only sends to a mobile no account has yet.
        map.put("type", "bind");
        RestCreator.getRxRestService().getCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> data) {
                        Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks the number before the code and stops at the first empty one with its own toast, so
     * one tap shows at most one message.
     */
    private void bindPhone() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("code", etCode.getText().toString().trim());
        // Paired with hideLoading in onComplete below.
        showLoadingDialog();
        RestCreator.getRxRestService().bindFixPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<Root> data) {
                        Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                        // The event is posted before finish, and the screen closes only from this
                        // success path, so a failed bind leaves the inputs in place for another
                        // try.
                        EventBus.getDefault().post(new LoginActivity.LoginBean("AFTER_BIND_PHONE_TO_LOGIN"));
                        finish();
                    }
                });
    }
}
