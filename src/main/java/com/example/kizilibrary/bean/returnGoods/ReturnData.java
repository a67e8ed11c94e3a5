/*
 * Wraps one list of ReturnList items; the setter keeps the caller's list reference and the getter
 * returns that same reference, null until set.
 */
package com.example.kizilibrary.bean.returnGoods;

import java.util.List;

/**
 * @ClassName ReturnData
 * @Description 退货申请商品
 */
public class ReturnData {

    private List<ReturnList> list;

    public void setList(List<ReturnList> list) {
        this.list = list;
    }

    public List<ReturnList> getList() {
        return list;
    }

}
