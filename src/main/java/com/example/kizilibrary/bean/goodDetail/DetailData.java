/*
 * Holds one goods record as a flat set of mutable properties: dozens of text values, four int
 * values, a list of strings and a list of untyped maps. Every field is reached only through its
 * own public getter and setter pair, which store or return the value unchanged, with no
 * validation, conversion or cross-field logic. Numeric-looking values such as price, qty,
 * salecount and saleDays are kept as String, so any caller that compares or adds them must parse
 * them first and handle null, empty or non-numeric text itself. No constructor is declared, so
 * Java supplies a public no-argument one, and a fresh instance has every String and List null and
 * every int 0.
 */
package com.example.kizilibrary.bean.goodDetail;

import java.util.List;
import java.util.Map;

/**
 * Field declarations are scattered between the accessors, and some fields, such as image, hidden,
 * activity, path_url and activity_price, appear after the methods that read them. Java resolves
 * fields at class scope, so this order has no effect and a new field can be added anywhere in the
 * class.
 */
public class DetailData {
    private String tdday;
    private String id;
    private String uuid;
    private String deleted;
    /**
     * Raw Map elements carry no key or value types, so every read from an entry yields Object and
     * must be cast by the caller. The getter hands back the same list reference the setter stored,
     * so changes made through it are seen by every holder of this bean.
     */
    private List<Map> last;

    public void setTdday(String tdday) {
        this.tdday = tdday;
    }

    public String getTdday() {
        return tdday;
    }

    private String buyer;
    private String buyer_mobile;
    private String profit_rate;
    private String state ;

    private String qty_money;
    private String qty;
    private String display_store;
    private String fresh;
    /**
     * refundable is an int rather than a String, so an instance whose setter never ran reports 0;
     * callers cannot tell an unset value from an explicit 0.
     */
    private int refundable ;
    private String type;

    private String salecount;
    private String return_integral;
    private String promotion;
    private String qty_onway;
    private String mcode;
    private String name;
    /**
     * total_qty, qty, qty_onway and qty_money are separate text values; setting one never
     * recomputes or checks another, so whoever fills this bean must keep them consistent.
     */
    private  String total_qty;

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getBuyer_mobile() {
        return buyer_mobile;
    }

    public void setBuyer_mobile(String buyer_mobile) {
        this.buyer_mobile = buyer_mobile;
    }

    public String getProfit_rate() {
        return profit_rate;
    }

    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    public int getRefundable() {
        return refundable;
    }

    public void setRefundable(int refundable) {
        this.refundable = refundable;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getQty_money() {
        return qty_money;
    }

    public void setQty_money(String qty_money) {
        this.qty_money = qty_money;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDisplay_store() {
        return display_store;
    }

    public void setDisplay_store(String display_store) {
        this.display_store = display_store;
    }

    /**
     * code, mcode and inputCode are three independent properties with their own accessors; setting
     * one leaves the other two untouched.
     */
    private String  code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFresh() {
        return fresh;
    }

    public void setFresh(String fresh) {
        this.fresh = fresh;
    }

    public String getSalecount() {
        return salecount;
    }

    public void setSalecount(String salecount) {
        this.salecount = salecount;
    }

    public String getReturn_integral() {
        return return_integral;
    }

    public void setReturn_integral(String return_integral) {
        this.return_integral = return_integral;
    }

    private String cartNum;
    private String vol;
    private String isActivity;
    private String activity_remark;
    private String gpr;
    private String headquarters_qty;
    /**
     * The alcqty values are int while the matching headquarters_qty and store_qty are String. The
     * int ones default to 0 and can be used in arithmetic directly, while the String ones may be
     * null and need parsing first.
     */
    private int headquarters_alcqty;
    private String store_qty;
    private int store_alcqty;

    public String getCartNum() {
        return cartNum;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    /**
     * Returns the String stored by setIsActivity, not a boolean, and is unrelated to getActivity
     * and getActivity_price, which read two other fields.
     */
    public String getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public String getActivity_remark() {
        return activity_remark;
    }

    public void setActivity_remark(String activity_remark) {
        this.activity_remark = activity_remark;
    }

    public String getGpr() {
        return gpr;
    }

    public void setGpr(String gpr) {
        this.gpr = gpr;
    }

    public String getHeadquarters_qty() {
        return headquarters_qty;
    }

    public void setHeadquarters_qty(String headquarters_qty) {
        this.headquarters_qty = headquarters_qty;
    }

    public int getHeadquarters_alcqty() {
        return headquarters_alcqty;
    }

    public void setHeadquarters_alcqty(int headquarters_alcqty) {
        this.headquarters_alcqty = headquarters_alcqty;
    }

    public String getStore_qty() {
        return store_qty;
    }

    public void setStore_qty(String store_qty) {
        this.store_qty = store_qty;
    }

    public int getStore_alcqty() {
        return store_alcqty;
    }

    public void setStore_alcqty(int store_alcqty) {
        this.store_alcqty = store_alcqty;
    }

    private String remark ;
    private String saleDays;
    /**
     * price, singlePrice and activity_price are stored as separate text values. No method derives
     * one from another, so each one that is needed must be set explicitly.
     */
    private String singlePrice;
    private String munit;
    private String qpc;
    private String qpcStr;
    private String validperiod;
    private String info_img_url;

    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }

    public String getInfo_img_url() {
        return info_img_url;
    }

    public void setInfo_img_url(String info_img_url) {
        this.info_img_url = info_img_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    private String tstamp;
    private String crdate;
    private String cruser_id;

    private String cateName;
    /**
     * Like the other int fields, is_favorites reads as 0 until its setter runs.
     */
    private int is_favorites;

    public String getQpcStr() {
        return qpcStr;
    }

    public void setQpcStr(String qpcStr) {
        this.qpcStr = qpcStr;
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

    /**
     * minMunit and munit are stored independently; nothing here relates one unit to the other or
     * to qpc and qpcStr.
     */
    private String minMunit;
    private String price;
    private String category;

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
        this.qpc  = qpc;
    }

    public String getQpc() {
        return qpc;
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

    private String brand_uuid;
    private String brand_code;
    private String brand_name;
    private String integral;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    private String image;
    private String hidden;
    private String hot;
    private String top;
    private String sorting;
    private String inputCode;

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

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    private String activity;

    /**
     * Stores the caller's list itself, with no copy, so later changes to that list show through
     * getPath_url, and a null argument makes getPath_url return null.
     */
    public void setPath_url(List<String> path_url) {
        this.path_url = path_url;
    }

    public List<String> getPath_url() {
        return path_url;
    }

    private List<String> path_url;

    public void setLast(List<Map> last) {
        this.last = last;
    }

    public List<Map> getLast() {
        return last;
    }


    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateName() {
        return cateName;
    }

    /**
     * Any int is stored as given; no check limits its range.
     */
    public void setIs_favorites(int is_favorites) {
        this.is_favorites = is_favorites;
    }

    public int getIs_favorites() {
        return is_favorites;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getQty_onway() {
        return qty_onway;
    }

    public void setQty_onway(String qty_onway) {
        this.qty_onway = qty_onway;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(String activity_price) {
        this.activity_price = activity_price;
    }

    private String activity_price;

    public String getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }

}
