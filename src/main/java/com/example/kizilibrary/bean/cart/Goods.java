/*
 * Holds one product's attributes as Strings, including prices, counts, flags and image fields,
 * with a plain getter and setter for each. Nothing is parsed or validated: each value is kept
 * exactly as set and is null until set. It is Serializable, so a CartList that carries it can be
 * serialized whole.
 */
package com.example.kizilibrary.bean.cart;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed id changes whenever the fields change, and
 * bytes written before such a change no longer deserialize.
 */
public class Goods implements Serializable {
    /**
     * id and uuid are independent fields; nothing here links them or checks that they are unique.
     */
    private String id;
    private String tstamp;
    private String colour;
    private String salecount;
    private String crdate;
    private String cruser_id;
    private String deleted;
    private String hidden;
    private String sorting;
    /**
     * hot, top, deleted, hidden and fresh are Strings, so their meaning depends on the text
     * callers compare them against; no boolean conversion happens here.
     */
    private String hot;
    private String top;
    private String name;
    private String brand_name;
    private String brand_code;
    private String brand_uuid;
    private String code;
    /**
     * minMunit and munit are each kept as given; nothing here converts one into the other.
     */
    private String minMunit;
    private String munit;
    /**
     * price and singlePrice are text, so compare or total them only after parsing, because string
     * comparison puts "10" before "9".
     */
    private String price;
    private String qpc;
    /**
     * qpcStr is a separate String from qpc; neither setter updates the other, so each must be set
     * on its own.
     */
    private String qpcStr ;
    private String saleDays;
    private String singlePrice;
    private String uuid;
    private String category;
    private String remark;
    private String integral;
    private String image;
    private String inputCode;
    private String type;
    private String activity;
    private String fresh;
    private String thumb_img;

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

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getColour() {
        return colour;
    }

    public void setSalecount(String salecount) {
        this.salecount = salecount;
    }

    public String getSalecount() {
        return salecount;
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

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public String getSorting() {
        return sorting;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getHot() {
        return hot;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getTop() {
        return top;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_code(String brand_code) {
        this.brand_code = brand_code;
    }

    public String getBrand_code() {
        return brand_code;
    }

    public void setBrand_uuid(String brand_uuid) {
        this.brand_uuid = brand_uuid;
    }

    public String getBrand_uuid() {
        return brand_uuid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMinMunit(String minMunit) {
        this.minMunit = minMunit;
    }

    public String getMinMunit() {
        return minMunit;
    }

    public void setMunit(String munit) {
        this.munit = munit;
    }

    public String getMunit() {
        return munit;
    }

    /**
     * Accepts any text, including empty or non-numeric values; no rounding or currency handling
     * happens in this class.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setQpc(String qpc) {
        this.qpc = qpc;
    }

    public String getQpc() {
        return qpc;
    }

    public String getQpcStr() {
        return qpcStr;
    }

    public void setQpcStr(String qpcStr) {
        this.qpcStr = qpcStr;
    }

    /**
     * saleDays and salecount are text even though they count things; parse them before comparing,
     * because as strings "100" sorts before "20".
     */
    public void setSaleDays(String saleDays) {
        this.saleDays = saleDays;
    }

    public String getSaleDays() {
        return saleDays;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * integral is text like price, so a caller that sums it over cart rows must parse each value,
     * and a null here would fail that parse.
     */
    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral() {
        return integral;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getInputCode() {
        return inputCode;
    }

    /**
     * type and activity are free text; any meaning given to particular values is decided by
     * callers and is not checked here.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }

    public void setFresh(String fresh) {
        this.fresh = fresh;
    }

    public String getFresh() {
        return fresh;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

}
