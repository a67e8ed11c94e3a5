/*
 * Application object that holds process-wide state. On create it saves itself as the static
 * instance, opens a private SharedPreferences file, runs the kizi.init builder and loads any saved
 * user from KiziPreference. The user and token are cached in static fields: initUserInfo rebuilds
 * them from stored JSON, saveUserInfo writes them and Logout drops them before opening the login
 * screen in a new task. It implements IConfiger over its own preferences file and remembers the
 * last resumed activity through lifecycle callbacks. It also offers static helpers for a few
 * strings kept through AbPreferencesUtils.
 */
package com.welrerel.keduo.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.kizilibrary.app.kizi;
import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.storage.KiziPreference;
import com.example.kizilibrary.storage.PreferenceTag;
import com.google.gson.Gson;
import com.welrerel.keduo.http.bean.UserDataBean;
import com.welrerel.keduo.ui.activity.My.LoginActivity;
import com.welrerel.keduo.util.Utils;
import com.lorlatec.library.base.BaseLibApplication;
import com.lorlatec.library.utils.AbPreferencesUtils;

public class MyApplication extends BaseLibApplication implements IConfiger, Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate; until then getInstance returns null, and the static HomeType and Mode
     * helpers depend on it.
     */
    private static MyApplication instance;
    public static int versionCode = 1;
    public static String versionName;
    /**
     * isHideActivity is true only when this is exactly 1.
     */
    private int hideActivity;
    /**
     * Store behind the IConfiger methods; while null, reads return the fallback and writes are
     * skipped.
     */
    private SharedPreferences prefs;
    private final String TAG = "Keduo";
    /**
     * Kept until another activity resumes.
     */
    private Activity currentActivity;
    public static String USER_INFO = "user_info";
    /**
     * Cached token and user; only initUserInfo sets them and Logout clears them.
     */
    private static String mTOKEN;
    private static Data mUserInfo;
    public static UserDataBean userInfoBean;
    public static String HomeType = "HomeType";
    public static String Mode = "Mode";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // File named by TAG; used only by the IConfiger methods below.
        prefs = getSharedPreferences(TAG, Context.MODE_PRIVATE);

        kizi.init(this)
                .withNativeApiHost("https://203.0.113.10:20531/")
                .withLoaderDelayed(1000L)
                .withHttpInterceptor()
                .withInterceptor(null)
                .withLogger()
                .configure();
        // Runs after kizi.init, so the stored profile is read once that setup has run.
        initUserInfo();
        registerActivityLifecycleCallbacks(this);
    }

    private void initUserInfo() {
        String userInfo = KiziPreference.getCustomAppProfile(PreferenceTag.USER_INFO);
        // With no stored profile the cached user and token keep their prior values, which are null
        // on a fresh process.
        if (!TextUtils.isEmpty(userInfo)) {
            mUserInfo = new Gson().fromJson(userInfo, Data.class);
            // Taken from the parsed user JSON, not from the separate TOKEN entry that getToken
            // reads.
            mTOKEN = mUserInfo.getToken();
        }
    }

    public Data getUserInfo() {
        return mUserInfo;
    }

    public void Logout() {
        // Clears the KiziPreference store and the cached user; the prefs file used by IConfiger is
        // left as is.
        KiziPreference.clearAppPreferences();
        mUserInfo = null;
        mTOKEN = null;
        Intent it = new Intent(MyApplication.this, LoginActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈后启动登录页
        Bundle mBundle = new Bundle();
        // The key is the enum constant's name(), so the receiving screen must read it with the
        // same constant's name().
        mBundle.putBoolean(Constant.INTENT_CLOSE_ALL_ACTIVITY_BUT_LOGIN.name(), true);//传参数
        it.putExtras(mBundle);
        startActivity(it);
    }

    public void saveUserInfo(Data data) {
        // Stores the JSON and the token, then initUserInfo reparses the JSON so the cached fields
        // match what was just saved.
        KiziPreference.addCustomAppProfile(PreferenceTag.USER_INFO, new Gson().toJson(data));
        KiziPreference.addCustomAppProfile(PreferenceTag.TOKEN, data.getToken());
        initUserInfo();
    }

    public boolean isHideActivity() {
        return hideActivity == 1;
    }

    public void setHideActivity(int hideActivity) {
        this.hideActivity = hideActivity;
    }

    private void getVersions() {
        MyApplication.versionName = Utils.getVersionName(this);
        MyApplication.versionCode = Utils.getVersionCode(this);
    }

    public static String getHomeType(){
        // Needs getInstance to be set; before any saveHomeType it returns whatever
        // AbPreferencesUtils gives for an absent key.
        String homeType = AbPreferencesUtils.getString(MyApplication.getInstance(),
                HomeType);
        return homeType;
    }
    public static void saveHomeType(String types) {
        AbPreferencesUtils.putString(MyApplication.getInstance(), HomeType, types);
    }

    public static String getMode(){
        String mode = AbPreferencesUtils.getString(MyApplication.getInstance(),
                Mode);
        return mode;
    }
    public static void saveMode(String mode) {
        AbPreferencesUtils.putString(MyApplication.getInstance(), Mode, mode);
    }

    public static String getToken() {
        // Reads the stored entry on every call rather than the cached mTOKEN field.
        return KiziPreference.getCustomAppProfile(PreferenceTag.TOKEN);
    }

    @Override
    public String readString(String key, String defaultValue) {
        // Example: called before onCreate, readInt with fallback 5 returns 5 because prefs is
        // still null.
        return prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
    }
    @Override
    public void writeString(String key, String value) {
        if(prefs != null) {
            // apply() writes to disk in the background, but the new value is visible to reads at
            // once.
            prefs.edit().putString(key, value).apply();
        }
    }

    @Override
    public int readInt(String key, int defaultValue) {
        return prefs != null ? prefs.getInt(key, defaultValue) : defaultValue;
    }
    @Override
    public void writeInt(String key, int value) {
        if(prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue) {
        return prefs != null ? prefs.getBoolean(key, defaultValue) : defaultValue;
    }

    @Override
    public void writeBoolean(String key, boolean value) {
        if(prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static void logout() {
    }

    public static void exit() {
        // Delegates to AppManager.finishAll; no field of this class is reset.
        AppManager.finishAll();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Updated on each resume, so after a screen change it points to the activity now in front.
        currentActivity = activity;
    }
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
