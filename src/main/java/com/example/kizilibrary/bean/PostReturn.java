/*
 * Carries a goods code, two int counts and three text fields that are set only through its
 * constructors; with no getters or setters, the fields can be read back only by reflection.
 */
package com.example.kizilibrary.bean;

public class PostReturn {
    private String goods_code;
    private int num;
    private int actual_num;
    private String seven_days_sells;
    private String store_cate_rank;
    private String head_cate_rank;

    public PostReturn(String goods_code, int num, int actual_num, String seven_days_sells, String store_cate_rank, String head_cate_rank) {
        this.goods_code = goods_code;
        this.num = num;
        this.actual_num = actual_num;
        this.seven_days_sells = seven_days_sells;
        this.store_cate_rank = store_cate_rank;
        this.head_cate_rank = head_cate_rank;
    }

    /**
     * Leaves seven_days_sells, store_cate_rank and head_cate_rank null.
     */
    public PostReturn(String goods_code, int num, int actual_num){
        this.goods_code = goods_code;
        this.num = num;
        this.actual_num = actual_num;
    }
}
