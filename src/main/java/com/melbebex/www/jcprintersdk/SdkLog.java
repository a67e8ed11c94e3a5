package com.melbebex.www.jcprintersdk;

import android.util.Log;

/**
 * The SDK's log: lines go to logcat under the tag "JCPrinterSdk" while logging is enabled.
 */
public class SdkLog {
    private static final String TAG = "JCPrinterSdk";
    private static final boolean logEnabled = true;

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /** Logs "className.method: message". */
    public static void log(String className, String method, String message) {
        if (logEnabled) {
            Log.d(TAG, className + "." + method + ": " + message);
        }
    }
}
