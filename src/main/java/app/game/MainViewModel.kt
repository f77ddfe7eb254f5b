/*
 * Turns the repository's user row into UserStats, then derives achievements and the settings from
 * those stats, all as mapped flows over gameRepository.user. The init block asks the repository
 * for a fresh row so these flows have data to emit.
 */
package app.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads2.AdManager
import app.stats.UserStats
import data.GameRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import trivia.game.Achievement
import trivia.game.RouteMarker

/** The trivia home, stats and settings: the player's row as stats, achievements and the vibrate setting. */
class MainViewModel(
    @JvmField val gameRepository: GameRepository,
    @JvmField val adManager: AdManager
) : ViewModel() {
    /**
     * A null user maps to null, not to an empty stats object.
     */
    val purchaseFlow: Flow<UserStats?> = gameRepository.user.map { user -> user?.let(::UserStats) }
    val user get() = purchaseFlow

    /**
     * With no stats yet the list is empty, rather than eleven locked achievements.
     */
    val productsFlow: Flow<List<Achievement>> = purchaseFlow.map { stats -> stats?.let(::achievementsOf).orEmpty() }
    val achievements get() = productsFlow

    /**
     * filterNotNull means nothing is emitted until a user row exists; vibrateEnabled comes from
     * UserStats.enabled.
     */
    val settings: Flow<TriviaSettings> = purchaseFlow.filterNotNull().map { TriviaSettings(it.enabled) }

    init {
        viewModelScope.launch { gameRepository.refreshUser() }
    }

    /** The trivia home opens: the player's row. */
    suspend fun launchThis() = gameRepository.refreshUser()

    /**
     * Reads the user flow's current value at once; null while no row has loaded.
     */
    fun getCoins(): Int? = gameRepository.user.value?.coins

    fun toggleVibrate(enabled: Boolean) {
        // Launched in viewModelScope, so the call returns at once and the write is cancelled if
        // the model is cleared first.
        viewModelScope.launch { gameRepository.setVibrate(enabled) }
    }

    /** The eleven achievements, each unlocked once its number reaches its goal. */
    private fun achievementsOf(stats: UserStats): List<Achievement> = listOf(
        Triple("First answer", "Answer a question right", stats.totalCorrect to 1),
        Triple("Ten answers", "Answer 10 questions", stats.totalAnswered to 10),
        Triple("Fifty answers", "Answer 50 questions", stats.totalAnswered to 50),
        Triple("Sharp mind", "Answer 10 questions right", stats.totalCorrect to 10),
        Triple("Bible scholar", "Answer 50 questions right", stats.totalCorrect to 50),
        Triple("Next level", "Reach level 2", stats.level to 2),
        Triple("Faithful", "Reach level 5", stats.level to 5),
        Triple("Master", "Reach level 10", stats.level to 10),
        Triple("Coin keeper", "Hold 100 coins", stats.coins to 100),
        Triple("Treasure", "Hold 1000 coins", stats.coins to 1000),
        Triple("High score", "Score 500 points", stats.score to 500)
    ).mapIndexed { i, (title, description, progress) ->
        val (value, goal) = progress
        // ICONS is read by position, so its order and length must match the list above. Progress
        // is capped at the goal: 250 coins against a goal of 100 reads "100 / 100" and is
        // unlocked, since 250 >= 100.
        Achievement(title, description, ICONS[i], value >= goal, "${minOf(value, goal)} / $goal")
    }

    private companion object {
        /**
         * Eleven markers, one per achievement, in the same order.
         */
        val ICONS = listOf(
            RouteMarker.FIRST, RouteMarker.SECOND, RouteMarker.THIRD, RouteMarker.FOURTH, RouteMarker.FIFTH,
            RouteMarker.SIXTH, RouteMarker.SEVENTH, RouteMarker.EIGHTH, RouteMarker.NINTH, RouteMarker.TENTH,
            RouteMarker.ELEVENTH
        )
    }
}

/** The trivia settings, kept in the user row. */
data class TriviaSettings(val vibrateEnabled: Boolean)
