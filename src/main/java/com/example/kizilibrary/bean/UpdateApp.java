package com.example.kizilibrary.bean;

/**
 * Answer of checkVersion as checkUpdate declares it; no caller reads its data (the screens use
 * AppUpdateInfo from getAppUpdateInfo).
 */
public class UpdateApp {
}
