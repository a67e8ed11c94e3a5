/*
 * Lists GoodsItem entries in a swipeable row with name, goods code, input code and a thumbnail
 * loaded through Glide. Row taps on layout_content and delete taps go to separate optional
 * listeners, each with the item and its bind position. List changes go through removeItem,
 * updateData, addData and clearData, which edit mDatas and then notify the RecyclerView.
 */
package com.welrerel.keduo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kizilibrary.bean.GoodsItem;
import com.welrerel.keduo.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ImportGoodsAdapter extends CommonAdapter<GoodsItem> {
    private OnItemClickListener onItemClickListener;

    public ImportGoodsAdapter(Context context, List<GoodsItem> datas) {
        super(context, R.layout.layout_item_inventory_manage_swipe, datas);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(GoodsItem item, int position);
    }


    /**
     * Null until setOnDeleteClickListener is called, and delete taps are ignored until then.
     */
    private OnDeleteClickListener onDeleteClickListener;

    @Override
    protected void convert(ViewHolder holder, GoodsItem item, int position) {
        // 设置基本信息
        holder.setText(R.id.tv_product_name, item.getName());
        holder.setText(R.id.tv_product_code, item.getGoods_code());
        holder.setText(R.id.tv_product_barcode, item.getInputCode());
        
        // 设置商品图片 - 使用 Glide 加载图片
        ImageView ivProduct = holder.getView(R.id.iv_product_image);
        // TextUtils.isEmpty is true for both null and "", and in either case the launcher icon is
        // set directly without a Glide request.
        String imageUrl = item.getThumb_img();
        if (TextUtils.isEmpty(imageUrl)) {
            // 设置默认图片
            ivProduct.setImageResource(R.mipmap.ic_launcher);
        } else {
            // 使用 Glide 加载网络图片
            Glide.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.mipmap.ic_launcher) // 加载中时显示的图片
                    .error(R.mipmap.ic_launcher)       // 加载失败时显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(ivProduct);
        }

        // The delete icon and label are set on every bind rather than only in the layout.
        holder.setImageResource(R.id.iv_cancel, R.mipmap.delete_slide);
        holder.setText(R.id.cancel_text, "删除");


        // 删除按钮点击事件
        holder.setOnClickListener(R.id.deleteContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDeleteClick(item, position);
                }
            }
        });
        
        // 设置点击事件
        holder.setOnClickListener(R.id.layout_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    /**
     * Removing index 1 from 5 rebinds indices 1 to 3 so their click handlers capture the new
     * positions; removing the last row skips the range update.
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
     * Copies the new rows into the same mDatas instance and rebinds the whole list.
     */
    public void updateData(List<GoodsItem> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    
    /**
     * With 20 rows and 10 appended, the insert is notified at 20 with a count of 10.
     */
    public void addData(List<GoodsItem> datas) {
        int startPosition = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(startPosition, datas.size());

    }
    
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }
    
    public interface OnItemClickListener {
        void onItemClick(GoodsItem item, int position);
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }
}
