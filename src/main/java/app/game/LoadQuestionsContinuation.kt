/*
 * Publishes GameFinishedEvent first. Only when questionIndex is 0 does it reset the question list
 * and roundSize, fill the list with unanswered questions from the dao and call loadQuestion.
 */
package app.game

suspend fun loadQuestions(viewModel: GameViewModel) {
    val gameRepository = viewModel.gameRepository
    val questionState = viewModel.questionState
    questionState.value = GameFinishedEvent
    try {
        if (viewModel.questionIndex != 0) return
        viewModel.questions.clear()
        viewModel.questionIndex = 0
        viewModel.roundSize = 1
        val unanswered = gameRepository.triviaDao.queryUnansweredQuestions()
        // An empty query leaves the list empty and reports an ErrorEvent instead of loading.
        if (unanswered.isEmpty()) {
            questionState.value = ErrorEvent("No questions available")
            return
        }
        viewModel.questions.addAll(gameRepository.triviaDao.queryUnansweredQuestions())
        viewModel.loadQuestion()
    } catch (e: Exception) {
        questionState.value = ErrorEvent("Failed to load questions: ${e.message}")
    }
}
