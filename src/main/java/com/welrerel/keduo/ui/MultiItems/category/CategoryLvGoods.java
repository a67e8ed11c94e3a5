/*
 * Binds the fixed-title row for FirstCategory items whose belong type is LV_GOODS in the category
 * side list. The row is highlighted when its adapter position equals SortFragmentModel.itemType, a
 * static shared with the other fixed-title delegates. Any tap sends {0, -1} through the
 * ItemClickHolder given at construction. That payload carries no row position, so it is the same
 * pair CategoryMdGoods and HotRecommend send.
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

public class CategoryLvGoods implements ItemViewDelegate<FirstCategory> {

    private ItemClickHolder clickHolder;

    public CategoryLvGoods(ItemClickHolder holder) {
        this.clickHolder = holder;
    }

    @Override
    public boolean isForViewType(FirstCategory item, int position) {
        return item.getBelong() == CategoryType.LV_GOODS;
    }

    @Override
    public void convert(ViewHolder holder,  final FirstCategory category, final int position) {
        // The title is a constant. The item is read only by isForViewType.
        holder.setText(R.id.name, "绿色食品");
        System.out.println("绿色食品=="+position);
        TextView currentItem = holder.getView(R.id.name);
        // Selection is compared against itemType, whereas the expandable delegates compare against
        // checkedIndex[0]. White text on a primary background marks the chosen row, and the else
        // branch restores the colours on recycled views.
        if (position == SortFragmentModel.itemType) {
            currentItem.setBackgroundColor(currentItem.getContext().getResources().getColor(R.color.colorPrimary));
            currentItem.setTextColor(currentItem.getContext().getResources().getColor(R.color.white));
        } else {
            currentItem.setBackgroundColor(currentItem.getContext().getResources().getColor(R.color.color_e5));
            currentItem.setTextColor(currentItem.getContext().getResources().getColor(R.color.color_60));
        }
        // The listener sits on the whole item view, so a tap anywhere on the row counts.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.onItemClick(new int[]{0,-1});
            }
        });

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_test_only;
    }
}
