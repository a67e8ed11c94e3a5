/*
 * A thin wrapper that get creates fresh for each call and that caches nothing, so each getView
 * searches the row's views again.
 */
package com.welrerel.keduo.base.baseadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Access to the views of one bound row, handed to RecyclerAdapter.convert.
 */
public class RecyclerAdapterHelper {
    private final RecyclerView.ViewHolder viewHolder;

    private RecyclerAdapterHelper(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static RecyclerAdapterHelper get(RecyclerView.ViewHolder viewHolder) {
        return new RecyclerAdapterHelper(viewHolder);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // Unchecked cast: a wrong target type throws ClassCastException at the caller's
        // assignment, and an unknown id gives null.
        return (V) viewHolder.itemView.findViewById(viewId);
    }
}
