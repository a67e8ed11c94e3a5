package com.example.kizilibrary.bean.category;

/**
 * A sub category shown above the goods of its parent.
 */
public class SonCategory {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
