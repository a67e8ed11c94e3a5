package com.welrerel.keduo.bean.Integration;

import com.example.kizilibrary.bean.category.Category;
import com.example.kizilibrary.bean.category.Gift;

import java.util.List;

/**
 * A row of the sort page's left list: its kind, and the category (category rows) or the gift
 * activities (the GIFT row) it shows.
 */
public class FirstCategory {
    private CategoryType belong;
    private Category category;
    private List<Gift> gifts;

    public FirstCategory(CategoryType belong, Category category, List<Gift> gifts) {
        this.belong = belong;
        this.category = category;
        this.gifts = gifts;
    }

    public CategoryType getBelong() {
        return belong;
    }

    public Category getCategory() {
        return category;
    }

    public List<Gift> getGifts() {
        return gifts;
    }
}
