/*
 * Builds the personal-center screen. In initView each bound row or icon gets a click listener:
 * several open another activity, while others slide a logout menu in or out, confirm logout, call
 * AppManager.finishAll, dial a support number, sync data, fetch and open a web page, or ask to
 * delete the account. initData then shows the user code and the installed version name, and starts
 * an update check whose non-null result shows the version dot and is kept in appUpdateInfo for the
 * version row. Network work takes two paths: the sync POST goes through one static AsyncHttpClient
 * shared by every instance, and the other requests are RxJava calls through RestCreator that run
 * on the io scheduler and report on the main thread. Every listener is set on a bound field, so
 * the views must be bound before initView runs.
 */
package com.welrerel.keduo.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.kizilibrary.bean.AppUpdateInfo;
import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.RegisterSite;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.AppManager;
import com.welrerel.keduo.base.BaseFragment;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.WebViewActivity;
import com.welrerel.keduo.ui.activity.Home.OftenBuyListActivity;
import com.welrerel.keduo.ui.activity.MyCenter.MessageCenterActivity;
import com.welrerel.keduo.ui.activity.MyCenter.MyAccountActivity;
import com.welrerel.keduo.ui.activity.MyCenter.MyIntegralActivity;
import com.welrerel.keduo.util.UpdateUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

/**
 * 个人中心
 */

