/*
 * Lets the user pick goods for a stock-take catalog by browsing a two-level category tree,
 * searching by keyword or scanning, and then submits the picked goods. A load fetches every
 * category with its goods, builds the tree and a map from sub-category title to goods, and selects
 * the first sub-category. When a catalog id was passed in, the catalog is fetched once and its
 * goods are pre-checked. Checked goods are kept per sub-category title in a second map, and that
 * map drives the running total, the review dialog and the final submission. The filter toggles and
 * select-all rebuild the visible list from the goods of the current sub-category.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kizilibrary.bean.AllCateGoodsData;
import com.example.kizilibrary.bean.CatalogDetailData;
import com.example.kizilibrary.bean.CategoryItem;
import com.example.kizilibrary.bean.CategoryTreeItem;
import com.example.kizilibrary.bean.GoodsItem;
import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.SubCategoryItem;
import com.example.kizilibrary.bean.productRegistration.ProductRegistrationDetail;
import com.example.kizilibrary.bean.scan.scanData;
import com.example.kizilibrary.bean.scan.scanList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.welrerel.keduo.ui.dialog.ConfirmInventoryDialog;
import com.welrerel.keduo.ui.dialog.ImportGoodsDialog;
import com.welrerel.keduo.util.StatusBarUtil;
import com.welrerel.keduo.util.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields and is changed on the main thread, because each network callback
 * observes on AndroidSchedulers.mainThread before it touches lists or views.
 */
