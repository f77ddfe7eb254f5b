package app.ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import holders.InterstitialAdHolder
import loaders.InterstitialAdLoader

// kind 0 serves an AdManager; 1 and others serve holder and loader owners.
class InterstitialLoadCallback(val owner: Any, val kind: Int) : InterstitialAdLoadCallback()
{
	override fun onAdFailedToLoad(adError: LoadAdError)
	{
	when(kind)
	{
		0 ->
		{
			val manager = owner as AdManager

			// Clearing the ad means a later show finds nothing rather than a stale ad.
			manager.interstitialAd = null
			manager.interstitialState.value = InterstitialFailed(adError.message)
		}
		1 ->
		{
			super.onAdFailedToLoad(adError)

			val holder = owner as InterstitialAdHolder

			holder.listener.onAdFailedToLoad(adError.code, adError.toString())
		}
		else ->
		{
			super.onAdFailedToLoad(adError)

			val loader = owner as InterstitialAdLoader

			loader.listener.onAdFailedToLoad(adError.code, adError.toString())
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

			// Kind 1 does not record show time. showInterstitial swaps in kind 2 before showing.
			ad.fullScreenContentCallback = FullScreenCallback(manager, 1)
		}
		1 ->
		{
			super.onAdLoaded(ad)

			val holder = owner as InterstitialAdHolder

			// The listener runs before store.ad is set, so it cannot read this ad from the store
			// yet.
			holder.listener.onAdLoaded()
			// The content callback is attached before the ad is stored or announced to callback.
			ad.fullScreenContentCallback = holder.fullScreenCallback
			holder.store.ad = ad
			holder.callback?.onAdLoaded()
		}
		else ->
		{
			super.onAdLoaded(ad)

			val loader = owner as InterstitialAdLoader

			loader.listener.onAdLoaded()
			ad.fullScreenContentCallback = loader.fullScreenCallback
			loader.store.ad = ad
			loader.callback?.onAdLoaded()
		}
	}
	}
}
