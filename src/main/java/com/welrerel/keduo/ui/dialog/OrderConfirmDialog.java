package com.welrerel.keduo.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells that the purchase request was submitted; either button hands back to the caller.
 */
public class OrderConfirmDialog extends DialogFragment {
    private final DialogListener listener;

    public OrderConfirmDialog(DialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("叫货单已提交")
                .setPositiveButton("确定", (dialog, which) -> listener.OnPositiveClick())
                .setNegativeButton("取消", (dialog, which) -> listener.OnCancelClick())
                .create();
    }

    public interface DialogListener {
        void OnPositiveClick();

        void OnCancelClick();
    }
}
