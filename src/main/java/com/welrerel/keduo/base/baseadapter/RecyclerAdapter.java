/*
 * Specialises the generic base adapter so that each ViewHolder's helper is a RecyclerAdapterHelper
 * obtained through its static get. It also keeps its own reference to the list given at
 * construction, so items can be looked up by position.
 */
package com.welrerel.keduo.base.baseadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class RecyclerAdapter<T> extends BaseRecyclerAdapter<T,RecyclerAdapterHelper>{


    /**
     * Only the list-taking constructor assigns this, with the same reference it hands to the
     * superclass.
     */
    private List<T> mList;



    public RecyclerAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }
    public RecyclerAdapter(Context context, List<T> list, int... layoutIds) {
        super(context, list, layoutIds);
        mList = list;
    }
    /**
     * 获取ViewHolder对应的RecyclerAdapterHelper
     *
     * @param viewHolder Recycler RecyclerView.ViewHolder
     * @return RecyclerAdapterHelper
     */
    @Override
    protected RecyclerAdapterHelper getAdapterHelper(RecyclerView.ViewHolder viewHolder) {
        return RecyclerAdapterHelper.get(viewHolder);
    }

    /**
     * Reads directly from the constructor's list, so an index outside 0 to size minus one throws
     * IndexOutOfBoundsException.
     */
    public T getData(int position){
        return mList.get(position);
    }
}
