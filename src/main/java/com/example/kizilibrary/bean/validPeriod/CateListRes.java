/*
 * Wraps a list of CateItem objects that stays null until setList stores a reference.
 */
package com.example.kizilibrary.bean.validPeriod;

import java.util.List;

/**
 * 分类列表返回
 */

public class CateListRes {
    private List<CateItem> list;

    public List<CateItem> getList() {
        return list;
    }

    public void setList(List<CateItem> list) {
        this.list = list;
    }
}
