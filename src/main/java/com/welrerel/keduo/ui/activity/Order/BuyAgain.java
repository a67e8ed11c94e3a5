/*
 * Serializable value holding a product code and a count, both fixed at construction.
 */
package com.welrerel.keduo.ui.activity.Order;

import java.io.Serializable;

class BuyAgain implements Serializable {
    private String code;
    private int num;

    public BuyAgain(String code, int num) {
        this.code = code;
        this.num = num;
    }
}
