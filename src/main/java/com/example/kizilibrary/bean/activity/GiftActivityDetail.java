package com.example.kizilibrary.bean.activity;

import java.util.List;
import com.example.kizilibrary.bean.Gift;

/**
 * Gift activities found by a theme search.
 */
public class GiftActivityDetail {
    private List<Gift> list;

    public List<Gift> getList() {
        return list;
    }
}
