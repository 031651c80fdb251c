/*
 * Stand-in for the OneSignal 3.x result handed to a NotificationOpenedHandler (see OneSignal.java).
 */
package com.onesignal;

/**
 * Empty in this stub, while the OneSignal class carries the notification and action.
 */
public class OSNotificationOpenResult {
}
