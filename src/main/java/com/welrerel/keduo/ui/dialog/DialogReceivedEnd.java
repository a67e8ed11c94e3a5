/*
 * Shows a receiving summary of six figures passed to the constructor, each wrapped in a Chinese
 * label with its unit, below two buttons. The constructor does all the setup at once: it sets the
 * layout, binds the views, widens the window, wires the buttons and fills the texts. The listeners
 * are added afterwards through the two setters and are read only at click time, so they can be
 * attached any time before a tap. Either button closes the dialog whether or not a listener is
 * set.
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
 * 收款结束的弹框
 * 已收、应收、差异件数，总共单数，品项数，差异额
 */
public class DialogReceivedEnd extends Dialog {
    //保存
    private TextView tvSave;
    //完成
    private TextView tvDone;

    private TextView tvHaveReceive;
    private TextView tvShouldReceive;
    private TextView tvDifferentNum;
    private TextView tvOrderNum;
    private TextView tvItemNum;
    private TextView tvDifferentMoney;

    /**
     * These six strings are used only to build the label texts in the constructor and are shown
     * exactly as given, e.g. haveReceive "12" gives "已收 12件"; a null shows up as the word "null".
     */
    private String haveReceive; //已收件数
    private String shouldReceive; //应收件数
    private String differentNum; //差异件数
    private String orderNum; //总共单数
    private String itemNum; //品项数
    private String differentMoney;//差异额

    //点击确定监听器
    private OnSaveBtnClickListener mOnOKBtnClickListener;
    private OnDoneBtnClickListener mOnDoneBtnClickListener;

    public DialogReceivedEnd(Context context, String haveReceive, String shouldReceive,
                             String differentNum, String orderNum, String itemNum, String differentMoney) {
        super(context);
        this.haveReceive = haveReceive;
        this.shouldReceive = shouldReceive;
        this.differentNum = differentNum;
        this.orderNum = orderNum;
        this.itemNum = itemNum;
        this.differentMoney = differentMoney;
        setContentView(R.layout.dialog_received_end);
        tvSave = findViewById(R.id.tv_save);
        tvDone = findViewById(R.id.tv_done);
        tvHaveReceive = findViewById(R.id.tv_have_receive);
        tvShouldReceive = findViewById(R.id.tv_should_receive);
        tvDifferentNum = findViewById(R.id.tv_different_num);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvItemNum = findViewById(R.id.tv_item_num);
        tvDifferentMoney = findViewById(R.id.tv_different_money);
        //        获取弹框所在的窗体
        Window dialogWindow = getWindow();
        // The width is set to MATCH_PARENT so the dialog spans the screen. The background becomes
        // a ColorDrawable of color 0, whose alpha is zero, so no default dialog frame is drawn
        // behind the layout.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            lp.gravity = Gravity.CENTER;
        }
        // The listener runs before dismiss(), so the callback executes while the dialog is still
        // on screen.
        tvSave.setOnClickListener(view -> {
            if (mOnOKBtnClickListener != null) {
                mOnOKBtnClickListener.OnOKBtnClick();
            }
            dismiss();
        });
        tvDone.setOnClickListener(view -> {
            if (mOnDoneBtnClickListener != null) {
                // The done callback always receives the fixed string "1"; no other value is ever
                // passed.
                mOnDoneBtnClickListener.onResult("1");
            }
            dismiss();
        });
        // The texts are set only here and there is no setter for them, so showing different
        // figures means building a new dialog.
        tvHaveReceive.setText("已收 " + haveReceive + "件");
        tvShouldReceive.setText("应收 " + shouldReceive + "件");
        tvDifferentNum.setText("差异 " + differentNum + "件");
        tvOrderNum.setText("总共 " + orderNum + "单");
        tvItemNum.setText("品项数 " + itemNum + "种");
        tvDifferentMoney.setText("差异额 " + differentMoney + "元");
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
        void OnOKBtnClick();
    }

    /**
     * 点击完成按钮
     */
    public interface OnDoneBtnClickListener {
        void onResult(String result);
    }

}
