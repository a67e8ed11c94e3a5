package com.example.kizilibrary.bean.validPeriod;

import java.util.List;

/**
 * A page of goods with their expiry batches, and the store-wide counts per status: status1
 * normal, status2 within 1/3 of the shelf life, status3 within 1/5, status4 expired.
 */
public class ValidPeriodDetailRes {
    private List<ValidPeriodDetailItem> lists;
    private int status1;
    private int status2;
    private int status3;
    private int status4;

    public List<ValidPeriodDetailItem> getLists() {
        return lists;
    }

    public int getStatus1() {
        return status1;
    }

    public int getStatus2() {
        return status2;
    }

    public int getStatus3() {
        return status3;
    }

    public int getStatus4() {
        return status4;
    }
}
