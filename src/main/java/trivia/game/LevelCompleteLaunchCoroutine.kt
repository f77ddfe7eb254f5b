/*
 * Builds the level-complete result view each time the view model's pendingFlow emits a non-null
 * result while the fragment is started. The score from the navigation arguments chooses a pass or
 * fail screen. Each screen picks a random layout and a string resource named after the same
 * variant, formats the result's correct count into that string, and animates the view in.
 */
package trivia.game

import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.whenStarted
import com.obtarel.masaaibible.trivia.ui.screens.LevelCompleteFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun LevelCompleteFragment.launchCoroutine() {
  // whenStarted pauses this block while the lifecycle is below STARTED and resumes it on return,
  // so the collection below stops while the fragment is stopped.
  whenStarted {
    // collectLatest cancels work on an older result when a newer one arrives; null results are
    // skipped.
    viewModel.pendingFlow.collectLatest { result ->
      if (result != null) {
        val count = result.correctCount
        val fragment = this@launchCoroutine
        val score = fragment.args.score
        // The threshold uses the navigation score, not the emitted result, which only supplies the
        // count in the message. For example, score 4 shows a fail screen whatever correctCount is.
        if (score >= 5) {
          // Pick one of twenty random pass layouts.
          val variant = (1..20).random()
          // Variant 1 falls to the else branch, so every value from 1 to 20 has a layout.
          val layoutId = when (variant) {
            2 -> 2131558510
            3 -> 2131558512
            4 -> 2131558513
            5 -> 2131558514
            6 -> 2131558515
            7 -> 2131558516
            8 -> 2131558517
            9 -> 2131558518
            10 -> 2131558500
            11 -> 2131558501
            12 -> 2131558502
            13 -> 2131558503
            14 -> 2131558504
            15 -> 2131558505
            16 -> 2131558506
            17 -> 2131558507
            18 -> 2131558508
            19 -> 2131558509
            20 -> 2131558511
            else -> 2131558499
          }
          val view = fragment.layoutInflater.inflate(layoutId, fragment.contentContainer, false)
          view.findViewById<Button>(2131362375).setOnClickListener(LevelCompleteClickListener(fragment, 0))
          // Clearing the container first keeps a single result view in it; inflating with
          // attachToRoot false lets the view be added only after that.
          fragment.contentContainer.removeAllViews()
          fragment.contentContainer.addView(view)
          val messageView = view.findViewById<TextView>(2131362264)
          val context = view.context
          // The name comes from the same variant as the layout, so variant 7 looks up
          // variant_7_pass. getIdentifier returns 0 when no such string exists, and getString then
          // throws.
          val message = context.getString(
              context.resources.getIdentifier("variant_${variant}_pass", "string", context.packageName),
              count
          )
          Log.d("LevelTextDebug", "Looking for: variant_${variant}_pass \u2192 id=")
          messageView.text = message
          view.findViewById<TextView>(2131362490).text = fragment.getString(2132017672, score)
          view.findViewById<TextView>(2131362060).text = fragment.getString(2132017156)
          view.scaleX = 0.0f
          view.scaleY = 0.0f
          view.alpha = 0.0f
          view.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(1000L).setInterpolator(FastOutSlowInInterpolator())
              .start()
          LevelCompleteFragment.animateIcon(view.findViewById<ImageView>(2131362642))
        } else {
          // Pick one of five random fail layouts.
          val variant = (1..5).random()
          val layoutId = when (variant) {
            2 -> 2131558520
            3 -> 2131558521
            4 -> 2131558522
            5 -> 2131558523
            else -> 2131558519
          }
          val view = fragment.layoutInflater.inflate(layoutId, fragment.contentContainer, false)
          view.findViewById<Button>(2131361995).setOnClickListener(LevelCompleteClickListener(fragment, 1))
          fragment.contentContainer.removeAllViews()
          fragment.contentContainer.addView(view)
          // animationStyle values outside 1 to 5 skip the animation and leave the view fully
          // shown.
          when (fragment.animationStyle) {
            1 -> {
              view.translationY = -200.0f
              view.alpha = 0.0f
              view.animate().translationY(0.0f).alpha(1.0f).setDuration(700L).setInterpolator(FastOutSlowInInterpolator())
                  .start()
            }
            2 -> {
              view.rotation = 10.0f
              view.alpha = 0.0f
              view.animate().rotation(0.0f).alpha(1.0f).setDuration(700L).setInterpolator(FastOutSlowInInterpolator())
                  .start()
            }
            3 -> {
              view.scaleX = 0.0f
              view.scaleY = 0.0f
              view.alpha = 0.0f
              view.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(700L)
                  .setInterpolator(FastOutSlowInInterpolator()).start()
            }
            4 -> {
              view.translationX = -300.0f
              view.alpha = 0.0f
              view.animate().translationX(0.0f).alpha(1.0f).setDuration(700L)
                  .setInterpolator(FastOutSlowInInterpolator()).start()
            }
            5 -> {
              view.alpha = 0.0f
              view.animate().alpha(1.0f).setDuration(700L).setInterpolator(FastOutSlowInInterpolator()).start()
            }
          }
          LevelCompleteFragment.animateIcon(view.findViewById<ImageView>(2131362642))
          val messageView = view.findViewById<TextView>(2131362264)
          val context = view.context
          val message = context.getString(
              context.resources.getIdentifier("variant_${variant}_fail", "string", context.packageName),
              count
          )
          messageView.text = message
        }
      }
    }
    // collectLatest suspends until pendingFlow completes, so this load runs only after that.
    viewModel.adManager.load()
  }
}
