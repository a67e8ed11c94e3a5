/*
 * Holds a list of supplier code and name pairs; lists is null until filled.
 */
package com.example.kizilibrary.bean.directDelivery;

import java.util.List;

/**
 * The suppliers a direct-delivery order can name.
 */
public class SupplierBean {
    private List<SupplierDataBean> lists;

    public List<SupplierDataBean> getLists() {
        return lists;
    }

    /**
     * Static, so it can be created without an outer SupplierBean.
     */
    public static class SupplierDataBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
