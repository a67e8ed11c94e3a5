package com.example.kizilibrary.bean.category;

import java.util.List;

/**
 * One page of goods of the chosen category, with its sub categories.
 */
public class ResultData {
    private List<Goods> goods;
    private List<SonCategory> sonCategory;

    public List<Goods> getGoods() {
        return goods;
    }

    public List<SonCategory> getSonCategory() {
        return sonCategory;
    }
}
