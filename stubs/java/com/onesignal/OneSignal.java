// Stand-in for the OneSignal push SDK: only the subscription switch, kept in memory.
package com.onesignal;

public class OneSignal {

    private static boolean subscribed = true;

    public static void setSubscription(boolean enable) {
        // The value is only stored: nothing is sent, unlike OneSignal, which updates the device's
        // push subscription.
        subscribed = enable;
    }
}
