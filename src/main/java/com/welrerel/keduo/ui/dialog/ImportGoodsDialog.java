/*
 * Lists goods items in a sliding list and lets the user delete rows after a confirmation prompt.
 * Data can be supplied before or after the dialog is shown: setGoodsItemList copies the items into
 * the dialog's own list, which the adapter receives in initViews when onCreate runs on first show.
 * Later calls push the data through adapter.updateData. Confirming a delete removes the row
 * through the adapter, reports the removed item to the deletion listener and shows a toast.
 */
package com.welrerel.keduo.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.kizilibrary.bean.GoodsItem;
import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.adapter.ImportGoodsAdapter;
import com.welrerel.keduo.ui.components.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入商品对话框
 */
public class ImportGoodsDialog extends Dialog {
    private Context mContext;
    
    // UI组件
    private ImageView ivClose;
    private SlideRecyclerView recyclerInventoryList;
    
    // 数据列表
    private List<GoodsItem> goodsItemList = new ArrayList<>();
    
    // 适配器
    private ImportGoodsAdapter adapter;

    /**
     * 商品删除监听器
     */
    private OnGoodsDeletedListener onGoodsDeletedListener;

    /**
     * 商品删除监听器
     */
    public interface OnGoodsDeletedListener {
        void onGoodsDeleted(GoodsItem item);
    }

    public ImportGoodsDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    /**
     * 获取当前商品列表
     */
    public List<GoodsItem> getGoodsItemList() {
        return goodsItemList;
    }

    /**
     * 设置商品清单列表数据
     */
    public void setGoodsItemList(List<GoodsItem> catalogs) {
        goodsItemList.clear();
        goodsItemList.addAll(catalogs);
        // The adapter is null until onCreate runs on first show. Until then the data only waits in
        // goodsItemList and is handed over when initViews builds the adapter.
        if (adapter != null) {
            adapter.updateData(goodsItemList);
        }
    }

    /**
     * 设置商品删除监听器
     */
    public void setOnGoodsDeletedListener(OnGoodsDeletedListener listener) {
        this.onGoodsDeletedListener = listener;
    }

    /**
     * Dialog.onCreate runs on the first show, not at construction, so the views, adapter and
     * window size exist only after show().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 创建对话框布局
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_import_goods, null);
        setContentView(dialogView);
        
        // 设置对话框属性
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        // 设置对话框大小
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the screen width, truncated by the int cast; for example, 1080
            // px gives 864 px. The height wraps the content.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        
        initViews(dialogView);
    }

    /**
     * 初始化视图组件
     */
    private void initViews(View view) {
        // 初始化列表相关控件
        recyclerInventoryList = view.findViewById(R.id.recycler_inventory_list);
        ivClose = view.findViewById(R.id.iv_close);

        // 设置关闭按钮监听器
        ivClose.setOnClickListener(v -> dismiss());

        // 设置RecyclerView
        recyclerInventoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        // 创建适配器并设置点击和删除监听器
        adapter = new ImportGoodsAdapter(getContext(), goodsItemList);
        // The item click listener is set but empty, so tapping a row does nothing.
        adapter.setOnItemClickListener((item, position) -> {
            // 点击商品时不做处理
        });
        
        adapter.setOnDeleteClickListener((item, position) -> {
            showDeleteConfirmDialog(item, position);
        });
        recyclerInventoryList.setAdapter(adapter);
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirmDialog(GoodsItem item, int position) {
        // This builds an android.app AlertDialog with the context passed to the constructor,
        // stacked above this dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("确认删除")
                .setMessage("确定要删除商品 \"" + item.getName() + "\" 吗？")
                .setPositiveButton("删除", (dialog, which) -> {
                    // 保存已删除的商品信息
                    GoodsItem deletedGoods = goodsItemList.get(position);

                    // 从列表中移除
                    adapter.removeItem(position);

                    // 通知监听器
                    if (onGoodsDeletedListener != null) {
                        onGoodsDeletedListener.onGoodsDeleted(deletedGoods);
                    }

                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
