package com.example.kizilibrary.bean.category;

/**
 * A child of a Category in the category tree.
 */
public class Son_category {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
