/* Working replacement for the aggregator framework's preferences helper: one SharedPreferences
 * file of strings. */
package com.uniu.util.utils;

import android.content.Context;

public class SharedPreferencesUtil {
    private static final String FILE = "uniu_sdk";

    public static String getValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveValue(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
