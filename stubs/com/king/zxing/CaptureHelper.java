// Stand-in for the zxing-lite library (com.king.zxing), written from this app's callers.
// A camera is a device, so this stand-in opens none and decodes nothing. A decoded code enters
// through onResult(String), which a run or test calls; while the helper is resumed it goes to
// the screen's OnCaptureCallback, just as a scanned code would.
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

/**
 * Follows the screen's lifecycle (onCreate, onResume, onPause, onDestroy) and hands decoded codes
 * to the OnCaptureCallback while resumed.
 */
public class CaptureHelper {
    private static final long VIBRATE_MILLIS = 200L;

    private final Activity mActivity;
    private OnCaptureCallback mOnCaptureCallback;
    private boolean mVibrate;
    private boolean mResumed;

    /** The preview surface, frame and torch views stay as the layout has them: there is no camera. */
    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View torchView) {
        mActivity = activity;
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        mOnCaptureCallback = callback;
    }

    /** There is no camera to open. */
    public void onCreate() {
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public void onDestroy() {
        mResumed = false;
        mOnCaptureCallback = null;
    }

    /** Pinch-to-zoom of the camera; there is no camera, so the touch is not consumed. */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /** Whether a decoded code makes the device vibrate. */
    public CaptureHelper vibrate(boolean vibrate) {
        mVibrate = vibrate;
        return this;
    }

    /** Decoding option; there is no decoder here, so it has no effect. */
    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        return this;
    }

    /** Decoding option; there is no decoder here, so it has no effect. */
    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        return this;
    }

    /** Decoding option; there is no decoder here, so it has no effect. */
    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        return this;
    }

    /**
     * Hands in a decoded code. It reaches the OnCaptureCallback only while the helper is resumed,
     * as a camera would deliver nothing while paused. Returns whether the callback handled it.
     */
    public boolean onResult(String result) {
        if (!mResumed || mOnCaptureCallback == null) {
            return false;
        }
        if (mVibrate) {
            Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MILLIS);
            }
        }
        return mOnCaptureCallback.onResultCallback(result);
    }
}
