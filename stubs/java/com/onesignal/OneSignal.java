/*
 * Stand-in for the OneSignal 3.x push SDK, which no registry here serves. It carries only the
 * members the app calls, keeps the opened handler and the tags, and sends nothing.
 */
package com.onesignal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {
    public static NotificationOpenedHandler openedHandler;
    public static final Map<String, String> tags = new HashMap<>();

    public enum OSInFocusDisplayOption {None}

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTag(String key, String value) {
        // Only kept in this map; OneSignal sends the tag to its servers.
        tags.put(key, value);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
