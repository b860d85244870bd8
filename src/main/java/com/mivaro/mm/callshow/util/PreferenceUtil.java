/*
 * Reads and writes single values in named SharedPreferences files opened in private mode; callers
 * in this code pass "MmengSP". Each call opens the file, applies one change and commits it
 * synchronously, ignoring commit's boolean result. The put methods skip an empty key and only log;
 * the set and clear methods write with no key check. Getters return a fixed default for an empty
 * key, a missing entry or a stored value of another type, and log the ClassCastException in that
 * last case.
 */
package com.mivaro.mm.callshow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * sp工具类
 */
public class PreferenceUtil {
    
    public static void putIntValue(Context context, String preferenceName,
            String key, int value) {

        if (!TextUtils.isEmpty(key)) {
            SharedPreferences settings = context.getSharedPreferences(
                    preferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(key, value);
            editor.commit();
        } else
            Logger.logError("The commitIntValue key is null");
    }
    // write
    public static void putStringValue(Context context, String preferenceName,
            String key, String value) {
        // An empty or null value is rejected as well, so this method cannot store "";
        // clearStringValue is the way to remove an entry.
        if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
            SharedPreferences settings = context.getSharedPreferences(
                    preferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.commit();
        } else
            Logger.logError("The commitStringValue key or value is null");
    }
    
    public static void putBooleanValue(Context context, String preferenceName,
            String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences settings = context.getSharedPreferences(
                    preferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } else
            Logger.logError("The commitBooleanValue key is null");
    }

    // read
    public static String getStringValue(Context context, String preferenceName,
            String key) {
        String result = null;

        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(preferenceName,
                    Context.MODE_PRIVATE);
            try {
                // Returns null both for a missing key and for a value that is not a string, so
                // callers cannot tell the two cases apart.
                result = sp.getString(key, null);
            } catch (ClassCastException e) {
                Logger.logError(e.getMessage());
            }
        } else
            Logger.logError("get_Preferences_StringValue() :key's length is null ");
        return result;
    }
    
    public static String getStringValueWithDefault(Context context, String preferenceName,
            String key,String defaultValue) {
        // defaultValue is returned only when the key is missing. An empty key or a stored
        // non-string value gives null instead.
        String result = null;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(preferenceName,
                    Context.MODE_PRIVATE);
            try {
                result = sp.getString(key, defaultValue);
            } catch (ClassCastException e) {
                Logger.logError(e.getMessage());
            }
        } else
            Logger.logError("get_Preferences_StringValue() :key's length is null ");
        return result;
    }
    
    /**
     * Unlike putIntValue there is no empty-key check; resetUpdatePrefs uses this method to reset
     * cancel_update_count.
     */
    public static void setIntValue(Context context, String preferenceName, String key,int value){
        SharedPreferences settings = context.getSharedPreferences(
                preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBooleanValue(Context context,
            String preferenceName, String key, boolean defVal) {
        // defVal is returned for an empty key, a missing entry or a type mismatch.
        boolean result = defVal;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(preferenceName,
                    Context.MODE_PRIVATE);
            try {
                result = sp.getBoolean(key, defVal);
            } catch (ClassCastException e) {
                Logger.logError(e.getMessage());
            }
        } else
            Logger.logError("get_Preferences_BooleanValue() :key's length is null");
        return result;
    }

    public static int getIntValue(Context context, String preferenceName,
            String key) {
        // The result is 0 for a missing key, a type mismatch and a stored 0 alike.
        int result = 0;

        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(preferenceName,
                    Context.MODE_PRIVATE);
            try {
                result = sp.getInt(key, 0);
            } catch (ClassCastException e) {
                Logger.logError(e.getMessage());
            }
        } else
            Logger.logError("get_Preferences_IntValue() :key's length is null ");

        return result;
    }
    
    /**
     * Like setIntValue, this writes without checking the key.
     */
    public static void setBooleanValue(Context context, String preferenceName,
            String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(
                preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    public static void clearStringValue(Context context, String preferenceName,
            String key) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Putting null through the editor removes the entry, so a later getStringValue returns
        // null for it.
        editor.putString(key, null);

        editor.commit();
    }
}
