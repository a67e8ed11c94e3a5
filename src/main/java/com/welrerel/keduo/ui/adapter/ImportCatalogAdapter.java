/*
 * Lists CatalogItem entries in a swipeable row layout, showing the title, goods count and a delete
 * action. Four optional listeners receive the item and its bind position: row tap, edit, import
 * and delete. The adapter never removes a row on its own; callers change the list through
 * removeItem, updateData, addData or clearData. Each of these edits mDatas and then sends the
 * matching notification.
 */
package com.welrerel.keduo.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.kizilibrary.bean.CatalogItem;
import com.welrerel.keduo.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ImportCatalogAdapter extends CommonAdapter<CatalogItem> {
    private OnItemClickListener onItemClickListener;
    private OnEditClickListener onEditClickListener;
    private OnImportClickListener onImportClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    public ImportCatalogAdapter(Context context, List<CatalogItem> datas) {
        // The row layout is fixed here, so this constructor takes no layout id.
        super(context, R.layout.layout_item_import_inventory_swipe, datas);
    }
    
    @Override
    protected void convert(ViewHolder holder, CatalogItem item, int position) {
        // Both labels are built by prefixing fixed Chinese text to the item's title and total
        // goods count.
        holder.setText(R.id.tv_inventory_name, "目录名称：" + item.getTitle());
        // 显示商品数量
        holder.setText(R.id.tv_item_count, "品项数: " + item.getTotal_goods());

        holder.setText(R.id.cancel_text, "删除");


        // The delete tap only reports to the listener; the row stays until the caller calls
        // removeItem.
        holder.setOnClickListener(R.id.deleteContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除点击事件（带参数）
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDeleteClick(item, position);
                }
            }
        });
        
        // A tap anywhere on the row outside the child views that have their own handlers goes to
        // the item listener.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, position);
                }
            }
        });

        // 设置编辑点击事件
        holder.setOnClickListener(R.id.btn_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditClickListener != null) {
                    onEditClickListener.onEditClick(item, position);
                }
            }
        });
        
        // 设置导入点击事件
        holder.setOnClickListener(R.id.btn_import, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImportClickListener != null) {
                    onImportClickListener.onImportClick(item, position);
                }
            }
        });
    }

    /**
     * Removing index 1 from 5 leaves 4 and rebinds indices 1 to 3 so their captured positions
     * shift; removing index 4 leaves no rows after it, so only the removal is notified.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyItemRemoved(position);
            // 更新后续item的位置
            if (position < mDatas.size()) {
                notifyItemRangeChanged(position, mDatas.size() - position);
            }
        }
    }
    
    /**
     * Refills the existing mDatas list rather than swapping the reference, so the caller's list is
     * copied in.
     */
    public void updateData(List<CatalogItem> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    
    /**
     * Appends for paging; with 20 rows and 10 new ones, the insert is notified at 20 with a count
     * of 10.
     */
    public void addData(List<CatalogItem> datas) {
        int startPosition = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(startPosition, datas.size());

    }

    /**
     * Empties the list and rebinds everything, leaving an empty grid.
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    
    public interface OnItemClickListener {
        void onItemClick(CatalogItem item, int position);
    }

    public interface OnEditClickListener {
        void onEditClick(CatalogItem item, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(CatalogItem item, int position);
    }


    public interface OnImportClickListener {
        void onImportClick(CatalogItem item, int position);
    }

    public OnEditClickListener getOnEditClickListener() {
        return onEditClickListener;
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public OnImportClickListener getOnImportClickListener() {
        return onImportClickListener;
    }

    public void setOnImportClickListener(OnImportClickListener onImportClickListener) {
        this.onImportClickListener = onImportClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public OnDeleteClickListener getOnDeleteClickListener() {
        return onDeleteClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
