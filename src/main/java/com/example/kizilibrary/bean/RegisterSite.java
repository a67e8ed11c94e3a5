package com.example.kizilibrary.bean;

/**
 * A page to open in the web view: its title and address.
 */
public class RegisterSite {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
