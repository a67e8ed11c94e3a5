/*
 * A read model of one order. Only the goods lines can change here, through the setters for
 * quantity, price, money and purchasePriceOld, while the header stays as received.
 */
package com.example.kizilibrary.bean.directDelivery;

import java.util.List;

/**
 * A direct-delivery order: its header and its goods lines.
 */
public class DirectDeliveryDetailBean {
    /**
     * Both fields are null until filled, so callers must handle an order with no header or no
     * lines.
     */
    private InfoBean info;
    private List<ListsBean> lists;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * Order header. Totals are text as the server sends them.
     */
    public static class InfoBean {
        private String id;
        private String number;
        private String supplier_name;
        private String supplier_code;
        private String total_goods;
        /**
         * tstamp is kept as text and is not parsed here.
         */
        private String tstamp;
        private String quantity;
        private String money;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public String getSupplier_code() {
            return supplier_code;
        }

        public String getTotal_goods() {
            return total_goods;
        }

        public String getTstamp() {
            return tstamp;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getMoney() {
            return money;
        }
    }

    /**
     * A goods line. Quantities and prices are text; the screen parses them. alwmodprc "1" allows
     * changing the price.
     */
    public static class ListsBean {
        private String code;
        private String name;
        private String inputCode;
        private String thumb_img;
        /**
         * qpc and qpcStr are separate strings, and nothing here keeps them consistent with each
         * other.
         */
        private String qpc;
        private String qpcStr;
        private String alwmodprc;
        private String quantity;
        private String price;
        private String money;
        /**
         * purchasePrice has no setter, while purchasePriceOld does, so a screen can keep a second
         * price value next to the received one.
         */
        private String purchasePrice;
        private String purchasePriceOld;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getInputCode() {
            return inputCode;
        }

        public String getThumb_img() {
            return thumb_img;
        }

        public String getQpc() {
            return qpc;
        }

        public String getQpcStr() {
            return qpcStr;
        }

        public String getAlwmodprc() {
            return alwmodprc;
        }

        public String getQuantity() {
            return quantity;
        }

        /**
         * The setters store text as given and recompute nothing: setQuantity("3") leaves money as
         * it was, so whoever edits a line must update money too.
         */
        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPurchasePrice() {
            return purchasePrice;
        }

        public String getPurchasePriceOld() {
            return purchasePriceOld;
        }

        public void setPurchasePriceOld(String purchasePriceOld) {
            this.purchasePriceOld = purchasePriceOld;
        }
    }
}
