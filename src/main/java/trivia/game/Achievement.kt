/*
 * Display data for one achievement card; a null progress hides the card's status text.
 */
package trivia.game

import app.icons.AchievementIcon

data class Achievement(
    val title: String,
    val description: String,
    val icon: AchievementIcon,
    val isUnlocked: Boolean,
    val progress: String?
)
