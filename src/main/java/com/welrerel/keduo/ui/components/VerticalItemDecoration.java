/*
 * Spaces RecyclerView items vertically: each item gets verticalSpaceHeight below it and all but
 * adapter position 0 get it above too, so the gap between two neighbours is twice the value.
 */
package com.welrerel.keduo.ui.components;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration{

    private int verticalSpaceHeight = 0;

    public VerticalItemDecoration(int spaceHeight) {
        this.verticalSpaceHeight = spaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        // Position 0 keeps a zero top so the list starts flush with its top edge.
        if (itemPosition != 0){
            outRect.top = verticalSpaceHeight;
        }
        outRect.bottom = verticalSpaceHeight;
    }

}
