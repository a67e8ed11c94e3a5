package com.example.kizilibrary.bean;

/**
 * A category the store bought or browsed. level is 1 to 3; parent_code and level_code name the
 * levels above it.
 */
public class GoodsCategory {
    private String id;
    private String name;
    private String image;
    private String code;
    private int level;
    private String parent_code;
    private String level_code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public String getParent_code() {
        return parent_code;
    }

    public String getLevel_code() {
        return level_code;
    }
}
