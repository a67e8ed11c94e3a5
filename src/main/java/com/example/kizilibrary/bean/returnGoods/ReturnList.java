/*
 * A reason's code and name, exposed through getters only, each null until filled.
 */
package com.example.kizilibrary.bean.returnGoods;

/**
 * A return or adjustment reason.
 */
public class ReturnList {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
