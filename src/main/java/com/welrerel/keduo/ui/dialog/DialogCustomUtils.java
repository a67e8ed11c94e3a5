/*
 * Builds, shows and returns an AlertDialog from dialog_custom_confirmation with the given title
 * and confirm and cancel buttons. Confirm runs the caller's listener, if any, then dismisses;
 * cancel only dismisses. The returned dialog is already showing.
 */
package com.welrerel.keduo.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrerel.keduo.R;

public class DialogCustomUtils {
    public static AlertDialog showConfirmationDialog(Context context, String title, View.OnClickListener onConfirmClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_custom_confirmation, null);

        builder.setView(dialogView);
        // Created before wiring so both click lambdas can capture it to dismiss it.
        AlertDialog dialog = builder.create();

        TextView titleTextView = dialogView.findViewById(R.id.titleTextView);
        titleTextView.setText(title);

        TextView confirmButton = dialogView.findViewById(R.id.confirmButton);
        TextView cancelButton = dialogView.findViewById(R.id.cancelButton);

        confirmButton.setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                // The listener receives the confirm button as its view.
                onConfirmClickListener.onClick(v);
            }
            dialog.dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Transparent window background, so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        return dialog;
    }
}
