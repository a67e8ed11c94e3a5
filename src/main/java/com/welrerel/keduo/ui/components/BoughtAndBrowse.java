/*
 * Shows a horizontally paged carousel with a dot indicator below it and an "often bought" link.
 * The caller passes in the layout manager, the adapter and the page count. PagerSnapHelper snaps
 * each swipe to one item. When scrolling stops, the scroll listener reads the snapped position and
 * moves the selected dot to it. currentPage remembers which dot is shown so the indicator is only
 * updated when the page actually changes.
 */
package com.welrerel.keduo.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;

public class BoughtAndBrowse extends LinearLayout {

    private ClickHolder holder;
    private TextView intoOftenButList;
    private RecyclerView.LayoutManager linearLayoutManager;
    private RecyclerView recycler;
    private Indicator indicator;
    private RecyclerView.Adapter mAdapter;
    /**
     * Starts at 0, which matches the first dot that Indicator.setIndicator marks as selected.
     */
    private int currentPage;

    /**
     * Returns this so calls can be chained. The link's click listener calls holder directly, so
     * set it before the link can be tapped.
     */
    public BoughtAndBrowse setHolder(ClickHolder holder) {
        this.holder = holder;
        return this;
    }

    public BoughtAndBrowse(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates layout_bought_browse and looks up the child views. The other
     * two leave recycler and indicator unset, so the setters below depend on the view being built
     * from XML.
     */
    public BoughtAndBrowse(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.layout_bought_browse, this);
        intoOftenButList = view.findViewById(R.id.intoOftenButList);
        intoOftenButList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onOftenBuyClick();
            }
        });
        recycler = view.findViewById(R.id.recycler);
        indicator = view.findViewById(R.id.indicator);
    }

    public BoughtAndBrowse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The manager is kept because the scroll listener added in setAdapter asks it for the snapped
     * view's position, so call this before setAdapter.
     */
    public BoughtAndBrowse setSelfLayout(RecyclerView.LayoutManager layout) {
        this.linearLayoutManager = layout;
        recycler.setLayoutManager(layout);
        return this;
    }


    public void setAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        recycler.setAdapter(adapter);
        // Each swipe settles on a single item, so one item corresponds to one dot.
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recycler);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Waiting for the idle state reads the page once, after the snap has finished,
                // instead of on every scroll frame. Example: swiping from item 0 to item 1 leaves
                // currentPage at 1 with the second dot selected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(linearLayoutManager);
                    int adapterPosition = linearLayoutManager.getPosition(snapView);
                    if (currentPage != adapterPosition) {
                        currentPage = adapterPosition;
                        setIndexSelect(adapterPosition);
                    }
                }
            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * size should equal the adapter's item count so that every page has one dot.
     */
    public void initIndicator(int size) {
        indicator.setIndicator(size);
    }


    public void setIndexSelect(int position) {
        indicator.setIndexSelected(position);
    }

    /**
     * scrollToPosition jumps with no fling or settle, so the idle listener is not relied on here
     * and currentPage and the dot are reset directly.
     */
    public void ResetPosition() {
        recycler.scrollToPosition(0);
        if (currentPage != 0) {
            currentPage = 0;
            setIndexSelect(0);
        }
    }


    /**
     * Implemented by the host to react to taps on the often-bought link.
     */
    public interface ClickHolder {

        void onOftenBuyClick();

    }
}
