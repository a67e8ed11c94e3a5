/*
 * Asks the update service for app update info and shows at most one update dialog at a time.
 * checkUpdate sends the request on an io thread and delivers the result to the caller's callback
 * on the main thread. The caller then passes the info to showUpdateDialog, which reuses or
 * rebuilds the cached static dialog. UpdateListener opens the download link or, for a forced
 * update, ends the process when the user cancels.
 */
package com.welrerel.keduo.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.example.kizilibrary.bean.AppUpdateInfo;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.ui.dialog.AppUpdateDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

public class UpdateUtils {

    /**
     * Cached across calls; cleared on dismiss or when a call comes from a different context.
     */
    private static AppUpdateDialog dialog;

    /**
     * Version "2.6.2" and platform "1" are fixed request parameters; the network call runs on
     * Schedulers.io, and rxCallback receives the result on the main thread.
     */
    public static void checkUpdate(Context context, RequestRxCallback<AppUpdateInfo> rxCallback) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("version", "2.6.2");
        map.put("platform", "1");
        RestCreator.getRxRestService().getAppUpdateInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxCallback);
    }

    /**
     * Shows at most one update dialog at a time and does nothing when there is no info (the server
     * answers none when the app is up to date) or the info has no content.
     * While a dialog is cached, later calls reuse it and ignore the new appUpdateInfo.
     */
    public static void showUpdateDialog(Context context, AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo != null && appUpdateInfo.getContent() != null) {
            // A cached dialog bound to another context, such as an earlier Activity, is dropped so
            // that a new one is built on the caller's context.
            if (dialog != null && !isBoundTo(context)) {
                dialog = null;
            }
            if (dialog == null) {
                dialog = new AppUpdateDialog(context, appUpdateInfo,
                        new UpdateListener(context, appUpdateInfo));
                // A forced update can't be dismissed with the back key or by touching outside the
                // dialog.
                dialog.setCancelable(!appUpdateInfo.isForceUpdate());

                dialog.setCanceledOnTouchOutside(!appUpdateInfo.isForceUpdate());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Clearing the cache on dismiss makes the next call build a fresh dialog
                        // with the latest info.
                        UpdateUtils.dialog = null;
                    }
                });
            }

            // Prevents a second show on a dialog that is already visible.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Walks the dialog context's ContextWrapper chain looking for the given context. For example,
     * a theme wrapper around Activity A matches A, and the walk returns false when it reaches a
     * non-wrapper context that differs.
     */
    private static boolean isBoundTo(Context context) {
        Context c = dialog.getContext();
        while (c != context && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == context;
    }

    /**
     * Holds the context and info the dialog was built with, so each action uses those values
     * rather than later ones.
     */
    static class UpdateListener implements AppUpdateDialog.OnUpdateListener {
        private final Context context;
        private final AppUpdateInfo updateInfo;

        public UpdateListener(Context context, AppUpdateInfo updateInfo) {
            this.context = context;
            this.updateInfo = updateInfo;
        }

        @Override
        public void onUpdate() {
            try {
                //通过系统打开更新链接
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri content_url = Uri.parse(updateInfo.getLink());
                intent.setData(content_url);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            // Cancelling an optional update does nothing; cancelling a forced update kills the
            // app's own process.
            if (updateInfo.isForceUpdate()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
