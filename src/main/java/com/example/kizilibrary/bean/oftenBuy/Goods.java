/*
 * Mutable holder for one product record, made of thirty private String fields. Each field is read
 * and written only through its own getter and setter, with no constructor logic, validation or
 * derived values. Every field starts as null, and a setter stores whatever it is given, including
 * null or an empty string. ListBuy in this package embeds one of these per entry. The identically
 * shaped Goods in the order package is a separate type, so an instance of one cannot be passed
 * where the other is expected.
 */
package com.example.kizilibrary.bean.oftenBuy;

public class Goods {
    private String code;
    private String minMunit;
    private String munit;
    /**
     * The underscore is part of the name, so the JavaBeans property derived from getBrand_uuid is
     * brand_uuid, and any code that binds properties by name must use that exact spelling.
     */
    private String brand_uuid;
    private String top;
    /**
     * price and singlePrice are text, not numbers. Any arithmetic on them must parse them first,
     * and nothing here checks that the text is numeric or that the two values agree.
     */
    private String price;
    private String singlePrice;
    /**
     * hidden, deleted, hot, top and fresh are stored as text rather than boolean, so callers
     * compare string values, and no fixed set of values is enforced.
     */
    private String hidden;
    private String crdate;
    private String category;
    private String remark;
    /**
     * qpc and qpcStr are independent fields. Setting either leaves the other untouched, so a
     * caller that changes one must update the other itself if they are meant to agree.
     */
    private String qpc;
    private String sorting;
    private String saleDays;
    private String image;
    private String hot;
    private String inputCode;
    private String id;
    private String type;
    /**
     * integral is per-product text. OrderDetailList keeps its own integral field, and nothing
     * links the two.
     */
    private String integral;
    private String brand_name;
    private String name;
    private String brand_code;
    private String activity;
    private String cruser_id;
    private String uuid;
    private String tstamp;
    private String deleted;
    private String qpcStr;
    private String fresh;

    /**
     * Setters assign the argument directly, with no trimming or null check, so the matching getter
     * returns exactly what was last set.
     */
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

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    /**
     * sorting is returned as text, so ordering by it compares strings unless the caller parses it.
     * For example, "10" sorts before "9" under String comparison.
     */
    public String getSorting() {
        return
                sorting;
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
}
