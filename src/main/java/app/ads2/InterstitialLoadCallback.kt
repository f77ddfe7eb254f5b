/*
 * Stores a loaded interstitial in an AdManager, or clears it on failure, and updates its state
 * flow; kinds other than 0 do nothing.
 */
package app.ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

// kind 0 serves an AdManager.
class InterstitialLoadCallback(val owner: Any, val kind: Int) : InterstitialAdLoadCallback()
{
	override fun onAdFailedToLoad(adError: LoadAdError)
	{
	when(kind)
	{
		0 ->
		{
			val manager = owner as AdManager

			manager.interstitialAd = null
			manager.interstitialState.value = InterstitialFailed(adError.message)
		}
	}
	}

	override fun onAdLoaded(ad: InterstitialAd)
	{
	when(kind)
	{
		0 ->
		{
			val manager = owner as AdManager

			manager.interstitialAd = ad
			manager.interstitialState.value = InterstitialState.Loaded

			// Kind 1 records no show time; showInterstitial swaps in a kind 2 callback before
			// showing.
			ad.fullScreenContentCallback = FullScreenCallback(manager, 1)
		}
	}
	}
}
