package com.welrerel.keduo.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.util.WebUtils;

/**
 * Shows a web page: the title and the URL come with the intent (BUNDLE_KEY_TITLE, BUNDLE_KEY_URL).
 */
public class WebViewActivity extends BaseActivity {

    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";

    @BindView(R.id.webview)
    WebView mWebView;

    private String title;
    private String url;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.title = extras.getString(BUNDLE_KEY_TITLE);
        this.url = extras.getString(BUNDLE_KEY_URL);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(title);
        setVisibleLeft(true);
        WebUtils.initWeb(mWebView);
        // Links open inside this view instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
