/*
 * Draws a horizontal row of dots, one IndicatorBean per dot. A red dot marks the selected bean and
 * grey dots mark the rest. setIndicator rebuilds the row with the first dot selected, and
 * setIndexSelected moves the selection. Both edit the same list the adapter reads and then refresh
 * the adapter.
 */
package com.welrerel.keduo.ui.components;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Indicator extends RelativeLayout {


    private RecyclerView recycler;
    /**
     * The adapter shares this list by reference. The methods below change it in place so the
     * adapter sees every change, which replacing the field would break.
     */
    private List<IndicatorBean> lists = new ArrayList<>();
    private CommonAdapter<IndicatorBean> adapter;
    /**
     * Set only by the two-argument constructor, which passes it to the adapter in setView.
     */
    private Context context;

    public Indicator(Context context) {
        super(context);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_indicator, this);
        recycler = view.findViewById(R.id.recycler);
        setView();
    }

    private void setView() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CommonAdapter<IndicatorBean>(context, R.layout.layout_dot, lists) {
            @Override
            protected void convert(ViewHolder holder, IndicatorBean o, int position) {
                // The image is chosen only from the bean's flag, so the whole row is redrawn after
                // each notifyDataSetChanged.
                if (o.isSelected()) {
                    holder.setImageResource(R.id.iv, R.mipmap.dot_red);
                } else {
                    holder.setImageResource(R.id.iv, R.mipmap.dot_grey);
                }
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * size 3 gives red, grey, grey. A size of 0 or less leaves the row empty.
     */
    public void setIndicator(int size) {
        lists.clear();
        for (int a = 0; a < size; a++) {
            if (a == 0) {
                lists.add(new IndicatorBean(true));
            } else {
                lists.add(new IndicatorBean(false));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One dot turns red when position is between 0 and size - 1. Any other position turns every
     * dot grey. Example: with size 3, position 2 gives grey, grey, red.
     */
    public void setIndexSelected(int position) {
        for (int a = 0; a < lists.size(); a++) {
            if (a == position) {
                lists.get(a).setSelected(true);
            } else {
                lists.get(a).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public Indicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Indicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Holds the selected flag that convert reads when it picks a dot image.
     */
    public static class IndicatorBean {
        public IndicatorBean(boolean c) {
            this.selected = c;
        }

        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
