/*
 * Shows a two-button AlertDialog inside a DialogFragment and reports the choice to a
 * DialogListener. The listener comes from the constructor, or from the parent fragment or host
 * activity in onAttach when none was given.
 */
package com.welrerel.keduo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells that the purchase request was submitted; either button hands back to the caller.
 */
public class OrderConfirmDialog extends DialogFragment {
    private DialogListener listener;

    /**
     * The fragment manager needs this constructor to recreate the dialog; an instance built this
     * way gets its listener in onAttach.
     */
    public OrderConfirmDialog() {
    }

    public OrderConfirmDialog(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener from the constructor wins. Otherwise the parent fragment is tried before the
        // host context, and if neither implements DialogListener the buttons only close the
        // dialog.
        if (listener == null) {
            if (getParentFragment() instanceof DialogListener) {
                listener = (DialogListener) getParentFragment();
            } else if (context instanceof DialogListener) {
                listener = (DialogListener) context;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("叫货单已提交")
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) listener.OnPositiveClick();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (listener != null) listener.OnCancelClick();
                })
                .create();
    }

    public interface DialogListener {
        void OnPositiveClick();

        void OnCancelClick();
    }
}
