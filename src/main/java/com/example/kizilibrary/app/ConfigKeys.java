/*
 * Names the keys of Configurator's shared settings map.
 */
package com.example.kizilibrary.app;

public enum ConfigKeys {

    NATIVE_API_HOST,//baseUrl路径参数
    WEB_API_HOST,//baseUrl路径参数

    APPLICATION_CONTEXT,
    CONFIG_READY,
    LOADER_DELAYED,
    INTERCEPTOR,
    HANDLER
}
