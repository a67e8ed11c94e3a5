/*
 * Describes one entry of the gift list carried by HomeData: timing text, images, a nested
 * Activity_panel, two int counters and many record fields held as String. Nothing here validates
 * or converts values; each setter stores what it gets and each getter returns it.
 */
package com.example.kizilibrary.bean;

/**
 * No constructor is declared, so the default one applies and every String field starts null.
 */
public class Gift {

    private String id;
    private String tstamp;
    private String crdate;
    private String cruser_id;
    /**
     * deleted, hidden, hot and top are held as String, not boolean, so tests on them compare text
     * and meet null when unset.
     */
    private String deleted;
    private String hidden;
    private String sorting;
    private String hot;
    private String top;
    private String activity;
    private String remark;
    /**
     * goods is a single String, not a list of product objects.
     */
    private String goods;
    private String image;
    private String name;
    private String content;
    /**
     * star_time, end_time and show_time are Strings; no parsing or ordering between them happens
     * in this class.
     */
    private String star_time;
    private String end_time;
    /**
     * preheating_time1 is a primitive int, so when never set it reads 0 rather than null, unlike
     * the String fields.
     */
    private int preheating_time1;

    /**
     * Accessors may come before their field's declaration; Java resolves show_time across the
     * whole class body.
     */
    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    private String show_time;
    private String logo;
    /**
     * The getter returns the stored Activity_panel object itself, so changes made to it through
     * the getter reach this Gift.
     */
    private Activity_panel activity_panel;
    private String brandImg;
    private String giftImg;

    public int getMySelfCountDown() {
        return mySelfCountDown;
    }

    public String getStar_time() {
        return star_time;
    }

    public void setStar_time(String star_time) {
        this.star_time = star_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getPreheating_time1() {
        return preheating_time1;
    }

    public void setPreheating_time1(int preheating_time1) {
        this.preheating_time1 = preheating_time1;
    }

    /**
     * mySelfCountDown starts at 0 and changes only through setMySelfCountDown; nothing in this
     * class counts it down.
     */
    private int mySelfCountDown = 0;

    public void setMySelfCountDown(int mySelfCountDown) {
        this.mySelfCountDown = mySelfCountDown;
    }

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


    public void setActivity(String activity) {
        this.activity = activity;
    }
    public String getActivity() {
        return activity;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }
    public String getGoods() {
        return goods;
    }

    public void setImage(String image) {
        this.image = image;
    }
    public String getImage() {
        return image;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }



    public void setActivity_panel(Activity_panel activity_panel) {
        this.activity_panel = activity_panel;
    }
    public Activity_panel getActivity_panel() {
        return activity_panel;
    }


    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }
    public String getBrandImg() {
        return brandImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }
    public String getGiftImg() {
        return giftImg;
    }



    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    /**
     * thumb_img and logo_img are declared near the end but behave like the other fields: null
     * until set.
     */
    private String thumb_img;
    private String logo_img;
    public String getThumb_img() {
        return thumb_img;
    }
    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
    public String getLogo_img() {
        return logo_img;
    }
    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }
}
