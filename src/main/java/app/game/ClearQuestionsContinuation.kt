/*
 * Ends a round by saving the correctly answered ids and the score to the repository, then
 * resetting the answer lists, indices and questions before reload.
 */
package app.game

suspend fun clearQuestions(viewModel: GameViewModel) {
    val answers = viewModel.answers
    val gameRepository = viewModel.gameRepository
    gameRepository.triviaDao.markQuestionsAnswered(answers)
    gameRepository.refreshProgress(viewModel.score, viewModel.answeredIds.size)
    answers.clear()
    viewModel.answeredIds.clear()
    viewModel.indexState.value = 0
    viewModel.questionIndex = 0
    viewModel.questions.clear()
    viewModel.roundSize = 1
    viewModel.reload()
}
