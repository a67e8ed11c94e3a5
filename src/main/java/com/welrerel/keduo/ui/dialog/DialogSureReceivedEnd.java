/*
 * A two-button confirmation dialog for ending receiving. It has its own Save and Done listener
 * interfaces, shaped like those in DialogReceivedEnd but separate types. The constructor sets the
 * layout, stretches the window to full width with a transparent background, and wires both
 * buttons. Each button calls its listener if one is set and then dismisses; Done always passes
 * "1".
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
 * 确认收款结束的弹框
 */
public class DialogSureReceivedEnd extends Dialog {
    //保存
    private TextView tvSave;
    //完成
    private TextView tvDone;

    //点击确定监听器
    private OnSaveBtnClickListener mOnOKBtnClickListener;
    private OnDoneBtnClickListener mOnDoneBtnClickListener;

    public DialogSureReceivedEnd(Context context) {
        super(context);
        setContentView(R.layout.dialog_sure_received_end);
        tvSave = findViewById(R.id.tv_save);
        tvDone = findViewById(R.id.tv_done);
        //        获取弹框所在的窗体
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            lp.gravity = Gravity.CENTER;
        }
        // The listener is checked at click time, so a setter called after construction still takes
        // effect. Dismissal happens after the callback either way.
        tvSave.setOnClickListener(view -> {
            if (mOnOKBtnClickListener != null) {
                mOnOKBtnClickListener.OnOKBtnClick();
            }
            dismiss();
        });
        // The Done result is the constant "1", matching the other dialogs in this package that use
        // the same callback shape.
        tvDone.setOnClickListener(view -> {
            if (mOnDoneBtnClickListener != null) {
                mOnDoneBtnClickListener.onResult("1");
            }
            dismiss();
        });
    }

    public void setOnSaveBtnClickListener(OnSaveBtnClickListener mOnOKBtnClickListener) {
        this.mOnOKBtnClickListener = mOnOKBtnClickListener;
    }

    public void setOnDoneBtnClickListener(OnDoneBtnClickListener mOnDoneBtnClickListener) {
        this.mOnDoneBtnClickListener = mOnDoneBtnClickListener;
    }

    /**
     * 点击保存按钮
     */
    public interface OnSaveBtnClickListener {
        /**
         * This is a different type from DialogReceivedEnd.OnSaveBtnClickListener even though the
         * method is identical, so an object of one type cannot be passed to the other dialog's
         * setter.
         */
        void OnOKBtnClick();
    }

    /**
     * 点击完成按钮
     */
    public interface OnDoneBtnClickListener {
        void onResult(String result);
    }

}
