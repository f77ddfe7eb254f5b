/*
 * Holds one rewarded and one interstitial ad and publishes their states through two state flows.
 * initializeAds starts the SDK, and its completion listener loads both ads. The load callbacks
 * store each ad in its field and attach a FullScreenCallback, which clears the field and reloads
 * when the ad closes. Ad unit ids come from AdConfig when set, otherwise from string resources.
 * Interstitial loading and showing are skipped when the showAds preference is false.
 */
package app.ads2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.obtarel.masaaibible.R
import common.AdConfig
import common.NavigationUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AdManager(val context: Context)
{
	var rewardedAd: RewardedAd? = null
	var interstitialAd: InterstitialAd? = null

	/**
	 * Starts at zero, so the first showInterstitial call always passes the time check; only a kind
	 * 2 FullScreenCallback updates it.
	 */
	var lastAdShownTime = 0L

	val rewardedState = MutableStateFlow<AdResult>(RewardedIdle)
	val rewardedStateReader = rewardedState.asStateFlow()
	/**
	 * Read once when the manager is built, so ids fetched into AdConfig later do not reach this
	 * instance.
	 */
	val rewardedAdUnitId = AdConfig.rewardedId ?: context.getString(R.string.ad_unit_rewarded)

	val interstitialState = MutableStateFlow<NavigationUtils>(InterstitialState.Idle)
	val interstitialAdUnitId = AdConfig.interstitialId ?: context.getString(R.string.ad_unit_interstitial)

	fun initializeAds()
	{
		MobileAds.initialize(context, InitCompleteListener(this))
	}

	fun initialize() = initializeAds()

	fun loadRewarded()
	{
		val request = AdRequest.Builder().build()

		rewardedState.value = RewardedLoading
		RewardedAd.load(context, rewardedAdUnitId, request, RewardedLoadCallback(this, 0))
	}

	// Shows the interstitial at most once every two minutes.
	fun showInterstitial(activity: FragmentActivity)
	{
		// Example: last shown at 10000 ms and called at 100000 ms gives 90000, which is below the
		// limit, so nothing shows.
		val not_time_yet = System.currentTimeMillis() - this.lastAdShownTime < 120000

		if(context.getSharedPreferences("AppPrefs", 0).getBoolean("showAds", true) &&
			!not_time_yet) interstitialAd?.let()
		{
			it.fullScreenContentCallback = FullScreenCallback(this, 2)
			it.show(activity)
		}
	}

	fun showAd(activity: FragmentActivity) = showInterstitial(activity)

	fun show(activity: FragmentActivity) = showInterstitial(activity)

	fun loadInterstitial()
	{
		val prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

		if(!prefs.getBoolean("showAds", true)) return

		val request = AdRequest.Builder().build()

		interstitialState.value = InterstitialState.Loading
		InterstitialAd.load(context, interstitialAdUnitId, request, InterstitialLoadCallback(this, 0))
	}

	fun load() = loadInterstitial()
}
