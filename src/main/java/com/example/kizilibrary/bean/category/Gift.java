package com.example.kizilibrary.bean.category;

/**
 * A gift activity in the sort page's list. preheating_time1 is not 0 while the activity is
 * announced but not started; star_time is when it starts.
 */
public class Gift {
    private String id;
    private String name;
    private String remark;
    private String star_time;
    private int preheating_time1;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getStar_time() {
        return star_time;
    }

    public int getPreheating_time1() {
        return preheating_time1;
    }
}
