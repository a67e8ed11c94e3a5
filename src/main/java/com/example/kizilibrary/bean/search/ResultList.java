/*
 * Holds one search-result product as a flat set of string fields, each with a getter and setter
 * that store or return the value unchanged. It repeats the base product attributes also found in
 * scanList and adds cart, sales, stock, activity and pricing fields. Every field, numeric-looking
 * or not, is a String that starts null, so counts and prices must be null-checked and parsed by
 * callers.
 */
package com.example.kizilibrary.bean.search;

/**
 * @ClassName ResultList
 * @Description 搜索结果
 */
public class ResultList {

    /**
     * 商品ID
     */
    private String id;
    /**
     * 时间戳
     */
    private String tstamp;
    /**
     * 更新时间
     */
    private String crdate;
    /**
     * 创建人id
     */
    private String cruser_id;
    /**
     * 逻辑删除
     */
    private String deleted;
    /**
     * 隐藏
     */
    private String hidden;
    /**
     * 排序
     */
    private String sorting;
    /**
     * 热门
     */
    private String hot;
    /**
     * 置顶
     */
    private String top;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 品牌名称
     */
    private String brand_name;
    /**
     * 品牌code
     */
    private String brand_code;
    /**
     * 品牌uuid
     */
    private String brand_uuid;
    /**
     * 商品编码
     */
    private String code;
    /**
     * 商品最小单位
     */
    private String minMunit;
    /**
     * 最小单位计量
     */
    private String munit;
    /**
     * 价格
     */
    private String price;
    /**
     * 规格
     */
    private String qpc;
    /**
     * 单品规格
     */
    private String qpcStr;
    /**
     * 有效期
     */
    private String saleDays;
    /**
     * 规格单品价格
     */
    private String singlePrice;
    /**
     * 商品ID保存
     */
    private String uuid;
    /**
     * 所属分类
     */
    private String category;
    /**
     * 商品描述
     */
    private String remark;
    /**
     * 赠送积分
     */
    private String integral;
    /**
     * 图片
     */
    private String image;
    /**
     * 输入编码
     */
    private String inputCode;
    /**
     * 类型（农残、不销售）
     */
    private String type;
    /**
     * 特价
     */
    private String activity;
    /**
     * 生鲜商品
     */
    private String fresh;

    /**
     * A cart count of 3 is held as "3", so incrementing it needs parse, add, then format back to
     * text.
     */
    private String cartNum;
    /**
     * salecount and salecount_7days are independent strings; neither is computed from the other
     * here.
     */
    private String salecount;
    private String colour;
    /**
     * activity, isActivity and activity_remark are three separate strings; setting one does not
     * update the others.
     */
    private String activity_remark;
    private String isActivity;
    private String salecount_7days;
    /**
     * store_qty and headquarters_qty are kept apart, so a combined figure must be summed after
     * parsing. For example "4" and "10" give 14 as numbers but "410" if concatenated as strings.
     */
    private String store_qty;
    private String headquarters_qty;
    /**
     * Both values are free-form strings; no fixed set of values is enforced for either.
     */
    private String ph_qty;      //公司拼货标记
    private String sfzdph;      //是否允许公司拼货
    /**
     * headPrice is stored beside price and singlePrice without any link between them.
     */
    private String headPrice;
    /**
     * Kept apart from integral, so reading one never yields the other.
     */
    private String returnIntegral;      //订单中的积分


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

    public void setHeadquarters_qty(String headquarters_qty) {
        this.headquarters_qty = headquarters_qty;
    }

    public String getHeadquarters_qty() {
        return headquarters_qty;
    }

    public void setStore_qty(String store_qty) {
        this.store_qty = store_qty;
    }

    public String getStore_qty() {
        return store_qty;
    }

    public void setSalecount_7days(String salecount_7days) {
        this.salecount_7days = salecount_7days;
    }

    public String getSalecount_7days() {
        return salecount_7days;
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

    public String getCartNum() {
        return cartNum;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

    /**
     * Plain accessors for the base product fields follow; null and empty strings pass through
     * unchanged.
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

    /**
     * deleted and hidden hold text, so callers decide which string values count as set.
     */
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

    /**
     * The three brand fields are stored independently; changing brand_code does not refresh
     * brand_name or brand_uuid.
     */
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
     * price is text; comparing "9.5" with "10" as strings orders them wrongly, so parse before
     * comparing prices.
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
     * This class has only the camel-case qpcStr, with no lowercase qpcstr counterpart as in
     * scanList.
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


    /**
     * uuid is separate from id; neither is generated or checked here.
     */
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
     * integral is independent of returnIntegral; each must be set on its own.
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
     * Any string is accepted; the categories named in the field comment are not enforced.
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

    /**
     * fresh is text, so callers decide which values mean a fresh product.
     */
    public void setFresh(String fresh) {
        this.fresh = fresh;
    }

    public String getFresh() {
        return fresh;
    }
}
