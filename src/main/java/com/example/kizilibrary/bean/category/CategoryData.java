package com.example.kizilibrary.bean.category;

import java.util.List;

/**
 * The sort page: the category tree, the gift activities and one page of goods. hideActivity is
 * an Integer, so it is null when absent.
 */
public class CategoryData {
    private List<Category> category;
    private List<Gift> gift;
    private ResultData resultData;
    private Integer hideActivity;

    public List<Category> getCategory() {
        return category;
    }

    public List<Gift> getGift() {
        return gift;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public Integer getHideActivity() {
        return hideActivity;
    }
}
