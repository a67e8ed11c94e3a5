/*
 * Holds the header of one order as sixteen string fields with plain getters and setters. These are
 * the same fields OrderDetail carries, but without a list of line items. Values are kept exactly
 * as set, starting at null, with no parsing or validation.
 */
package com.example.kizilibrary.bean.order;

public class OrderList {
    private String id;
    private String tstamp;
    private String crdate;
    private String cruser_id;
    private String deleted;
    private String hidden;
    /**
     * order_number is separate from id. Both are text, and nothing here checks that either is
     * unique or non-empty.
     */
    private String order_number;
    private String store_id;
    private String pay_time;
    private String deliver_time;
    /**
     * status is free text; no allowed set is enforced, so comparisons are by string value.
     */
    private String status;
    /**
     * The four total fields are independent strings and are never checked against each other. For
     * example, total_num "3" and total_goods "2" can be stored side by side.
     */
    private String total_amount;
    private String total_price;
    private String total_goods;
    private String total_num;
    /**
     * remark may be null or empty; the getter returns whichever was last set.
     */
    private String remark;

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

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setDeliver_time(String deliver_time) {
        this.deliver_time = deliver_time;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    /**
     * Setters overwrite the previous value outright, so an earlier status is not kept anywhere in
     * this object.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_goods(String total_goods) {
        this.total_goods = total_goods;
    }

    public String getTotal_goods() {
        return total_goods;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
