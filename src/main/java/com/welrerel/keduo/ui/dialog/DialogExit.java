/*
 * Follows the same confirmation pattern as the delete dialog, but is built from dialog_exit and
 * has a tip line the caller can replace. All wiring happens in the constructor, so setTip and
 * setCallback can be called at any time before the user taps.
 */
package com.welrerel.keduo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrerel.keduo.R;

/**
 * Asks to confirm leaving a screen. Confirming hands "1" to the callback, then closes; cancelling
 * only closes.
 */
public class DialogExit extends Dialog {

    private DialogCallback callback;

    public DialogExit(Context context) {
        super(context);
        setContentView(R.layout.dialog_exit);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvDone = findViewById(R.id.tv_done);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            lp.gravity = Gravity.CENTER;
        }
        tvCancel.setOnClickListener(view -> dismiss());
        // The callback runs before dismiss, so it can still read the dialog's state; with no
        // callback set, confirming just closes.
        tvDone.setOnClickListener(view -> {
            if (callback != null) {
                callback.onResult("1");
            }
            dismiss();
        });
    }

    /**
     * Works right after construction because the constructor has already set the content view.
     */
    public void setTip(String tip) {
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
