// Stand-in for the KProgressHUD library (com.kaopiz.kprogresshud), written from this app's callers.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress HUD: a spinner with an optional label, shown as a dialog. BaseFragmentActivity's
 * IProgressDialogControl methods build, show and dismiss it.
 */
public class KProgressHUD {
    private final Context mContext;
    private String mLabel;
    private boolean mCancellable = true;
    private Dialog mDialog;

    private KProgressHUD(Context context) {
        mContext = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        return this;
    }

    /** Whether the back key closes the HUD. */
    public KProgressHUD setCancellable(boolean cancellable) {
        mCancellable = cancellable;
        return this;
    }

    public KProgressHUD show() {
        // The dialog is built only on the first show, so a label or cancellable flag set after
        // that is not applied in this stub, whereas the library's setLabel and setCancellable
        // update the dialog it has already built.
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(mContext));
            if (mLabel != null) {
                TextView label = new TextView(mContext);
                label.setText(mLabel);
                label.setGravity(Gravity.CENTER);
                content.addView(label);
            }
            mDialog.setContentView(content);
            mDialog.setCancelable(mCancellable);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
