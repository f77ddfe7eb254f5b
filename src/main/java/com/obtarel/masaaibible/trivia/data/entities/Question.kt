package com.obtarel.masaaibible.trivia.data.entities

/** A row of questions; [answer] is the column right_answer, [reference] reads "book chapter:verse". */
data class Question(
    val id: Int,
    val question: String,
    val option1: String,
    val option2: String,
    val option3: String,
    val option4: String,
    val answer: String,
    val difficulty: Int,
    val isChallenge: Boolean,
    val reference: String,
    val isAnswered: Boolean,
    val isCorrect: Boolean,
    val referenceViewed: Boolean
)
