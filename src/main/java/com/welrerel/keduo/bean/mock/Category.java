package com.welrerel.keduo.bean.mock;

import java.util.List;

/**
 * Mock category of the sort page, built by mockUtil: a title, its child categories (null when it
 * has none), its content lines, and whether its children are shown expanded.
 */
public class Category {
    private String title;
    private List<String> children;
    private List<String> content;
    private boolean expended;

    public Category(String title, List<String> children, List<String> content, boolean expended) {
        this.title = title;
        this.children = children;
        this.content = content;
        this.expended = expended;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getChildren() {
        return children;
    }

    /**
     * The children listed under the header when it is expanded.
     */
    public List<String> getShowChildren() {
        return children;
    }

    public boolean isExpended() {
        return expended;
    }
}
