/*
 * A mutable bean: the server fills it, and the screens change every field except qty through the
 * setters.
 */
package com.example.kizilibrary.bean;

/**
 * A goods row of the stock-check tree. checked is 1 when picked, else 0; qty is the store stock
 * as text.
 */
public class GoodsItem {
    private String name;
    private String goods_code;
    private String inputCode;
    private String thumb_img;
    /**
     * qty has a getter but no setter, so only the server's value is ever read.
     */
    private String qty;
    /**
     * As an int with no initializer, this is 0 (not picked) when never set.
     */
    private int checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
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

    public String getQty() {
        return qty;
    }

    public int getChecked() {
        return checked;
    }

    /**
     * The value is stored as given; nothing limits it to 0 or 1.
     */
    public void setChecked(int checked) {
        this.checked = checked;
    }
}
