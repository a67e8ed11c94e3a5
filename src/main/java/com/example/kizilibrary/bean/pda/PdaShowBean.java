/*
 * A receiving screen's data in three parts: the info totals for the whole delivery, the goods
 * lines that the screens edit while counting, and the types that group order numbers. The lists
 * start null when absent, and the int and double fields start at 0 when never set.
 */
package com.example.kizilibrary.bean.pda;

import java.util.List;

/**
 * Goods to receive: the header, the goods lines and the warehouse types with their order numbers.
 */
public class PdaShowBean {
    private InfoBean info;
    private List<ListsBean> lists;
    private List<TypesBean> types;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    /**
     * Receiving header. billIds is comma separated.
     */
    public static class InfoBean {
        private String id;
        private String orders_id;
        /**
         * Commas separate the ids, so "12,15" splits into two bill ids.
         */
        private String billIds;
        /**
         * should_receive and have_receive are text in the header, while different_money is a
         * double.
         */
        private String should_receive;
        private String have_receive;
        private String different_num;
        /**
         * Without an initializer this is 0.0 when the server omits it.
         */
        private double different_money;
        private String total_orders;
        private String total_goods;

        public String getId() {
            return id;
        }

        public String getOrders_id() {
            return orders_id;
        }

        public String getBillIds() {
            return billIds;
        }

        public String getShould_receive() {
            return should_receive;
        }

        public String getHave_receive() {
            return have_receive;
        }

        public String getDifferent_num() {
            return different_num;
        }

        public double getDifferent_money() {
            return different_money;
        }

        public String getTotal_orders() {
            return total_orders;
        }

        public String getTotal_goods() {
            return total_goods;
        }
    }

    /**
     * A goods line: should_receive is text, the received count and its difference are ints. first
     * and merge are set by the screens.
     */
    public static class ListsBean {
        private String code;
        private String name;
        private String inputCode;
        private String qpcStr;
        private String minMunit;
        private String pickarea;
        /**
         * should_receive stays text, so it must be parsed before comparing it with the int
         * have_receive.
         */
        private String should_receive;
        /**
         * have_receive and different_num have setters, so counting on the screen changes them in
         * place; both start at 0 when absent.
         */
        private int have_receive;
        private int different_num;
        /**
         * singlePrice is a double with a setter, so the screens can change it too.
         */
        private double singlePrice;
        /**
         * zzNote, zjNote and zjNum have getters only, so these values come only from the server.
         */
        private String zzNote;
        private String zjNote;
        private int zjNum;
        /**
         * Both flags start false. first has a getter and setter, but merge has only a setter, so
         * nothing in this class reads it.
         */
        private boolean first;
        private boolean merge;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInputCode() {
            return inputCode;
        }

        public void setInputCode(String inputCode) {
            this.inputCode = inputCode;
        }

        public String getQpcStr() {
            return qpcStr;
        }

        public void setQpcStr(String qpcStr) {
            this.qpcStr = qpcStr;
        }

        public String getMinMunit() {
            return minMunit;
        }

        public void setMinMunit(String minMunit) {
            this.minMunit = minMunit;
        }

        public String getPickarea() {
            return pickarea;
        }

        public void setPickarea(String pickarea) {
            this.pickarea = pickarea;
        }

        public String getShould_receive() {
            return should_receive;
        }

        public void setShould_receive(String should_receive) {
            this.should_receive = should_receive;
        }

        public int getHave_receive() {
            return have_receive;
        }

        public void setHave_receive(int have_receive) {
            this.have_receive = have_receive;
        }

        public int getDifferent_num() {
            return different_num;
        }

        public void setDifferent_num(int different_num) {
            this.different_num = different_num;
        }

        public double getSinglePrice() {
            return singlePrice;
        }

        public void setSinglePrice(double singlePrice) {
            this.singlePrice = singlePrice;
        }

        public String getZzNote() {
            return zzNote;
        }

        public String getZjNote() {
            return zjNote;
        }

        public int getZjNum() {
            return zjNum;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public void setMerge(boolean merge) {
            this.merge = merge;
        }
    }

    /**
     * A warehouse type and the order numbers under it.
     */
    public static class TypesBean {
        private String name;
        /**
         * Each type holds its order numbers as strings; the list is null when the type has none.
         */
        private List<String> nums;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getNums() {
            return nums;
        }

        public void setNums(List<String> nums) {
            this.nums = nums;
        }
    }
}
