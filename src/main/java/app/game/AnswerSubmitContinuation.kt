/*
 * Scores a submitted answer against the current question and publishes the outcome as events. A
 * correct answer emits AnswerResultEvent on questionState, records the id in answers, advances
 * indexState, emits ProgressEvent on resultState and increments roundSize. A wrong answer emits
 * WrongAnswerEvent on uiState instead.
 */
package app.game

suspend fun submitAnswer(viewModel: GameViewModel, answer: String) {
    val answers = viewModel.answers
    val repository = viewModel.questionState
    try {
        // With no current question it returns without changing any state.
        val currentQuestion = viewModel.currentQuestion ?: return
        val correctAnswer = currentQuestion.answer
        val isCorrect = answer == correctAnswer
        // Recorded for wrong answers too, so answeredIds counts every attempt while answers holds
        // only correct ones.
        viewModel.answeredIds.add(currentQuestion.id)
        // Example: a correct difficulty 2 question earns 15, difficulty 3 earns 20, any other
        // difficulty earns 10, and a wrong answer earns 0.
        val pointsEarned = if (isCorrect) {
            when (currentQuestion.difficulty) {
                2 -> 15
                3 -> 20
                else -> 10
            }
        } else 0
        viewModel.score += pointsEarned
        // Coins are reported in the event; GameViewModel credits them where it takes the event.
        val coinsEarned = if (isCorrect) 2 else 0
        if (isCorrect) {
            repository.value = AnswerResultEvent(
                true,
                correctAnswer,
                pointsEarned,
                coinsEarned
            )
            answers.add(viewModel.currentQuestion!!.id)
            viewModel.indexState.value = (viewModel.indexState.value as Number).toInt() + 1
            viewModel.resultState.value = ProgressEvent(
                viewModel.indexFlow.value,
                answers
            )
            viewModel.roundSize++
        } else {
            viewModel.uiState.value = WrongAnswerEvent(
                correctAnswer,
                24,
                currentQuestion.reference ?: "No reference available",
                true
            )
        }
    } catch (e: Exception) {
        // Any exception becomes an ErrorEvent on questionState.
        repository.value = ErrorEvent("Failed to process answer: ${e.message}")
        e.printStackTrace()
    }
}