public class InventoryManageActivity extends BaseActivity {
    @BindView(R.id.recycler_inventory)
    RecyclerView recyclerInventory;
    @BindView(R.id.et)
    NumberInputEditText etSearch;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_total_items)
    TextView tvTotalItems;
    @BindView(R.id.btn_end_inventory)
    TextView btnEndInventory;

    private CommonAdapter<GoodsItem> adapter;
    /**
     * Rows currently shown. ArrayList.addAll copies references, so these are the same GoodsItem
     * objects as in categoryGoodsMap, and setting the checked flag on a row also marks the goods
     * in the map.
     */
    private List<GoodsItem> inventoryList = new ArrayList<>();
    @BindView(R.id.ib_has_qty)
    ImageView ibHasQty;
    @BindView(R.id.ib_selected_all)
    ImageView ibSelectedAll;
    /**
     * When true, applyFilters keeps only goods whose qty parses to a positive integer.
     */
    private boolean hasQty = false;
    /**
     * Mirrors the select-all toggle. It is reset by selectCategory and after a successful submit.
     */
    private boolean selectedAll = false;
    @BindView(R.id.recycler_category)
    RecyclerView recyclerCategory;

    // 分类树数据
    private List<CategoryTreeItem> categoryList = new ArrayList<>();
    /**
     * Flattened rows for the category list: each parent, followed by its children only while it is
     * expanded. updateCategoryDisplay rebuilds it.
     */
    private List<CategoryTreeItem> displayCategoryList = new ArrayList<>();
    private CommonAdapter<CategoryTreeItem> categoryAdapter;
    /**
     * Leaf whose goods are shown; its name is the key into both goods maps. It is null until the
     * first load selects a default.
     */
    private CategoryTreeItem selectedCategory;
    /**
     * Only sub-categories that have goods get an entry, keyed by the sub-category title.
     */
    private Map<String, List<GoodsItem>> categoryGoodsMap = new HashMap<>(); // 分类商品映射
    /**
     * Unlike the tree and categoryGoodsMap, this map is not cleared by loadCategoryData, so
     * checked goods stay counted across searches. It is emptied only after a successful submit.
     */
    private Map<String, List<GoodsItem>> categorySelectedGoodsMap = new HashMap<>(); // 分类goods的选择状态
    /**
     * Parent row drawn in the highlight colour. It is set to the first parent on each tree build
     * and to a tapped leaf's parent.
     */
    private CategoryTreeItem heightCategory;

    // 盘点目录id
    private String catalogId;
    // The catalog's goods are added to the selection once, not again on every reload of the tree.
    private boolean catalogLoaded = false;
    /**
     * Passed to the confirm dialog as the inventory name.
     */
    private String catalogTitle;
    /**
     * Updated from the search box on Enter and sent with every category request.
     */
    private String keyword = "";


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_inventory_manage;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setTitle("盘点目录");
        // 显示左侧项
        setVisibleLeft(true);
        // 设置右侧按钮
        setRightText("查看录入商品", v -> {
            showImportGoodsDialog();
        });
        // The adapters are attached before loadCategoryData starts its asynchronous request, so
        // the response can notify them.
        initRecyclerView();
        initCategoryRecyclerView();
        initSearchBox();
        loadCategoryData();
        initSelectCondition();
        // No selection exists yet at this point, so the total starts from the empty selected map.
        updateStatistics();
        btnEndInventory.setOnClickListener(v -> {
            // 结束盘点
            showConfirmFoldDialog();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If this extra is absent, the catalog preload is skipped and the submission carries no
        // id.
        catalogId = getIntent().getStringExtra("catalogId");
        catalogTitle = getIntent().getStringExtra("catalogTitle");
    }

    private void initRecyclerView() {
        recyclerInventory.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<GoodsItem>(this, R.layout.layout_item_inventory_manage, inventoryList) {

            @Override
            protected void convert(ViewHolder holder, GoodsItem item, int i) {
                holder.setText(R.id.tv_product_name, item.getName());
                holder.setText(R.id.tv_product_code, item.getGoods_code());
                ImageView ivProductImage = holder.getView(R.id.iv_product_image);
                Glide.with(mContext)
                        .load(item.getThumb_img())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivProductImage);
                holder.setText(R.id.tv_product_barcode, item.getInputCode());
                // A flag of 1 shows the selected circle; any other value shows the unselected one.
                holder.setBackgroundRes(R.id.cb_product_select, item.getChecked() == 1 ? R.mipmap.red_circle_selected : R.mipmap.red_circle_unselected);


                // Tapping the circle and tapping the row both toggle through
                // handleSelectGoodsItem; i is the position being bound.
                holder.getView(R.id.cb_product_select).setOnClickListener(v -> {
                    handleSelectGoodsItem(i);
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.View view, RecyclerView.ViewHolder holder, int position) {
                handleSelectGoodsItem(position);
            }

            @Override
            public boolean onItemLongClick(android.view.View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });


        recyclerInventory.setAdapter(adapter);
    }

    /**
     * Flips the checked flag of a visible row and mirrors it into the selected list of the current
     * category. Any entry with the same goods code is removed first and re-added only when the row
     * is now checked, so a code never appears twice in that list. Example: tapping a checked row
     * with code X sets its flag to 0, removes X and does not add it back, so the total drops by
     * one.
     */
    public void handleSelectGoodsItem(int position) {
        int checked = inventoryList.get(position).getChecked();
        if (checked == 1)
            checked = 0;
        else
            checked = 1;
        inventoryList.get(position).setChecked(checked);


        // 直接获取当前选中的goods列表
        String categoryItem = null;
        if (null != selectedCategory) categoryItem = selectedCategory.getName();

        List<GoodsItem> selectedGoods = null;
        if (categoryItem != null) {
            selectedGoods = categorySelectedGoodsMap.get(categoryItem);
        }

        if (null == selectedGoods) selectedGoods = new ArrayList<>();

        for (int i = 0; i < selectedGoods.size(); i++) {
            if (selectedGoods.get(i).getGoods_code().equals(inventoryList.get(position).getGoods_code())) {
                selectedGoods.remove(i);
                break;
            }
        }
        if (checked == 1) selectedGoods.add(inventoryList.get(position));
        // Without a selected category the list is a throwaway, so only the row's flag changes and
        // the total stays as it was.
        if (categoryItem != null) {
            categorySelectedGoodsMap.put(categoryItem, selectedGoods);
        }

        adapter.notifyItemChanged(position);
        updateStatistics();

    }


    /**
     * 初始化分类树
     */
    private void initCategoryRecyclerView() {
        recyclerCategory.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CommonAdapter<CategoryTreeItem>(this, R.layout.layout_item_category_tree, displayCategoryList) {
            @Override
            protected void convert(ViewHolder holder, CategoryTreeItem item, int position) {
                TextView tvCategoryName = holder.getView(R.id.tv_category_name);
                ImageView ivExpand = holder.getView(R.id.iv_expand);


                // 设置缩进
                int level = item.getLevel();
                android.view.View indentSpace = holder.getView(R.id.indent_space);
                LinearLayout.LayoutParams indentParams = (LinearLayout.LayoutParams) indentSpace.getLayoutParams();
                // The indent grows by 48 pixels per level: level 0 parents get none and level 1
                // children get 48.
                indentParams.width = level * 48;
                indentSpace.setLayoutParams(indentParams);

                // 设置文字
                holder.setText(R.id.tv_category_name, item.getName());

                // 控制时间轴显示
                LinearLayout llTimeAxis = holder.getView(R.id.ll_time_axis);
                android.view.View vLine2 = holder.getView(R.id.v_line2);

                // 控制展开/折叠图标
                if (item.hasChildren()) {
                    ivExpand.setVisibility(android.view.View.VISIBLE);
                    ivExpand.setImageResource(item.isExpanded() ?
                            R.mipmap.icon_up1 : R.mipmap.icon_down1);
                    llTimeAxis.setVisibility(android.view.View.INVISIBLE);
                    // 调整文字布局对齐方式
                    tvCategoryName.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    ivExpand.setVisibility(android.view.View.INVISIBLE);
                    llTimeAxis.setVisibility(android.view.View.VISIBLE);
                    // 文字居中
                    tvCategoryName.setGravity(Gravity.CENTER);
                }

                // The connector line below a child is hidden for the last child of its parent so
                // the line ends there. Parents always keep it because isLast is fixed to false.
                if (item.getParent() != null) {
                    List<CategoryTreeItem> siblings = item.getParent().getChildren();
                    int index = siblings.indexOf(item);
                    boolean isLast = (index == siblings.size() - 1);
                    if (isLast) {
                        vLine2.setVisibility(android.view.View.GONE);
                    } else {
                        vLine2.setVisibility(android.view.View.VISIBLE);
                    }
                } else {
                    // 根节点显示底部线
                    boolean isLast = false;
                    vLine2.setVisibility(isLast ? android.view.View.GONE : android.view.View.VISIBLE);
                }

                // 设置选中状态
                holder.getConvertView().setSelected(item.isSelected());

                // 点击事件
                holder.getConvertView().setOnClickListener(v -> {
                    // Tapping a parent only toggles expansion and re-flattens the rows; tapping a
                    // leaf selects it and makes its parent the highlighted row.
                    if (item.hasChildren()) {
                        item.toggleExpanded();
                        updateCategoryDisplay();
                    } else {
                        // 记录高亮的父分类
                        CategoryTreeItem parent = item.getParent();
                        if (null != parent) {
                            heightCategory = item.getParent();
                        }
                        selectCategory(item);
                    }
                });

                // Both the selected leaf and the highlighted parent use the accent colour.
                if (item.isSelected() || heightCategory == item) {
                    tvCategoryName.setTextColor(getResources().getColor(R.color.color_ec2577));
                } else {
                    tvCategoryName.setTextColor(getResources().getColor(R.color.color_32));
                }
            }
        };
        recyclerCategory.setAdapter(categoryAdapter);
        Log.d("CategoryTree", "initCategoryRecyclerView: adapter set, displayCategoryList size = " + displayCategoryList.size());
    }


    /**
     * Refetches the whole tree with its goods for the current keyword. On success the tree is
     * rebuilt and the first sub-category is selected. onComplete then re-flattens the category
     * rows and hides the loader. If the response has no categories, the cleared tree shows no
     * rows.
     */
    private void loadCategoryData() {
        categoryList.clear();
        categoryGoodsMap.clear();
        WeakHashMap<String, String> req = new WeakHashMap<>();
        req.put("token", MyApplication.getToken());
        req.put("keyword", keyword);
        showLoadingDialog();
        RestCreator.getRxRestService().getAllCateGoods(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<AllCateGoodsData>() {

                    @Override
                    public void onSuccessful(BaseHttpResult<AllCateGoodsData> t) {

                        if (null != t && null != t.getData()) {
                            List<CategoryItem> categories = t.getData().getLists();
                            if (null != categories && !categories.isEmpty()) {
                                // This must run before loadDefaultGoodsData, which takes its
                                // default from categoryList.
                                buildCategoryTree(categories);
                                loadDefaultGoodsData();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                        updateCategoryDisplay();
                    }
                });
    }


    /**
     * Turns each catalog entry into a new GoodsItem and appends it to the selected list of the
     * sub-category whose goods contain its code. It then checks the visible row with the same
     * code. The new GoodsItem is a separate object from the one in categoryGoodsMap, so rows of
     * other sub-categories are matched later by code in filterGoodsByCategory.
     */
    private void initSelectedCatalogGoodsItem( List<ProductRegistrationDetail.ListsBean> items) {
        // 展示

        if (null != items && !items.isEmpty()) {
            for (int index = 0; index < items.size(); index++) {

                ProductRegistrationDetail.ListsBean listsBean = items.get(index);
                GoodsItem item = new GoodsItem();
                item.setName(listsBean.getName());// 名字
                item.setGoods_code(listsBean.getCode());// 条码
                item.setInputCode(listsBean.getInputCode());
                item.setThumb_img(listsBean.getThumb_img());// 图片路径

                // 获取当前goodsItem的CategoryItem
                String categoryItem = getCategoryItemByGoodsItem(item);
                // Entries are appended without a duplicate check, so repeated codes in the
                // response count more than once in the total.
                List<GoodsItem> items1 = categorySelectedGoodsMap.get(categoryItem);
                if (null != items1) items1.add(item);
                else {
                    items1 = new ArrayList<>();
                    items1.add(item);
                }
                categorySelectedGoodsMap.put(categoryItem, items1);
                for (int i = 0; i < inventoryList.size(); i++) {
                    if (inventoryList.get(i).getGoods_code().equals(item.getGoods_code())) {
                        inventoryList.get(i).setChecked(1);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            updateStatistics();
        }
    }


    /**
     * Scans every goods list for the code. The break leaves only the inner loop, so if several
     * sub-categories hold the code, the last match in HashMap iteration order is returned. With no
     * match, the initial value is returned.
     */
    private String getCategoryItemByGoodsItem(GoodsItem item) {
        Set<String> keys = categoryGoodsMap.keySet();
        String categoryItem = "";
        for (String key : keys) {
            List<GoodsItem> goodsItems = categoryGoodsMap.get(key);
            for (GoodsItem goodsItem : goodsItems) {
                if (goodsItem.getGoods_code().equals(item.getGoods_code())) {
                    categoryItem = key;
                    break;
                }
            }
        }
        return categoryItem;
    }


    /**
     * Fetches the goods of an existing catalog by id. It is started from buildCategoryTree, so
     * categoryGoodsMap is already filled when the response is mapped to sub-categories.
     */
    private void loadSelectCatalogData(String value) {
        WeakHashMap<String, String> req = new WeakHashMap<>();
        req.put("token", MyApplication.getToken());
        req.put("id", value);
        showLoadingDialog();
        RestCreator.getRxRestService().getCatalogInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<CatalogDetailData>() {

                    @Override
                    public void onSuccessful(BaseHttpResult<CatalogDetailData> t) {

                        if (null != t && null != t.getData()) {
                            List<ProductRegistrationDetail.ListsBean> items = t.getData().getLists();
                            // Set as soon as data arrives, so later tree rebuilds caused by
                            // searches do not request and append the catalog goods again.
                            catalogLoaded = true;
                            initSelectedCatalogGoodsItem(items);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                        updateCategoryDisplay();
                    }
                });
    }


    /**
     * 构建分类树
     */
    private void buildCategoryTree(List<CategoryItem> categories) {
        categoryList.clear();
        categoryGoodsMap.clear();
        Log.d("InventoryManage", "buildCategoryTree: processing " + categories.size() + " categories");
        // 构建树形结构
        for (int i = 0; i < categories.size(); i++) {
            CategoryItem item = categories.get(i);
            // The title is passed twice. Parents are level 0 with no parent title, children are
            // level 1 with their parent's title, and only the first parent starts expanded so its
            // children are visible after load.
            CategoryTreeItem parent = new CategoryTreeItem(
                    item.getTitle(),
                    item.getTitle(),
                    null,
                    0
            );
            if (i == 0) {
                parent.setExpanded(true);
            }
            // 处理子分类
            if (item.getSub() != null && item.getSub().size() > 0) {
                Log.d("InventoryManage", "buildCategoryTree: category " + item.getTitle() + " has " + item.getSub().size() + " sub categories");
                for (SubCategoryItem sub : item.getSub()) {
                    CategoryTreeItem child = new CategoryTreeItem(
                            sub.getTitle(),
                            sub.getTitle(),
                            item.getTitle(),
                            1
                    );
                    parent.addChild(child);

                    // 缓存商品数据
                    if (sub.getGoods() != null && sub.getGoods().size() > 0) {
                        // The sub-category title is the key, so two sub-categories with the same
                        // title share one entry and the later goods list replaces the earlier one.
                        categoryGoodsMap.put(sub.getTitle(), sub.getGoods());
                        Log.d("InventoryManage", "buildCategoryTree: sub category " + sub.getTitle() + " has " + sub.getGoods().size() + " goods");
                    } else {
                        Log.d("InventoryManage", "buildCategoryTree: sub category " + sub.getTitle() + " has no goods");
                    }
                }
            } else {
                Log.d("InventoryManage", "buildCategoryTree: category " + item.getTitle() + " has no sub categories");
            }
            categoryList.add(parent);

        }


        if (categoryList.size() > 0) {
            // The first parent is highlighted even before any leaf under it is tapped.
            heightCategory = categoryList.get(0);
        }
        // This runs after categoryGoodsMap is complete, because the catalog response is matched
        // against it.
        if (!TextUtils.isEmpty(catalogId) && !catalogLoaded) {
            loadSelectCatalogData(catalogId);
        }
        Log.d("InventoryManage", "buildCategoryTree: total categories: " + categoryList.size() + ", total goods mappings: " + categoryGoodsMap.size());
    }


    /**
     * Selects the first child of the first parent, which buildCategoryTree left expanded. If that
     * parent has no children, nothing is selected and the previous list stays shown.
     */
    private void loadDefaultGoodsData() {
        CategoryTreeItem defaultCategory = null;
        if (categoryList.size() > 0 && categoryList.get(0).getChildren().size() > 0) {
            defaultCategory = categoryList.get(0).getChildren().get(0);
        }
        if (defaultCategory == null) {
            Log.d("InventoryManage", "loadGoodsData: no default category found");
            return;
        }
        selectCategory(defaultCategory);
        updateStatistics();
    }

    /**
     * 更新分类显示
     */
    private void updateCategoryDisplay() {
        // Example: parent A expanded with children a1 and a2, and parent B collapsed, gives the
        // rows A, a1, a2, B.
        displayCategoryList.clear();
        for (CategoryTreeItem parent : categoryList) {
            displayCategoryList.add(parent);
            if (parent.isExpanded()) {
                displayCategoryList.addAll(parent.getChildren());
            }
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择分类
     */
    private void selectCategory(CategoryTreeItem category) {

        // Select-all is reset on every category change because it applies to one category's goods
        // only.
        selectedAll = false;
        ibSelectedAll.setBackground(getResources().getDrawable(R.mipmap.red_circle_unselected));

        // The previous leaf is unmarked before the new one is marked, so at most one row is drawn
        // as selected.
        if (null != selectedCategory) selectedCategory.setSelected(false);

        selectedCategory = category;
        selectedCategory.setSelected(true);

        updateCategoryDisplay();
        // 根据分类筛选商品
        filterGoodsByCategory(category);
    }

    /**
     * 根据分类筛选商品
     */
    private void filterGoodsByCategory(CategoryTreeItem category) {
        if (category == null) {
            loadAllGoods();
            return;
        }

        // Copies the category's goods into the visible list, then checks each row whose code is in
        // that category's selected list. Rows not in it keep a flag of 1, and any other value is
        // normalised to 0. A sub-category with no map entry leaves the list empty.
        List<GoodsItem> goods = categoryGoodsMap.get(category.getName());
        if (goods != null && !goods.isEmpty()) {
            inventoryList.clear();
            inventoryList.addAll(goods);
            // 获取当前分类下的Goods的选中的情况.
            List<GoodsItem> items = categorySelectedGoodsMap.get(category.getName());
            if (null != items && !items.isEmpty()) {
                Map<String, GoodsItem> itemMap = new HashMap<>();
                for (GoodsItem goodsItem : items) {
                    itemMap.put(goodsItem.getGoods_code(), goodsItem);
                }
                for (GoodsItem goodsItem : inventoryList) {
                    if (itemMap.containsKey(goodsItem.getGoods_code())) {
                        goodsItem.setChecked(1);
                    } else {
                        if (goodsItem.getChecked() != 1)
                            goodsItem.setChecked(0);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            Log.d("InventoryManage", "filterGoodsByCategory: loaded " + goods.size() + " goods for category " + category.getName());
        } else {
            inventoryList.clear();
            adapter.notifyDataSetChanged();
            Log.d("InventoryManage", "filterGoodsByCategory: no goods found for category " + category.getName());
        }

        // With a filter on, applyFilters rebuilds the visible list and updates the total;
        // otherwise only the total needs refreshing.
        if (hasQty || selectedAll) {
            applyFilters();
        } else {
            updateStatistics();
        }
    }

    /**
     * 加载所有商品
     */
    private void loadAllGoods() {
        // Used when no category is given: concatenates every sub-category's goods in HashMap
        // iteration order.
        inventoryList.clear();
        for (List<GoodsItem> goodsList : categoryGoodsMap.values()) {
            inventoryList.addAll(goodsList);
        }
        adapter.notifyDataSetChanged();

        if (hasQty || selectedAll) {
            applyFilters();
        } else {
            updateStatistics();
        }
    }

    private void initSearchBox() {
        etSearch.setDefaultText(true);
        etSearch.setBarcodeInput(true);
        etSearch.setmEditorActionListener((v, actionId, event) -> {
            // ACTION_DOWN of Enter is consumed without doing anything, so the reload runs once, on
            // ACTION_UP. Other editor actions are not consumed.
            if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                keyword = etSearch.getText().toString().trim();
                loadCategoryData();
                return true;
            }
            return false;
        });
        etSearch.setEnableDot(false);
        etSearch.setEnableNegative(false);

        ivScan.setOnClickListener(v -> {
            // 扫码功能
            checkCameraPermission();
        });
    }

    private void initSelectCondition() {

        ibHasQty.setOnClickListener(v -> {
            // Toggling rebuilds the list from the category's full goods, so turning the filter off
            // brings back the rows it had hidden.
            hasQty = !hasQty;
            ibHasQty.setBackground(hasQty ? getResources().getDrawable(R.mipmap.red_rect_selected) :
                    getResources().getDrawable(R.mipmap.red_rect_unselected));
            applyFilters();
        });
        ibSelectedAll.setOnClickListener(v -> {
            // Sets the flag on every goods of the current category, or of all categories when none
            // is selected. It then replaces that category's selected list with either all of them
            // or an empty list. Example: a category with 4 goods adds 4 to the total, and toggling
            // again removes them. Rows hidden by the qty filter are included because the source is
            // categoryGoodsMap, not the visible list.
            selectedAll = !selectedAll;
            ibSelectedAll.setBackground(selectedAll ? getResources().getDrawable(R.mipmap.red_circle_selected) :
                    getResources().getDrawable(R.mipmap.red_circle_unselected));
            // 当前激活Category
            List<GoodsItem> categories = null;
            if (null == selectedCategory) {
                categories = new ArrayList<>();
                Collection<List<GoodsItem>> values = categoryGoodsMap.values();
                for (List<GoodsItem> value : values) {
                    categories.addAll(value);
                }
            } else {
                categories = categoryGoodsMap.get(selectedCategory.getName());
                if (null == categories)
                    categories = new ArrayList<>();
            }

            List<GoodsItem> selected = new ArrayList<>();
            for (GoodsItem category : categories) {
                category.setChecked(selectedAll ? 1 : 0);
                if (category.getChecked() == 1) {
                    selected.add(category);
                }
            }

            // With no selected category only the flags change; the selected map and the total are
            // left as they were.
            if (null != selectedCategory) {
                categorySelectedGoodsMap.put(selectedCategory.getName(), selected);
            }
            applyFilters();
        });
    }

    /**
     * Rebuilds the visible list from the current category's goods, or from all goods when none is
     * selected. Only hasQty removes items; selectedAll does not filter. Example: qty "5" is kept,
     * "0" and "-1" are dropped as not positive, and a null, empty or non-numeric value is dropped
     * because parsing throws.
     */
    private void applyFilters() {
        List<GoodsItem> filtered = new ArrayList<>();
        List<GoodsItem> categories = null;
        if (null == selectedCategory) {
            categories = new ArrayList<>();
            Collection<List<GoodsItem>> values = categoryGoodsMap.values();
            for (List<GoodsItem> value : values) {
                categories.addAll(value);
            }
        } else {
            categories = categoryGoodsMap.get(selectedCategory.getName());
            if (null == categories)
                categories = new ArrayList<>();
        }

        for (GoodsItem category : categories) {
            boolean matches = true;
            if (hasQty) {
                try {
                    int qty = Integer.parseInt(category.getQty());
                    if (qty <= 0)
                        matches = false;
                } catch (Exception e) {
                    matches = false;
                }
            }
            if (matches)
                filtered.add(category);
        }
        inventoryList.clear();
        inventoryList.addAll(filtered);
        adapter.notifyDataSetChanged();
        updateStatistics();
    }

    /**
     * Counts selected entries across all categories, not just the visible one: selected lists of 2
     * and 3 give 5.
     */
    private void updateStatistics() {

        int currentSize = 0;
        Set<String> strings = categorySelectedGoodsMap.keySet();
        for (String string : strings) {
            List<GoodsItem> inventoryList1 = categorySelectedGoodsMap.get(string);
            if (null != inventoryList1) currentSize += inventoryList1.size();
        }
        tvTotalItems.setText(String.valueOf(currentSize));
    }

    /**
     * Flattens all per-category selections into a new list. The items are the map's own objects,
     * but clearing the returned list leaves the map intact.
     */
    private List<GoodsItem> getSelectedGoodsList() {
        List<GoodsItem> selectedGoodsList = new ArrayList<>();
        Set<String> strings = categorySelectedGoodsMap.keySet();
        for (String string : strings) {
            List<GoodsItem> inventoryList1 = categorySelectedGoodsMap.get(string);
            if (null != inventoryList1) selectedGoodsList.addAll(inventoryList1);
        }
        return selectedGoodsList;
    }

    /**
     * Shows a short toast naming the clicked control. The scan icon and end button also get click
     * listeners in initSearchBox and initView.
     */
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // 扫码功能
                Toast.makeText(this, "扫码功能", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_end_inventory:
                // 结束盘点
                Toast.makeText(this, "结束盘点", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 显示查看录入商品对话框
     */
    private void showImportGoodsDialog() {
        // The dialog lists every selected entry. A deletion there is undone everywhere the code is
        // held.
        ImportGoodsDialog dialog = new ImportGoodsDialog(this);
        // 设置商品列表数据
        List<GoodsItem> goodsItemList = getSelectedGoodsList();
        dialog.setGoodsItemList(goodsItemList);

        // 设置删除监听器
        dialog.setOnGoodsDeletedListener(new ImportGoodsDialog.OnGoodsDeletedListener() {
            @Override
            public void onGoodsDeleted(GoodsItem item) {
                // 更新分类商品映射
                Set<String> strings = categorySelectedGoodsMap.keySet();
                for (String string : strings) {
                    List<GoodsItem> goodsList = categorySelectedGoodsMap.get(string);
                    if (goodsList != null) {
                        goodsList.removeIf(g -> g.getGoods_code().equals(item.getGoods_code()));
                    }
                }

                // The goods are also unchecked in the full goods map, so the flag stays off when
                // that category is shown again.
                for (List<GoodsItem> allGoods : categoryGoodsMap.values()) {
                    for (GoodsItem goodsItem : allGoods) {
                        if (goodsItem.getGoods_code().equals(item.getGoods_code())) {
                            goodsItem.setChecked(0);
                        }
                    }
                }

                // 更新当前显示的列表
                for (GoodsItem goodsItem : inventoryList) {
                    if (goodsItem.getGoods_code().equals(item.getGoods_code())) {
                        goodsItem.setChecked(0);
                    }
                }

                // 刷新列表
                adapter.notifyDataSetChanged();
                updateStatistics();
            }
        });

        dialog.show();
    }

    /**
     * 显示结束盘点对话框
     */
    private void showConfirmFoldDialog() {
        ConfirmInventoryDialog confirmDialog = new ConfirmInventoryDialog(this);
        confirmDialog.setOnConfirmListener(new ConfirmInventoryDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String inputCode) {
                // The request carries the dialog input as title, the token, and a JSON array with
                // one goods_code and inputCode object per selected entry. The id is sent only when
                // a catalogId was passed in.
                WeakHashMap<String, Object> req = new WeakHashMap<>();
                req.put("title", inputCode);
                List<GoodsItem> selectedGoodsList = getSelectedGoodsList();
                JSONArray jsonArr = new JSONArray();
                for (GoodsItem goodsItem : selectedGoodsList) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("goods_code", goodsItem.getGoods_code());
                        jsonObj.put("inputCode", goodsItem.getInputCode());
                    } catch (JSONException e) {
                        // A JSONException here is rethrown unchecked instead of skipping the
                        // entry.
                        throw new RuntimeException(e);
                    }
                    jsonArr.put(jsonObj);
                }
                req.put("token", MyApplication.getToken());
                req.put("data", jsonArr);
                if (null != catalogId) {
                    req.put("id", catalogId);
                }
                showLoadingDialog();
                RestCreator.getRxRestService().submitCatalogOrder(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestRxCallback<Root>() {
                            @Override
                            public void onSuccessful(BaseHttpResult<Root> t) {
                                hideLoading();
                                if (selectedAll) {
                                    selectedAll = false;
                                    ibSelectedAll.setBackground(getResources()
                                            .getDrawable(R.mipmap.red_circle_unselected));
                                }

                                // The selected map is cleared so the selection does not outlive
                                // the submission, and then the activity finishes.
                                selectedGoodsList.clear();
                                categorySelectedGoodsMap.clear();
                                adapter.notifyDataSetChanged();
                                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                                confirmDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                disposables.add(d);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                hideLoading();
                            }
                        });
            }
        });
        confirmDialog.show();
        confirmDialog.setInventoryName(catalogTitle);
    }


    /**
     * 检查相机权限，并获取权限
     */
    private void checkCameraPermission() {
        // Without camera permission an explanation dialog is shown first; its button makes the
        // same call as the granted branch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDailog();
        } else {
            //跳转到AndPermissionsActivity中进行扫描
            Utils.checkCameraPermissions(this, InventoryManageActivity.this.getClass().getSimpleName());
        }
    }


    /**
     * 根据扫码结果搜索商品
     */
    private void scanCode(String code) {

        // Looks up one barcode, sending fixed is_formal and types values, and fills a ListsBean
        // from the first result of the list. Missing sales, rank and stock fields default to "0",
        // so the later parse of store_qty has a number to read.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> req = new WeakHashMap<>();
        req.put("token", MyApplication.getToken());
        req.put("inputCode", code);
        req.put("is_formal", "1");
        req.put("types", "4");
        showLoadingDialog();
        RestCreator.getRxRestService().scanResult(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<scanData>() {

                    @Override
                    public void onSuccessful(BaseHttpResult<scanData> t) {
                        if (null != t && null != t.getData()) {
                            List<scanList> lists = t.getData().getList();
                            ProductRegistrationDetail.ListsBean listsBean = new ProductRegistrationDetail.ListsBean();
                            listsBean.setThumb_img(lists.get(0).getThumb_img());// 图片
                            listsBean.setName(lists.get(0).getName());// 商品名称
                            listsBean.setCode(lists.get(0).getCode());// 条码
                            listsBean.setRetail_price(Double.parseDouble(lists.get(0).getSinglePrice()));// 单包零售价
                            listsBean.setDistribution_price(lists.get(0).getPrice());
                            listsBean.setQpcStr(lists.get(0).getQpcStr());
                            listsBean.setInputCode(lists.get(0).getInputCode());// 输入条码
                            listsBean.setActual_num(1);
                            listsBean.setSeven_days_sells(!TextUtils.isEmpty(lists.get(0).getSeven_days_sells())
                                    ? lists.get(0).getSeven_days_sells() : "0" );
                            listsBean.setStore_cate_rank(!TextUtils.isEmpty(lists.get(0).getStore_cate_rank())
                                    ? lists.get(0).getStore_cate_rank() : "0");
                            listsBean.setHead_cate_rank(!TextUtils.isEmpty(lists.get(0).getHead_cate_rank())
                                    ? lists.get(0).getHead_cate_rank() : "0");
                            listsBean.setStore_qty(!TextUtils.isEmpty(lists.get(0).getStore_qty())
                                    ? lists.get(0).getStore_qty() : "0");
                            // The difference is actual count minus stock: an actual count of 1 and
                            // a store_qty of "3" give "-2".
                            listsBean.setDifferent_num(String.valueOf(listsBean.getActual_num() - Integer.parseInt(listsBean.getStore_qty())));
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }


    /**
     * The dialog cannot be cancelled, so the user can leave it only through the button, which
     * starts the permission check.
     */
    public void showDailog() {
        new AlertDialog.Builder(this)
                .setTitle("权限申请说明")
                .setMessage("我们需要访问您的相机，以便扫描商品条码。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //跳转到AndPermissionsActivity中进行扫描
                        Utils.checkCameraPermissions(InventoryManageActivity.this, InventoryManageActivity.this.getClass().getSimpleName());
                    }
                })
                .setCancelable(false).show();
    }
}
