/*
 * Calls onHide once a run of positive-dy scrolling adds up to more than 1500 px, and onShow once a
 * run of negative-dy scrolling passes -1500 px; subclasses supply both callbacks. Each direction
 * keeps its own running sum, and a scroll the other way resets it. When scrolling stops and the
 * list cannot move further down, it prints a log line.
 */
package com.welrerel.keduo.util.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private int tanY= 0;
    private int positiveY = 0;
    private int negativeY = 0;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        tanY += dy;
        if (dy < 0) {
            positiveY = 0;
            negativeY += dy;
        }
        if (dy > 0) {
            negativeY = 0;
            positiveY += dy;
        }
        // Once past the threshold, this fires on every further upward event until a downward
        // scroll resets the sum. For example, steps of -600 reach -1800 on the third event and
        // call onShow then and on each later step.
        if (dy<0&&negativeY < -1500) {
            System.out.println("显示***");
            onShow();
        }
        if (dy>0&&positiveY > 1500) {
            onHide();
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // canScrollVertically(1) is false when the list cannot scroll further down, meaning it has
        // reached the end.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            System.out.println("到底了****"+newState);
        }
    }

    public abstract void onHide();
    public abstract void onShow();
}
