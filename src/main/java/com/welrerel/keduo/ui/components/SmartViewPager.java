/*
 * Adds no behaviour of its own: both constructors pass straight to ViewPager, so paging, adapters
 * and touch handling work as in the base class.
 */
package com.welrerel.keduo.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the often-bought list's tabs.
 */
public class SmartViewPager extends ViewPager {

    public SmartViewPager(Context context) {
        super(context);
    }

    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
