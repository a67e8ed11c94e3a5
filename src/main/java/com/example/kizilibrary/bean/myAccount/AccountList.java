/*
 * Holds one row of the account list as eighteen text fields, each stored and returned unchanged by
 * its own getter and setter. Amounts such as total, alctotal, alcleft and total_price, and the jf
 * and newjf values, are all Strings, so any arithmetic on them needs the caller to parse each one
 * first and cope with null or non-numeric text. Date values such as paytime, ocrdate, fildate and
 * crdate are kept as raw text with no parsing or ordering here.
 */
package com.example.kizilibrary.bean.myAccount;

public class AccountList {

    private String total;
    private String note;
    private String paytime;
    private String name;
    private String alctotal;
    private String srccls;
    private String alcleft;
    private String srcnum;
    private String ocrdate;
    private String jfname;
    private String jf;
    private String cls;
    private String fildate;
    private String newjf;
    private String id;


    public void setTotal(String total) {
        this.total = total;
    }
    public String getTotal() {
        return total;
    }

    public void setNote(String note) {
        this.note = note;
    }
    public String getNote() {
        return note;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }
    public String getPaytime() {
        return paytime;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    /**
     * The setter is named setAlctotals, with a trailing s, while the getter is getAlctotal. Code
     * that sets this field must call setAlctotals by that exact name.
     */
    public void setAlctotals(String alctotal) {
        this.alctotal = alctotal;
    }
    public String getAlctotal() {
        return alctotal;
    }

    public void setSrccls(String srccls) {
        this.srccls = srccls;
    }
    public String getSrccls() {
        return srccls;
    }

    public void setAlcleft(String alcleft) {
        this.alcleft = alcleft;
    }
    public String getAlcleft() {
        return alcleft;
    }

    public void setSrcnum(String srcnum) {
        this.srcnum = srcnum;
    }
    public String getSrcnum() {
        return srcnum;
    }

    public void setOcrdate(String ocrdate) {
        this.ocrdate = ocrdate;
    }
    public String getOcrdate() {
        return ocrdate;
    }

    public void setJfname(String jfname) {
        this.jfname = jfname;
    }
    public String getJfname() {
        return jfname;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }
    public String getJf() {
        return jf;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }
    public String getCls() {
        return cls;
    }

    public void setFildate(String fildate) {
        this.fildate = fildate;
    }
    public String getFildate() {
        return fildate;
    }

    public void setNewjf(String newjf) {
        this.newjf = newjf;
    }
    public String getNewjf() {
        return newjf;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    /**
     * total_price, store_id and crdate are declared beside their accessors further down; where a
     * field sits in the class has no effect in Java.
     */
    private String total_price;

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
    public String getTotal_price() {
        return total_price;
    }

    private String store_id;

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
    public String getStore_id() {
        return store_id;
    }

    private String crdate;

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }
    public String getCrdate() {
        return crdate;
    }

}
