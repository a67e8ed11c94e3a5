package com.example.kizilibrary.bean;

/**
 * A saved stock-check catalog: its title and how many goods it lists.
 */
public class CatalogItem {
    private String id;
    private String title;
    private String total_goods;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_goods() {
        return total_goods;
    }
}
