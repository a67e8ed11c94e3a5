/*
 * Serializable holder of cart rows plus order_price and order_integral as text; the list is stored
 * and returned by reference, so edits made through getList change this object, and serializing it
 * writes the list too.
 */
package com.example.kizilibrary.bean.cart;

import java.io.Serializable;
import java.util.List;

public class CartData implements Serializable {
    private List<CartList> list;
    private String order_price;
    private String order_integral;

    public void setList(List<CartList> list) {
        this.list = list;
    }

    public List<CartList> getList() {
        return list;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_integral(String order_integral) {
        this.order_integral = order_integral;
    }

    public String getOrder_integral() {
        return order_integral;
    }

}
