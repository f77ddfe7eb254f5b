/*
 * Puts a false AnswerFeedback into the view model's question state for its observers.
 */
package app.game

/**
 * The wrong-answer dialog's "next": the wrong state, after which the game screen moves on to the next
 * question (or level complete).
 */
suspend fun nextQuestion(viewModel: GameViewModel) {
    viewModel.questionState.value = AnswerFeedback(false)
}
