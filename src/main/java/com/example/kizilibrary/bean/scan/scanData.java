/*
 * Wraps one list of scanList items; the getter returns the exact reference stored by the setter,
 * or null before any set.
 */
package com.example.kizilibrary.bean.scan;

import java.util.List;

/**
 * @ClassName scanData
 * @Description 二维码条形码扫描
 */
public class scanData {

    private List<scanList> list;

    public void setList(List<scanList> list) {
        this.list = list;
    }

    public List<scanList> getList() {
        return list;
    }

}
