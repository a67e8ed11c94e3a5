/*
 * Holds one order with its header values and up to three goods lists, each returned by its getter
 * as the same list object. The lists that were not sent read null. Some header fields have
 * setters, so counts and totals can be overwritten after filling.
 */
package com.example.kizilibrary.bean.universalOrderDetail;

import java.util.List;

/**
 * An order with its lines. Submitted orders send their goods in list (numbers as text) instead of
 * lines; return notices send them in goods.
 */
public class OrderDetail {
    private String num;
    private String created;
    private String lastModified;
    private String submitTime;
    private String orderDate;
    /**
     * recCnt, qty and total are numbers reading 0 when unset, while approvalTotal is text reading
     * null. setQty and setTotal change the stored values without touching any list.
     */
    private int recCnt;
    private int qty;
    private double total;
    private String approvalTotal;
    private List<Lines> lines;
    /**
     * Unlike lines and goods, whose elements are Lines, this list holds OrderList elements.
     */
    private List<OrderList> list;
    private List<Lines> goods;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public int getRecCnt() {
        return recCnt;
    }

    public void setRecCnt(int recCnt) {
        this.recCnt = recCnt;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getApprovalTotal() {
        return approvalTotal;
    }

    public List<Lines> getLines() {
        return lines;
    }

    public List<OrderList> getList() {
        return list;
    }

    public List<Lines> getGoods() {
        return goods;
    }
}
