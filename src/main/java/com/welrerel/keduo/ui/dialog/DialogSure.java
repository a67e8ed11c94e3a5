/*
 * A one-button confirmation dialog that reuses the listener interfaces declared in DialogTip. The
 * constructor sets the layout, stretches the window to full width with a transparent background,
 * and wires the button. Tapping it calls the OK listener if one is set, then dismisses. The title
 * and button text can be changed after construction through setters that look up their views on
 * each call.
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

public class DialogSure extends Dialog {

    //点击确定
    private TextView tvDone;

    //点击确定监听器
    private DialogTip.OnOKBtnClickListener mOnOKBtnClickListener;
    private DialogTip.OnDoneBtnClickListener mOnDoneBtnClickListener;

    public DialogSure(Context context) {
        super(context);
        setContentView(R.layout.dialog_sure);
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
        // The OK listener is read at click time, so setOnOKBtnClickListener may be called after
        // construction and before the tap.
        tvDone.setOnClickListener(view -> {
            if (mOnOKBtnClickListener != null) {
                mOnOKBtnClickListener.OnOKBtnClick();
            }
            dismiss();
        });

    }

    /**
     * This is a String overload alongside Dialog.setTitle(CharSequence). A call with a String
     * argument resolves here and writes into the layout's tv_title view, not the window title.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * This writes to the same tv_done view that the constructor wired, so only the label changes
     * and the click behaviour stays the same.
     */
    public void setDoneTxt(String txt) {
        ((TextView) findViewById(R.id.tv_done)).setText(txt);
    }

    public void setOnOKBtnClickListener(DialogTip.OnOKBtnClickListener mOnOKBtnClickListener) {
        this.mOnOKBtnClickListener = mOnOKBtnClickListener;
    }

    public void setOnDoneBtnClickListener(DialogTip.OnDoneBtnClickListener mOnDoneBtnClickListener) {
        this.mOnDoneBtnClickListener = mOnDoneBtnClickListener;
    }

}
