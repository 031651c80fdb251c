/*
 * Wraps PreferenceHelper with one fixed key per ad or app setting and exposes static getters and
 * setters, which RemoteConfigLoader fills after it fetches the ad settings. The integer flags read
 * as 0 when unset and the ads flag reads as false. Each string ID getter falls back to its own key
 * name when nothing is stored, so an unset banner ID reads as the text banner_id rather than null.
 */
package com.renrofen.fancytext.api;

import android.content.Context;

import lib.base.core.util.PreferenceHelper;

import java.util.Calendar;

public class AdsPreferences {
    private static final String PREF_APP_ID_ADS = "app_id_ads";
    private static final String PREF_BANNER_ID = "banner_id";
    private static final String PREF_CHECK_INTERNET = "CHECK_INTERNET";
    private static final String PREF_FULL_ID = "full_id";
    private static final String PREF_IS_ADS = "is_ads";
    private static final String PREF_RATE_APP = "RATE_APP";
    private static final String PREF_TIME_CHECK_ADS = "time_check_ads";
    private static final String PREF_TIME_SHOW_ADS = "time_show_ads";
    private static final String PREF_VIDEO_ID = "video_id";

    public static int getCheckInternet(Context context) {
        return PreferenceHelper.getValue(PREF_CHECK_INTERNET, context, 0);
    }

    public static void setCheckInternet(Context context, int i) {
        PreferenceHelper.putValue(PREF_CHECK_INTERNET, Integer.valueOf(i), context);
    }

    public static int getRateApp(Context context) {
        return PreferenceHelper.getValue(PREF_RATE_APP, context, 0);
    }

    public static void setRateApp(Context context, int i) {
        PreferenceHelper.putValue(PREF_RATE_APP, Integer.valueOf(i), context);
    }

    public static Boolean isAdsEnabled(Context context) {
        // Returns FALSE until setAdsEnabled has stored a value.
        return PreferenceHelper.getValue(PREF_IS_ADS, context, Boolean.valueOf(false));
    }

    public static void setAdsEnabled(Context context, Boolean bool) {
        PreferenceHelper.putValue(PREF_IS_ADS, bool, context);
    }

    public static String getBannerId(Context context) {
        return PreferenceHelper.getValue(PREF_BANNER_ID, context, PREF_BANNER_ID);
    }

    public static void setBannerId(Context context, String str) {
        PreferenceHelper.putValue(PREF_BANNER_ID, str, context);
    }

    public static String getFullId(Context context) {
        return PreferenceHelper.getValue(PREF_FULL_ID, context, PREF_FULL_ID);
    }

    public static void setFullId(Context context, String str) {
        PreferenceHelper.putValue(PREF_FULL_ID, str, context);
    }

    public static String getAppIdAds(Context context) {
        return PreferenceHelper.getValue(PREF_APP_ID_ADS, context, PREF_APP_ID_ADS);
    }

    public static void setAppIdAds(Context context, String str) {
        PreferenceHelper.putValue(PREF_APP_ID_ADS, str, context);
    }


    public static void setVideoId(Context context, String str) {
        PreferenceHelper.putValue(PREF_VIDEO_ID, str, context);
    }

    public static int getTimeCheckAds(Context context) {
        // Unlike the other int getters this one passes no explicit default to getIntValue; the
        // stored value comes from the time_check_ads field of the ad settings response.
        return PreferenceHelper.getIntValue(PREF_TIME_CHECK_ADS, context);
    }

    public static void setTimeCheckAds(Context context, int i) {
        PreferenceHelper.putValue(PREF_TIME_CHECK_ADS, Integer.valueOf(i), context);
    }

    public static void recordShowAdsTime(Context context) {
        // Stores the current time in epoch milliseconds, boxed as a Long so that getTimeShowAds
        // can read it back with getLongValue; values of this size are far above Integer.MAX_VALUE
        // (about 2.1e9).
        PreferenceHelper.putValue(PREF_TIME_SHOW_ADS, Long.valueOf(Calendar.getInstance().getTimeInMillis()), context);
    }

    public static long getTimeShowAds(Context context) {
        return PreferenceHelper.getLongValue(PREF_TIME_SHOW_ADS, context);
    }
}
