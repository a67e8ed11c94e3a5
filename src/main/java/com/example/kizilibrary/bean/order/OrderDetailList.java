/*
 * One line item of an order, made of string fields for the line, an embedded Goods from the order
 * package and a boolean checked flag. The fields are independent of each other. orders_id is not
 * tied to any OrderDetail object, and goods_id is not kept equal to goods.getId().
 */
package com.example.kizilibrary.bean.order;

public class OrderDetailList {
    private String id;
    private String tstamp;
    private String crdate;
    private String cruser_id;
    private String deleted;
    private String hidden;
    private String orders_id;
    private String goods_id;
    /**
     * num is text, so a caller multiplying it by a price must parse it and handle null or empty
     * values.
     */
    private String num;
    /**
     * This line's total_amount is stored as given, not computed from num and the goods price, so
     * changing either of those leaves it stale.
     */
    private String total_amount;
    private String integral;
    /**
     * goods is null until set and is held by reference, so edits to the returned Goods affect this
     * line.
     */
    private Goods goods;
    /**
     * checked is a primitive boolean that starts false for each new instance. Its getter is
     * isChecked, so the bean property name is checked.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTstamp(String tstamp) {
        this.tstamp = tstamp;
    }

    public String getTstamp() {
        return tstamp;
    }

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }

    public String getCrdate() {
        return crdate;
    }

    public void setCruser_id(String cruser_id) {
        this.cruser_id = cruser_id;
    }

    public String getCruser_id() {
        return cruser_id;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getHidden() {
        return hidden;
    }

    public void setOrders_id(String orders_id) {
        this.orders_id = orders_id;
    }

    public String getOrders_id() {
        return orders_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral() {
        return integral;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public Goods getGoods() {
        return goods;
    }

}
