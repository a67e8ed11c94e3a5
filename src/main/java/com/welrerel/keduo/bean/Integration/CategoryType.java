package com.welrerel.keduo.bean.Integration;

/**
 * Kind of a row in the sort page's left list; each ItemViewDelegate draws one kind.
 */
public enum CategoryType {
    HOT_RECOMMEND,
    GIFT,
    MD_GOODS,
    LV_GOODS,
    CATEGORY_NORMAL,
    CATEGORY_NORMAL_NEW
}
