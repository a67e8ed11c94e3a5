package com.example.kizilibrary.bean.search;

/**
 * A hot search keyword.
 */
public class HotSearch {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
