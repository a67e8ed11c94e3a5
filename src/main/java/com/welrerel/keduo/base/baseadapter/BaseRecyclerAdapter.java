/*
 * Items live in data. Each DataIO mutator changes that list and then calls notifyDataChanged,
 * which redraws all rows and runs onEmptyData or onHasData depending on whether the list is now
 * empty. Subclasses supply getAdapterHelper to wrap a ViewHolder and convert to fill a row.
 * getItemViewType returns getLayoutIndex, and onCreateViewHolder uses that value as the index into
 * layoutIds.
 */
package com.welrerel.keduo.base.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with the DataIO operations on that list. Each item
 * is bound through a helper of type H made from its ViewHolder. With several layout ids,
 * getLayoutIndex picks the one for each item.
 */
public abstract class BaseRecyclerAdapter<T, H> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DataIO<T> {

    protected final Context context;
    /**
     * Indexed by view type, so getLayoutIndex must return 0 to length-1. If no ids are passed, the
     * array is empty and inflating any row throws.
     */
    protected final int[] layoutIds;
    /**
     * The list given to the constructor, changed in place.
     */
    protected final List<T> data;

    public BaseRecyclerAdapter(Context context, int... layoutIds) {
        this(context, null, layoutIds);
    }

    public BaseRecyclerAdapter(Context context, List<T> list, int... layoutIds) {
        this.context = context;
        this.layoutIds = layoutIds;
        // With null, the adapter makes its own list. Otherwise the caller's list is shared, and
        // changes the caller makes directly trigger neither redraws nor the hooks.
        this.data = list == null ? new ArrayList<T>() : list;
    }

    protected abstract H getAdapterHelper(RecyclerView.ViewHolder viewHolder);

    /**
     * 绑定一项数据
     */
    protected abstract void convert(H helper, T item);

    /**
     * Index into layoutIds for the item at position; 0 by default.
     */
    protected int getLayoutIndex(int position, T item) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIndex(position, data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(getAdapterHelper(holder), data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void add(T item) {
        data.add(item);
        notifyDataChanged();
    }

    @Override
    public void addAt(int index, T item) {
        data.add(index, item);
        notifyDataChanged();
    }

    @Override
    public void addAll(List<T> list) {
        data.addAll(list);
        notifyDataChanged();
    }

    @Override
    public void addAllAt(int index, List<T> list) {
        data.addAll(index, list);
        notifyDataChanged();
    }

    @Override
    public void remove(T item) {
        // Removes only the first equal element. When none matches, the list is unchanged but the
        // redraw and hooks still run.
        data.remove(item);
        notifyDataChanged();
    }

    @Override
    public void removeAt(int position) {
        // Removes by index and shifts later items down; an index outside 0 to size-1 throws.
        data.remove(position);
        notifyDataChanged();
    }

    @Override
    public void removeAll(List<T> list) {
        data.removeAll(list);
        notifyDataChanged();
    }

    @Override
    public void replace(T old, T repnew) {
        // Only the first match is swapped. With no match, nothing changes and nothing is notified,
        // unlike remove.
        int index = data.indexOf(old);
        if (index >= 0) {
            replaceAt(index, repnew);
        }
    }

    @Override
    public void replaceAt(int position, T item) {
        data.set(position, item);
        notifyDataChanged();
    }

    @Override
    public void replaceAll(List<T> dataList) {
        // A copy first, in case dataList is the adapter's own list.
        List<T> items = new ArrayList<T>(dataList);
        data.clear();
        data.addAll(items);
        notifyDataChanged();
    }

    @Override
    public boolean contains(T t) {
        return data.contains(t);
    }

    @Override
    public void clear() {
        data.clear();
        notifyDataChanged();
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public ArrayList<T> getAll() {
        // Returns a copy, so callers can edit it without changing the adapter's rows.
        return new ArrayList<T>(data);
    }

    @Override
    public T get(int position) {
        return data.get(position);
    }

    /**
     * Empty hooks for subclasses, run after each change made through these methods.
     */
    @Override
    public void onEmptyData() {
    }

    @Override
    public void onHasData() {
    }

    private void notifyDataChanged() {
        // The redraw is requested first, then the hook runs. For example, clear() on three items
        // notifies and then calls onEmptyData.
        notifyDataSetChanged();
        if (data.isEmpty()) {
            onEmptyData();
        } else {
            onHasData();
        }
    }
}
