package com.welrerel.keduo.bean.mock;

/**
 * Mock step of an order's trace: its name, time and status code, built by mockUtil.getTraceOrder.
 */
public class TraceOrder {
    private String name;
    private String time;
    private String status;

    public TraceOrder(String name, String time, String status) {
        this.name = name;
        this.time = time;
        this.status = status;
    }
}
