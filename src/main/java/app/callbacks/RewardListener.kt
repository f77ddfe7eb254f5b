/*
 * When the ad reports an earned reward, only the reward's int amount is handed to callback; the
 * reward type is not passed on.
 */
package app.callbacks

import app.ads2.AdManager
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/** kind 9: hands the earned reward's amount to callback. */
class RewardListener(val kind: Int, val callback: (Int) -> Unit, val adManager: AdManager) :
    OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) = callback(reward.amount)
}
