/*
 * Holds a goods-like record with text fields for name, brand, units, price, image and integral,
 * plus a qpcStr of another class named Date. Values are stored and returned exactly as set and are
 * null until set.
 */
package com.example.kizilibrary.bean.category;

/**
 * In this package the simple name Date means this class unless another Date is imported by name,
 * so java.util.Date must be imported explicitly or fully qualified here.
 */
public class Date {
    private String id;
    private String name;
    private String code;
    private String brand_name;
    private String brand_code;
    private String minMunit;
    private String munit;
    /**
     * price and integral are text; parse them before doing arithmetic or numeric ordering.
     */
    private String price;
    private String qpc;

    /**
     * Fully qualified because the simple name Date here means this class. Unlike the String qpcStr
     * in both Goods classes, this field holds an object, so values cannot be assigned directly
     * from one to the other.
     */
    private com.example.kizilibrary.bean.Date qpcStr ;

    private String image;
    private String crdate;
    private String integral;

    private String thumb_img;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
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

    public void setQpcStr(com.example.kizilibrary.bean.Date qpcStr) {
        this.qpcStr = qpcStr;
    }

    public com.example.kizilibrary.bean.Date getQpcStr() {
        return qpcStr;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }

    public String getCrdate() {
        return crdate;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral() {
        return integral;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

}
