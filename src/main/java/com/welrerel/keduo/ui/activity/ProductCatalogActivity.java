/*
 * Offers a two-pane stock-count catalog: categories on the left, and on the right the products of
 * the chosen category with a selection toggle each. productList is what the product adapter shows.
 * categoryProductList is a snapshot of the current category's full set, and search filters that
 * snapshot into productList. Any change to selection or content ends with a recount into
 * tvSelectedCount. Some paths also recompute the selectAll flag, which the select-all button
 * flips. Confirming opens a naming dialog and closes the screen.
 */
package com.welrerel.keduo.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.ui.dialog.ConfirmInventoryDialog;
import com.welrerel.keduo.util.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductCatalogActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.recycler_category)
    RecyclerView recyclerCategory;
    @BindView(R.id.iv_in_stock)
    ImageView ivInStock;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.recycler_products)
    RecyclerView recyclerProducts;
    @BindView(R.id.tv_selected_count)
    TextView tvSelectedCount;
    @BindView(R.id.btn_confirm_selection)
    TextView btnConfirmSelection;

    /**
     * Shown by the category adapter. selectedCategoryIndex is an index into this list.
     */
    private List<CategoryItem> categoryList = new ArrayList<>();
    /**
     * Shown by the product adapter. It is always changed in place, because the adapter holds this
     * exact list.
     */
    private List<ProductItem> productList = new ArrayList<>();
    /**
     * A shallow copy, so it holds the same ProductItem objects as productList. A selection made
     * while a filter is shown stays on the item after the filter changes.
     */
    private List<ProductItem> categoryProductList = new ArrayList<>();
    private CommonAdapter<CategoryItem> categoryAdapter;
    private CommonAdapter<ProductItem> productAdapter;

    private boolean inStockOnly = true;
    /**
     * Meant to be true when every shown product is selected. A select-all tap flips it and applies
     * the new value to all shown items.
     */
    private boolean selectAll = true;
    private int selectedCategoryIndex = 0;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_product_catalog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("盘点目录");
        setVisibleLeft(true);

        // Adapters must exist before loadMockData, which notifies them and loads the first
        // category.
        initRecyclerViews();
        initSearchBox();
        loadMockData();
        updateSelectedCount();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void initRecyclerViews() {
        // 品类列表
        recyclerCategory.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CommonAdapter<CategoryItem>(this, R.layout.layout_item_category, categoryList) {
            @Override
            protected void convert(ViewHolder holder, CategoryItem item, int position) {
                holder.setText(R.id.tv_category_name, item.getName());

                // 设置选中状态
                if (position == selectedCategoryIndex) {
                    holder.setBackgroundColor(R.id.tv_category_name,getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tv_category_name,getResources().getColor(R.color.color_ec2577));
                } else {
                    holder.setBackgroundColor(R.id.tv_category_name,getResources().getColor(android.R.color.transparent));
                    holder.setTextColor(R.id.tv_category_name,getResources().getColor(R.color.color_32));
                }

                // Uses the position captured when the row was bound. It redraws every row so the
                // highlight moves, then reloads products for the tapped category.
                holder.itemView.setOnClickListener(v -> {
                    selectedCategoryIndex = position;

                    categoryAdapter.notifyDataSetChanged();

                    loadProductsByCategory(item.getName());
                });
            }
        };
        recyclerCategory.setAdapter(categoryAdapter);

        // 商品列表
        recyclerProducts.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new CommonAdapter<ProductItem>(this, R.layout.layout_item_product_catalog, productList) {
            @Override
            protected void convert(ViewHolder holder, ProductItem item, int position) {
                holder.setText(R.id.tv_product_name, item.getProductName());
                holder.setText(R.id.tv_product_code, item.getProductCode());
                holder.setText(R.id.tv_product_barcode, item.getProductBarcode());

                ImageView ivSelect = holder.getView(R.id.iv_select);

                ivSelect.setImageResource(item.isSelected() ? R.mipmap.red_circle_selected : R.mipmap.red_circle_unselected);

                // Flips this one item and redraws only its row, then recounts and recomputes the
                // select-all flag, so the bottom bar stays in step.
                holder.itemView.setOnClickListener(v -> {
                    item.setSelected(!item.isSelected());

                    productAdapter.notifyItemChanged(position);

                    updateSelectedCount();
                    updateSelectAllState();
                });
            }
        };
        recyclerProducts.setAdapter(productAdapter);
    }

    private void initSearchBox() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke with the raw text. The Enter path below trims it first.
                searchProducts(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Handles only events that carry an Enter key. Editor actions with a null event return
            // false and fall through to default IME handling.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                searchProducts(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    private void loadMockData() {
        // 模拟品类数据
        categoryList.clear();
        String[] categories = {"牛奶", "常温奶", "低温奶", "进口牛奶", "其它牛奶", "燕麦牛奶", "个人清洁用品",
                "玩具", "纺织品", "文体用品", "厨房用品", "方便面及火腿肠", "家用百货", "调料","饼干","酒","糖果",
                "水/饮料","休闲食品"};
        for (String category : categories) {
            CategoryItem item = new CategoryItem();
            item.setName(category);
            categoryList.add(item);
        }
        // Items are added straight into the list the adapter holds, so one notify refreshes the
        // whole pane.
        categoryAdapter.notifyDataSetChanged();

        // 默认加载第一个品类的商品
        loadProductsByCategory("牛奶");
    }

    private void loadProductsByCategory(String category) {
        // 模拟按品类加载商品
        productList.clear();

        // Builds four identical items, each preselected. A reload therefore resets any earlier
        // deselection.
        for (int i = 0; i < 4; i++) {
            ProductItem item = new ProductItem();
            item.setProductName("劲牌42度毛铺小养苦荞酒125ml");
            item.setProductCode("02010057");
            item.setProductBarcode("6928083900007");
            item.setSelected(true);
            productList.add(item);
        }
        // Taken after productList is filled, so later searches filter this category's full set.
        categoryProductList = new ArrayList<>(productList);

        productAdapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    /**
     * An empty keyword reloads the selected category, which recreates its items as selected. Any
     * other keyword keeps the snapshot items whose name, code or barcode contains it. For example,
     * "0201" matches code "02010057" and keeps all 4 items, while "xyz" leaves an empty list and a
     * count of 0.
     */
    private void searchProducts(String keyword) {
        if (keyword.isEmpty()) {
            // 恢复分类显示
            loadProductsByCategory(categoryList.get(selectedCategoryIndex).getName());
        } else {
            // 在当前商品中搜索
            List<ProductItem> filteredList = new ArrayList<>();

            for (ProductItem item : categoryProductList) {
                if (item.getProductName().contains(keyword) ||
                    item.getProductCode().contains(keyword) ||
                    item.getProductBarcode().contains(keyword)) {
                    filteredList.add(item);
                }
            }

            productList.clear();
            productList.addAll(filteredList);
            productAdapter.notifyDataSetChanged();
        }

        updateSelectedCount();
        updateSelectAllState();
    }

    /**
     * Counts only the shown items, so products hidden by a search are not included.
     */
    private void updateSelectedCount() {
        int count = 0;
        for (ProductItem item : productList) {
            if (item.isSelected()) count++;
        }
        tvSelectedCount.setText(String.valueOf(count));
    }

    /**
     * Stops at the first unselected item. An empty list leaves allSelected true.
     */
    private void updateSelectAllState() {
        boolean allSelected = true;
        for (ProductItem item : productList) {
            if (!item.isSelected()) {
                allSelected = false;
                break;
            }
        }
        selectAll = allSelected;
    }

    @OnClick({R.id.iv_scan, R.id.layout_in_stock, R.id.layout_select_all, R.id.btn_confirm_selection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // 扫码功能
                Toast.makeText(this, "扫码功能", Toast.LENGTH_SHORT).show();
                break;

            case R.id.layout_in_stock:
                // 切换在库开关
                inStockOnly = !inStockOnly;
                break;

            // Applies to the shown items only. With the initial true value, the first tap
            // deselects them all.
            case R.id.layout_select_all:
                // 全选/取消全选
                selectAll = !selectAll;
                for (ProductItem item : productList) {
                    item.setSelected(selectAll);
                }
                productAdapter.notifyDataSetChanged();
                updateSelectedCount();
                break;

            case R.id.btn_confirm_selection:
                // 确认选择
                showConfirmDialog();
                break;
        }
    }

    /**
     * The listener gets the name entered in the dialog, shows it, and then finishes the activity.
     */
    private void showConfirmDialog() {
        ConfirmInventoryDialog dialog = new ConfirmInventoryDialog(this);
        dialog.setOnConfirmListener(inventoryName -> {
            // 处理确认盘点逻辑
            Toast.makeText(this, "确认目录: " + inventoryName, Toast.LENGTH_SHORT).show();
            finish();
        });
        dialog.show();
    }

    // 品类实体类
    public static class CategoryItem {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Its selected flag is changed in place by row taps and by select-all, and the adapter reads
     * it to choose the circle icon.
     */
    public static class ProductItem {

        private String productName;
        private String productCode;
        private String productBarcode;

        private boolean selected;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductBarcode() {
            return productBarcode;
        }

        public void setProductBarcode(String productBarcode) {
            this.productBarcode = productBarcode;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
