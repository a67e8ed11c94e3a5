/*
 * Carries one product entry as plain fields with getters and setters, every value held as text,
 * plus an isLast marker given at construction and changeable later.
 */
package com.example.kizilibrary.bean;

public class ActivityGoods {
    private String id;//产品ID
    private String name;//产品名
    private String brand_name;//品牌名
    private String code;//产品编码
    private String minMunit;//最小包装
    private String munit;//箱子包装方面名称
    /**
     * price, qpc and singlePrice are Strings, so any sum or comparison needs the caller to parse
     * them; Integer.parseInt or Double.parseDouble throws NumberFormatException on non-numeric
     * text such as "abc".
     */
    private String price;//箱子价格
    private String qpc;//每个箱子容量

    private String singlePrice;//单件价格

    private String qpcStr;//每个箱子容量说明


    private String category;//产品分类
    /**
     * image and crdate carry no format rule here; they are stored and returned unchanged.
     */
    private String image;
    private String crdate;

    private String integral;//产品积分

    /**
     * The false initializer is always overwritten, since the only constructor assigns isLast.
     */
    private boolean isLast = false;

    /**
     * No no-argument constructor is declared, so every instance must be created with isLast given;
     * all other fields start null until their setters run.
     */
    public ActivityGoods(boolean isLast) {
        this.isLast = isLast;
    }

    /**
     * isLast/setLast follow the boolean accessor pattern, so bean introspection sees a property
     * named last, not isLast.
     */
    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }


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

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }
    public String getBrand_name() {
        return brand_name;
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

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }
    public String getSinglePrice() {
        return singlePrice;
    }


    public void setCategory(String category) {
        this.category = category;
    }
    public String getCategory() {
        return category;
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
}
