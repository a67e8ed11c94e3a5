/*
 * Describes a category node with text fields, an int level and a list of Son_category children.
 * Values are stored exactly as set, and no link is kept between code, parent_code and the child
 * list.
 */
package com.example.kizilibrary.bean.category;

import java.util.List;

public class Category {
    private String id;
    private String in_menu;
    private String name;
    private String image;
    private String crdate;
    private String code;
    private String uuid;
    private String parent_code;
    /**
     * Stored and returned by reference with no copy, so changing the returned list changes this
     * Category; it is null until set, not empty.
     */
    private List<Son_category> son_category;
    /**
     * The only primitive field, so an unset level reads as 0 rather than null.
     */
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<Son_category> getSon_category() {
        return son_category;
    }

    public void setSon_category(List<Son_category> son_category) {
        this.son_category = son_category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIn_menu(String in_menu) {
        this.in_menu = in_menu;
    }

    public String getIn_menu() {
        return in_menu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }

    public String getCrdate() {
        return crdate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Nothing here checks that parent_code matches another Category's code or that the levels
     * agree with it.
     */
    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }

    public String getParent_code() {
        return parent_code;
    }

}
