package com.example.kizilibrary.bean;

import java.util.List;

/**
 * A sub category of the stock-check tree, with its goods.
 */
public class SubCategoryItem {
    private String title;
    private List<GoodsItem> goods;

    public String getTitle() {
        return title;
    }

    public List<GoodsItem> getGoods() {
        return goods;
    }
}
