/*
 * Holds one product with the same text fields as the cart Goods plus stock quantities, head price,
 * return integral, seven-day sales, activity details and a cartNum counter. Every field is a
 * String except cartNum, which starts at 1, and values are stored and returned as given with no
 * parsing or checks. Unlike the cart Goods it is not Serializable, so it cannot go through Java
 * serialization as it stands.
 */
package com.example.kizilibrary.bean.category;

/**
 * Shares its simple name with the cart Goods, so a class that uses both must fully qualify at
 * least one.
 */
public class Goods {
    private String id;
    private String tstamp;
    private String colour;
    private String salecount;
    private String crdate;
    private String cruser_id;
    private String deleted;
    private String hidden;
    private String sorting;
    private String hot;
    private String top;
    private String name;
    private String brand_name;
    private String brand_code;
    private String brand_uuid;
    private String code;
    private String minMunit;
    private String munit;
    private String price;
    private String qpc;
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
    /**
     * Starts at 1, so a newly made Goods already counts one unit; setCartNum accepts any int,
     * including 0 or negatives, without checks.
     */
    private int cartNum = 1;
    private String activity_remark;

    /**
     * isActivity is text, not a boolean; whether it is true depends on the value callers compare
     * it against, and null means it was never set.
     */
    private String isActivity;

    /**
     * ph_qty and sfzdph are kept as given and are not tied to each other or to the other quantity
     * fields.
     */
    private String ph_qty;
    private String sfzdph;

    /**
     * headquarters_qty and store_qty are separate text quantities; a caller comparing them must
     * parse both, because as strings "100" sorts before "20".
     */
    private String headquarters_qty;
    private String store_qty;
    /**
     * headPrice is independent of price and singlePrice; setting one never changes another.
     */
    private String headPrice;
    private String returnIntegral;

    /**
     * salecount_7days is separate from salecount; neither is derived from the other here.
     */
    private String salecount_7days;

    public void setReturnIntegral(String returnIntegral) {
        this.returnIntegral = returnIntegral;
    }

    public String getReturnIntegral() {
        return returnIntegral;
    }

    public void setHeadPrice(String headPrice) {
        this.headPrice = headPrice;
    }

    public String getHeadPrice() {
        return headPrice;
    }

    public void setStore_qty(String store_qty) {
        this.store_qty = store_qty;
    }

    public String getStore_qty() {
        return store_qty;
    }

    public void setHeadquarters_qty(String headquarters_qty) {
        this.headquarters_qty = headquarters_qty;
    }

    public String getHeadquarters_qty() {
        return headquarters_qty;
    }

    public void setSfzdph(String sfzdph) {
        this.sfzdph = sfzdph;
    }

    public String getSfzdph() {
        return sfzdph;
    }

    public void setPh_qty(String ph_qty) {
        this.ph_qty = ph_qty;
    }

    public String getPh_qty() {
        return ph_qty;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public void setActivity_remark(String activity_remark) {
        this.activity_remark = activity_remark;
    }

    public String getActivity_remark() {
        return activity_remark;
    }

    /**
     * Returns 1 until setCartNum is called, and never null because the field is an int.
     */
    public int getCartNum() {
        return cartNum;
    }

    /**
     * Overwrites the count outright, so adding to the current quantity needs getCartNum() + n from
     * the caller, and a large sum can overflow past 2147483647.
     */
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
     * Accepts any text; with price "9.90" and cartNum 2, a line total of 19.80 needs parsing and
     * multiplying by the caller, because this class does neither.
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

    /**
     * qpcStr is a String here, matching the cart Goods but not the object-typed qpcStr in the
     * category Date.
     */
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

    /**
     * integral and returnIntegral are separate text fields; nothing here computes one from the
     * other.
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
     * type, activity and activity_remark are free text with no link enforced between them, and
     * setting activity does not change isActivity.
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

    public void setSalecount(String salecount) {
        this.salecount = salecount;
    }

    public String getSalecount() {
        return salecount;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getColour() {
        return colour;
    }


    /**
     * Like every String field here, salecount_7days reads as null until set, so a caller that
     * displays it should expect null rather than "0".
     */
    public void setSalecount_7days(String salecount_7days) {
        this.salecount_7days = salecount_7days;
    }

    public String getSalecount_7days() {
        return salecount_7days;
    }
}
