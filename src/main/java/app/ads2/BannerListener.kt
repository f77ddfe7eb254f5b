package app.ads2

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

class BannerListener : AdListener()
{
	override fun onAdFailedToLoad(error: LoadAdError)
	{
		Log.e("BannerAdManager", "Ad failed to load: $error")
		// Every failure starts another load on the shared view; a view's size can be set only once,
		// so the standard size is given only to a view that has none.
		if (BannerAds.bannerAdView?.adSize == null) BannerAds.bannerAdView?.setAdSize(AdSize.BANNER)
		BannerAds.bannerAdView?.loadAd(AdRequest.Builder().build())
	}

	override fun onAdLoaded()
	{
		Log.d("BannerAdManager", "Ad loaded successfully")
	}
}
