/*
 * Shows a list block with a "see more" link. The caller supplies the RecyclerView's layout manager
 * and adapter, and the adapter is kept so getAdapter can return it. Taps on the link are forwarded
 * to an OnClickHolder.
 */
package com.welrerel.keduo.ui.components;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;

public class Hots extends RelativeLayout {


    private RecyclerView recycler;
    private TextView seeMore;
    private OnClickHolder clickHolder;
    private RecyclerView.Adapter mAdapter;

    /**
     * Returns this so calls can be chained. The see-more click calls clickHolder directly, so set
     * it before the link can be tapped.
     */
    public Hots setClickHolder(OnClickHolder clickHolder) {
        this.clickHolder = clickHolder;
        return this;
    }

    public Hots(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates layout_custom_hots and finds recycler and seeMore, so the
     * setters below need the view to come from XML.
     */
    public Hots(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.layout_custom_hots, this);
        seeMore = view.findViewById(R.id.seeMore);
        recycler = view.findViewById(R.id.recycler);
        seeMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.seeMore();
            }
        });
    }

    public Hots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This super constructor exists only from API 21 on.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Hots(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * RecyclerView lays out no items until a layout manager is set.
     */
    public Hots setSelfLayout(RecyclerView.LayoutManager layout) {
        recycler.setLayoutManager(layout);
        return this;
    }


    public void setAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        recycler.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter(){
        return mAdapter;
    }

    public void setTitle(String title) {

    }

    public interface OnClickHolder {
        void seeMore();
    }
}
