package com.example.kizilibrary.bean;

import java.util.List;

/**
 * A top category of the stock-check tree, with its sub categories.
 */
public class CategoryItem {
    private String title;
    private List<SubCategoryItem> sub;

    public String getTitle() {
        return title;
    }

    public List<SubCategoryItem> getSub() {
        return sub;
    }
}
