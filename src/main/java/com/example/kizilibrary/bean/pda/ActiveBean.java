/*
 * Holds a single string flag, isActive, stored and returned as given with no parsing.
 */
package com.example.kizilibrary.bean.pda;

/**
 * @ClassName ActiveBean
 * @Description Pda查询是否活动订货
 */
public class ActiveBean {
    private String isActive;

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
