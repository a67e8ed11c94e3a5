/*
 * Wraps a single list of ProductRegistrationDetail.ListsBean entries; the getter returns the
 * stored list itself, null until setLists runs.
 */
package com.example.kizilibrary.bean;

import com.example.kizilibrary.bean.productRegistration.ProductRegistrationDetail;

import java.util.List;

public class CatalogDetailData {

    private List<ProductRegistrationDetail.ListsBean> lists;

    public List<ProductRegistrationDetail.ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ProductRegistrationDetail.ListsBean> lists) {
        this.lists = lists;
    }
}
