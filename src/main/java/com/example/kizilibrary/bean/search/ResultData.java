/*
 * Groups a list of ResultList entries with two long values, crdate and tstamp, each behind a
 * getter and setter. The primitives read 0 until set. The list stays null until setList is called
 * and is then returned as the same reference.
 */
package com.example.kizilibrary.bean.search;

import java.util.List;

/**
 * @ClassName ResultData
 * @Description 搜索结果
 */
public class ResultData {

    private long crdate;
    private long tstamp;

    private List<ResultList> list;

    public void setCrdate(long crdate) {
        this.crdate = crdate;
    }

    public long getCrdate() {
        return crdate;
    }

    public void setTstamp(long tstamp) {
        this.tstamp = tstamp;
    }

    public long getTstamp() {
        return tstamp;
    }

    public List<ResultList> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getList.
     */
    public void setList(List<ResultList> list) {
        this.list = list;
    }
}