public class MineFragment extends BaseFragment {
    /**
     * Each field below is filled by MineFragment_ViewBinding from the view with the matching id
     * and set back to null by its unbind.
     */
    @BindView(R.id.intoMyAccount)
    LinearLayout intoMyAccount;
    @BindView(R.id.intoMyIntegral)
    LinearLayout intoMyIntegral;
    @BindView(R.id.synchronizeData)
    LinearLayout synchronizeData;
    @BindView(R.id.privacyPolicy)
    LinearLayout privacyPolicy;
    @BindView(R.id.logout)
    LinearLayout logout;
    @BindView(R.id.intoMessage)
    ImageView intoMessage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.versionL)
    LinearLayout versionL;
    @BindView(R.id.menus)
    LinearLayout menus;
    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.versionDot)
    ImageView versionDot;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.intoCollect)
    LinearLayout intoCollect;
    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.zhuxiao)
    TextView zhuxiao;
    @BindView(R.id.lianxikefu)
    LinearLayout lianxikefu;
    private Data userInfo;


    /**
     * Static, so setUserAgent, setCookie and the timeout change every later request made through
     * this client, from any instance or caller of getHttpClient.
     */
    private static AsyncHttpClient client = new AsyncHttpClient(false,80,443);
    static {
        // Timeout in milliseconds (30000 is 30 seconds), applied once when the class loads.
        client.setTimeout(30000);   //设置链接超时
    }


    public static void setUserAgent(String userAgent){
        client.setUserAgent(userAgent);
    }

    /**
     * The cookie header is stored on the shared client, so it goes out with every later request,
     * not just the next one.
     */
    public static void setCookie(String cookie){
        client.addHeader("Cookie", cookie);
    }

    //提供 client 对象
    public static AsyncHttpClient getHttpClient() {
        return client;
    }

    /**
     * Posts the current token as the form field token, with the URL first passed through
     * RestCreator.redirect. client.post returns at once, and the result arrives only through
     * responseHandler.
     */
    public static void getSynchronizeData(AsyncHttpResponseHandler responseHandler) {
        String url = "https://203.0.113.10:20531/index.php?m=api&c=index&a=refresh";

        RequestParams params = new RequestParams();
        params.put("token", MyApplication.getToken());
        // Sets the same 30-second timeout as the static block before each sync request.
        client.setTimeout(30000);
        Log.d("params","request = POST " + url);

        client.post(RestCreator.redirect(url), params, responseHandler);

        Log.d("params","request = POST " + url);
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The first three listeners each start one activity with no extras.
        intoMyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), MyAccountActivity.class));
            }
        });
        intoMyIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), MyIntegralActivity.class));
            }
        });
        intoMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            }
        });
        // The logout row, the cover behind the menu and the cancel text all call toggleMenu, so
        // any of them opens or closes the same menu.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
        // Logout runs only from the dialog's positive button; the negative button just closes the
        // dialog.
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .positiveText("退出")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                MyApplication.getInstance().Logout();
                            }
                        })
                        .show();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
        // Calls AppManager.finishAll without logging out first.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.finishAll();
            }
        });
        intoCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value 2 is passed under the key index; what it selects is up to
                // OftenBuyListActivity.
                Intent intent = new Intent(mContext, OftenBuyListActivity.class);
                intent.putExtra("index", 2);
                getActivity().startActivity(intent);
            }
        });
        versionL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appUpdateInfo is set only by the update check in initData. A tap before that
                // check succeeds, or after it returns no data, does nothing.
                if (appUpdateInfo != null){
                    UpdateUtils.showUpdateDialog(mContext, appUpdateInfo);
                }
            }
        });
        synchronizeData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is hidden in both callbacks, so it closes whether the sync
                // succeeds or fails. The response text is only logged, not parsed.
                showLoadingDialog();
                getSynchronizeData(new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        hideLoading();
                        showToast("同步失败");

                        Log.d("params","params = " + s);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        hideLoading();
                        showToast("同步成功");

                        Log.d("params","params = " + s);
                    }
                });
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRegisterServer();
            }
        });
        lianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                getActivity().startActivity(intent);
            }
        });
        // 注销
        zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is requested only from the positive button. The negative handler is
                // empty, so that button just closes the dialog.
                AlertDialog.Builder zhuxiaoBuilder = new AlertDialog.Builder(mContext);
                        zhuxiaoBuilder.setTitle("紧急提示!!!" );
                zhuxiaoBuilder.setMessage("1.您仅可注销本店账号 2.注销账号，您将无法再使用本账号进行登录 3.执行注销操作并注销成功，造成账号/个人的全部损失由您自行承担");
                zhuxiaoBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickZhuxiaoBtn();
                    }
                });

                zhuxiaoBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消按钮事件

                    }
                });
                zhuxiaoBuilder.show();
            }
        });
    }

    //点击注销点击事件
    public void clickZhuxiaoBtn() {
        // Sends the token, runs the request on the io scheduler and handles the result on the main
        // thread. Logout is called only on success; anything else is left to RequestRxCallback.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        RestCreator.getRxRestService().getDeleteAcount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<RegisterSite>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<RegisterSite> body) {
                        MyApplication.getInstance().Logout();
                    }
                });
    }



    /**
     * Slides the menu over 100 ms along translationY between 0 and its measured height. For
     * example, with a 300-pixel menu, hiding moves it from 0 down to 300 and only then sets menu
     * and cover to GONE. Showing makes both visible first, then raises the menu from 300 to 0.
     */
    public void toggleMenu(){
        if (menus.getVisibility()==View.VISIBLE){
            ObjectAnimator animator = new ObjectAnimator();
            animator = ObjectAnimator.ofFloat(menus,"translationY", 0, menus.getMeasuredHeight());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding waits for the animation to end; otherwise the menu would disappear
                    // before it slides out.
                    menus.setVisibility(View.GONE);
                    cover.setVisibility(View.GONE);
                }
            });
            animator.setDuration(100);
            animator.start();
        }else{
            // Made visible before the animation starts so the rise can be seen. The measured
            // height comes from the last layout pass, so a menu that has never been laid out can
            // report 0 and slide no distance.
            menus.setVisibility(View.VISIBLE);
            cover.setVisibility(View.VISIBLE);
            ObjectAnimator animator = new ObjectAnimator();
            animator = ObjectAnimator.ofFloat(menus,"translationY", menus.getMeasuredHeight(), 0);
            animator.setDuration(100);
            animator.start();
        }
    }
    /**
     * Requests the register-site data with one fixed appmarket value. On success it opens
     * WebViewActivity with the returned title and link under BUNDLE_KEY_TITLE and BUNDLE_KEY_URL.
     */
    private void getRegisterServer() {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("appmarket", "xiaomi");
        RestCreator.getRxRestService().getRegisterSite(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<RegisterSite>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<RegisterSite> body) {
                        hideProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_TITLE", body.getData().getTitle());
                        bundle.putString("BUNDLE_KEY_URL", body.getData().getLink());
                        readyGo(WebViewActivity.class, bundle);
                    }
                });
    }
    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // Shows the user's code when user info is held, or a sign-in prompt when it is null.
        if (MyApplication.getInstance().getUserInfo() != null) {
            name.setText(MyApplication.getInstance().getUserInfo().getCode());
        }else {
            name.setText("请登录");
        }
        // String concatenation turns a null result from getVersionName into the text null after
        // "Version ".
        version_tv.setText("Version " + getVersionName(mContext));
        UpdateUtils.checkUpdate(mContext,new RequestRxCallback<AppUpdateInfo>() {
            @Override
            public void onSuccessful(BaseHttpResult<AppUpdateInfo> body) {
                // The dot is shown only when the response carries update data; the same object is
                // kept for the version row's click.
                appUpdateInfo = body.getData();
                if (appUpdateInfo!=null ){
                    versionDot.setVisibility(View.VISIBLE);
                }else{
                    versionDot.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Looks up this app's own package with flags 0 and returns its versionName. If the lookup
     * throws NameNotFoundException, the stack trace is printed and null is returned.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Null until the update check in initData succeeds with data; read by the version row
     * listener.
     */
    private AppUpdateInfo appUpdateInfo;

}
