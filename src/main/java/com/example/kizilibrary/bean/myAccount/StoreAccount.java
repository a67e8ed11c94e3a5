/*
 * Holds four text values, code, total_account, total and pretotal, each stored and returned
 * unchanged by its own getter and setter. Because all four are Strings, comparing or adding total
 * and pretotal requires the caller to parse them first, and each reads as null until set.
 */
package com.example.kizilibrary.bean.myAccount;

public class StoreAccount {

    private String code;
    private String total_account;
    private String total;
    private String pretotal;

    public void setCode(String code) {
        this.code = code;
    }
    public String getCode() {
        return code;
    }

    public void setTotal_account(String total_account) {
        this.total_account = total_account;
    }
    public String getTotal_account() {
        return total_account;
    }

    public void setTotal(String total) {
        this.total = total;
    }
    public String getTotal() {
        return total;
    }

    public void setPretotal(String pretotal) {
        this.pretotal = pretotal;
    }
    public String getPretotal() {
        return pretotal;
    }

}
