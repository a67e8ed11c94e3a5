/*
 * Asks for an inventory name in a centred dialog 80% of the screen wide, cancelable by back press
 * or an outside touch. Confirm trims the input and either passes it to the optional
 * OnConfirmListener and dismisses, or keeps the dialog open with a toast when nothing is left.
 * Views exist only after onCreate, which hands the inflated layout to initViews.
 */
package com.welrerel.keduo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welrerel.keduo.R;

public class ConfirmInventoryDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String inventoryName);
    }

    private EditText etInventoryName;
    private TextView btnCancel;
    private TextView btnConfirm;
    private OnConfirmListener onConfirmListener;

    public ConfirmInventoryDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    /**
     * Before onCreate etInventoryName is still null and the call does nothing, so a name to
     * prefill has to be set once the dialog is shown.
     */
    public void setInventoryName(String name) {
        if (etInventoryName != null) {
            etInventoryName.setText(name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_inventory, null);
        setContentView(view);
        setCancelable(true);
        // Back press and outside touches dismiss without reaching onConfirmListener, the same as
        // the cancel button.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            // Height wraps the content rather than taking a screen fraction.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        initViews(view);
    }

    private void initViews(View view) {
        etInventoryName = view.findViewById(R.id.et_inventory_name);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm = view.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(v -> dismiss());

        btnConfirm.setOnClickListener(v -> {
            // Trimmed, so "  " counts as empty and " A " is passed on as "A".
            String inventoryName = etInventoryName.getText().toString().trim();
            if (!TextUtils.isEmpty(inventoryName)) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(inventoryName);
                }
                dismiss();
            } else {
                Toast.makeText(getContext(), "请输入目录名称", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
