// Stand-in for Google Mobile Ads' MobileAds (play-services-ads cannot be used here; see README "Stand-ins").
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * No SDK is started, and the status passed to the listener has no adapter map.
 */
public class MobileAds {
    /** Initialisation needs nothing here; the listener hears of it on the main looper. */
    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }
}
