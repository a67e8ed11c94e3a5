/*
 * Holds one order summary as a mutable bean: each setter stores its argument as given and each
 * getter returns it, with no checks and no derived fields. It implements Serializable, and every
 * field is a String or a primitive, so a whole instance can go through Java serialization. Some
 * counts appear in two forms that are never kept in step, such as recCnt as an int beside reccnt
 * as a String, and qpcQty as an int beside approvalQpcQty as a String.
 */
package com.example.kizilibrary.bean.universalOrder;

import java.io.Serializable;

public class OrderList implements Serializable {
    private String approvalQpcQty;
    private String approvalQty;
    private String approvalTotal;
    private String billId;
    private String canglei;
    private String created;
    private String deliverynum;
    private String lastModified;
    private String num;
    private String orderDate;
    private int qpcQty;
    private int qty;
    /**
     * Independent of reccnt below: setting one leaves the other unchanged, so readers must know
     * which one their data source fills.
     */
    private int recCnt;
    private String reccnt;
    private String state;
    private String submitTime;
    private String time;
    /**
     * Stored as a double even though one setter takes an int; see the two setTotal overloads.
     */
    private double total;
    /**
     * Starts false on each new instance and changes only through setSelected; it is not transient,
     * so it is serialized along with the order data.
     */
    private boolean isSelected = false;

    public String getCanglei() {
        return canglei;
    }

    public void setCanglei(String canglei) {
        this.canglei = canglei;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDeliverynum() {
        return deliverynum;
    }

    public void setDeliverynum(String deliverynum) {
        this.deliverynum = deliverynum;
    }

    public String getReccnt() {
        return reccnt;
    }

    public void setReccnt(String reccnt) {
        this.reccnt = reccnt;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Chosen for double arguments and also for long ones, since a long widens to double but not to
     * int; for example setTotal(12.5) stores 12.5.
     */
    public void setTotal(double total) {
        this.total = total;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getBillId() {
        return billId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setRecCnt(int recCnt) {
        this.recCnt = recCnt;
    }

    public int getRecCnt() {
        return recCnt;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getQty() {
        return qty;
    }

    /**
     * Overload for int arguments; the int widens to double, so setTotal(3) stores 3.0 and getTotal
     * then returns 3.0.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public double getTotal() {
        return total;
    }

    public void setQpcQty(int qpcQty) {
        this.qpcQty = qpcQty;
    }

    public int getQpcQty() {
        return qpcQty;
    }

    public void setApprovalQty(String approvalQty) {
        this.approvalQty = approvalQty;
    }

    public String getApprovalQty() {
        return approvalQty;
    }

    public void setApprovalTotal(String approvalTotal) {
        this.approvalTotal = approvalTotal;
    }

    public String getApprovalTotal() {
        return approvalTotal;
    }

    public void setApprovalQpcQty(String approvalQpcQty) {
        this.approvalQpcQty = approvalQpcQty;
    }

    public String getApprovalQpcQty() {
        return approvalQpcQty;
    }

}
