/*
 * Binds expandable rows for CATEGORY_NORMAL_NEW items: a header with the category name and an
 * icon, over a nested RecyclerView of its son categories. Selection comes from
 * SortFragmentModel.checkedIndex as {outer, child}. The header highlights when element 0 equals
 * its position, and a child highlights when both elements match. Header taps send {position, 0}
 * and child taps send {position, child} through ItemClickHolder. The nested list shows only for
 * the selected row with a non-null son list and a child index of 0 or more.
 */
package com.welrerel.keduo.ui.MultiItems.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.category.Son_category;
import com.welrerel.keduo.R;
import com.welrerel.keduo.bean.Integration.CategoryType;
import com.welrerel.keduo.bean.Integration.FirstCategory;
import com.welrerel.keduo.ui.fragment.SortFragment;
import com.welrerel.keduo.ui.fragment.model.SortFragmentModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class NewProductCategory implements ItemViewDelegate<FirstCategory> {

    private ItemClickHolder clickHolder;

    public NewProductCategory(ItemClickHolder holder) {

        this.clickHolder = holder;
    }

    @Override
    public boolean isForViewType(FirstCategory item, int position) {

        return item.getBelong() == CategoryType.CATEGORY_NORMAL_NEW;
    }

    @Override
    public void convert(ViewHolder holder, FirstCategory item, final int UpperPosition) {
        LinearLayout currentItem = holder.getView(R.id.container);
        TextView textView = holder.getView(R.id.name);
        // The icon is made visible first, so a recycled row that was hidden for a childless
        // category gets it back.
        holder.setVisible(R.id.tagIcon, true);

        if (UpperPosition == SortFragmentModel.checkedIndex[0]) {
            currentItem.setBackgroundColor(textView.getContext().getResources().getColor(R.color.colorPrimary));
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.white));

            // The icon depends only on son_category being non-null. An empty son list still shows
            // the icon, though no inner adapter is built for it.
            if(item.getCategory().getSon_category()!=null) {
                holder.setImageResource(R.id.tagIcon, R.mipmap.cate_close);
            }else {
                holder.setVisible(R.id.tagIcon,false);

            }
        } else {
            currentItem.setBackgroundColor(textView.getContext().getResources().getColor(R.color.color_e5));
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_60));
            if(item.getCategory().getSon_category()!=null) {
                holder.setImageResource(R.id.tagIcon, R.mipmap.cate_expand);
            }else {
                holder.setVisible(R.id.tagIcon,false);

            }
        }
        holder.setText(R.id.name,item.getCategory().getName());

        RecyclerView recyclerView = holder.getView(R.id.innerRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The inner adapter is built only for a non-null, non-empty son list. Otherwise the adapter
        // is cleared in this bind.
        if (item.getCategory()!= null && item.getCategory().getSon_category() != null && item.getCategory().getSon_category().size() > 0) {
            CommonAdapter<Son_category> innerAdapter = new CommonAdapter<Son_category>(recyclerView.getContext(),
                    R.layout.layout_test_item_inner, item.getCategory().getSon_category()) {
                @Override
                protected void convert(final ViewHolder h, final Son_category category, final int position) {
                    TextView currentItem = h.getView(R.id.name);

                    h.setText(R.id.name, category.getName());

                    // Both the outer and the child index must match. For example, checkedIndex {4,
                    // 2} colours only son 2 under outer row 4. Alpha 6 is set either way, so only
                    // the text colour differs.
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
                            // The old and new child rows are rebound through
                            // SortFragment.innerIndex, and only when the tapped index differs from
                            // it.
                            int ll = SortFragment.innerIndex;
                            int now = h.getAdapterPosition();
                            if (ll != now) {
                                SortFragment.innerIndex = now;
                                notifyItemChanged(ll);
                                notifyItemChanged(now);
                            }
                            // This row's position is paired with the child index captured at bind.
                            final int[] checkedIndexes = new int[]{UpperPosition, position};
                            clickHolder.onItemClick(checkedIndexes);
                        }
                    });
                }
            };
            recyclerView.setAdapter(innerAdapter);
        } else {
            // Without this, a recycled view from a row with children would keep showing that row's
            // old list.
            recyclerView.setAdapter(null);
        }
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header reports its own position with child 0. If checkedIndex became that
                // pair, the test below would open the list and colour son 0.
                final int[] checkedIndexes = new int[]{UpperPosition, 0};
                clickHolder.onItemClick(checkedIndexes);
            }
        });


        // Opening needs this row to be selected, a non-null son list and a child index of 0 or
        // more. For a non-empty list, a pair like {4, -1} leaves row 4 highlighted but collapsed.
        if (SortFragmentModel.checkedIndex[0] == UpperPosition && item.getCategory().getSon_category()!=null && SortFragmentModel.checkedIndex[1] > -1) {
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
