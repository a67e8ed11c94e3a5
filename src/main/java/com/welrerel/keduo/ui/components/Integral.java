/*
 * A TextView subclass whose constructors only pass their arguments on to TextView and add no
 * behaviour of their own.
 */
package com.welrerel.keduo.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

/**
 * Silences the lint warning about extending the platform TextView instead of its AppCompat
 * version.
 */
@SuppressLint("AppCompatCustomView")
public class Integral extends TextView {
    public Integral(Context context) {
        super(context);
    }

    public Integral(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Integral(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Integral(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
