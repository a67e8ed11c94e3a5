/*
 * Holds one line of an order detail as a mutable bean: each setter stores its argument as given
 * and each getter returns it, with nothing computed between fields. Unlike the order summary bean,
 * it does not implement Serializable. Money values are doubles, while approvalQpcQty, qpcStr and
 * nPrice are Strings, so callers format or parse these themselves.
 */
package com.example.kizilibrary.bean.universalOrderDetail;

public class Lines {
    private String approvalQpcQty;
    private int approvalQty;
    private double approvalTotal;
    private String billId;
    /**
     * Defaults to false on construction and is changed only through setChecked.
     */
    private boolean checked;
    private String code;
    private int diff_qty;
    private String image;
    private String inputCode;
    private String minMunit;
    private String munit;
    /**
     * A String price kept apart from the double price field; the two are never synced.
     */
    private String nPrice;
    private String name;
    private double price;
    private int qpc;
    private String qpcStr;
    private int qty;
    /**
     * reasonName, reasonsCode and reasonsName are three separate fields; setReasonName writes only
     * reasonName, so a reader using getReasonsName will not see that value.
     */
    private String reasonName;
    private String reasonsCode;
    private String reasonsName;
    private double singlePrice;
    private String thumb_img;
    /**
     * Not derived from qty, price or singlePrice; it keeps whatever was last passed to setTotal
     * and is 0.0 if never set.
     */
    private double total;
    private String uuid;

    /**
     * Returns the String nPrice, not the double that getPrice returns.
     */
    public String getNPrice() {
        return nPrice;
    }

    public void setNPrice(String nPrice) {
        this.nPrice = nPrice;
    }

    /**
     * Returns the int diff_qty as stored; nothing here computes it from qty and approvalQty, and
     * it is 0 until set.
     */
    public int getDiff_qty() {
        return diff_qty;
    }

    public void setDiff_qty(int diff_qty) {
        this.diff_qty = diff_qty;
    }

    public String getReasonsCode() {
        return reasonsCode;
    }

    public void setReasonsCode(String reasonsCode) {
        this.reasonsCode = reasonsCode;
    }

    public String getReasonsName() {
        return reasonsName;
    }

    public void setReasonsName(String reasonsName) {
        this.reasonsName = reasonsName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getReasonName() {
        return reasonName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getBillId() {
        return billId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setQpcStr(String qpcStr) {
        this.qpcStr = qpcStr;
    }

    public String getQpcStr() {
        return qpcStr;
    }

    public void setQpc(int qpc) {
        this.qpc = qpc;
    }

    public int getQpc() {
        return qpc;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setMunit(String munit) {
        this.munit = munit;
    }

    public String getMunit() {
        return munit;
    }

    public void setMinMunit(String minMunit) {
        this.minMunit = minMunit;
    }

    public String getMinMunit() {
        return minMunit;
    }

    /**
     * Only stores the count; total and approvalQty keep their values, so a caller that changes qty
     * must also set total if the two should match.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getQty() {
        return qty;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotal() {
        return total;
    }

    public void setApprovalTotal(double approvalTotal) {
        this.approvalTotal = approvalTotal;
    }

    public double getApprovalTotal() {
        return approvalTotal;
    }

    public void setApprovalQty(int approvalQty) {
        this.approvalQty = approvalQty;
    }

    public int getApprovalQty() {
        return approvalQty;
    }

    public void setApprovalQpcQty(String approvalQpcQty) {
        this.approvalQpcQty = approvalQpcQty;
    }

    public String getApprovalQpcQty() {
        return approvalQpcQty;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

}
