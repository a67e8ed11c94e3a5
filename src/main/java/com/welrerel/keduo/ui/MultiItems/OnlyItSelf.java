/*
 * Binds Category rows that have no children, as one delegate among those an adapter picks between
 * with isForViewType. The row whose position equals SortFragment.currentIndex is drawn
 * highlighted, and every other row gets the plain colours. currentIndex is a static that the
 * fragment and SelfAndChild also read. A tap reports the row's layout position through the
 * clickHolder given to the constructor. Selection and refresh are left to the receiver.
 */
package com.welrerel.keduo.ui.MultiItems;

import android.view.View;
import android.widget.TextView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.bean.mock.Category;
import com.welrerel.keduo.ui.fragment.SortFragment;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OnlyItSelf implements ItemViewDelegate<Category> {
    private clickHolder mClickHolder;

    public interface clickHolder{
        void onItemClick(int index);
    }

    public OnlyItSelf(clickHolder holder) {
        this.mClickHolder = holder;
    }

    @Override
    public boolean isForViewType(Category item, int position) {
        // This test is the exact complement of SelfAndChild.isForViewType, so a null or empty
        // children list routes a Category here and the two tests never both match.
        return item.getChildren()==null || item.getChildren().size()<1;
    }

    @Override
    public void convert(final ViewHolder holder, Category category, int position) {
        holder.setText(R.id.name, category.getTitle());
        final TextView currentItem = holder.getView(R.id.name);

        // The highlight is a primary background with its drawable alpha at 10 of 255, plus primary
        // text. The else branch has to restore the colours because a recycled view keeps the look
        // from its last bind.
        if (position == SortFragment.currentIndex) {
            currentItem.setBackgroundColor(currentItem.getContext().getResources().getColor(R.color.colorPrimary));
            currentItem.getBackground().setAlpha(10);
            currentItem.setTextColor(currentItem.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            currentItem.setBackgroundColor(currentItem.getContext().getResources().getColor(R.color.color_f8));
            currentItem.setTextColor(currentItem.getContext().getResources().getColor(R.color.color_9a));
            currentItem.setAlpha(1);
        }

        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured from convert, so it
                // stays right if rows shift without this one being rebound.
                int position = holder.getLayoutPosition();
                mClickHolder.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_test_only;
    }
}
