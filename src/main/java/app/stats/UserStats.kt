/*
 * An immutable snapshot of the player's numbers, which the secondary constructor copies from a
 * User row.
 */
package app.stats

import com.obtarel.masaaibible.trivia.data.entities.User

/**
 * The player's numbers as the trivia screens show them (also app.user.UserStats and model.UserStats).
 * hints is how many hints (20 coins each) the coins buy; enabled is the vibrate setting.
 */
data class UserStats(
    @JvmField val score: Int,
    @JvmField val level: Int,
    @JvmField val coins: Int,
    @JvmField val hints: Int,
    @JvmField val streak: Int,
    @JvmField val enabled: Boolean,
    @JvmField val totalAnswered: Int,
    @JvmField val totalCorrect: Int
) {
    /**
     * Integer division rounds hints down, so 59 coins give 2 hints and 19 give 0; enabled copies
     * the user's musicEnabled.
     */
    constructor(user: User) : this(
        user.totalScore, user.currentLevel, user.coins, user.coins / 20, user.currentStreak, user.musicEnabled,
        user.questionsAnswered, user.correctAnswers
    )
}
