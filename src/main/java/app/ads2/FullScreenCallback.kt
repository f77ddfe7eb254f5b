/*
 * Reacts to the full-screen events of the manager's ads and writes the outcome back to its ad
 * fields and state flows. Kinds 1 and 2 act the same, except that 2 also stamps the show time,
 * which the two-minute check in showInterstitial reads.
 */
package app.ads2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

// kind 0 tracks the rewarded ad; 1 and 2 track the interstitial, 2 also records when it was shown.
class FullScreenCallback(val manager: AdManager, val kind: Int) : FullScreenContentCallback()
{
	override fun onAdClicked() = when(kind)
	{
		0 -> {}
		else -> super.onAdClicked()
	}

	override fun onAdDismissedFullScreenContent()
	{
	when(kind)
	{
		0 ->
		{
			manager.rewardedAd = null
			manager.rewardedState.value = RewardedIdle
			// Dismissing a rewarded ad starts the next load at once; a failure to show, handled
			// below, does not.
			manager.loadRewarded()
		}
		1 ->
		{
			manager.interstitialAd = null
			manager.interstitialState.value = InterstitialState.Idle
			manager.loadInterstitial()
		}
		else ->
		{
			manager.interstitialAd = null
			manager.interstitialState.value = InterstitialState.Idle
			manager.loadInterstitial()
		}
	}
	}

	override fun onAdFailedToShowFullScreenContent(adError: AdError)
	{
	when(kind)
	{
		0 ->
		{
			manager.rewardedAd = null
			// The ad is dropped without a new load, so the state stays Failed until a load is
			// started again.
			manager.rewardedState.value = RewardedFailed(adError.message)
		}
		1 ->
		{
			manager.interstitialAd = null
			manager.interstitialState.value = InterstitialFailed(adError.message)
		}
		else ->
		{
			manager.interstitialAd = null
			manager.interstitialState.value = InterstitialFailed(adError.message)
		}
	}
	}

	override fun onAdImpression() = when(kind)
	{
		0 -> {}
		else -> super.onAdImpression()
	}

	override fun onAdShowedFullScreenContent()
	{
	when(kind)
	{
		0 -> manager.rewardedState.value = RewardedShowing
		1 -> manager.interstitialState.value = InterstitialState.Showing
		else ->
		{
			manager.interstitialState.value = InterstitialState.Showing
			manager.lastAdShownTime = System.currentTimeMillis()
		}
	}
	}
}
