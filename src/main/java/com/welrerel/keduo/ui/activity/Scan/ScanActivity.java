package com.welrerel.keduo.ui.activity.Scan;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.util.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Camera scan for the other screens. The screen that opens it names itself (its simple class
 * name) in the extra FROM; a decoded code goes back to it as Utils._Event(from, "SCAN_RESULT",
 * code) on EventBus, and this screen closes.
 */
public class ScanActivity extends BaseActivity implements OnCaptureCallback {
    public static final String FROM = "FROM";
    private String from;
    private CaptureHelper mCaptureHelper;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_scanprint;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        from = getIntent().getStringExtra(FROM);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        ViewfinderView viewfinderView = findViewById(R.id.viewfinderView);
        ImageView ivTorch = findViewById(R.id.ivFlash);
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, ivTorch);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        mCaptureHelper.vibrate(true)
                .fullScreenScan(true)
                .supportVerticalCode(true)
                .supportLuminanceInvert(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onResultCallback(String result) {
        EventBus.getDefault().post(new Utils._Event(from, "SCAN_RESULT", result));
        finish();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mCaptureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
    }
}
