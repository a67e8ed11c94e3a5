/*
 * Builds its whole layout in the constructor: a padded black TextView inside a white ScrollView.
 * setContent fills the text and returns the dialog, so show can be chained.
 */
package com.welrerel.keduo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrerel.keduo.R;

/**
 * Shows an activity's remark (HTML or plain text) in a scrollable dialog; a tap outside closes it.
 */
public class DialogActivity extends Dialog {
    private final TextView content;

    public DialogActivity(Context context) {
        super(context, R.style.CustomDialog);
        // 16dp in pixels, truncated; at density 2.75 this gives 44.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content = new TextView(context);
        content.setPadding(padding, padding, padding, padding);
        content.setTextColor(Color.BLACK);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.addView(content);
        setContentView(scrollView);
        setCanceledOnTouchOutside(true);
    }

    public DialogActivity setContent(String remark) {
        // A null or empty remark clears the text instead of being passed to Html.fromHtml.
        content.setText(TextUtils.isEmpty(remark) ? "" : Html.fromHtml(remark));
        return this;
    }
}
