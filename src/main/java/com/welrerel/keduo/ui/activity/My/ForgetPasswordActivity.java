/*
 * Resets a password through a chain of requests. getCode asks the server to send a code with type
 * "forget", checkCode sends the mobile and code to checkPassword, and only that request's success
 * callback calls resetPassword, which sends the mobile, code and new password. The new password is
 * validated before the first request even though only the second request uses it, so all three
 * fields must be filled before anything is sent. Each request runs on the io scheduler and
 * delivers on the main thread.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

/**
 * New password by SMS code: the code is sent to the mobile (sendSms), checked (smsLogin), and then
 * the new password is set with it (resetPassword).
 */
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Bound by ForgetPasswordActivity_ViewBinding. All three fields are read again in
     * resetPassword, so they must still be bound when the check succeeds.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setVisibleLeft(true);
        setTitle("忘记密码");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * tv_ok starts with the server check, never with the reset itself.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_ok:
                checkCode();
                break;
        }
    }

    /**
     * Only the number is required here; a blank or all-space number stops with a toast and sends
     * nothing.
     */
    private void getCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("mobile", etPhone.getText().toString().trim());
        // "forget": the server only sends to a registered mobile.
        map.put("type", "forget");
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
     * Checks run in order: mobile, code, new password; then the code is checked by the server
     * before the password is reset.
     */
    private void checkCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The new password is left out of the check request and sent only in the reset.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("code", etCode.getText().toString().trim());
        // Hidden again in onComplete; resetPassword shows its own dialog.
        showLoadingDialog();
        RestCreator.getRxRestService().checkPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }

                    // The reset is started from here, so it runs only once the check request
                    // reports success.
                    @Override
                    public void onSuccessful(BaseHttpResult<Root> data) {
                        resetPassword();
                    }
                });
    }

    /**
     * Has no checks of its own and relies on checkCode having rejected empty fields. It reads the
     * fields afresh, so any edits made while the check was running are what gets sent.
     */
    private void resetPassword() {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("code", etCode.getText().toString().trim());
        map.put("password", etPassword.getText().toString().trim());
        showLoadingDialog();
        RestCreator.getRxRestService().resetPassword(map)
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
                        // The screen closes only after a successful reset, once the server's
                        // message has been shown.
                        Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}
