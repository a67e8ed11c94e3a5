/*
 * Shows short custom toasts built from one shared layout with a title and a content view, placed
 * either at the vertical centre or at the bottom of the screen.
 */
package com.welrerel.keduo.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrerel.keduo.R;

public class ToastUtils {
    /**
     * Empty title or content views are hidden. A null title or content throws NullPointerException
     * at isEmpty.
     */
    public static void showCustomCenterToast(Context context, String title, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent because the Toast, not a view hierarchy, hosts
        // it.
        View layout = inflater.inflate(R.layout.layout_custom_toast, null);
        TextView toastTitle = layout.findViewById(R.id.toast_title);
        TextView toastContent = layout.findViewById(R.id.toast_content);
        toastTitle.setText(title);
        toastContent.setText(content);
        if (title.isEmpty()){
            toastTitle.setVisibility(View.GONE);
        }
        if (content.isEmpty()){
            toastContent.setVisibility(View.GONE);
        }

        // The toast is created on the application context, while the layout was inflated from the
        // given context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Unlike the centre variant, this one keeps empty title and content views visible.
     */
    public static void showCustomBottomToast(Context context, String title, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.layout_custom_toast, null);
        TextView toastTitle = layout.findViewById(R.id.toast_title);
        TextView toastContent = layout.findViewById(R.id.toast_content);
        toastTitle.setText(title);
        toastContent.setText(content);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        // Reuses the toast's own default y offset, so the view sits at the usual toast height
        // above the bottom.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toast.getYOffset()); // 设置 Toast 显示在屏幕底部
        toast.setView(layout);
        toast.show();
    }
}
