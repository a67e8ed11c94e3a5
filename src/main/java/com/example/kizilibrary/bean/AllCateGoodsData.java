/*
 * Wraps a single list of CategoryItem entries, null until setLists is called.
 */
package com.example.kizilibrary.bean;

import java.util.List;

/**
 * 描述:产品分类
 */
public class AllCateGoodsData {
    private List<CategoryItem> lists;

    public List<CategoryItem> getLists() {
        return lists;
    }

    public void setLists(List<CategoryItem> lists) {
        this.lists = lists;
    }

}
