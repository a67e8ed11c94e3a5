package com.example.kizilibrary.bean;

import java.util.List;

/**
 * The store's saved stock-check catalogs.
 */
public class CatalogData {
    private List<CatalogItem> lists;

    public List<CatalogItem> getLists() {
        return lists;
    }
}
