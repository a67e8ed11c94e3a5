/*
 * Describes one cart row: record fields, a goods_id with its nested Goods, a quantity and a total
 * as text, and a checked flag. Goods is also Serializable, so a row serializes together with its
 * goods.
 */
package com.example.kizilibrary.bean.cart;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape;
 * adding or renaming a field makes instances serialized before the change unreadable.
 */
public class CartList implements Serializable {
    private String id;
    private String tstamp;
    private String crdate;
    private String cruser_id;
    private String deleted;
    private String hidden;
    private String goods_id;
    /**
     * num and total_price are text, so callers must parse them before doing arithmetic; a null or
     * non-numeric value fails at that parse, not here.
     */
    private String num;
    private String store_id;
    private String status;
    private Goods goods;
    private String total_price;

    /**
     * The only primitive field, so it starts false and no String setter touches it; a new row
     * stays unchecked until setChecked(true) is called.
     */
    private boolean checked;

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

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public Goods getGoods() {
        return goods;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_price() {
        return total_price;
    }

}
