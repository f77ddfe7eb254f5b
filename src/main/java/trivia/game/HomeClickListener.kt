package trivia.game

import android.view.View

import com.obtarel.masaaibible.trivia.ui.screens.HomeFragment

// The index selects which home button callback the listener triggers
fun HomeFragment.homeClickListener(index: Int) = View.OnClickListener {
    when (index) {
        0 -> {
            onPlayClick?.invoke()
            // The ad is shown after the play callback, even when onPlayClick is null.
            gameViewModel.value.adManager.show(requireActivity())
        }
        1 -> onQuizClick?.invoke()
        2 -> onStatsClick?.invoke()
        3 -> onSettingsClick?.invoke()
        else -> onInfoClick?.invoke()
    }
}
