/*
 * An ArrayAdapter of strings for a Spinner. The closed view and each dropdown row are both built
 * by createItemView, which differs only in the layout it inflates. The entry at selectedPosition
 * is marked selected and drawn with a shaped background; every other row has its background
 * cleared.
 */
package com.welrerel.keduo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrerel.keduo.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * Set only by the List constructor; item lookup goes through getItem, which serves both
     * constructors.
     */
    private List<String> items;
    /**
     * Defaults to 0, so the first entry is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public SpinnerAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
    }

    public SpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, true);
    }

    private View createItemView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
        View view = convertView;
        // A recycled convertView is reused as is, and a layout is inflated only when there is
        // none.
        if (view == null) {
            int layoutRes = isDropDown ? R.layout.spinner_dropdown_item : R.layout.spinner_item;
            view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }

        TextView textView = view.findViewById(R.id.text1);

        LinearLayout lLSpinnerValidity = view.findViewById(R.id.ll_spinner_validity);

        String item = getItem(position);
        // A null entry skips setText.
        if (item != null) {
            textView.setText(item);
        }

        // 设置选中状态
        if (position == selectedPosition) {
            textView.setSelected(true);
            textView.setBackgroundResource(R.drawable.shape_16_ffbcd8);
        } else {
            textView.setSelected(false);
            textView.setBackgroundResource(0);
        }

        return view;
    }
}
