/*
 * Holds one order read for product registration or a stock check: a header of type InfoBean and a
 * list of ListsBean goods lines, reached through getInfo and getLists. The outer class and
 * InfoBean expose only getters, so their values stay as filled. ListsBean has a setter for every
 * field but qpc, so a line can be changed in place. Nothing here converts between the text and
 * numeric fields, and no field is derived from another.
 */
package com.example.kizilibrary.bean.productRegistration;

import java.util.List;

/**
 * A registration or stock-check order: its header and its goods lines.
 */
public class ProductRegistrationDetail {
    /**
     * Returned as is by getInfo, so it is null when no header was filled.
     */
    private InfoBean info;
    /**
     * getLists hands out this same list, not a copy, so changes made through it change this order;
     * it reads null when no lines were filled.
     */
    private List<ListsBean> lists;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * Order header; counts and money are text.
     */
    public static class InfoBean {
        private String id;
        private String number;
        private String crdate;
        private String tstamp;
        /**
         * Header counts are strings even where ListsBean holds the matching value as a number:
         * this actual_num is text, while a line's actual_num is an int.
         */
        private String actual_num;
        private String different_num;
        private String total_goods;
        private String different_purchase;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getCrdate() {
            return crdate;
        }

        public String getTstamp() {
            return tstamp;
        }

        public String getActual_num() {
            return actual_num;
        }

        public String getDifferent_num() {
            return different_num;
        }

        public String getTotal_goods() {
            return total_goods;
        }

        public String getDifferent_purchase() {
            return different_purchase;
        }
    }

    /**
     * A goods line. actual_num is the counted quantity; store_qty (text) the snapshot it is compared
     * with, giving different_num.
     */
    public static class ListsBean {
        private String code;
        private String name;
        private String inputCode;
        private String thumb_img;
        /**
         * qpc has a getter only, while qpcStr next to it can be replaced through setQpcStr.
         */
        private String qpc;
        private String qpcStr;
        private String minMunit;
        private String store_qty;
        /**
         * Unlike the text fields, this int reads 0 when never set, so an uncounted line and a line
         * counted as zero look the same.
         */
        private int actual_num;
        private String different_num;
        /**
         * retail_price and profit_rate are doubles reading 0.0 when unset, while
         * distribution_price and profit beside them are text reading null.
         */
        private double retail_price;
        private String distribution_price;
        private String profit;
        private double profit_rate;
        private String seven_days_sells;
        /**
         * The ranks are text, like every line field except actual_num, retail_price and
         * profit_rate.
         */
        private String store_cate_rank;
        private String head_cate_rank;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInputCode() {
            return inputCode;
        }

        public void setInputCode(String inputCode) {
            this.inputCode = inputCode;
        }

        public String getThumb_img() {
            return thumb_img;
        }

        public void setThumb_img(String thumb_img) {
            this.thumb_img = thumb_img;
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

        public String getMinMunit() {
            return minMunit;
        }

        public void setMinMunit(String minMunit) {
            this.minMunit = minMunit;
        }

        public String getStore_qty() {
            return store_qty;
        }

        public void setStore_qty(String store_qty) {
            this.store_qty = store_qty;
        }

        public int getActual_num() {
            return actual_num;
        }

        /**
         * Writes only the count; store_qty and different_num keep their old values until their own
         * setters are called.
         */
        public void setActual_num(int actual_num) {
            this.actual_num = actual_num;
        }

        public String getDifferent_num() {
            return different_num;
        }

        public void setDifferent_num(String different_num) {
            this.different_num = different_num;
        }

        public double getRetail_price() {
            return retail_price;
        }

        public void setRetail_price(double retail_price) {
            this.retail_price = retail_price;
        }

        public String getDistribution_price() {
            return distribution_price;
        }

        public void setDistribution_price(String distribution_price) {
            this.distribution_price = distribution_price;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public double getProfit_rate() {
            return profit_rate;
        }

        public void setProfit_rate(double profit_rate) {
            this.profit_rate = profit_rate;
        }

        public String getSeven_days_sells() {
            return seven_days_sells;
        }

        public void setSeven_days_sells(String seven_days_sells) {
            this.seven_days_sells = seven_days_sells;
        }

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
    }
}
