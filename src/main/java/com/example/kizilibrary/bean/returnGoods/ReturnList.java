package com.example.kizilibrary.bean.returnGoods;

/**
 * A return or adjustment reason.
 */
public class ReturnList {
    private String name;

    public String getName() {
        return name;
    }
}
