package com.welrerel.keduo.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView settings shared by the screens that show web pages.
 */
public class WebUtils {

    /**
     * Enables scripts and DOM storage and fits the page to the view's width.
     */
    public static void initWeb(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
    }
}
