package com.example.kizilibrary.bean.validPeriod;

/**
 * A category to filter the expiry list by; an empty code means all.
 */
public class CateItem {
    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
