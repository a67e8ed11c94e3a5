/*
 * Bundles the sections of one home page load: banners, categories, hot goods, gifts, three
 * ActivityGoods lists, background image names, menu aliases and an activity-hiding switch. All of
 * it is set and read through plain accessors with no checks.
 */
package com.example.kizilibrary.bean;

import java.util.List;

public class HomeData {
    /**
     * Each list getter returns the stored list itself, not a copy, so a caller's edits change this
     * object's contents; lists are null until set.
     */
    private List<Banner> banner;
    /**
     * The field shares its name with the GoodsCategory type; in expressions inside this class the
     * name resolves to the field.
     */
    private List<GoodsCategory> GoodsCategory;
    private List<HotGoods> hotGoods;//热销商品
    private List<Gift> gift;
    private List<ActivityGoods> activityGoods;

    /**
     * lvGoods and md reuse ActivityGoods, so every list here shares that shape with activityGoods.
     */
    private List<ActivityGoods> lvGoods;
    private List<ActivityGoods> md;

    /**
     * data is a plain String beside the typed lists; nothing here parses it.
     */
    private String data;
    private String index_alias;//首页入口菜单名称
    private String activity_alias;//特强入口菜单名称
    private String new_goods_bgImg;//最新商品背景图标
    private String lv_goods_bgImg;//每周奇迹商品背景图标
    private String md_goods_bgImg;//每月缤纷商品背景图标

    /**
     * hideActivity is boxed: getHideActivity returns null until set, and unboxing that into an int
     * throws NullPointerException; setHideActivity takes an int, so null cannot be stored back
     * through it.
     */
    private Integer hideActivity;//是否隐藏对公界面的入口

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNew_goods_bgImg() {
        return new_goods_bgImg;
    }

    public void setNew_goods_bgImg(String new_goods_bgImg) {
        this.new_goods_bgImg = new_goods_bgImg;
    }

    public String getLv_goods_bgImg() {
        return lv_goods_bgImg;
    }

    public void setLv_goods_bgImg(String lv_goods_bgImg) {
        this.lv_goods_bgImg = lv_goods_bgImg;
    }

    public String getMd_goods_bgImg() {
        return md_goods_bgImg;
    }

    public void setMd_goods_bgImg(String md_goods_bgImg) {
        this.md_goods_bgImg = md_goods_bgImg;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<Banner> getBanner() {
        return banner;
    }


    public void setGoodsCategory(List<GoodsCategory> GoodsCategory) {
        this.GoodsCategory = GoodsCategory;
    }

    public List<GoodsCategory> getGoodsCategory() {
        return GoodsCategory;
    }


    public void setHotGoods(List<HotGoods> hotGoods) {
        this.hotGoods = hotGoods;
    }

    public List<HotGoods> getHotGoods() {
        return hotGoods;
    }

    public void setGift(List<Gift> gift) {
        this.gift = gift;
    }

    public List<Gift> getGift() {
        return gift;
    }


    /**
     * 最新商品
     */
    public List<ActivityGoods> getActivityGoods() {
        return activityGoods;
    }

    public void setActivityGoods(List<ActivityGoods> activityGoods) {
        this.activityGoods = activityGoods;
    }

    /**
     *     每周奇迹商品
     */
    public List<ActivityGoods> getLvGoods() {
        return lvGoods;
    }

    public void setLvGoods(List<ActivityGoods> lvGoods) {
        this.lvGoods = lvGoods;
    }
    /**
     *     每月缤纷商品
     */
    public List<ActivityGoods> getMd() {
        return md;
    }
    public void setMd(List<ActivityGoods> md) {
        this.md = md;
    }


    public String getIndex_alias() {
        return index_alias;
    }

    public void setIndex_alias(String index_alias) {
        this.index_alias = index_alias;
    }

    public String getActivity_alias() {
        return activity_alias;
    }

    public void setActivity_alias(String activity_alias) {
        this.activity_alias = activity_alias;
    }

    public Integer getHideActivity() {
        return hideActivity;
    }

    public void setHideActivity(int hideActivity) {
        this.hideActivity = hideActivity;
    }
}
