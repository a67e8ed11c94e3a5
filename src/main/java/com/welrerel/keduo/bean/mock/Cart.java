package com.welrerel.keduo.bean.mock;

/**
 * Mock cart entry built by mockUtil.getCart.
 */
public class Cart {
    private boolean checked;

    public Cart(boolean checked) {
        this.checked = checked;
    }
}
