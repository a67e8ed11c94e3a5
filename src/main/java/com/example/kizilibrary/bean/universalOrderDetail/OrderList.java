/*
 * Exposes its ten fields through getters only, so a line keeps the values it was filled with. Any
 * field not filled reads null, and arithmetic on singlePrice, qty or total needs parsing first.
 */
package com.example.kizilibrary.bean.universalOrderDetail;

/**
 * A goods line of a submitted order; every number is text.
 */
public class OrderList {
    private String code;
    private String name;
    private String inputCode;
    private String image;
    private String qpc;
    private String qpcStr;
    private String minMunit;
    private String singlePrice;
    /**
     * qty and total are strings here, while OrderDetail keeps its qty as an int and its total as a
     * double.
     */
    private String qty;
    private String total;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getInputCode() {
        return inputCode;
    }

    public String getImage() {
        return image;
    }

    public String getQpc() {
        return qpc;
    }

    public String getQpcStr() {
        return qpcStr;
    }

    public String getMinMunit() {
        return minMunit;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public String getQty() {
        return qty;
    }

    public String getTotal() {
        return total;
    }
}
