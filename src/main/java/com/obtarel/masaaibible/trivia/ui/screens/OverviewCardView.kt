package com.obtarel.masaaibible.trivia.ui.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.obtarel.masaaibible.trivia.R
import com.google.android.material.card.MaterialCardView
import model.UserStats

/**
 * A compact card displaying key high‑level user stats: the current
 * level, the number of answered questions, the number of correct
 * answers and the coin count.
 */
class OverviewCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs) {
    private val levelView: TextView
    private val valueOneView: TextView
    private val valueTwoView: TextView
    private val valueThreeView: TextView

    init {
        // Inflating with attachToRoot true makes this card the parent, so the lookups below search
        // only this card's own children.
        LayoutInflater.from(context).inflate(R.layout.view_overview_card, this, true)
        levelView = findViewById(R.id.stats_level_text)
        valueOneView = findViewById(R.id.stats_value_one)
        valueTwoView = findViewById(R.id.stats_value_two)
        valueThreeView = findViewById(R.id.stats_value_three)
    }

    /**
     * Update the view using the provided [user]. Without a user the card
     * shows level 1 and zero for the other values.
     */
    fun setUser(user: UserStats?) {
        // A missing user shows the starting level 1 rather than 0; the other values fall back to
        // zero.
        val level = user?.level ?: 1
        levelView.text = context.getString(R.string.stats_level_fmt, level)
        // Answered questions, correct answers and coins.
        valueOneView.text = (user?.totalAnswered ?: 0).toString()
        valueTwoView.text = (user?.totalCorrect ?: 0).toString()
        valueThreeView.text = (user?.coins ?: 0).toString()
    }
}
