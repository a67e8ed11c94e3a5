/*
 * Stores one keyword record with its store_id and bookkeeping fields, every one a String with a
 * plain getter and setter. tstamp and crdate are text here, whereas ResultData keeps same-named
 * values as long. Values moving between the two classes therefore need explicit conversion.
 */
package com.example.kizilibrary.bean.search;

/**
 * @ClassName History
 * @Description 历史记录
 */
public class History {

    /**
     * 记录ID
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
     * 逻辑删除
     */
    private String deleted;
    /**
     * 隐藏
     */
    private String hidden;
    /**
     * 关键词
     */
    private String keyword;
    /**
     * 店铺ID
     */
    private String store_id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * As text, timestamps compare character by character, so "99" sorts after "100"; parse them
     * before ordering records by time.
     */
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

    /**
     * deleted and hidden are plain strings; no boolean interpretation happens here.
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

    /**
     * The keyword is stored exactly as passed, with no trimming or case folding, so "Milk" and
     * "milk " remain distinct.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * store_id is stored without any lookup or validation.
     */
    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_id() {
        return store_id;
    }
}
