package com.welrerel.keduo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the codes read by the handheld's built-in scanner. Screens register it for
 * com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED (code in the extra "data") and
 * android.intent.action.SCANRESULT (code in the extra "value"). Registered without a Handler, it
 * runs on the main thread, so onScanResult does too.
 */
public class ScanBroadcastReceiver extends BroadcastReceiver {
    private static final String ACTION_SUNMI = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private static final String ACTION_SCANRESULT = "android.intent.action.SCANRESULT";

    public interface OnScanResultListener {
        void onScanResult(String result);
    }

    private final OnScanResultListener listener;

    public ScanBroadcastReceiver(OnScanResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String code;
        if (ACTION_SUNMI.equals(intent.getAction())) {
            code = intent.getStringExtra("data");
        } else if (ACTION_SCANRESULT.equals(intent.getAction())) {
            code = intent.getStringExtra("value");
        } else {
            return;
        }
        if (listener != null) {
            listener.onScanResult(code);
        }
    }
}
