package com.example.kizilibrary.bean;

/**
 * The newest version of the app: its number, what changed (one item per line), where to get it,
 * and whether the user must update.
 */
public class AppUpdateInfo {
    private String version;
    private String content;
    private String link;
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
