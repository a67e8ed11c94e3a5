/*
 * Shows a title with confirm and cancel buttons from the dialog_is_confirm layout in an
 * AlertDialog, returned already showing. Confirm calls the optional listener with the button view
 * and then dismisses; cancel only dismisses.
 */
package com.welrerel.keduo.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrerel.keduo.R;

public class DialogIsConfirmUtils {
    public static AlertDialog showConfirmationDialog(Context context, String title, View.OnClickListener onConfirmClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_is_confirm, null);

        builder.setView(view);
        // Built first so the click lambdas below can dismiss it.
        AlertDialog dialog = builder.create();

        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(title);

        TextView confirmButton = view.findViewById(R.id.confirmButton);
        TextView cancelButton = view.findViewById(R.id.cancelButton);

        confirmButton.setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            }
            dialog.dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Color 0 makes the window background transparent, leaving the layout's own edges visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        return dialog;
    }
}
