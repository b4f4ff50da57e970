/*
 * Stores and reads a user name and a numeric user id in the private "config" SharedPreferences
 * file. Access goes through one lazily created instance bound to the application context. Each
 * setter opens the file, writes one key and applies it, and each getter reads straight from the
 * file, so the object itself caches no values.
 */
package com.evvarix.lishui.zhinengguanjia;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {

    private static final String USER_PHONE = "user_phone";
    // 配置文件名
    private static final String APP_CONFIG = "config";
    private static final String USER_NAME = "userName";
    private static final String POSITION_ID = "positionId";
    private static final String USER_ID = "userId";

    private static final String AVATAR = "avatar";
    private Context mContext;
    private static AppConfig instance;

    public AppConfig(Context context) {
        mContext = context;
    }

    /**
     * Wraps the application context rather than the caller's context, so the shared instance does
     * not hold on to an Activity.
     */
    public static AppConfig getInstance(Context context){
        if (instance == null) {
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }

    public void setUserName(String userName) {
        SharedPreferences shared = mContext.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(USER_NAME, userName);
        // apply() commits to memory at once and writes to disk in the background, so a later
        // getUserName() already sees the new value.
        editor.apply();
    }

    /**
     * Returns an empty string when no name has been stored yet.
     */
    public String getUserName() {
        return mContext.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE)
                .getString(USER_NAME, "");
    }

    public void setUserId(int userId) {
        SharedPreferences shared = mContext.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(USER_ID, userId);
        editor.apply();
    }

    /**
     * Returns 0 when no id has been stored, so a stored 0 looks the same as no id.
     */
    public int getUserId() {
        return mContext.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE)
                .getInt(USER_ID, 0);
    }


}
