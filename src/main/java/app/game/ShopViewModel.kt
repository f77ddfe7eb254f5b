/*
 * Maps the repository's user, the ad manager's rewarded state and billing's purchase results into
 * flows the shop screen collects. On creation it refreshes the user and starts a collector, bound
 * to viewModelScope, that credits the coins of each successful purchase. reload and select change
 * the balance only through GameRepository, so coins and coinFlow update from the repository's user
 * flow rather than from fields here.
 */
package app.game

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads2.AdManager
import app.ads2.RewardedFailed
import app.ads2.RewardedLoaded
import app.ads2.RewardedLoading
import app.billing.BillingManager
import app.billing.SuccessState
import app.stats.UserStats
import data.GameRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The trivia shop: the coin balance, coin packs (BillingManager), the rewarded ad and its coins. */
class ShopViewModel(
    @JvmField val gameRepository: GameRepository,
    @JvmField val adManager: AdManager,
    @JvmField val billing: BillingManager,
    context: Context
) : ViewModel() {
    val billingManager get() = billing
    val interstitialAdManager get() = this

    /**
     * A null user gives null stats, which coins turns into 0.
     */
    val coinFlow: Flow<UserStats?> = gameRepository.user.map { user -> user?.let(::UserStats) }
    val coins: Flow<Int> = coinFlow.map { it?.coins ?: 0 }

    /**
     * Every other rewarded state, failures included, shows as NotAvailable.
     */
    val adStateFlow: Flow<AdState> = adManager.rewardedState.map {
        when (it) {
            RewardedLoaded -> AdState.Ready
            RewardedLoading -> AdState.Loading
            else -> AdState.NotAvailable
        }
    }
    val rewardedAdReady: Flow<Boolean> = adStateFlow.map { it == AdState.Ready }

    /** Why a rewarded ad did not show, from the state changes after the shop opened. */
    val messages: Flow<String> = adManager.rewardedState.drop(1).filterIsInstance<RewardedFailed>().map { it.message }

    /** Coin purchase results, shown by ShopPurchaseHandler. */
    val itemsFlow get() = billing.purchaseResult

    init {
        viewModelScope.launch { gameRepository.refreshUser() }
        // A delivered coin purchase adds its coins to the player's row (once: a later shop sees the same result).
        viewModelScope.launch {
            // Results other than SuccessState are skipped; the purchase token travels with the
            // coin count to the repository.
            billing.purchaseResult.collect { if (it is SuccessState) gameRepository.addPurchasedCoins(it.purchaseToken, it.coinsAwarded) }
        }
    }

    /** The balance again, and a rewarded ad when none is loaded or loading. */
    fun reload() {
        viewModelScope.launch { gameRepository.refreshUser() }
        // A load is requested only when no ad is held and none is loading, so repeated reloads do
        // not start a second load.
        if (adManager.rewardedAd == null && adManager.rewardedState.value != RewardedLoading) adManager.loadRewarded()
    }

    fun refresh() = reload()

    /** The rewarded ad's reward (RewardCallback, MultiFunction kind 20): its coins go to the player. */
    fun select(amount: Int?) {
        // A null amount adds 0 coins; the write is cancelled with viewModelScope if the view model
        // is cleared first.
        viewModelScope.launch { gameRepository.addCoins(amount ?: 0) }
    }

    /** Shows an interstitial (at most one every two minutes, AdManager) on the way out, then [navigate]. */
    fun showInterstitialWithNavigation(fragmentManager: FragmentManager, navigate: () -> Unit) {
        // With no fragment, or one not attached to an activity, no interstitial is shown, but
        // navigate still runs.
        fragmentManager.fragments.firstOrNull()?.activity?.let(adManager::showInterstitial)
        navigate()
    }
}

/** The rewarded ad as the shop's watch-ad button shows it. */
sealed class AdState {
    object Loading : AdState()
    object Ready : AdState()
    object NotAvailable : AdState()
}
