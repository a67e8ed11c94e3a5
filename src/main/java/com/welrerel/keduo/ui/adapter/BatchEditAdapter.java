/*
 * Binds a list of BatchEditInfo rows to a RecyclerView. Each row shows a production date, an
 * expiry date, an integer quantity field and a delete control. Taps and confirmed quantities go to
 * a single OnBatchEditListener, along with the row position captured when the row was bound. The
 * hosting screen writes changes back through updateBatch, addBatch, removeBatch and
 * updateProductionDate. Each of these mutates the shared mDatas list first and then issues the
 * matching notification. Expiry is recomputed from the shelf-life day count given at construction
 * whenever the production date changes through updateProductionDate.
 */
package com.welrerel.keduo.ui.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.bean.BatchEditInfo;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

// 批量编辑页面的适配器
public class BatchEditAdapter extends CommonAdapter<BatchEditInfo> {

    /**
     * Single listener for every row; each callback is skipped while it is null, so events before
     * setOnBatchEditListener are dropped.
     */
    private OnBatchEditListener listener;

    /**
     * Every callback carries the adapter position captured at bind time, not a live lookup, so
     * rows must be rebound after the list shifts.
     */
    public interface OnBatchEditListener {
        void onProductionDateClick(int position);
        void onQuantityChanged(int position, int quantity);
        void onDeleteBatch(int position);
    }

    /**
     * Fixed at construction and passed to calculateExpiryDate each time updateProductionDate
     * changes a row's date.
     */
    private int shelfLifeDays;
    public BatchEditAdapter(Context context, int layoutId, List<BatchEditInfo> datas,int shelfLifeDays) {
        super(context, layoutId, datas);
        this.shelfLifeDays = shelfLifeDays;
    }

    public void setOnBatchEditListener(OnBatchEditListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on every bind or rebind of a row; the lambdas below capture position, which stays as it
     * was until the row is bound again.
     */
    @Override
    protected void convert(ViewHolder holder, BatchEditInfo batchInfo, int position) {
        TextView tvProductionDate = holder.getView(R.id.tv_production_date);

        TextView tvLabelProductionDate = holder.getView(R.id.label_production_date);
        TextView tvLabelExpireDate = holder.getView(R.id.label_expire_date);
        TextView tvLabelPlaceholder = holder.getView(R.id.label_placeholder);
        TextView tvLabelBatchQuantity = holder.getView(R.id.label_batch_quantity);
        LinearLayout ll_delete = holder.getView(R.id.ll_delete);

        // Both branches hide the same four labels, so every row, the first included, renders
        // without them.
        if (position == 0) {
            tvLabelPlaceholder.setVisibility(View.GONE);
            tvLabelProductionDate.setVisibility(View.GONE);
            tvLabelExpireDate.setVisibility(View.GONE);
            tvLabelBatchQuantity.setVisibility(View.GONE);
        } else {
            tvLabelPlaceholder.setVisibility(View.GONE);
            tvLabelProductionDate.setVisibility(View.GONE);
            tvLabelExpireDate.setVisibility(View.GONE);
            tvLabelBatchQuantity.setVisibility(View.GONE);
        }

        tvProductionDate.setText(batchInfo.getProductionDate());
        // 生产日期点击事件
        tvProductionDate.setOnClickListener(v -> {
            if (listener != null) {
                listener.onProductionDateClick(position);
            }
        });

        // 效期
        TextView tv_expiry_date = holder.getView(R.id.tv_expiry_date);
        tv_expiry_date.setText(batchInfo.getExpiryDate());

        // 数量输入
        NumberInputEditText etQuantity = holder.getView(R.id.et_batch_quantity);
        // String.valueOf on an int never yields empty text, so a row always starts with a number
        // such as "0".
        etQuantity.setText(String.valueOf(batchInfo.getQuantity()));
        etQuantity.setEnableDot(false);
        etQuantity.setEnableNegative(false);
        etQuantity.setBarcodeInput(false);
        // Quantity is committed only when an editor action fires, not on each keystroke, so text
        // that is never confirmed is not written to batchInfo.
        etQuantity.setmEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                int quantity;
                // Empty or non-numeric text such as "" or "12a", or a value beyond int range,
                // throws here and the stored quantity stays unchanged.
                try {
                    quantity = Integer.parseInt(etQuantity.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // 输入为空或不是有效数字时忽略
                    return false;
                }
                // The bound item is updated before the listener runs, so a listener reading the
                // list already sees the new quantity.
                batchInfo.setQuantity(quantity);
                // 通知监听器数量变化
                if (listener != null) {
                    listener.onQuantityChanged(position, quantity);
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        // 移除之前的TextWatcher
        etQuantity.removeTextChangedListener((TextWatcher) etQuantity.getTag());


        // 设置删除按钮点击事件
        ll_delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteBatch(position);
            }
        });
    }

    // 方法：用于更新数据
    public void updateBatch(int position, BatchEditInfo batchInfo) {
        // Out-of-range positions are ignored without error or notification.
        if (position >= 0 && position < mDatas.size()) {
            mDatas.set(position, batchInfo);
            notifyItemChanged(position);
        }
    }

    // 方法：用于添加新批号
    public void addBatch(BatchEditInfo newBatch) {
        mDatas.add(newBatch);
        // Notifies the new last index; for example, a list of 3 grows to 4 and index 3 is
        // inserted.
        notifyItemInserted(mDatas.size() - 1);
    }

    // 方法：用于删除批号
    public void removeBatch(int position) {
        if (position >= 0 && position < mDatas.size()) {
            // Removing index 1 from 4 rows leaves 3 and rebinds indices 1 to 2, a count of 2;
            // removing the last row gives a count of 0.
            mDatas.remove(position);
            notifyItemRemoved(position);
            // The rows below are rebound so their listeners carry their new positions.
            notifyItemRangeChanged(position, mDatas.size() - position);
        }
    }

    // 更新生产日期并重新计算效期
    public void updateProductionDate(int position, String dateStr) {
        if (position >= 0 && position < mDatas.size()) {
            BatchEditInfo batchInfo = mDatas.get(position);
            // The date must be set before calculateExpiryDate so the expiry is derived from the
            // new value rather than the old one.
            batchInfo.setProductionDate(dateStr);
            batchInfo.calculateExpiryDate(shelfLifeDays);
            notifyItemChanged(position);
        }
    }
}
