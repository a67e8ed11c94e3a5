package com.example.kizilibrary.storage;

/**
 * Keys of the values KiziPreference keeps.
 */
public enum PreferenceTag {
    USER_INFO,//登录用户的JSON
    TOKEN
}
