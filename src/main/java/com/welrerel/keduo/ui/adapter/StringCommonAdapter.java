/*
 * Shows a list of strings in spinner_item rows inside a RecyclerView. At most one row, at
 * selectedPosition, gets the shaped background, and the others get white. Taps on the text report
 * the string and its bind position. setSelectedPosition rebinds only the rows whose highlight
 * changes.
 */
package com.welrerel.keduo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrerel.keduo.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StringCommonAdapter extends CommonAdapter<String> {
    /**
     * -1 means no row is highlighted; any value outside the list range highlights nothing.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;


    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }


    public StringCommonAdapter(Context context, List<String> datas) {
        super(context, R.layout.spinner_item, datas);
    }

    /**
     * The old index is kept so its highlight can be cleared; moving from 0 to 3 rebinds rows 0 and
     * 3 only.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition >= 0 && oldPosition < mDatas.size()) {
            notifyItemChanged(oldPosition);
        }
        if (selectedPosition >= 0 && selectedPosition < mDatas.size()) {
            notifyItemChanged(selectedPosition);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        TextView textView = holder.getView(R.id.text1);

        LinearLayout linearLayout = holder.getView(R.id.ll_spinner_validity);


        textView.setText(item);
        // Selection shows only in the container background, since the text colour is the same in
        // both branches.
        boolean isSelected = position == selectedPosition;
        textView.setSelected(isSelected);
        if (isSelected) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_01080F));
            linearLayout.setBackgroundResource(R.drawable.shape_16_ffbcd8);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_01080F));
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Only the text view takes the tap, and the adapter does not change selectedPosition
        // itself; the listener must call setSelectedPosition.
        holder.setOnClickListener(R.id.text1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });

    }
}
