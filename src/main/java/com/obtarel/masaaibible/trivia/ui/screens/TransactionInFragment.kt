/*
 * Maps screen tags to navigation destinations and moves there with the fragment's NavController. A
 * destination already on the back stack is reused rather than pushed again. Also holds a helper
 * that turns exceptions into null and a fixed per-level coin requirement.
 */
package com.obtarel.masaaibible.trivia.ui.screens

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obtarel.masaaibible.trivia.R

/** The trivia screens by tag, for [transaction]. */
object TransactionInFragment {
    const val HOME_FRAG_TAG = "HOME_FRAG_TAG"
    const val MAIN_ACT_TAG = "MAIN_ACT_TAG"
    const val CHALLENGE_FRAG_TAG = "CHALLENGE_FRAG_TAG"
    const val LEADERBOARD_FRAG_TAG = "LEADERBOARD_FRAG_TAG"
    const val SHOP_FRAG_TAG = "SHOP_FRAG_TAG"
    const val SETTINGS_FRAG_TAG = "SETTINGS_FRAG_TAG"
    const val QUIZ_FRAG_TAG = "QUIZ_FRAG_TAG"
}

/**
 * Opens the screen of [tag] in the navigation graph: trivia home, the game (quiz), the shop (also when coins
 * are short: the challenge), the stats (leaderboard), the trivia settings, or back to the Bible home; back to it
 * when it is on the back stack.
 */
fun Fragment.transaction(tag: String) {
    // Any tag not listed throws IllegalArgumentException with the tag as its message.
    val destination = when (tag) {
        TransactionInFragment.HOME_FRAG_TAG -> R.id.startFragment
        TransactionInFragment.MAIN_ACT_TAG -> R.id.welcomeFragment
        TransactionInFragment.QUIZ_FRAG_TAG -> R.id.gameFragment
        TransactionInFragment.SHOP_FRAG_TAG, TransactionInFragment.CHALLENGE_FRAG_TAG -> R.id.shopFragment
        TransactionInFragment.LEADERBOARD_FRAG_TAG -> R.id.statsFragment
        TransactionInFragment.SETTINGS_FRAG_TAG -> R.id.triviaSettingsFragment
        else -> throw IllegalArgumentException(tag)
    }
    // popBackStack with inclusive false pops down to the destination and keeps it, and returns
    // false when it isn't on the stack; only then is navigate called. For example, with start,
    // game and shop stacked, HOME pops back to start.
    if (!findNavController().popBackStack(destination, false)) findNavController().navigate(destination)
}

/** The block's value, or null if it throws. */
inline fun <T> caughtInExit(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    null
}

/** What a level asks of the player before it starts: the coins of one hint, so help can be bought in it. */
class LevelModel(val levelCoins: Int?)

/** The levels by number; every level asks the same. */
class LevelModelList {
    /**
     * Ignores the level number: level 1 or level 99 both get a new LevelModel with levelCoins 20.
     */
    operator fun get(level: Int) = LevelModel(20)
}

val levelModelList = LevelModelList()
