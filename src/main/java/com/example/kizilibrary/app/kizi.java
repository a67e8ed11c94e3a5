package com.example.kizilibrary.app;

import android.content.Context;

/**
 * Entry point of the library: init stores the application context and hands back the
 * Configurator; getConfiguration reads the values it was configured with.
 */
public final class kizi {

    /**
     * Puts the application context into the map, where withHttpInterceptor and the library's
     * readers find it under APPLICATION_CONTEXT.
     */
    public static Configurator init(Context context) {
        Configurator.getInstance()
                .getConfigs()
                .put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        return Configurator.getInstance();
    }

    /**
     * Same checks as Configurator.getConfiguration: throws before configure() and when the key has
     * no value.
     */
    public static <T> T getConfiguration(Object key) {
        return Configurator.getInstance().getConfiguration(key);
    }
}
