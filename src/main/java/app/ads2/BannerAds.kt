/*
 * Loads one adaptive banner into a given container and keeps the only banner view in a shared
 * field, which each call destroys and replaces. Nothing is shown when the showAds preference is
 * false. When asked, nothing is shown during the first two days after the trial start time, which
 * the first call records.
 */
package app.ads2

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.obtarel.masaaibible.R
import common.AdConfig

object BannerAds
{
	var bannerAdView: AdView? = null

	fun loadBanner(container: ViewGroup, context: Context,  activity: FragmentActivity, hideDuringTrial: Boolean)
	{
		val prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

		if(!prefs.getBoolean("showAds", true))
		{
			container.removeAllViews()
			bannerAdView?.destroy()
			bannerAdView = null;

			return
		}

		if(!prefs.contains("freeTrialStarted"))
		{
			prefs.edit { putLong("freeTrialStarted", System.currentTimeMillis()) }
		}

		val installTime = prefs.getLong("freeTrialStarted", 0L)
		// Counts whole days, rounded down: 36 hours gives 1, which still hides the banner.
		val elapsedDays = (System.currentTimeMillis() - installTime) / (1000 * 60 * 60 * 24)

		// No banner during the first two days of the free trial
		if(hideDuringTrial && elapsedDays < 2)
		{
			container.removeAllViews()
			bannerAdView?.destroy()
			bannerAdView = null;

			return
		}

		val displayMetrics = context.resources.displayMetrics
		val screenWidthPx = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			activity.windowManager.currentWindowMetrics.bounds.width()
		}
		else
		{
			@Suppress("DEPRECATION")
			displayMetrics.widthPixels
		}

		val density = displayMetrics.density
		// Example: 1080 px at density 2.625 gives 411 dp for the banner width.
		val adWidthDp = (screenWidthPx / density).toInt()

		val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidthDp)

		bannerAdView?.destroy()
		bannerAdView = AdView(context).apply()
		{
			adUnitId = AdConfig.bannerId ?: context.getString(R.string.ad_unit_banner2)
			setAdSize(adSize)
		}

		container.removeAllViews()
		container.addView(bannerAdView)
		// The listener is set before loadAd, so a failed first load is retried by BannerListener.
		bannerAdView?.adListener = BannerListener()
		bannerAdView?.loadAd(AdRequest.Builder().build())
	}
}
