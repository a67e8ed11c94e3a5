package com.example.kizilibrary.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.kizilibrary.app.ConfigKeys;
import com.example.kizilibrary.app.kizi;

/**
 * App profile values in their own SharedPreferences file, so clearing them leaves other
 * preferences alone. Keys are stored by their toString().
 */
public final class KiziPreference {

    private static final String PREFERENCE_NAME = "kizi_profile";

    private static SharedPreferences getAppPreference() {
        final Context context = kizi.getConfiguration(ConfigKeys.APPLICATION_CONTEXT);
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void addCustomAppProfile(Object key, String value) {
        getAppPreference().edit().putString(key.toString(), value).apply();
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static String getCustomAppProfile(Object key) {
        return getAppPreference().getString(key.toString(), null);
    }

    public static void clearAppPreferences() {
        getAppPreference().edit().clear().apply();
    }
}
