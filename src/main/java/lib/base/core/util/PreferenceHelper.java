package lib.base.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's shared preferences.
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int getValue(String key, Context context, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static Boolean getValue(String key, Context context, Boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static String getValue(String key, Context context, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static int getIntValue(String key, Context context) {
        return getValue(key, context, 0);
    }

    public static long getLongValue(String key, Context context) {
        return prefs(context).getLong(key, 0);
    }

    /**
     * Whether a flag is stored under the key: a stored Boolean gives its value, any other stored
     * value gives true.
     */
    public static boolean getBoolean(String key, Context context) {
        Object value = prefs(context).getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : value != null;
    }

    public static void setString(String key, String value, Context context) {
        putValue(key, value, context);
    }

    public static void putValue(String key, Object value, Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
