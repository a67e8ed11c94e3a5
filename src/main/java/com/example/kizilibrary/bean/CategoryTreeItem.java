/*
 * Tree nodes are built with the constructor and linked with addChild, which also sets the child's
 * parent back-reference. The expanded and selected flags are plain mutable state that the screen
 * changes, with expanded switched by toggleExpanded.
 */
package com.example.kizilibrary.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the stock-check category tree: a top category (level 0) or one of its sub categories
 * (level 1), with its expanded and selected state on the screen.
 */
public class CategoryTreeItem {
    private String id;
    private String name;
    private String parentId;
    private int level;
    private CategoryTreeItem parent;
    /**
     * The list starts empty, so hasChildren is false until the first addChild.
     */
    private List<CategoryTreeItem> children = new ArrayList<>();
    private boolean expanded;
    private boolean selected;

    public CategoryTreeItem(String id, String name, String parentId, int level) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public CategoryTreeItem getParent() {
        return parent;
    }

    public List<CategoryTreeItem> getChildren() {
        return children;
    }

    /**
     * The child's parent is overwritten, but the child is not removed from any earlier parent's
     * list, and adding the same child twice lists it twice.
     */
    public void addChild(CategoryTreeItem child) {
        child.parent = this;
        children.add(child);
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Each call flips the flag, so two calls restore the original state.
     */
    public void toggleExpanded() {
        expanded = !expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
