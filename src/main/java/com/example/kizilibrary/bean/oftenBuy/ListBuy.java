/*
 * Mutable record for one list entry, pairing its own string fields with an embedded Goods from
 * this package and a separate int cartNum. Accessors only assign or return the field. Nothing
 * keeps goods in step with goods_id, or num in step with cartNum, so callers must update both
 * sides themselves.
 */
package com.example.kizilibrary.bean.oftenBuy;

public class ListBuy {
    private String id;
    private String tstamp;
    private String crdate;
    private String cruser_id;
    private String deleted;
    private String hidden;
    private String info_type;
    private String info_id;
    private String store_id;
    /**
     * num is the count as text; it is independent of cartNum, and setting one never changes the
     * other.
     */
    private String num;
    private String status;
    /**
     * goods is held by reference, so changes made through the returned Goods object are seen by
     * this entry, and it stays null until set.
     */
    private Goods goods;
    /**
     * goods_id is stored on its own and is not checked against goods.getId().
     */
    private String goods_id;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * cartNum is a primitive int, so it starts at 0 rather than null and cannot be absent.
     */
    private int cartNum;

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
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

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }

    public String getInfo_type() {
        return info_type;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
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

}
