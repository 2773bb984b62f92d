/*
 * Reads and writes settings through one helper that opens the same private file on each call.
 * Writes use apply, so they reach memory at once and disk later. A missing boolean reads false,
 * and a missing string returns the caller's default.
 */
package com.belderix.taylorble.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String and boolean values in the private preferences file "user_config".
 */
public class UtilSharedPreference {
    private static final String NAME = "user_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
