/*
 * Lays out CateItem options as a grid of text cells. The option equal to selectedOption is marked
 * selected and shown in white; all others use color_32. Taps go to OnOptionSelectedListener with
 * the option and its bind position.
 */
package com.welrerel.keduo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.kizilibrary.bean.validPeriod.CateItem;
import com.welrerel.keduo.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DropdownGridAdapter extends CommonAdapter<CateItem> {
    private OnOptionSelectedListener listener;
    private CateItem selectedOption;
    
    public interface OnOptionSelectedListener {
        void onOptionSelected(CateItem option, int position);
    }
    
    public DropdownGridAdapter(Context context, int layoutId, List<CateItem> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Does not notify the adapter; the caller must refresh the list for the highlight to move.
     */
    public void setSelectedOption(CateItem option) {
        this.selectedOption = option;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected void convert(ViewHolder holder, CateItem option, int position) {
        TextView tvOption = holder.getView(R.id.tv_option);
        tvOption.setText(option.getTitle());
        
        // Relies on CateItem.equals; while selectedOption is null no option matches, by the equals
        // contract.
        if (option.equals(selectedOption)) {
            tvOption.setSelected(true);
            tvOption.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvOption.setSelected(false);
            tvOption.setTextColor(mContext.getResources().getColor(R.color.color_32));
        }
        
        tvOption.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionSelected(option, position);
            }
        });
    }
}
