/*
 * Wrapper around a List of ListBuy entries, stored and returned by reference without copying.
 */
package com.example.kizilibrary.bean.oftenBuy;

import java.util.List;

public class OftenBuyData {
    private List<ListBuy> list;

    public List<ListBuy> getList() {
        return list;
    }

    public void setList(List<ListBuy> list) {
        this.list = list;
    }
}
