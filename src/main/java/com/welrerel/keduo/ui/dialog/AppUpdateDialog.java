/*
 * Shows an update prompt for an AppUpdateInfo in a centred window 80% of the screen wide and 60%
 * high. The constructor splits the content into lines, and onCreate rejoins them into the body,
 * fills in the version and wires both buttons to an optional OnUpdateListener. A forced update
 * hides the later button and keeps the dialog open after the update button is tapped.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.kizilibrary.bean.AppUpdateInfo;
import com.welrerel.keduo.R;

public class AppUpdateDialog extends Dialog {

    private AppUpdateInfo appUpdateInfo;
    private String[] updateContent;

    private OnUpdateListener listener;

    public interface OnUpdateListener {
        void onUpdate();
        void onCancel();
    }

    public AppUpdateDialog(@NonNull Context context, AppUpdateInfo appUpdateInfo, OnUpdateListener listener) {
        super(context, R.style.CustomDialog);
        this.appUpdateInfo = appUpdateInfo;
        // Null or empty content leaves updateContent null, which onCreate renders as an empty
        // body.
        if (!TextUtils.isEmpty(appUpdateInfo.getContent())) {
            updateContent = appUpdateInfo.getContent().split("\n");
        }
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_app_update, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // E.g. a 1080 x 2400 screen gives an 864 x 1440 window.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }

        TextView tvVersion = view.findViewById(R.id.tvVersion);
        TextView tvContent = view.findViewById(R.id.tvContent);
        View btnUpdate = view.findViewById(R.id.btnUpdate);
        TextView tvLater = view.findViewById(R.id.tvLater);

        // Adds the prefix only when it is absent: "2.1" shows "V.2.1", while "V.2.1" is shown
        // unchanged.
        if (!appUpdateInfo.getVersion().contains("V.")) {
            tvVersion.setText("V." + appUpdateInfo.getVersion());
        } else {
            tvVersion.setText(appUpdateInfo.getVersion());
        }
        StringBuilder formattedContent = new StringBuilder();
        if (updateContent != null) {
            // Newlines go only between lines; split drops trailing empty strings, so "a\nb\n"
            // renders as "a\nb".
            for (int i = 0; i < updateContent.length; i++) {
                formattedContent.append(updateContent[i]);
                if (i < updateContent.length - 1) {
                    formattedContent.append("\n");
                }
            }
        }
        tvContent.setText(formattedContent.toString());

        btnUpdate.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpdate();
            }
            // onUpdate runs first; on a forced update the dialog then stays on screen.
            if (!appUpdateInfo.isForceUpdate()) {
                dismiss();
            }
        });
        // With the later button gone, a forced update offers no button that dismisses.
        if (appUpdateInfo.isForceUpdate()){
            tvLater.setVisibility(View.GONE);
        }

        // Later always dismisses, after notifying onCancel.
        tvLater.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
    }

}
