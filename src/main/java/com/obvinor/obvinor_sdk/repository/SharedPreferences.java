/*
 * Wraps the app's default Android shared preferences in a singleton that is set once, with typed
 * getters and setters and a few shared key names. init must run before getInstance, which
 * otherwise returns null.
 */
package com.obvinor.obvinor_sdk.repository;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferences {
    private static SharedPreferences instance;
    private final android.content.SharedPreferences sharedPreferences;

    public static final String SETTINGS_LOCALE = "locale_lang";
    public static final String USE_FINGERPRINT = "use_fingerprint";
    public static final String TOKEN_SENT = "token_sent";
    public static final String FCM_TOKEN = "fcm_token";

    private SharedPreferences(Context context){
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized SharedPreferences getInstance(){
        return instance;
    }

    public static void init(Context context){
        // Repeat init calls keep the first instance and ignore the new context.
        if (instance == null) {
            instance = new SharedPreferences(context);
        }
    }
    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }
    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }
    public void setBoolean(String key, boolean value){
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards already sees the new value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }
}
