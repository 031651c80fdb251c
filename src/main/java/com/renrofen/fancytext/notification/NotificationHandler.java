package com.renrofen.fancytext.notification;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.renrofen.fancytext.activity.MainActivity;

/**
 * Opens the app's home screen when a push notification is opened.
 */
public class NotificationHandler implements OneSignal.NotificationOpenedHandler {
    private final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
