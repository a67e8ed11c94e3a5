/*
 * Binds Category rows that have children: a header with the name and an expand/collapse icon, over
 * a nested RecyclerView of getShowChildren() strings. Selection state is split.
 * SortFragment.currentIndex marks the highlighted outer row and SortFragment.innerIndex the chosen
 * child. innerCheckedParent and innerCheckedAdapter record which outer row and which nested
 * adapter own that child. Header taps go to onClickUpper and child taps to onClickInner. Whether
 * the nested list shows follows Category.isExpended() on each bind.
 */
package com.welrerel.keduo.ui.MultiItems;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.bean.mock.Category;
import com.welrerel.keduo.ui.fragment.SortFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SelfAndChild implements ItemViewDelegate<Category> {
    private int innerCheckedIndex = -1;

    /**
     * Outer position whose nested list holds SortFragment.innerIndex, and that nested list's adapter.
     */
    private int innerCheckedParent = -1;
    private RecyclerView.Adapter<?> innerCheckedAdapter;

    /**
     * onClickUpper receives the header's layout position. onClickInner receives the child's index
     * within its nested list.
     */
    public interface onContainerHolder{
        void onClickUpper(int index);
        void onClickInner(int index);
    }

    private onContainerHolder containerHolder;

    public SelfAndChild(onContainerHolder holder) {
        this.containerHolder = holder;
    }

    @Override
    public boolean isForViewType(Category item, int position) {
        // The complement of OnlyItSelf.isForViewType. A non-empty children list routes the item
        // here, although the nested list is filled from getShowChildren().
        return item.getChildren() != null && item.getChildren().size() > 0;
    }

    @Override
    public void convert(final ViewHolder holder, final Category category, final int position) {
        LinearLayout currentItem = holder.getView(R.id.container);
        TextView textView = holder.getView(R.id.name);

        // The selected look goes on the container LinearLayout rather than the text, and the icon
        // switches between the open and closed images. The else branch resets all three for
        // recycled views.
        if (position == SortFragment.currentIndex) {
            currentItem.setBackgroundColor(textView.getContext().getResources().getColor(R.color.colorPrimary));
            currentItem.getBackground().setAlpha(10);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.colorPrimary));
            holder.setImageResource(R.id.tagIcon, R.mipmap.gather_icon); // 点开的图标

        } else {
            currentItem.setBackgroundColor(textView.getContext().getResources().getColor(R.color.color_f8));
            currentItem.setAlpha(1);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_9a));
            holder.setImageResource(R.id.tagIcon, R.mipmap.expand_icon); // 折叠的图标
        }
        holder.setText(R.id.name,category.getTitle());  // 名字

        RecyclerView recyclerView = holder.getView(R.id.innerRecycler);
        // This copy of the outer position lets each child's bind and click compare against
        // innerCheckedParent. Inside the inner convert, its own position parameter shadows the
        // outer one.
        final int parentPosition = position;
        // A new layout manager and adapter are attached on every bind, so a recycled header never
        // keeps a previous category's child list.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        CommonAdapter<String> innerAdapter = new CommonAdapter<String>(recyclerView.getContext(),
                R.layout.layout_test_item_inner, category.getShowChildren()) {
            @Override
            protected void convert(final ViewHolder h, String item, final int position) {
                TextView currentItem = h.getView(R.id.name);
                final CommonAdapter<String> self = this;
                // SortFragment.innerIndex is highlighted only in the parent row that took the click.
                if (parentPosition == innerCheckedParent && position == SortFragment.innerIndex) {
                    currentItem.setTextColor(currentItem.getContext().getResources().getColor(R.color.colorPrimary));

                } else {
                    currentItem.setTextColor(currentItem.getContext().getResources().getColor(R.color.color_66));
                }

                h.setText(R.id.name, item);
                h.setOnClickListener(R.id.name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the old and new child rows are rebound, which moves the highlight
                        // without redrawing whole inner lists.
                        int last = SortFragment.innerIndex;
                        int now = h.getAdapterPosition();
                        // Example: child 2 is chosen under outer row 3, then child 0 is tapped
                        // under row 5. Row 3's adapter rebinds its item 2 to clear the colour,
                        // innerCheckedParent becomes 5, innerIndex becomes 0, and only item 0 here
                        // is rebound.
                        if (parentPosition != innerCheckedParent) {
                            if (innerCheckedAdapter != null) {
                                innerCheckedAdapter.notifyItemChanged(last);
                            }
                            innerCheckedParent = parentPosition;
                            SortFragment.innerIndex = now;
                            notifyItemChanged(now);
                        } else if (last != now) {
                            SortFragment.innerIndex = now;
                            notifyItemChanged(last);
                            notifyItemChanged(now);
                        }
                        // Kept so that a later tap in another parent can clear this list's
                        // highlight through notifyItemChanged.
                        innerCheckedAdapter = self;
                        // This position is the child index from the bind, not the adapter position
                        // read above.
                        containerHolder.onClickInner(position);

                        Toast.makeText(recyclerView.getContext(), "点击的是内部第"+position+"个", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        };

        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerHolder.onClickUpper(holder.getLayoutPosition());
            }
        });

        recyclerView.setAdapter(innerAdapter);
        // Visibility comes from the category's own expanded flag, not from currentIndex, so the
        // highlight and the open state can differ.
        if (category.isExpended()) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            innerCheckedIndex = -1;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        // The same layout is used by GiftForPurchase and NewProductCategory, which look up the
        // same container, name, tagIcon and innerRecycler ids.
        return R.layout.layout_test_self_child;
    }


}
