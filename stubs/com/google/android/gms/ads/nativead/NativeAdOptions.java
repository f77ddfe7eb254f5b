// Stand-in for Google Mobile Ads' NativeAdOptions: the default options.
package com.google.android.gms.ads.nativead;

/**
 * The Builder has no option setters, unlike the library's.
 */
public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
