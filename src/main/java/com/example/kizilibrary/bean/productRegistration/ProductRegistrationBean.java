/*
 * One list shape serves three kinds of orders, so each kind fills only the fields it sends. The
 * rest stay null for the text fields and 0 for the numeric ones.
 */
package com.example.kizilibrary.bean.productRegistration;

import java.util.List;

/**
 * A page of registration, stock-check or direct-delivery orders.
 */
public class ProductRegistrationBean {
    /**
     * Null when the server omits lists, so an empty page must be checked before iterating.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * An order of the list. different_purchase and different_money are the stock-check gaps in
     * money.
     */
    public static class ListsBean {
        private String id;
        private String number;
        private String crdate;
        /**
         * total_goods, quantity and money are text as received.
         */
        private String total_goods;
        private String quantity;
        private String money;
        /**
         * supplier_name is only expected on direct-delivery orders; other kinds leave it null.
         */
        private String supplier_name;
        /**
         * different_num is an int and the two gaps are doubles, so all three read 0 when absent.
         */
        private int different_num;
        private double different_purchase;
        private double different_money;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getCrdate() {
            return crdate;
        }

        public String getTotal_goods() {
            return total_goods;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getMoney() {
            return money;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public int getDifferent_num() {
            return different_num;
        }

        public double getDifferent_purchase() {
            return different_purchase;
        }

        public double getDifferent_money() {
            return different_money;
        }
    }
}
