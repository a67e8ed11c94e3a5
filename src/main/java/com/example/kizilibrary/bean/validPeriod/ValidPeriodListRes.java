/*
 * Carries two separate lists of ValidityPeriodItem, list and lists, each null until its own setter
 * is called.
 */
package com.example.kizilibrary.bean.validPeriod;

import java.util.List;

/**
 * 容在到效期列表返回
 */

public class ValidPeriodListRes {
    private List<ValidityPeriodItem> list;
    /**
     * Not linked to list: filling one leaves the other null or unchanged.
     */
    private List<ValidityPeriodItem> lists;

    public List<ValidityPeriodItem> getLists() {
        return lists;
    }

    public void setLists(List<ValidityPeriodItem> lists) {
        this.lists = lists;
    }

    public List<ValidityPeriodItem> getList() {
        return list;
    }

    public void setList(List<ValidityPeriodItem> list) {
        this.list = list;
    }
}
