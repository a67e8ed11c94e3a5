/*
 * Holds two text values, panel and activity, through plain accessors with no checks; both stay
 * null until set.
 */
package com.example.kizilibrary.bean;

public class Param {
    private String panel;
    private String activity;

    public void setPanel(String panel) {
        this.panel = panel;
    }

    public String getPanel() {
        return panel;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }

}
