/*
 * Keeps one shared tracker, created by the first getInstance call, and logs each screen view to
 * Firebase Analytics as a "screen" event carrying the screen name.
 */
package com.renrofen.fancytext.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {


    private FirebaseAnalytics firebaseAnalytics;
    private static AnalyticsTracker instance;


    /**
     * Static, so each call to the public constructor replaces the context used by every tracker.
     */
    private static Context appContext;

    public AnalyticsTracker(Context context) {
        appContext = context;
    }


    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null)
            instance = new AnalyticsTracker(context);
        return instance;
    }

    public void trackScreen(String screenName) {
        // Fetches the analytics instance on every call, using the stored context.
        firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        firebaseAnalytics.logEvent("screen", bundle);

    }


}
