// Stand-in for Google Play services' MobileAds: does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /**
     * Does nothing here, unlike Google's SDK, which starts the ads library.
     */
    public static void initialize(Context context, String appId) {
    }
}
