/*
 * Gates SlideAnimLayout's dragging behind one flag that both touch methods check. While the flag
 * is false, touches are neither intercepted nor consumed, so they reach the child views unchanged.
 */
package com.welrerel.keduo.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ycbjie.slide.SlideAnimLayout;

/**
 * SlideAnimLayout whose page drag can be switched off, e.g. while there is no second page to show.
 */
public class CustomSlideAnimLayout extends SlideAnimLayout {
    private boolean slideEnabled = true;

    public CustomSlideAnimLayout(Context context) {
        super(context);
    }

    public CustomSlideAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting means that while disabled the parent never sees any event, including
        // DOWN, so no drag can begin.
        return slideEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slideEnabled && super.onTouchEvent(ev);
    }
}
