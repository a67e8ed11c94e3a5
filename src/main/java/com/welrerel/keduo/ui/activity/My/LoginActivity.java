/*
 * Runs a login screen where the user signs in by phone number or by store number after ticking an
 * agreement box. Every bound click arrives in onViewClicked, which toggles the agreement flag,
 * switches the account mode held in type, or starts login, password recovery or the agreement
 * page. Login checks the flag and both fields, then calls loginByPhone or loginByStore. Each posts
 * a form through the shared REST service on an IO thread and handles the reply on the main thread.
 * A successful login saves the returned user data and opens MainActivity; a store account with no
 * mobile number is first offered a bind-phone dialog, and a later LoginBean event repeats the
 * store login.
 */
package com.welrerel.keduo.ui.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kizilibrary.bean.AppUpdateInfo;
import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.RegisterSite;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.WebViewActivity;
import com.welrerel.keduo.ui.activity.MainActivity;
import com.welrerel.keduo.ui.dialog.BindPhoneDialog;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.UpdateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.cb_mobile)
    CheckBox cbMobile;
    @BindView(R.id.view_mobile)
    View viewMobile;
    @BindView(R.id.cb_store)
    CheckBox cbStore;
    @BindView(R.id.view_store)
    View viewStore;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.contract)
    TextView contract;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    /**
     * STORE and PHONE are the only two values type takes; Login compares type against them to pick
     * the request.
     */
    private final String STORE = "store";
    private final String PHONE = "phone";
    /**
     * Agreement flag, flipped by the ivCheck click; Login refuses to send anything while it is
     * false.
     */
    private boolean checked = false;
    /**
     * store/phone
     */
    private String type = PHONE;


    /**
     * Sets up a white, translucent status bar, the back control and the title; isBindEventBus is
     * called here, and onActivityBackResult below is this activity's Subscribe handler.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setVisibleLeft(true);
        setTitle("登录");
        isBindEventBus();
    }

    /**
     * Checks for an app update as soon as the screen loads, and shows the update dialog only when
     * the request succeeds, using the returned info.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        UpdateUtils.checkUpdate(this, new RequestRxCallback<AppUpdateInfo>() {
            @Override
            public void onSuccessful(BaseHttpResult<AppUpdateInfo> info) {
                UpdateUtils.showUpdateDialog(mContext, info.getData());
            }
        });
    }

    /**
     * One handler serves all seven clickable ids, so a new clickable view needs both its id in
     * this list and a case below.
     */
    @OnClick({R.id.cb_mobile, R.id.cb_store, R.id.iv_close, R.id.tv_ok, R.id.tv_forget, R.id.contract, R.id.ivCheck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The break inside the if is what stops an unticked box from falling through into the
            // tick branch; each click flips checked and swaps the image to match.
            case R.id.ivCheck:
                if (checked) {
                    checked = false;
                    ivCheck.setImageResource(R.mipmap.uncheck);
                    break;
                }
                checked = true;
                ivCheck.setImageResource(R.mipmap.checked);
                break;
            // The box's state after the click picks the mode. Tapping an already checked phone box
            // unchecks it, so the else branch switches to store mode and checks the store box; one
            // of the two boxes is always left checked. Phone mode uses a numeric keyboard and
            // store mode a text keyboard, and the underline under the active tab gets the accent
            // color.
            case R.id.cb_mobile:
                if (cbMobile.isChecked()) {
                    cbStore.setChecked(false);
                    type = PHONE;
                    etAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
                    viewStore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cc));
                    viewMobile.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    etAccount.setHint("请输入手机号");
                } else {
                    etAccount.setHint("请输入门店号");
                    cbStore.setChecked(true);
                    type = STORE;
                    etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                    viewStore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    viewMobile.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cc));
                }
                // The account field is cleared on every mode switch, so a value typed for one mode
                // is not sent as the other kind of account.
                etAccount.setText("");
                break;
            // Mirror of the cb_mobile case: unchecking the store box falls back to phone mode, so
            // the pair never ends with neither selected.
            case R.id.cb_store:
                if (cbStore.isChecked()) {
                    etAccount.setHint("请输入门店号");
                    cbMobile.setChecked(false);
                    type = STORE;
                    etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                    viewMobile.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cc));
                    viewStore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                } else {
                    etAccount.setHint("请输入手机号");
                    cbMobile.setChecked(true);
                    etAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
                    type = PHONE;
                    viewMobile.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    viewStore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cc));
                }
                etAccount.setText("");
                break;
            case R.id.iv_close:
                etAccount.setText("");
                break;
            case R.id.tv_ok:
                Login();
                break;
            case R.id.tv_forget:
                readyGo(ForgetPasswordActivity.class);
                break;
            // Last case, so the missing break has no effect.
            case R.id.contract:
                getRegisterServer();
        }
    }

    /**
     * Fetches the agreement page's title and link, sending a fixed app-market value, and on
     * success opens WebViewActivity with them under BUNDLE_KEY_TITLE and BUNDLE_KEY_URL. Any other
     * reply is left to RequestRxCallback's default handling.
     */
    private void getRegisterServer() {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("appmarket", "xiaomi");

        RestCreator.getRxRestService().getRegisterSite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<RegisterSite>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<RegisterSite> data) {
                        hideProgressDialog();
                        Bundle bundle=new Bundle();
                        bundle.putString("BUNDLE_KEY_TITLE",data.getData().getTitle());
                        bundle.putString("BUNDLE_KEY_URL",data.getData().getLink());
                        readyGo(WebViewActivity.class,bundle);
                    }
                });
    }

    /**
     * Checks run in a fixed order (agreement, account, password), and each failure shows one toast
     * and stops. Text is trimmed first, so an account of only spaces counts as empty. For example,
     * with the box ticked and the password "   ", only the password toast appears.
     */
    private void Login() {
        if (!checked) {
            Toast.makeText(mContext, "请同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入手机号或门店号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (type.equals(STORE)) {
            loginByStore();
        } else if (type.equals(PHONE)) {
            loginByPhone();
        }
    }

    /**
     * Sends the trimmed account as mobile along with the trimmed password. The loading dialog is
     * shown before subscribing and hidden in onComplete. On success it toasts the server message,
     * saves the user data and opens MainActivity. finish() then takes the login screen off the
     * back stack.
     */
    private void loginByPhone() {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("mobile", etAccount.getText().toString().trim());
        map.put("password", etPassword.getText().toString().trim());
        showLoadingDialog();
        RestCreator.getRxRestService().loginByPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<Data> data) {
                        Toast.makeText(LoginActivity.this, "登录成功: " + data.getMsg(), Toast.LENGTH_SHORT).show();
                        MyApplication.getInstance().saveUserInfo(data.getData());
                        readyGo(MainActivity.class);
                        finish();
                    }
                });
    }

    /**
     * Sends the account as uuid. This method is also rerun from onActivityBackResult, so it reads
     * the fields again each time rather than taking arguments.
     */
    private void loginByStore() {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("uuid", etAccount.getText().toString().trim());
        map.put("password", etPassword.getText().toString().trim());
        showLoadingDialog("正在初始化");
        RestCreator.getRxRestService().loginByStore(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<Data> data) {
                        Toast.makeText(LoginActivity.this, "登录成功: " + data.getMsg(), Toast.LENGTH_SHORT).show();
                        MyApplication.getInstance().saveUserInfo(data.getData());
                        // Store accounts without a bound phone number are asked to bind one
                        if (TextUtils.isEmpty(data.getData().getMobile())) {
                            showDialog();
                        } else {
                            readyGo(MainActivity.class);
                            finish();
                        }
                    }
                });
    }

    /**
     * The positive choice opens BindPhoneActivity without finishing this activity, so it is still
     * there to handle the LoginBean event. Cancel skips binding and goes straight to MainActivity.
     */
    private void showDialog() {
        new BindPhoneDialog(new BindPhoneDialog.DialogListener() {
            @Override
            public void OnPositiveClick() {
                Toast.makeText(mContext, "跳转到绑定页面", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class));

            }

            @Override
            public void OnCancelClick() {
                readyGo(MainActivity.class);
                finish();
            }
        }).show(getSupportFragmentManager(), "bind_phone");
    }

    /**
     * ButterKnife.bind(this) fills every BindView field and attaches the click listeners, looking
     * the views up in this activity's window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Delivered on the main thread. Only the AFTER_BIND_PHONE_TO_LOGIN type acts; any other type
     * is ignored. It repeats the store login with whatever the account and password fields hold
     * now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityBackResult(LoginBean bean) {
        switch (bean.getType()) {
            case "AFTER_BIND_PHONE_TO_LOGIN":
                System.out.println("AFTER_BIND_PHONE_TO_LOGIN");
                loginByStore();
                break;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Event payload whose type string tells onActivityBackResult what to do.
     */
    public static class LoginBean {
        private String type;

        public LoginBean(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
