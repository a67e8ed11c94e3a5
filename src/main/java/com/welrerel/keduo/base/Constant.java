/*
 * Enum whose constant names serve as Intent extra keys, as in MyApplication.Logout.
 */
package com.welrerel.keduo.base;

public enum Constant {
    INTENT_CLOSE_ALL_ACTIVITY_BUT_LOGIN,//跳转登录页面，销毁其他Activity
    AFTER_BIND_PHONE_TO_LOGIN;//绑定手机号后返回登录
}
