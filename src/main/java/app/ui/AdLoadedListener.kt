/*
 * Fills a loaded native ad into one of two ad layouts inside the given view. The variant picks the
 * layout: 0 uses adView and the plain ids, and any other value uses adView2 and the ids ending in
 * 2. Each branch makes the ad view visible and copies the headline, body, call to action,
 * advertiser and media into their views. It then registers those views with the NativeAdView and
 * finally binds the ad.
 */
package app.ui

import android.view.View
import android.widget.TextView
import com.obtarel.masaaibible.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class AdLoadedListener(
    private val variant: Int,
    private val view: View
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        when (variant) {
            0 -> {
                ad.icon
                // The cast throws if the view holds no adView or that view is not a NativeAdView,
                // so the layout passed in must contain one.
                val adView = view.findViewById<View>(R.id.adView) as NativeAdView
                adView.visibility = View.VISIBLE

                val headline = adView.findViewById<TextView>(R.id.primary)
                headline.text = ad.headline
                // The headline is found inside the ad view, but the body, call to action,
                // advertiser and media are looked up from the outer view, so these ids must be
                // unique within it.
                val body = view.findViewById<TextView>(R.id.body)
                body.text = ad.body
                val cta = view.findViewById<TextView>(R.id.cta)
                cta.text = ad.callToAction
                val advertiser = view.findViewById<TextView>(R.id.secondary)
                advertiser.text = ad.advertiser
                val mediaView = view.findViewById<MediaView>(R.id.media_view)
                mediaView.mediaContent = ad.mediaContent

                // The asset views are registered before setNativeAd, so the ad is bound with every
                // view already attached.
                adView.callToActionView = cta
                adView.advertiserView = advertiser
                adView.headlineView = headline
                adView.bodyView = body
                adView.mediaView = mediaView
                adView.setNativeAd(ad)
            }
            else -> {
                ad.icon
                // Same steps as variant 0, against the second layout and its ids ending in 2.
                val adView = view.findViewById<View>(R.id.adView2) as NativeAdView
                adView.visibility = View.VISIBLE

                val headline = adView.findViewById<TextView>(R.id.primary2)
                headline.text = ad.headline
                val body = view.findViewById<TextView>(R.id.body2)
                body.text = ad.body
                val cta = view.findViewById<TextView>(R.id.cta2)
                cta.text = ad.callToAction
                val advertiser = view.findViewById<TextView>(R.id.secondary2)
                advertiser.text = ad.advertiser
                val mediaView = view.findViewById<MediaView>(R.id.media_view2)
                mediaView.mediaContent = ad.mediaContent

                adView.callToActionView = cta
                adView.advertiserView = advertiser
                adView.headlineView = headline
                adView.bodyView = body
                adView.mediaView = mediaView
                adView.setNativeAd(ad)
            }
        }
    }
}
