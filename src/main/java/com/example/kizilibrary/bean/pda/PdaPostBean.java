/*
 * Carries the seven values of one submission, all supplied through the constructor and then
 * readable or replaceable one at a time. The quantities num and actual_num stay strings while
 * zjNum is an int, so no conversion or validation happens in this class. Each setter overwrites
 * its field directly and has no effect on the others.
 */
package com.example.kizilibrary.bean.pda;

/**
 * @ClassName PdaPostBean
 * @Description Pda提交数据
 */
public class PdaPostBean {
    private String goods_code;
    private String num;
    private String actual_num;
    private String pickarea;
    private String zzNote;
    private String zjNote;
    /**
     * Primitive int, so unlike the six string fields it can never be null and defaults to 0 only
     * if set that way.
     */
    private int zjNum;

    /**
     * The only constructor, so every instance starts with all seven fields taken from arguments.
     * Six of the parameters share the String type, so swapping goods_code, num and actual_num
     * still compiles. Callers must keep the declared order, and any string argument may arrive as
     * null.
     */
    public PdaPostBean(String goods_code, String num, String actual_num, String pickarea, String zzNote, String zjNote, int zjNum) {
        this.goods_code = goods_code;
        this.num = num;
        this.actual_num = actual_num;
        this.pickarea = pickarea;
        this.zzNote = zzNote;
        this.zjNote = zjNote;
        this.zjNum = zjNum;
    }

    public int getZjNum() {
        return zjNum;
    }

    public void setZjNum(int zjNum) {
        this.zjNum = zjNum;
    }

    public String getZzNote() {
        return zzNote;
    }

    public void setZzNote(String zzNote) {
        this.zzNote = zzNote;
    }

    public String getZjNote() {
        return zjNote;
    }

    public void setZjNote(String zjNote) {
        this.zjNote = zjNote;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public String getActual_num() {
        return actual_num;
    }

    public void setActual_num(String actual_num) {
        this.actual_num = actual_num;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPickarea() {
        return pickarea;
    }

    public void setPickarea(String pickarea) {
        this.pickarea = pickarea;
    }
}
