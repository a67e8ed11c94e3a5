/*
 * Binds a plain CATEGORY_NORMAL row that shows the category's name and has no nested list. It is
 * highlighted when its position equals SortFragmentModel.checkedIndex[0], the same field the
 * expandable delegates read. A tap reports {position, -1}, meaning this row with no child chosen.
 */
package com.welrerel.keduo.ui.MultiItems.category;

import android.view.View;
import android.widget.TextView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.bean.Integration.CategoryType;
import com.welrerel.keduo.bean.Integration.FirstCategory;
import com.welrerel.keduo.ui.fragment.model.SortFragmentModel;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProductCategory implements ItemViewDelegate<FirstCategory> {
    private ItemClickHolder clickHolder;

    public ProductCategory(ItemClickHolder holder) {
        this.clickHolder = holder;
    }

    @Override
    public boolean isForViewType(FirstCategory item, int position) {

        // Only CATEGORY_NORMAL reaches here. CATEGORY_NORMAL_NEW items go to NewProductCategory
        // instead.
        return item.getBelong() == CategoryType.CATEGORY_NORMAL;
    }

    @Override
    public void convert(ViewHolder holder, FirstCategory item, final int position) {
        // 这个分类当前是否被选中
        holder.setText(R.id.name, item.getCategory().getName());
        final TextView currentItem = holder.getView(R.id.name);

        // The selected row gets a primary background with its drawable alpha at 10 of 255, plus
        // primary text. Other rows are reset to the light background and grey text, so recycled
        // views lose a stale highlight.
        if (position == SortFragmentModel.checkedIndex[0]) {
            currentItem.setBackgroundColor(currentItem.getContext().getResources().getColor(R.color.colorPrimary));
            currentItem.getBackground().setAlpha(10);
            currentItem.setTextColor(currentItem.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            currentItem.setBackgroundColor(currentItem.getContext().getResources().getColor(R.color.color_f8));
            currentItem.setTextColor(currentItem.getContext().getResources().getColor(R.color.color_9a));
            currentItem.setAlpha(1);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. If rows shift without this one rebinding,
                // the pair carries the older index.
                final int[] checkedIndexes = new int[]{position, -1};
                clickHolder.onItemClick(checkedIndexes);
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_test_only;
    }
}
