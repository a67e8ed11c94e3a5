/*
 * Carries three independent text values, sysMsg, logistics and headquarters, each set and read
 * through its own accessor with no conversion. All three are null until their setters run.
 */
package com.example.kizilibrary.bean.message;

public class CenterMessage {

    private String sysMsg;
    private String logistics;
    private String headquarters;

    public void setSysMsg(String sysMsg) {
        this.sysMsg = sysMsg;
    }
    public String getSysMsg() {
        return sysMsg;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }
    public String getLogistics() {
        return logistics;
    }

    public void setHeadquarters(String headquarters) {
        this.headquarters = headquarters;
    }
    public String getHeadquarters() {
        return headquarters;
    }

}
