// Stand-in for Google Mobile Ads' AdLoader: each native ad asked for arrives on the main looper as a blank ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Never fails; unlike the library, the Builder drops the context, ad unit id, AdListener and
 * options.
 */
public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener listener;

    AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void loadAds(AdRequest request, int count) {
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            main.post(() -> listener.onNativeAdLoaded(new NativeAd()));
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
