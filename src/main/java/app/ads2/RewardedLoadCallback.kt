/*
 * Stores a loaded rewarded ad in an AdManager, or clears it on failure, and updates rewardedState;
 * kinds other than 0 do nothing.
 */
package app.ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

// kind 0 serves an AdManager.
class RewardedLoadCallback(val owner: Any, val kind: Int) : RewardedAdLoadCallback()
{
	override fun onAdFailedToLoad(adError: LoadAdError)
	{
	when(kind)
	{
		0 ->
		{
			val manager = owner as AdManager

			manager.rewardedAd = null
			// No retry follows; the state stays Failed until loadRewarded runs again.
			manager.rewardedState.value = RewardedFailed(adError.message)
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

			ad.fullScreenContentCallback = FullScreenCallback(manager, 0)
		}
	}
	}
}
