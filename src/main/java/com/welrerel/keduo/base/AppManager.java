package com.welrerel.keduo.base;

import android.app.Activity;

import com.lorlatec.library.utils.AbAppManager;

/**
 * The app's entry to the activity stack kept by AbAppManager.
 */
public class AppManager {

    public static void add(Activity activity) {
        AbAppManager.getAbAppManager().addActivity(activity);
    }

    /**
     * Finishes every activity added so far and empties the stack.
     */
    public static void finishAll() {
        AbAppManager.getAbAppManager().finishAllActivity();
    }
}
