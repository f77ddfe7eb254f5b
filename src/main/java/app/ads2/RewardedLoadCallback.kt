package app.ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import holders.RewardedAdHolder
import loaders.RewardedAdLoader

// kind 0 serves an AdManager; 1 and others serve holder and loader owners.
class RewardedLoadCallback(val owner: Any, val kind: Int) : RewardedAdLoadCallback()
{
	override fun onAdFailedToLoad(adError: LoadAdError)
	{
	when(kind)
	{
		0 ->
		{
			val manager = owner as AdManager

			// Clearing the ad means a later show finds nothing rather than a stale ad.
			manager.rewardedAd = null
			manager.rewardedState.value = RewardedFailed(adError.message)
		}
		1 ->
		{
			super.onAdFailedToLoad(adError)

			val holder = owner as RewardedAdHolder

			holder.listener.onAdFailedToLoad(adError.code, adError.toString())
		}
		else ->
		{
			super.onAdFailedToLoad(adError)

			val loader = owner as RewardedAdLoader

			loader.listener.onAdFailedToLoad(adError.code, adError.toString())
		}
	}
	}

	override fun onAdLoaded(ad: RewardedAd)
	{
	when(kind)
	{
		0 ->
		{
			val manager = owner as AdManager

			manager.rewardedAd = ad
			manager.rewardedState.value = RewardedLoaded

			// Kind 0 reloads the rewarded ad once it is dismissed.
			ad.fullScreenContentCallback = FullScreenCallback(manager, 0)
		}
		1 ->
		{
			super.onAdLoaded(ad)

			val holder = owner as RewardedAdHolder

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

			val loader = owner as RewardedAdLoader

			loader.listener.onAdLoaded()
			ad.fullScreenContentCallback = loader.fullScreenCallback
			loader.store.ad = ad
			loader.callback?.onAdLoaded()
		}
	}
	}
}
