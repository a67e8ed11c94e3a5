/*
 * Holds one scanned product as many independent fields, each with a plain getter and setter and no
 * logic between them. Prices, stock, ranks and sales figures are kept as text, so any arithmetic
 * or ordering is left to callers. For a new instance num starts at 1, profit_rate at 0.0 and every
 * other field at null. Several fields look alike but are stored separately, such as qpcstr and
 * qpcStr, the four brand fields, and the price, rtlprc, singlePrice, high_price and purchasePrice
 * values. Writing one of these never changes another.
 */
package com.example.kizilibrary.bean.scan;

/**
 * @ClassName scanList
 * @Description 二维码条形码扫描
 */
public class scanList {

    /**
     * Kept as an uninterpreted string; its accessors follow the purchasePrice pair below.
     */
    private String alwmodprc;
    private String barcode;
    private String brand;
    private String rtlprc;
    private String store_qty;
    private String reason;
    /**
     * These purchasePrice accessors come before the field declaration. Java allows this because a
     * field is visible across the whole class body regardless of where it is declared.
     */
    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    private String purchasePrice;//进货价
    /**
     * Boxed Integer initialised to 1, so a freshly built item reports a quantity of one without
     * any setter call. setNum still accepts null, and unboxing the getNum result then throws
     * NullPointerException, so callers doing arithmetic should check it first.
     */
    private Integer num = 1;

    public String getAlwmodprc() {
        return alwmodprc;
    }

    public void setAlwmodprc(String alwmodprc) {
        this.alwmodprc = alwmodprc;
    }

    /**
     * 近7天销量
     */
    private String seven_days_sells;

    /**
     * The seven-day figure is text: a value such as "12" must be parsed before it can be compared
     * or summed.
     */
    public String getSeven_days_sells() {
        return seven_days_sells;
    }

    public void setSeven_days_sells(String seven_days_sells) {
        this.seven_days_sells = seven_days_sells;
    }

    /**
     * 小类排名
     */
    private String store_cate_rank;
    /**
     * 中类排名
     */
    private String head_cate_rank;
    /**
     * Primitive double, so it reads 0.0 until set and cannot express "absent". profit next to it
     * is a nullable String that starts as null.
     */
    private double profit_rate;//利润率
    private String profit;//毛利


    /**
     * Both rank values are strings, so ordering them as text puts "10" before "9"; parse them
     * before sorting numerically.
     */
    public String getStore_cate_rank() {
        return store_cate_rank;
    }

    public void setStore_cate_rank(String store_cate_rank) {
        this.store_cate_rank = store_cate_rank;
    }

    public String getHead_cate_rank() {
        return head_cate_rank;
    }

    public void setHead_cate_rank(String head_cate_rank) {
        this.head_cate_rank = head_cate_rank;
    }

    /**
     * Returns the stored primitive directly; a rate never set comes back as 0.0 and looks the same
     * as a real zero.
     */
    public double getProfit_rate() {
        return profit_rate;
    }

    public void setProfit_rate(double profit_rate) {
        this.profit_rate = profit_rate;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    /**
     * qpcstr differs from the qpcStr field further down only by letter case. They are two separate
     * fields with their own accessor pairs, getQpcstr/setQpcstr and getQpcStr/setQpcStr, so a
     * value written through one pair is invisible through the other.
     */
    private String qpcstr;

    public String getQpcstr() {
        return qpcstr;
    }

    public void setQpcstr(String qpcstr) {
        this.qpcstr = qpcstr;
    }

    /**
     * Stored as a String, so leading zeros in a code like "0123" survive. No trimming or format
     * check is applied.
     */
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * brand is separate from brand_name, brand_code and brand_uuid; setting it leaves those three
     * untouched.
     */
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * rtlprc is another independent price string; nothing here links it to price, singlePrice,
     * high_price or purchasePrice.
     */
    public String getRtlprc() {
        return rtlprc;
    }

    public void setRtlprc(String rtlprc) {
        this.rtlprc = rtlprc;
    }

    /**
     * Stock is text: adding "3" and "5" gives 8 only after parsing, because string concatenation
     * would give "35".
     */
    public String getStore_qty() {
        return store_qty;
    }

    public void setStore_qty(String store_qty) {
        this.store_qty = store_qty;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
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
     * 品牌uuid
     */
    private String brand_uuid;
    /**
     * 品牌code
     */
    private String brand_code;
    /**
     * 品牌名称
     */
    private String brand_name;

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
     * 毛利
     */
    private String gpr;
    /**
     * 小缩率图
     */
    private String thumb_img;
    /**
     * high_price has no relation enforced to the other price fields; each is set and read on its
     * own.
     */
    private String high_price;

    public String getHigh_price() {
        return high_price;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    /**
     * From here on each accessor is a direct field read or write. Setters accept null and empty
     * strings without complaint.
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
     * deleted and hidden are strings, so callers compare text values rather than booleans.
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


    /**
     * munit is stored independently of minMunit; updating one does not adjust the other.
     */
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

    /**
     * This pair targets the camel-case qpcStr field, not the lowercase qpcstr field declared
     * earlier.
     */
    public void setQpcStr(String qpcStr) {
        this.qpcStr = qpcStr;
    }

    public String getQpcStr() {
        return qpcStr;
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
     * uuid is kept apart from id, and neither is generated or checked here.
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

    public void setFresh(String fresh) {
        this.fresh = fresh;
    }

    public String getFresh() {
        return fresh;
    }

    /**
     * gpr is a separate string from both profit and profit_rate; none is derived from another
     * here.
     */
    public void setGpr(String gpr) {
        this.gpr = gpr;
    }

    public String getGpr() {
        return gpr;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }
}
