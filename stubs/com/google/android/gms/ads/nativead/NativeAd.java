// Stand-in for Google Mobile Ads' NativeAd: the blank ad, whose assets are empty.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

/**
 * Icon and media content are null, and there is no destroy, unlike the library.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
    }

    public Image getIcon() {
        return null;
    }

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public String getAdvertiser() {
        return "";
    }

    public MediaContent getMediaContent() {
        return null;
    }
}
