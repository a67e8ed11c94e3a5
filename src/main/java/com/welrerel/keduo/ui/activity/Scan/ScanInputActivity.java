/*
 * Shows the barcode-entry screen. initView fits the root view to the system windows, makes the
 * status bar translucent and white, sets the title and turns on the left control through
 * setVisibleLeft. The layout comes from activity_scan_input, and initData does nothing.
 */
package com.welrerel.keduo.ui.activity.Scan;

import android.os.Bundle;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.util.StatusBarUtil;

public class ScanInputActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("输入条码");
        setVisibleLeft(true);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_scan_input;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
