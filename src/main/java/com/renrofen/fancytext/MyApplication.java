/*
 * Runs process-wide startup in order: it sets up the database access object and configures push
 * notifications with an open handler and no in-focus display. It then starts the ad SDK and the
 * remote config fetch and tags the install. It records a one-time analytics event behind a
 * preference check, and finally enables StrictMode thread checks.
 */
package com.renrofen.fancytext;

import android.app.Application;
import android.os.StrictMode;

import com.onesignal.OneSignal;
import com.renrofen.fancytext.ads.AdManager;
import com.renrofen.fancytext.database.FancyDao;
import com.renrofen.fancytext.notification.NotificationHandler;
import com.renrofen.fancytext.util.AnalyticsTracker;

import lib.base.core.util.PreferenceHelper;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FancyDao.init(getApplicationContext());

        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.setNotificationOpenedHandler(new NotificationHandler(this));
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None);
        builder.init();

        AdManager.getInstance(this).initAds();
        AdManager.getInstance(this).fetchConfig();

        String tag = "app_install";
        OneSignal.sendTag(tag, tag);

        // Only when the app_install flag reads false is the analytics screen event sent, and a
        // value is then stored under the same key.
        if (!PreferenceHelper.getBoolean(tag, this)) {
            AnalyticsTracker.getInstance(this).trackScreen(tag);
            PreferenceHelper.setString(tag, tag, this);
        }

        // Applied after all startup calls above, so they are not checked; violations found on this
        // thread are only logged.
        StrictMode.setThreadPolicy(
            new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }
}
