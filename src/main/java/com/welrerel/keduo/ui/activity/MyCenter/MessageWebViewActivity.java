/*
 * Shows one workflow request page in a WebView after first passing through a login page.
 * getBundleExtras builds the login and message URLs from the intent extras and the current user's
 * code, passing both through RestCreator.redirect. initView then sets up the WebView and loads the
 * login URL, so it relies on getBundleExtras having already rewritten that field. When the login
 * URL or the home page finishes loading, the message page is loaded; any other finished page hides
 * the loading dialog. The back key moves back through web history unless the previous entry is the
 * login or home page.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.example.kizilibrary.net.RestCreator;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.util.WebUtils;

import java.util.Date;

public class MessageWebViewActivity extends BaseActivity {

    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;

    private String requestid;
    private String oatoken;
    /**
     * Treated like the login page: when it finishes loading, the message page is loaded, and the
     * back handler will not step back onto it.
     */
    private final String HOME_PAGE_URL = "https://oa.sample-office.example:88/spa/coms/static4mobile/index.html#/menu-preview?id=appDefaultPage&checkAccess=1";
    private String loginUrl="https://oa.sample-office.example:88/spa/em/mobile.html?ssoToken=";
    /**
     * The timestamp is taken once, when the activity instance is created. The $requestid and
     * $userid markers are replaced in getBundleExtras.
     */
    private String messageUrl="https://oa.sample-office.example:88/spa/workflow/static4mobileform/index.html?_random="+new Date().getTime()+"#/req?requestid=$requestid&f_weaver_belongto_userid=$userid&layoutAnalysisType=2";

    /**
     * Intent extra keys that getBundleExtras reads the request id and login token from.
     */
    public static final String BUNDLE_KEY_REQUEST_ID = "BUNDLE_KEY_REQUESTID";
    public static final String OA_TOKEN = "OA_TOKEN";

    @BindView(R.id.webview)
    WebView mWebView;
    //ProgressBar
    private ProgressBar mProgressBar;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.requestid = (String) extras.get(BUNDLE_KEY_REQUEST_ID);
        this.oatoken=(String) extras.get(OA_TOKEN);
        // Both URLs keep the exact string returned by redirect, because onPageFinished and the
        // back handler compare page URLs against them with equals.
        this.loginUrl=RestCreator.redirect(this.loginUrl+this.oatoken);
        // String.replace throws NullPointerException if the request id extra or the user code is
        // null.
        this.messageUrl=RestCreator.redirect(this.messageUrl.replace("$requestid",this.requestid).replace("$userid",MyApplication.getInstance().getUserInfo().getCode()));

    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        // Remote WebView debugging exists only from KitKat on, and it is switched on only for
        // debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setVisibleLeft(true);
        WebUtils.initWeb(mWebView);
        // The dialog stays up while the login page or home page leads on to the message page. It
        // is hidden only when some other page finishes loading.
        showLoadingDialog();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true keeps the system
                // from handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Exact string match. A login URL that loads under any other final URL is treated
                // as an ordinary page and only hides the dialog.
                if(url.equals(loginUrl)||url.equals(MessageWebViewActivity.this.HOME_PAGE_URL)){//登录页,加载完毕，跳转到我的待办地址
                    view.loadUrl(messageUrl);
                }else{//其他页面加载完毕，隐藏加载框
                    hideLoading();
                }
                // The login URL carries the token, so it is logged only as a label.
                Log.i("MessageWebview", "onPageFinished: url "+(url.equals(loginUrl)?"(login page)":url));
                Log.i("MessageWebview", "onPageFinished: messageUrl "+messageUrl);
            }
        });

        // 监听 WebView 返回键，可后退时在网页内后退
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first key-down counts, so key-up events and auto-repeats from a held
                // key do not step back more than once.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    if (mWebView != null && mWebView.canGoBack()) {
                        WebBackForwardList history = mWebView.copyBackForwardList();
                        // canGoBack guarantees the current index is at least 1, so index minus one
                        // is a valid history entry.
                        String previousUrl = history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
                        if (loginUrl.equals(previousUrl) || HOME_PAGE_URL.equals(previousUrl)) {//上一页为登录页，交由页面处理返回
                            // Returning false passes the key on to the activity. Going back to the
                            // login page would only reload the message page through
                            // onPageFinished.
                            return false;
                        }
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });


        mWebView.loadUrl(loginUrl);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


}
