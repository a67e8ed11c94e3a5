/*
 * Groups a list of IntegralList entries with one Stores object; both references are stored and
 * returned as given and stay null until their setters run.
 */
package com.example.kizilibrary.bean.integral;

import java.util.List;

public class IntegralData {
    private List<IntegralList> list;
    private Stores stores;

    public void setList(List<IntegralList> list) {
        this.list = list;
    }
    public List<IntegralList> getList() {
        return list;
    }

    public void setStores(Stores stores) {
        this.stores = stores;
    }
    public Stores getStores() {
        return stores;
    }

}
