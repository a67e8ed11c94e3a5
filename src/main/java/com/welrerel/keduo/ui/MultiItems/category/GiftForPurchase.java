/*
 * Binds the expandable row for GIFT-type FirstCategory items: a header with a fixed title and
 * icon, over a nested RecyclerView that lists item.getGifts() by name. Selection is read from
 * SortFragmentModel.checkedIndex. Element 0 is the selected outer position and element 1 the child
 * within it. The list only opens when element 1 is 0 or more. Header taps send {1, 0} and child
 * taps send {outer, child} through ItemClickHolder. The most recently bound nested list and its
 * layout manager are left in public fields.
 */
package com.welrerel.keduo.ui.MultiItems.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.category.Gift;
import com.welrerel.keduo.R;
import com.welrerel.keduo.bean.Integration.CategoryType;
import com.welrerel.keduo.bean.Integration.FirstCategory;
import com.welrerel.keduo.ui.fragment.SortFragment;
import com.welrerel.keduo.ui.fragment.model.SortFragmentModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GiftForPurchase implements ItemViewDelegate<FirstCategory> {
    private ItemClickHolder clickHolder;
    /**
     * These fields are overwritten on every convert, so they always refer to whichever gift row
     * was bound last.
     */
    public LinearLayoutManager internalLayoutManager;
    public RecyclerView recyclerView = null;

    public GiftForPurchase(ItemClickHolder holder) {
        this.clickHolder = holder;
    }

    @Override
    public boolean isForViewType(FirstCategory item, int position) {
        return item.getBelong() == CategoryType.GIFT;
    }

    @Override
    public void convert(ViewHolder holder, FirstCategory item, final int UpperPosition) {
        LinearLayout currentItem = holder.getView(R.id.container);
        TextView textView = holder.getView(R.id.name);

        // The outer row counts as selected when its position equals checkedIndex[0]. The
        // cate_close icon shows the open state and cate_expand the closed one.
        if (UpperPosition == SortFragmentModel.checkedIndex[0]) {
            currentItem.setBackgroundColor(textView.getContext().getResources().getColor(R.color.colorPrimary));
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.white));
            holder.setImageResource(R.id.tagIcon, R.mipmap.cate_close);
        } else {
            currentItem.setBackgroundColor(textView.getContext().getResources().getColor(R.color.color_e5));
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_60));
            holder.setImageResource(R.id.tagIcon, R.mipmap.cate_expand);
        }

        holder.setText(R.id.name,"进货奖励");
        recyclerView = holder.getView(R.id.innerRecycler);
        internalLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(internalLayoutManager);
        // A new adapter is built per bind over getGifts(). Each child captures this bind's
        // UpperPosition, so its highlight is tied to the outer row it was drawn under.
        CommonAdapter<Gift> innerAdapter = new CommonAdapter<Gift>(recyclerView.getContext(),
                R.layout.layout_test_item_inner, item.getGifts()) {
            @Override
            protected void convert(final ViewHolder h, final Gift category, final int position) {
                TextView currentItem = h.getView(R.id.name);

                h.setText(R.id.name, category.getName());

                // Both indexes must match. For example, checkedIndex {3, 1} colours only child 1
                // under outer row 3. Background alpha 6 is set in both branches, so only the text
                // colour marks the choice.
                if (SortFragmentModel.checkedIndex[0] == UpperPosition && SortFragmentModel.checkedIndex[1] == position) {
                    currentItem.setTextColor(currentItem.getContext().getResources().getColor(R.color.colorPrimary));
                    currentItem.getBackground().setAlpha(6);

                } else {
                    currentItem.setTextColor(currentItem.getContext().getResources().getColor(R.color.color_33));
                    currentItem.getBackground().setAlpha(6);
                }

                h.setOnClickListener(R.id.name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The highlight move uses SortFragment.innerIndex, a static separate from
                        // checkedIndex, which the bind reads. The old and new rows rebind only
                        // when that index changed.
                        int ll = SortFragment.innerIndex;
                        int now = h.getAdapterPosition();
                        if (ll != now) {
                            SortFragment.innerIndex = now;
                            notifyItemChanged(ll);
                            notifyItemChanged(now);
                        }
                        // The outer position from this bind is paired with the child index from
                        // the child's own bind.
                        final int[] checkedIndexes = new int[]{UpperPosition, position};
                        clickHolder.onItemClick(checkedIndexes);
                    }
                });
            }

        };
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header sends the constant pair {1, 0} whatever this row's position is.
                clickHolder.onItemClick(new int[]{1,0});
            }
        });
        recyclerView.setAdapter(innerAdapter);
        // The list opens only when this is the selected outer row and element 1 is 0 or more. A
        // pair like {0, -1} from the fixed-title delegates keeps it closed.
        if (SortFragmentModel.checkedIndex[0] == UpperPosition && SortFragmentModel.checkedIndex[1] > -1) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_test_self_child;
    }
}
