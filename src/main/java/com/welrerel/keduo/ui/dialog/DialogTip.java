/*
 * A two-button tip dialog whose nested listener interfaces are also used by DialogSure. The
 * constructor inflates the layout, makes the window full width with a transparent background, and
 * wires Save to the OK listener and Done to the done listener. Each button then dismisses the
 * dialog. The title and the Done label can be replaced afterwards through setters that look up
 * their views on each call.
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

public class DialogTip extends Dialog {

    //点击确定
    private TextView tvSave;
    //完成
    private TextView tvDone;

    //点击确定监听器
    private DialogTip.OnOKBtnClickListener mOnOKBtnClickListener;
    private OnDoneBtnClickListener mOnDoneBtnClickListener;

    public DialogTip(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip);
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
        // The save button maps to OnOKBtnClickListener. The callback runs first, and the dialog
        // closes even when no listener is set.
        tvSave.setOnClickListener(view -> {
            if (mOnOKBtnClickListener != null) {
                mOnOKBtnClickListener.OnOKBtnClick();
            }
            dismiss();
        });
        // Done reports the fixed string "1" to its listener before dismissing.
        tvDone.setOnClickListener(view -> {
            if (mOnDoneBtnClickListener != null) {
                mOnDoneBtnClickListener.onResult("1");
            }
            dismiss();
        });

    }

    /**
     * This String overload of Dialog.setTitle sets the text of the layout's tv_title view rather
     * than the window's own title.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void setDoneTxt(String txt) {
        ((TextView) findViewById(R.id.tv_done)).setText(txt);
    }

    public void setOnOKBtnClickListener(OnOKBtnClickListener mOnOKBtnClickListener) {
        this.mOnOKBtnClickListener = mOnOKBtnClickListener;
    }

    public void setOnDoneBtnClickListener(OnDoneBtnClickListener mOnDoneBtnClickListener) {
        this.mOnDoneBtnClickListener = mOnDoneBtnClickListener;
    }

    /**
     * DialogSure also declares its fields and setters with this type, so any change to its
     * signature affects both dialogs.
     */
    public interface OnOKBtnClickListener {
        void OnOKBtnClick();
    }

    public interface OnDoneBtnClickListener {
        void onResult(String result);
    }


}
