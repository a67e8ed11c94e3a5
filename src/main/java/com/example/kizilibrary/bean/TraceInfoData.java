/*
 * Wraps a list of trace entries, each holding num, operation_time and statname as text; the holder
 * keeps and returns the list reference it was given, so callers share one list.
 */
package com.example.kizilibrary.bean;

import java.util.List;

public class TraceInfoData {
    private List<TraceInfoList> list;

    public void setList(List<TraceInfoList> list) {
        this.list = list;
    }

    public List<TraceInfoList> getList() {
        return list;
    }

    /**
     * Static, so entries can be created without a TraceInfoData instance; every field is a String
     * and is null until set.
     */
    public static class TraceInfoList {
        private String num;
        private String operation_time;
        private String statname;

        public void setNum(String num) {
            this.num = num;
        }

        public String getNum() {
            return num;
        }

        public void setOperation_time(String operation_time) {
            this.operation_time = operation_time;
        }

        public String getOperation_time() {
            return operation_time;
        }

        public void setStatname(String statname) {
            this.statname = statname;
        }

        public String getStatname() {
            return statname;
        }

    }
}
