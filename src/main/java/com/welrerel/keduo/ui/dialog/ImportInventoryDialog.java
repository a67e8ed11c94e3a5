/*
 * Shows saved catalog entries in a sliding list with import, edit and delete actions. Import hands
 * the entry to OnImportListener and leaves the dialog open. Edit starts InventoryManageActivity
 * with the catalog's id and title and then closes the dialog. Delete asks for confirmation, then
 * sends a delete request with the id and token, and removes the row and closes the open swipe menu
 * only after a successful response. Views and the adapter are created in onCreate on first show.
 */
package com.welrerel.keduo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.kizilibrary.bean.CatalogItem;
import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Order.InventoryManageActivity;
import com.welrerel.keduo.ui.adapter.ImportCatalogAdapter;
import com.welrerel.keduo.ui.components.SlideRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 导入商家名录对话框
 */
public class ImportInventoryDialog extends Dialog {
    private Context mContext;
    
    // UI组件
    private ImageView ivClose;
    private SlideRecyclerView recyclerInventoryList;
    
    // 数据列表
    private List<CatalogItem> inventoryList = new ArrayList<>();
    
    // 适配器
    private ImportCatalogAdapter adapter;
    
    // 点击监听器
    private OnImportListener onImportListener;

    public interface OnImportListener {
        void onImport(CatalogItem catalog);
    }

    public ImportInventoryDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    public OnImportListener getOnImportListener() {
        return onImportListener;
    }

    /**
     * 获取目录列表数据
     */
    public List<CatalogItem> getInventoryList() {
        return inventoryList;
    }

    /**
     * 设置目录列表数据
     */
    public void setInventoryList(List<CatalogItem> catalogs) {
        // Before the first show this replaces the list reference, and the adapter receives it in
        // initViews. Afterwards the contents are copied into the list the adapter already holds.
        if (adapter != null) {
            // The copy is skipped when the same list comes back, because clear() would otherwise
            // empty it before addAll. notifyDataSetChanged still runs, so in-place edits to the
            // list get redrawn.
            if (catalogs != inventoryList) {
                inventoryList.clear();
                inventoryList.addAll(catalogs);
            }
            adapter.notifyDataSetChanged();
        } else {
            this.inventoryList = catalogs;
        }
    }


    /**
     * 设置导入监听器
     */
    public void setOnImportListener(OnImportListener listener) {
        this.onImportListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 创建对话框布局
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_import_inventory, null);
        setContentView(dialogView);
        
        // 设置对话框属性
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        // 设置对话框大小
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the display width, truncated to int (1080 px gives 864 px), and
            // the height wraps the content.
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
        recyclerInventoryList.setSild(true);
        // 创建适配器并设置监听器
        adapter = new ImportCatalogAdapter(getContext(), inventoryList);
        adapter.setOnDeleteClickListener((item, position) -> {
            showDeleteConfirmDialog(item, position);
        });
        // Import does not dismiss the dialog, so several entries can be imported one after
        // another.
        adapter.setOnImportClickListener((item, position) -> {
            // 点击导入时，调用导入回调
            if (onImportListener != null) {
                onImportListener.onImport(item);
            }
        });
        // The extras are keyed "catalogId" and "catalogTitle". The activity is started with the
        // constructor's context before the dialog closes.
        adapter.setOnEditClickListener((item, position) -> {
            // 点击修改名录时，启动库存管理界面进行编辑
            Intent intent = new Intent(mContext, InventoryManageActivity.class);
            intent.putExtra("catalogId", item.getId());
            intent.putExtra("catalogTitle", item.getTitle());
            mContext.startActivity(intent);
            // 关闭弹窗
            dismiss();
        });
        recyclerInventoryList.setAdapter(adapter);
    }
    /**
     * The parameters go into a map with the keys "id" and "token", the token coming from
     * MyApplication. The request runs on the io scheduler and its results arrive on the main
     * thread, where the adapter, the list and Toast may be touched. The row is removed only inside
     * onSuccessful, so a request that does not succeed leaves the list unchanged. The position was
     * captured when the delete was tapped.
     */
    private void deleteCatalog(CatalogItem item, int position){
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("id", item.getId());
        map.put("token", MyApplication.getToken());
        RestCreator.getRxRestService().deleteCatalog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<Root> result) {
                        //移除列表
                        adapter.removeItem(position);
                        //恢复原状态
                        recyclerInventoryList.closeMenu();
                        // Inside this anonymous callback, `this` means the RequestRxCallback, so
                        // the dialog's context is reached through ImportInventoryDialog.this.
                        Toast.makeText(ImportInventoryDialog.this.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                });
    }
    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirmDialog(CatalogItem item, int position) {
        // Confirming only starts the network delete; the row stays visible until the server
        // responds successfully.
        new AlertDialog.Builder(getContext())
                .setTitle("确认删除")
                .setMessage("确定要删除目录 \"" + item.getTitle() + "\" 吗？")
                .setPositiveButton("删除", (dialog, which) -> {
                    // 删除目录
                    deleteCatalog(item, position);

                })
                .setNegativeButton("取消", null)
                .show();
    }


}
