/*
 * Renders a month grid of CalendarDay cells. Only days of the current month show a number and take
 * clicks; cells from other months stay invisible but keep their slot. A cell is highlighted when
 * its date string equals selectedDate, and setSelectedDate rebinds the whole grid. Clicks report
 * the cell's date string to OnDayClickListener, and the caller decides whether to feed it back
 * through setSelectedDate.
 */
package com.welrerel.keduo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welrerel.keduo.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CalendarDayAdapter extends CommonAdapter<CalendarDayAdapter.CalendarDay> {
    /**
     * Matched by exact string equality with getDateString, so both must use the same format; null
     * means no cell is selected.
     */
    private String selectedDate;
    private OnDayClickListener listener;
    
    public interface OnDayClickListener {
        void onDayClick(String date);
    }
    
    public CalendarDayAdapter(Context context, int layoutId, List<CalendarDay> datas) {
        super(context, layoutId, datas);
    }
    
    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }
    
    public void setSelectedDate(String date) {
        this.selectedDate = date;
        notifyDataSetChanged();
    }
    
    @Override
    protected void convert(ViewHolder holder, CalendarDay day, int position) {
        TextView tvDay = holder.getView(R.id.tv_day);
        
        // Out-of-month cells get no text, colour or click listener and only change visibility.
        if (day.isCurrentMonth()) {
            tvDay.setText(String.valueOf(day.getDay()));
            tvDay.setVisibility(View.VISIBLE);
            
            // 设置选中状态
            if (selectedDate != null && selectedDate.equals(day.getDateString())) {
                // The selected style is checked first, so a day that is both today and selected
                // shows the selected look.
                tvDay.setBackgroundResource(R.drawable.bg_calendar_day_selected);
                tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (day.isToday()) {
                tvDay.setBackgroundResource(R.drawable.bg_calendar_day_today);
                tvDay.setTextColor(mContext.getResources().getColor(R.color.color_primary));
            } else {
                // The plain case resets background and colour because a recycled view may still
                // carry the selected or today style.
                tvDay.setBackgroundResource(android.R.color.transparent);
                tvDay.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            
            // 点击事件
            tvDay.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDayClick(day.getDateString());
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the cell's grid space, so day numbers stay in their
            // columns.
            tvDay.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Plain value for one grid cell; the month and today flags are computed by whoever builds the
     * list, not by the adapter.
     */
    public static class CalendarDay {
        private int day;
        private boolean isCurrentMonth;
        private boolean isToday;
        private String dateString;
        
        public CalendarDay(int day, boolean isCurrentMonth, boolean isToday, String dateString) {
            this.day = day;
            this.isCurrentMonth = isCurrentMonth;
            this.isToday = isToday;
            this.dateString = dateString;
        }
        
        public int getDay() {
            return day;
        }
        
        public boolean isCurrentMonth() {
            return isCurrentMonth;
        }
        
        public boolean isToday() {
            return isToday;
        }
        
        public String getDateString() {
            return dateString;
        }
    }
}
