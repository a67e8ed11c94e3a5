/*
 * Each call looks up the same private preferences file by name, so every Context of the app reads
 * and writes the same values.
 */
package com.lorlatec.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the library's own SharedPreferences file.
 */
public class AbPreferencesUtils {
  private static final String PREFERENCES_NAME = "ab_preferences";

  private static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  /**
   * 读取字符串，没有保存过时返回null
   */
  public static String getString(Context context, String key) {
    return getPreferences(context).getString(key, null);
  }

  public static void putString(Context context, String key, String value) {
    // apply writes to disk in the background, but a getString right after it already returns the
    // new value.
    getPreferences(context).edit().putString(key, value).apply();
  }
}
