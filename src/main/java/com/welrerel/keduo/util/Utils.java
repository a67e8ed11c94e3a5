package com.welrerel.keduo.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.welrerel.keduo.ui.activity.BluetoothPrinting.ScanPrintActivity;
import com.welrerel.keduo.ui.activity.Scan.ScanActivity;

import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class Utils {
    /**
     * The request code the screens' @AfterPermissionGranted(RC_CAMERA) methods listen for.
     */
    private static final int RC_CAMERA = 1;
    private static final String CAMERA_RATIONALE = "扫码需要使用相机，请允许相机权限";

    /**
     * White status bar with dark icons. Does nothing for a Context that is not an Activity.
     */
    public static void setStatusBarWhite(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The installed versionName, or null if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * The installed versionCode, or 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Formats a number of seconds as a countdown: "2天03时04分05秒", or "03时04分05秒" under a
     * day. Negative input counts as 0.
     */
    public static String calculateTime(int seconds) {
        int s = Math.max(seconds, 0);
        int days = s / 86400;
        String time = String.format(Locale.US, "%02d时%02d分%02d秒", s % 86400 / 3600, s % 3600 / 60, s % 60);
        return days > 0 ? days + "天" + time : time;
    }

    /**
     * Camera scan for the screen named by from (its simple class name): opens ScanActivity, whose
     * result comes back as an _Event with that name, or asks for the camera permission first.
     */
    public static void checkCameraPermissions(Context context, String from) {
        if (requestCameraIfMissing(context)) {
            return;
        }
        context.startActivity(new Intent(context, ScanActivity.class).putExtra(ScanActivity.FROM, from));
    }

    /**
     * Opens the scan-and-print camera screen, or asks for the camera permission first.
     */
    public static void checkCameraPermissionsPrint(Context context) {
        if (requestCameraIfMissing(context)) {
            return;
        }
        context.startActivity(new Intent(context, ScanPrintActivity.class));
    }

    /**
     * Returns true when the permission was missing and has been requested.
     */
    private static boolean requestCameraIfMissing(Context context) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            return false;
        }
        if (context instanceof Activity) {
            EasyPermissions.requestPermissions((Activity) context, CAMERA_RATIONALE, RC_CAMERA,
                    Manifest.permission.CAMERA);
        }
        return true;
    }

    /**
     * A scan result posted on EventBus: from is the simple class name of the screen that asked for
     * the scan, type what happened (e.g. "SCAN_RESULT"), result the code read.
     */
    public static class _Event {
        private final String from;
        private final String type;
        private final String result;

        public _Event(String from, String type, String result) {
            this.from = from;
            this.type = type;
            this.result = result;
        }

        public String getFrom() {
            return from;
        }

        public String getType() {
            return type;
        }

        public String getResult() {
            return result;
        }
    }
}
