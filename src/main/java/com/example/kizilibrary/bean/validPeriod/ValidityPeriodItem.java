/*
 * Holds one product entry for validity-period listings as a mutable bean whose setters store
 * values as given. Every scalar field is a String, including prices, quantities, ranks and rates,
 * so callers parse any numbers themselves and must handle null or non-numeric text. Each item has
 * two lists: details, whose element type is ValidPeriodDetailInfo nested in ValidPeriodDetailItem,
 * and validityList of the nested ValidityInfo type defined at the end. Both lists stay null until
 * set.
 */
package com.example.kizilibrary.bean.validPeriod;

import java.util.List;

public class ValidityPeriodItem {
    private String alc;

    /**
     * The getter and setter pass the same list reference through, so changes the caller makes to
     * the list after setDetails show up in getDetails.
     */
    private List<ValidPeriodDetailItem.ValidPeriodDetailInfo> details;
    private String   category;//所属分类，categoryCode
    private String   code;
    private String   headCateRank;//行政大区内分类排名
    private String   highPrice;
    private String   id;
    private String   image;
    private String   inputCode;
    private String   minMunit;
    private String   munit;
    private String   name;
    /**
     * price, highPrice and singlePrice are separate strings, and no relation between them is
     * enforced.
     */
    private String   price;
    private String   profit;//毛利
    private String   profitRate;//毛利率
    private String   qpc;
    private String   qpcStr;
    private String   sevenDaysSells;//7天销量
    private String   singlePrice;
    private String   storeCateRank;//门店组内分类排名


    private String   store_qty;
    private String   thumbImg;
    /**
     * A plain String with no parsing; it is separate from the fproducedate and fexpiracy strings
     * inside each ValidityInfo.
     */
    private String   validperiod;
    /**
     * Null until setValidityList; because ValidityInfo declares only a three-argument constructor,
     * each entry is built with all three strings.
     */
    private List<ValidityInfo> validityList;

    public List<ValidPeriodDetailItem.ValidPeriodDetailInfo> getDetails() {
        return details;
    }

    public void setDetails(List<ValidPeriodDetailItem.ValidPeriodDetailInfo> details) {
        this.details = details;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getMinMunit() {
        return minMunit;
    }

    public void setMinMunit(String minMunit) {
        this.minMunit = minMunit;
    }

    public String getMunit() {
        return munit;
    }

    public void setMunit(String munit) {
        this.munit = munit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }    public String getQpc() {
        return qpc;
    }

    public void setQpc(String qpc) {
        this.qpc = qpc;
    }

    public String getQpcStr() {
        return qpcStr;
    }

    public void setQpcStr(String qpcStr) {
        this.qpcStr = qpcStr;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getAlc() {
        return alc;
    }

    public void setAlc(String alc) {
        this.alc = alc;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    public String getSevenDaysSells() {
        return sevenDaysSells;
    }

    /**
     * The parameter name differs from the field, but the value is stored in sevenDaysSells and
     * read back by getSevenDaysSells.
     */
    public void setSevenDaysSells(String sevenDaySales) {
        this.sevenDaysSells = sevenDaySales;
    }

    public String getStoreCateRank() {
        return storeCateRank;
    }

    public void setStoreCateRank(String storeCateRank) {
        this.storeCateRank = storeCateRank;
    }

    public String getHeadCateRank() {
        return headCateRank;
    }

    public void setHeadCateRank(String headCateRank) {
        this.headCateRank = headCateRank;
    }

    public String getStore_qty() {
        return store_qty;
    }

    public void setStore_qty(String store_qty) {
        this.store_qty = store_qty;
    }

    public List<ValidityInfo> getValidityList() {
        return validityList;
    }

    public void setValidityList(List<ValidityInfo> validityList) {
        this.validityList = validityList;
    }

    /**
     * A static nested class, so it can be created without an enclosing ValidityPeriodItem; it
     * holds three strings for one entry of validityList.
     */
    public static class ValidityInfo{

        private String fproducedate;
        private String fexpiracy;
        private String stock;

        /**
         * Assigns the three arguments in order; since it is the only constructor declared, Java
         * adds no no-argument one, so new ValidityInfo() does not compile.
         */
        public ValidityInfo(String fproducedate, String fexpiracy, String stock) {
            this.fproducedate = fproducedate;
            this.fexpiracy = fexpiracy;
            this.stock = stock;
        }

        public String getFproducedate() {
            return fproducedate;
        }

        public void setFproducedate(String fproducedate) {
            this.fproducedate = fproducedate;
        }

        public String getFexpiracy() {
            return fexpiracy;
        }

        public void setFexpiracy(String fexpiracy) {
            this.fexpiracy = fexpiracy;
        }

        public String getStock() {
            return stock;
        }

        /**
         * stock is a String like the dates, so any numeric check or sum is left to the caller.
         */
        public void setStock(String stock) {
            this.stock = stock;
        }
    }
}
