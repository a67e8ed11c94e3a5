/*
 * Displays an HTML fragment passed in the launching intent's extras in a WebView, using the
 * "title" extra as the page title.
 */
package com.welrerel.keduo.ui.activity.html;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;

public class HtmlParseActivity extends BaseActivity {

    @BindView(R.id.wb)
    WebView wb;

    private String html;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate. The intent must carry extras and an "html"
        // string, otherwise html.replaceAll in initView throws.
        html = getIntent().getExtras().getString("html");
        title = getIntent().getExtras().getString("title");
        System.out.println("html: " + html);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(title);
        setVisibleLeft(true);
        // Adds an inline style to every <img tag so images scale to the WebView width, e.g. <img
        // src=a> becomes <img style='width: 100%;height: auto;' src=a>.
        String content = html.replaceAll("<img", "<img style='width: 100%;height: auto;'");
        wb.loadDataWithBaseURL("html", content, "text/html", "utf-8", "");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_html_parse;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
