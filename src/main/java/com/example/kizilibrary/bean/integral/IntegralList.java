/*
 * Holds one integral entry as six text values, each stored and returned unchanged by its own
 * getter and setter.
 */
package com.example.kizilibrary.bean.integral;

public class IntegralList {

    private String id;
    /**
     * crdate is kept as raw text; no date parsing or ordering is done here, so sorting entries by
     * it compares strings.
     */
    private String crdate;
    private String type;
    /**
     * integral_num is a String, so totalling several entries requires the caller to parse each
     * value and handle null or non-numeric text.
     */
    private String integral_num;
    private String store_id;
    private String title;

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }
    public String getCrdate() {
        return crdate;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

    public void setIntegral_num(String integral_num) {
        this.integral_num = integral_num;
    }
    public String getIntegral_num() {
        return integral_num;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
    public String getStore_id() {
        return store_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

}
