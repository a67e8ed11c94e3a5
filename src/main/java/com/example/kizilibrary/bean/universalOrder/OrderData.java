/*
 * Wraps one page's orders as a single list returned without copying.
 */
package com.example.kizilibrary.bean.universalOrder;

import java.util.List;

/**
 * A page of orders.
 */
public class OrderData {
    private List<OrderList> list;

    public List<OrderList> getList() {
        return list;
    }
}
