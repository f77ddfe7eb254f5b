package com.obtarel.masaaibible.trivia.ui.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import com.obtarel.masaaibible.trivia.R
import com.google.android.material.card.MaterialCardView
import model.UserStats

/**
 * A card displaying the overall progress through the game. Shows the
 * percentage of questions answered correctly, the level following the
 * current one, a progress bar representing progress within the current
 * block of 50 questions, and the number of questions answered in that block.
 */
class ProgressCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs) {
    private val percentView: TextView
    private val levelView: TextView
    private val progressBar: ProgressBar
    private val remainderView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_progress_card, this, true)
        percentView = findViewById(R.id.progress_percent_text)
        levelView = findViewById(R.id.progress_level_text)
        progressBar = findViewById(R.id.progress_bar)
        remainderView = findViewById(R.id.progress_remaining_text)
    }

    /**
     * Update the progress card based on the provided [user] model. The
     * calculation works as follows:
     *
     * - `percent` = totalCorrect * 100 / totalAnswered (0 if no answers)
     * - `inLevel` = totalAnswered % 50
     * - progress bar = inLevel / 50 * 100
     * - level text shows level + 1 (level defaults to 1 without a user)
     */
    fun setUser(user: UserStats?) {
        val answered  = user?.totalAnswered ?: 0
        val correct   = user?.totalCorrect ?: 0
        val levelIdx   = user?.level ?: 1
        // The guard avoids dividing by zero when nothing is answered. Integer division truncates,
        // so 7 correct of 9 answered gives 700 / 9 = 77, not 78.
        val percent   = if (answered > 0) (correct * 100 / answered) else 0
        // Position inside the current block of 50, so 123 answered gives 23.
        val inLevel   = answered % 50             // 0‑49

        percentView.text   = "$percent%"
        // Shows the next level, so a missing user shows 2.
        levelView.text     = context.getString(R.string.progress_level_fmt, levelIdx + 1)
        // Float division is needed here because integer 23 / 50 would give 0; with 23 answered the
        // bar shows 46.
        progressBar.progress = (inLevel / 50f * 100).toInt()
        remainderView.text = context.getString(R.string.stats_questions_remaining, inLevel)
    }
}
