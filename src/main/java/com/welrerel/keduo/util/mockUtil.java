/*
 * Builds fixed sample data in memory: category lists for two screen states, product parameter
 * rows, an order trace and a list of cart entries. The static fields are set up once, in the order
 * they are declared, when the class loads, and every getter reads from them. children and
 * children2 copy mock and mock2 through insetMock. They must stay declared after the lists they
 * copy, because a field declared earlier would still be null and insetMock would throw. Each
 * getter returns a new ArrayList, but the string lists inside the categories are the same shared
 * objects every time.
 */
package com.welrerel.keduo.util;

import com.welrerel.keduo.bean.mock.Cart;
import com.welrerel.keduo.bean.mock.Category;
import com.welrerel.keduo.bean.mock.Param;
import com.welrerel.keduo.bean.mock.TraceOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class mockUtil {
    /**
     * Arrays.asList returns a fixed-size list backed by its array, so add or remove on mock or
     * mock2 throws UnsupportedOperationException.
     */
    public static List<String> mock = Arrays.asList("火锅季", "开学零食季");
    public static List<String> mock2 = Arrays.asList("百事可乐", "恒源祥");
    /**
     * insetMock turns the fixed-size lists into ArrayLists, so children and children2 can grow
     * without touching mock or mock2.
     */
    public static List<String> children = insetMock(mock);
    public static List<String> children2 = insetMock(mock2);
    /**
     * Holds 19 entries, while list_content2 through list_content9 hold 14 each. Every Category
     * built by either getter reuses these same list objects, so a set() on one shows up in the
     * results of both getCategorys and getCategorysFor2.
     */
    public static List<String> list_content1 = Arrays.asList("阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好");
    public static List<String> list_content2 = Arrays.asList("呵呵呵呵呵",
            "呵呵呵呵呵",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好");
    public static List<String> list_content3 = Arrays.asList("呵呵呵呵呵",
            "呵呵呵呵呵",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好");
    public static List<String> list_content4 = Arrays.asList("呵呵呵呵呵",
            "呵呵呵呵呵",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好");
    public static List<String> list_content5 = Arrays.asList("呵呵呵呵呵",
            "呵呵呵呵呵",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好");
    public static List<String> list_content6 = Arrays.asList("呵呵呵呵呵",
            "呵呵呵呵呵",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好");
    public static List<String> list_content7 = Arrays.asList("呵呵呵呵呵",
            "呵呵呵呵呵",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好");
    public static List<String> list_content8 = Arrays.asList("呵呵呵呵呵",
            "呵呵呵呵呵",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好");
    public static List<String> list_content9 = Arrays.asList("呵呵呵呵呵",
            "呵呵呵呵呵",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "呵呵呵呵呵",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好",
            "阿里公开哈佛好好");
    /**
     * Returns nine categories in a fixed order. Only the first two get child lists, children and
     * children2, and the other seven get null children, so callers must check for null. Only the
     * first category is built with the flag true, so in this list index 0 is the flagged entry.
     */
    public static List<Category> getCategorys(){
        List<Category> list = new ArrayList<>();
        Category category = new Category("热门推荐", children, list_content1, true);
        Category category1 = new Category("进货奖励", children2 ,list_content2, false);
        Category category2 = new Category("粮油干货", null ,list_content3, false);
        Category category3 = new Category("肉禽蛋类", null ,list_content4, false);
        Category category4 = new Category("乳品速食", null ,list_content5, false);
        Category category5 = new Category("新鲜水果", null ,list_content6, false);
        Category category6 = new Category("果园周边", null ,list_content7, false);
        Category category7 = new Category("生鲜水果", null ,list_content8, false);
        Category category8 = new Category("熟食面店", null ,list_content9, false);
        list.add(category);
        list.add(category1);
        list.add(category2);
        list.add(category3);
        list.add(category4);
        list.add(category5);
        list.add(category6);
        list.add(category7);
        list.add(category8);
        return list;
    }

    /**
     * Builds the same nine categories as getCategorys, with the same names and the same shared
     * lists. The only change is the boolean flag: here index 1 gets true and index 0 gets false.
     */
    public static List<Category> getCategorysFor2(){
        List<Category> list = new ArrayList<>();
        Category category = new Category("热门推荐", children, list_content1, false);
        Category category1 = new Category("进货奖励", children2 ,list_content2, true);
        Category category2 = new Category("粮油干货", null ,list_content3, false);
        Category category3 = new Category("肉禽蛋类", null ,list_content4, false);
        Category category4 = new Category("乳品速食", null ,list_content5, false);
        Category category5 = new Category("新鲜水果", null ,list_content6, false);
        Category category6 = new Category("果园周边", null ,list_content7, false);
        Category category7 = new Category("生鲜水果", null ,list_content8, false);
        Category category8 = new Category("熟食面店", null ,list_content9, false);
        list.add(category);
        list.add(category1);
        list.add(category2);
        list.add(category3);
        list.add(category4);
        list.add(category5);
        list.add(category6);
        list.add(category7);
        list.add(category8);
        return list;
    }
    /**
     * Copies the list one element at a time by index into a new growable ArrayList, which gives
     * the same result as new ArrayList<>(list). An empty input returns an empty list, and a null
     * input throws NullPointerException at list.size().
     */
    public static List<String> insetMock(List<String> list){
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list1.add(list.get(i));
        }
        return list1;
    }

    /**
     * Returns twelve label/value pairs in a fixed order, and every value is a String. Numbers such
     * as "20" therefore reach the caller as text and must be parsed if they are used for
     * arithmetic.
     */
    public static List<Param> getParams(){
        List<Param> list = new ArrayList<>();
        list.add(new Param("规格", "1x1"));
        list.add(new Param("商品类别", "酒水饮料"));
        list.add(new Param("商品代码", "1233321233331"));
        list.add(new Param("商品条码", "123131313"));
        list.add(new Param("门店库存", "1233321233331"));
        list.add(new Param("总部库存", "123131"));
        list.add(new Param("类别代码", "1233321233331"));
        list.add(new Param("整箱规格", "1x1"));
        list.add(new Param("保质期", "12个月"));
        list.add(new Param("是否可退", "否"));
        list.add(new Param("限量数量", "20"));
        list.add(new Param("商品尺寸", "暂无"));
        return list;
    }

    /**
     * Returns five trace steps in time order. The third argument runs through CREATED, CHECK,
     * DELIVER, GET and DONE, and the timestamp strings rise from one step to the next.
     */
    public static List<TraceOrder> getTraceOrder(){
        List<TraceOrder> list = new ArrayList<>();
        list.add(new TraceOrder("订单已创建", "2018-12-24 07:20:30", "CREATED"));
        list.add(new TraceOrder("配货单审核时间", "2018-12-25 07:14:30", "CHECK"));
        list.add(new TraceOrder("配货单发货时间", "2018-12-26 09:47:42", "DELIVER"));
        list.add(new TraceOrder("配货单收货时间", "2018-12-27 11:10:30", "GET"));
        list.add(new TraceOrder("配货单完成时间", "2018-12-27 12:20:30", "DONE"));
        return list;
    }

    /**
     * Returns eight separate Cart objects, each built with false, so changing one entry leaves the
     * others as they are.
     */
    public static List<Cart> getCart(){
        List<Cart> list = new ArrayList<>();
        list.add(new Cart(false));
        list.add(new Cart(false));
        list.add(new Cart(false));
        list.add(new Cart(false));
        list.add(new Cart(false));
        list.add(new Cart(false));
        list.add(new Cart(false));
        list.add(new Cart(false));
        return list;
    }
}
