/*
 * Sells a hint for 20 coins. When a current question exists and spendCoins succeeds, it marks help
 * used for that question and emits a HintEvent carrying the answer.
 */
package app.game

import android.util.Log

suspend fun viewHint(viewModel: GameViewModel) {
    val gameRepository = viewModel.gameRepository
    val questionState = viewModel.questionState
    try {
        val currentQuestion = viewModel.currentQuestion ?: return
        // A failed charge stops before any marking and only emits the ErrorEvent.
        if (!gameRepository.spendCoins(20)) {
            questionState.value = ErrorEvent("Not enough coins to view hint")
            return
        }
        gameRepository.triviaDao.markHelpUsed(currentQuestion.id)
        questionState.value = HintEvent(currentQuestion.answer)
        Log.d(
            "HintFlow",
            "viewHint() called — currentQuestion=${viewModel.currentQuestion?.question}, emitting GameState.Hint"
        )
    } catch (e: Exception) {
        // Exceptions from the charge, the dao or the emit are reported as an ErrorEvent.
        questionState.value = ErrorEvent("Failed to load hint: ${e.message}")
        e.printStackTrace()
    }
}
