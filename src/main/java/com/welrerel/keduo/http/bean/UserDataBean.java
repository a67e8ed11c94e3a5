package com.welrerel.keduo.http.bean;

/**
 * Holder type of MyApplication.userInfoBean. Nothing reads or writes its fields yet.
 */
public class UserDataBean {
}
