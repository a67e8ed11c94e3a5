/*
 * A write-only line: it is set once through the constructor and has no getters, so its values
 * leave only through serialization.
 */
package com.example.kizilibrary.bean.directDelivery;

/**
 * One line of a direct-delivery receipt as submitDirectDeliveryOrder sends it (Gson writes the fields).
 */
public class PostReturnDirectDeliveryBean {
    private String code;
    private String price;
    private String quantity;
    private String money;
    private String qpc;
    private String qpcStr;
    private String alwmodprc;
    private String purchasePrice;

    /**
     * All eight arguments are Strings taken by position, so swapping price and quantity still
     * compiles but sends wrong values.
     */
    public PostReturnDirectDeliveryBean(String code, String price, String quantity, String money, String qpc,
                                        String qpcStr, String alwmodprc, String purchasePrice) {
        this.code = code;
        this.price = price;
        this.quantity = quantity;
        this.money = money;
        this.qpc = qpc;
        this.qpcStr = qpcStr;
        this.alwmodprc = alwmodprc;
        this.purchasePrice = purchasePrice;
    }
}
