/*
 * Holds one product record as fields with a getter and setter each, with no logic or checks
 * between them; values pass through as given.
 */
package com.example.kizilibrary.bean;

/**
 * Within this package the simple name Date means this class, so java.util.Date must be written
 * fully qualified here and in files that import this class.
 */
public class Date {

    private String id;//产品ID
    private String name;//产品名
    private String code;//产品编码
    private String brand_name;//品牌名
    private String brand_code;//品牌编码
    private String minMunit;//最小包装
    private String munit;//箱子包装方面名称
    /**
     * price and qpc are Strings, so arithmetic on them needs a parse by the caller, which throws
     * NumberFormatException on non-numeric text.
     */
    private String price;//箱子价格
    private String qpc;//每个箱子容量
    private Date qpcStr;//每个箱子容量说明
    private String image;
    private String crdate;
    private String integral;//产品积分
    /**
     * thumb_img is kept apart from image; neither setter checks or derives one from the other.
     */
    private String thumb_img;//缩略图


    /**
     * No constructor is declared, so the default no-argument one leaves every field null.
     */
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

    public void setQpcStr(Date qpcStr) {
        this.qpcStr = qpcStr;
    }
    public Date getQpcStr() {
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
