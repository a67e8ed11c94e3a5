// Stand-in for the SlideAnimLayout library (com.ycbjie.slide), written from this app's callers.
package com.ycbjie.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Two-page layout. Its first child is the first page and its last child the second page, each as
 * tall as the layout; any children in between (e.g. a hint) sit between them at their own height.
 * Pulling up at the bottom of the first page brings the second page in (Status.OPEN); pulling
 * down at the top of the second page goes back (Status.CLOSE). A drag that ends past a fifth of
 * the height switches pages, a shorter one springs back.
 */
public class SlideAnimLayout extends ViewGroup {

    public enum Status {
        /** The first page is shown. */
        CLOSE,
        /** The second page is shown. */
        OPEN
    }

    public interface onScrollStatusListener {
        /**
         * Called when a drag starts, when it crosses the switching distance, and when the layout
         * has settled. status is the page shown when the drag began (or the settled page);
         * openOnRelease tells whether letting go now leaves the second page shown.
         */
        void onStatusChanged(Status status, boolean openOnRelease);
    }

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private Status mStatus = Status.CLOSE;
    private onScrollStatusListener mListener;
    private float mDownY;
    private boolean mDragging;
    private boolean mOpenOnRelease;

    public SlideAnimLayout(Context context) {
        this(context, null);
    }

    public SlideAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollStatusListener(onScrollStatusListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int last = getChildCount() - 1;
        for (int i = 0; i <= last; i++) {
            View child = getChildAt(i);
            int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int childHeight = i == 0 || i == last
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        if (!mDragging && mScroller.isFinished()) {
            scrollTo(0, scrollFor(mStatus));
        }
    }

    /** Scroll offset at which the given page fills the layout. */
    private int scrollFor(Status status) {
        return status == Status.OPEN && getChildCount() > 1 ? getChildAt(getChildCount() - 1).getTop() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfPulled(dy)) {
                    int offset = mStatus == Status.CLOSE ? (int) Math.max(0, -dy) : (int) -Math.max(0, dy);
                    scrollTo(0, scrollFor(mStatus) + offset);
                    boolean openOnRelease = mStatus == Status.CLOSE
                            ? -dy > getHeight() / 5f
                            : dy < getHeight() / 5f;
                    if (openOnRelease != mOpenOnRelease) {
                        mOpenOnRelease = openOnRelease;
                        notifyStatus(mStatus, openOnRelease);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mStatus = mOpenOnRelease ? Status.OPEN : Status.CLOSE;
                    int target = scrollFor(mStatus);
                    mScroller.startScroll(0, getScrollY(), 0, target - getScrollY());
                    postInvalidateOnAnimation();
                    notifyStatus(mStatus, mStatus == Status.OPEN);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a page drag when the finger has moved past the touch slop towards the other page
     * and the current page cannot scroll further that way. Returns whether a drag is on.
     */
    private boolean startDragIfPulled(float dy) {
        if (mDragging || getChildCount() < 2 || !mScroller.isFinished()) {
            return mDragging;
        }
        View page = mStatus == Status.CLOSE ? getChildAt(0) : getChildAt(getChildCount() - 1);
        if (mStatus == Status.CLOSE && dy < -mTouchSlop && !canScroll(page, 1)
                || mStatus == Status.OPEN && dy > mTouchSlop && !canScroll(page, -1)) {
            mDragging = true;
            mOpenOnRelease = mStatus == Status.OPEN;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            notifyStatus(mStatus, mOpenOnRelease);
        }
        return mDragging;
    }

    /** Whether the view, or a shown view inside it, can still scroll vertically in direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private void notifyStatus(Status status, boolean openOnRelease) {
        if (mListener != null) {
            mListener.onStatusChanged(status, openOnRelease);
        }
    }
}
