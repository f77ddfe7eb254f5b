/*
 * Rebuilds the stats screen's achievement list on every emission of the view model's achievement
 * flow. Each emission clears the container and then adds one new AchievementCardView per
 * achievement, in list order. The card's icon comes from the achievement's icon marker. Its
 * colors, check mark and status text depend on whether the achievement is unlocked. collectLatest
 * drops an unfinished rebuild when a newer list arrives.
 */
package trivia.game

import android.view.View
import androidx.core.content.ContextCompat as ContextCompatHelper
import com.obtarel.masaaibible.trivia.ui.screens.StatsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class StatsAchievementsCollector(private val fragment: StatsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.productsFlow.collectLatest { items: List<Achievement> ->
            val achievementsList = fragment.binding.achievementsList
            // Clearing first keeps cards from piling up across emissions; an empty list leaves the
            // container empty.
            achievementsList.removeAllViews()
            items.forEach { achievement ->
                val cardView = AchievementCardView(fragment.requireContext())
                // Each of the eleven markers maps to its own drawable. Any other value throws
                // NoWhenBranchMatchedException, so a new marker needs a branch here before it can
                // be shown.
                cardView.iconView.setImageResource(
                    when (achievement.icon) {
                        RouteMarker.FIRST -> 2131230961
                        RouteMarker.SECOND -> 2131230979
                        RouteMarker.THIRD -> 2131230960
                        RouteMarker.FOURTH -> 2131230986
                        RouteMarker.FIFTH -> 2131230939
                        RouteMarker.SIXTH -> 2131230990
                        RouteMarker.SEVENTH -> 2131230997
                        RouteMarker.EIGHTH -> 2131230915
                        RouteMarker.NINTH -> 2131230935
                        RouteMarker.TENTH -> 2131230937
                        RouteMarker.ELEVENTH -> 2131230996
                        else -> throw NoWhenBranchMatchedException()
                    })
                cardView.titleView.setText(achievement.title)
                cardView.descriptionView.setText(achievement.description)
                // Unlocked cards get their own background, icon tint and title color, show the
                // check mark and hide the status text even when progress is set.
                if (achievement.isUnlocked) {
                    cardView.setCardBackgroundColor(
                        ContextCompatHelper.getColor(
                            cardView.getContext(),
                            2131100915
                        )
                    )
                    cardView.iconView.setColorFilter(
                        ContextCompatHelper.getColor(
                            cardView.getContext(),
                            2131100914
                        )
                    )
                    cardView.titleView.setTextColor(
                        ContextCompatHelper.getColor(
                            cardView.getContext(),
                            2131100908
                        )
                    )
                    cardView.descriptionView.setTextColor(
                        ContextCompatHelper.getColor(
                            cardView.getContext(),
                            2131100909
                        )
                    )
                    cardView.checkView.setVisibility(View.VISIBLE)
                    cardView.statusView.setVisibility(View.GONE)
                } else {
                    // Locked cards use a single color resource for the icon tint, the title and
                    // the description; unlocked cards use that color only for the description.
                    cardView.setCardBackgroundColor(
                        ContextCompatHelper.getColor(
                            cardView.getContext(),
                            2131100953
                        )
                    )
                    cardView.iconView.setColorFilter(
                        ContextCompatHelper.getColor(
                            cardView.getContext(),
                            2131100909
                        )
                    )
                    cardView.titleView.setTextColor(
                        ContextCompatHelper.getColor(
                            cardView.getContext(),
                            2131100909
                        )
                    )
                    cardView.descriptionView.setTextColor(
                        ContextCompatHelper.getColor(
                            cardView.getContext(),
                            2131100909
                        )
                    )
                    cardView.checkView.setVisibility(View.GONE)
                    // The status line appears only for a non-null progress, so an empty string
                    // still shows an empty row, while null hides it.
                    if (achievement.progress != null) {
                        cardView.statusView.setText(achievement.progress)
                        cardView.statusView.setVisibility(View.VISIBLE)
                    } else {
                        cardView.statusView.setVisibility(View.GONE)
                    }
                }
                // Cards are appended one by one, so the order of the emitted list is the order on
                // screen.
                fragment.binding.achievementsList.addView(cardView)
            }
        }
    }
}
