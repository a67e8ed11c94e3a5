/*
 * Shows a list of date strings in a grid from item_date_grid and marks at most one of them as
 * selected. Taps report both the date string and its position to OnDateSelectedListener. The
 * listener decides whether to call setSelectedPosition, which rebinds only the old and new cells
 * instead of the whole list.
 */
package com.welrerel.keduo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;

import java.util.List;

/**
 * 日期网格适配器
 * 用于显示日期列表的网格布局
 */
public class DateGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> dateList; // 日期列表
    /**
     * -1 means nothing is selected; any value outside 0 to size-1 highlights no cell.
     */
    private int selectedPosition = -1; // 选中的位置
    private boolean showLoadMore = false; // 是否显示加载更多

    private static final int TYPE_DATE = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private OnDateSelectedListener onDateSelectedListener;
    private OnLoadMoreClickListener onLoadMoreClickListener;

    // 日期选择监听器
    public interface OnDateSelectedListener {
        void onDateSelected(String date, int position);
    }

    // 加载更多点击监听器
    public interface OnLoadMoreClickListener {
        void onLoadMoreClick();
    }

    public DateGridAdapter(Context context, List<String> dateList) {
        this.context = context;
        // Only the reference is stored, so a caller that changes this list afterwards must notify
        // the adapter itself.
        this.dateList = dateList;
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        // The old index is kept so its highlight can be cleared; moving from 2 to 5 rebinds cells
        // 2 and 5, and passing -1 clears the highlight without marking any cell.
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition >= 0 && oldPosition < dateList.size()) {
            notifyItemChanged(oldPosition);
        }
        if (selectedPosition >= 0 && selectedPosition < dateList.size()) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * 设置是否显示加载更多
     */
    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
        notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public void setOnLoadMoreClickListener(OnLoadMoreClickListener listener) {
        this.onLoadMoreClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the date type for every position, so onCreateViewHolder always inflates a date
        // cell.
        return TYPE_DATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_date_grid, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created above is a DateViewHolder, so this branch runs for each position.
        if (holder instanceof DateViewHolder) {
            DateViewHolder dateHolder = (DateViewHolder) holder;
            String dateStr = dateList.get(position);
            dateHolder.tvDate.setText(dateStr);

            // 设置选中状态
            boolean isSelected = position == selectedPosition;
            dateHolder.tvDate.setSelected(isSelected);
            if (isSelected) {
                dateHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                dateHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
            }

            // 点击事件
            dateHolder.itemView.setOnClickListener(v -> {
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onDateSelected(dateStr, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    /**
     * Looks up tv_date once per inflated view so that binds reuse it.
     */
    static class DateViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        DateViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

}
