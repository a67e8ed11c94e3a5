/*
 * Runs the launch screen: on a first launch it shows a user-rights panel, and otherwise it starts
 * a short countdown that then opens the login or main screen. The first2App flag in the
 * user_rights preferences decides which path initData takes. Agreeing on the panel calls
 * requestPer and clears the flag, refusing closes this screen, and a tip link fetches a page
 * address from the server and opens it in WebViewActivity. requestPer and both permission
 * callbacks lead into goTime, whose finish handler picks the next screen from the stored token and
 * finishes this activity.
 */
package com.welrerel.keduo.ui.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.example.kizilibrary.bean.RegisterSite;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.WebViewActivity;
import com.welrerel.keduo.ui.activity.My.LoginActivity;
import com.welrerel.keduo.util.CountDownTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.WeakHashMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 欢迎页
 */

public class SplashActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hides the status bar for the whole splash window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 0x01;
    /**
     * Reads the same first-launch flag and checks the camera and Wi-Fi state permissions;
     * whichever way those checks come out, the method ends in goTime, so the splash proceeds to
     * the countdown.
     */
    public void requestPer(){

        SharedPreferences settings = getSharedPreferences("user_rights", MODE_PRIVATE);
        boolean isFirst = settings.getBoolean("first2App", true);
        System.out.println("isFirst2App1: " + isFirst);
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_WIFI_STATE))
        {
            //有权限
            if (isFirst) {
                goTime();
            }else {
                goTime();
            }
        }else {
            if (isFirst) {
                goTime();
            }else {
                goTime();
            }

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        goTime();//倒计时
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        goTime();//倒计时
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        SharedPreferences settings = getSharedPreferences("user_rights", MODE_PRIVATE);
        // The flag defaults to true, so a fresh install shows the rights panel; once the user
        // agrees it is false and later launches go straight to requestPer.
        if (settings.getBoolean("first2App", true)) {
            View view =  findViewById(R.id.view_user_rights);
            view.setVisibility(TextView.VISIBLE);
            // The tip text opens the server-supplied rights page while leaving the panel in place.
            findViewById(R.id.text_tip2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getRegisterServer();
                }
            });
            View.OnClickListener myClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPer();
                    // The flag is cleared only on agreement, so refusing leaves the panel to show
                    // again on the next launch.
                    settings.edit().putBoolean("first2App", false).apply();
                }
            };
            View btn_refuse = view.findViewById(R.id.btn_refuse);
            View btn_agree = view.findViewById(R.id.btn_agree);
            btn_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refusing finishes the splash without starting the timer, so no next screen
                    // opens.
                    finish();
                }
            });
            btn_agree.setOnClickListener(myClickListener);
        }else{
            requestPer();//权限请求
        }


    }

    private void getRegisterServer(){
        // The request carries a single appmarket parameter, and the response supplies the title
        // and link for the web page.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("appmarket","xiaomi");
        RestCreator.getRxRestService().getRegisterSite(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<RegisterSite>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<RegisterSite> result) {

                        // observeOn puts this callback on the main thread, so the bundle can go
                        // straight to readyGo; BUNDLE_KEY_TITLE and BUNDLE_KEY_URL are the keys
                        // the web screen receives.
                        hideProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_TITLE", result.getData().getTitle());
                        bundle.putString("BUNDLE_KEY_URL", result.getData().getLink());
                        readyGo(WebViewActivity.class, bundle);
                    }
                });

    }
    private CountDownTimer timer;
    @BindView(R.id.tv_splash_timer)
    TextView tvSplashTimer;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a running countdown from reaching onFinish and opening another
        // screen after this activity is destroyed.
        if (timer != null)
            timer.cancel();
    }
    /**
     * Each call cancels any running timer before replacing the timer field, so only one timer is
     * live and onDestroy cancels it.
     */
    public void goTime(){
        if (timer != null)
            timer.cancel();
        timer = new CountDownTimer(1000,500);
        timer.start(new CountDownTimer.CountDownListener() {
            @Override
            public void onStart(long maxCountDownTime) {
                long time_seconds = ((maxCountDownTime / 1000));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onTick(long countTime) {
                long time_seconds = ((countTime / 1000));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFinish() {
                if (MyApplication.getInstance().readBoolean("isFirstOpen", true)) {//第一次进应用

                    Log.e("第一次进入","" + MyApplication.getInstance().readBoolean("isFirstOpen", true));
                    // TextUtils.isEmpty treats null and "" alike, so a missing token sends the
                    // user to LoginActivity and any stored token to MainActivity.
                    if (TextUtils.isEmpty(MyApplication.getToken())){
                        readyGo(LoginActivity.class);
                    }else {
                        readyGo(MainActivity.class);
                    }
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    finish();

                }else {

                    if (TextUtils.isEmpty(MyApplication.getToken())){
                        readyGo(LoginActivity.class);
                    }else {
                        readyGo(MainActivity.class);

                    }
                    finish();

                }
            }
        });
    }
}
