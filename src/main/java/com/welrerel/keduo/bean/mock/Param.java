package com.welrerel.keduo.bean.mock;

/**
 * Mock product parameter, a name and its value, built by mockUtil.getParams.
 */
public class Param {
    private String name;
    private String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
