package app.game

import app.chapters.VerseSelection

suspend fun viewReference(viewModel: GameViewModel) {
    val gameRepository = viewModel.gameRepository
    val questionState = viewModel.questionState
    try {
        val currentQuestion = viewModel.currentQuestion ?: return
        // A reference costs 10 coins and is charged before the reference is parsed.
        if (!gameRepository.spendCoins(10)) {
            questionState.value = ErrorEvent("Not enough coins to view reference")
            return
        }
        gameRepository.triviaDao.markHelpUsed(currentQuestion.id)
        // Parsed reference: book number, chapter, verse
        val parsed = GameViewModel.parseReference(currentQuestion.reference)
        val book = parsed?.first
        val bookName = (book?.let { VerseSelection.bookName(it) })
        val chapter = parsed?.second
        val verse = parsed?.third
        // For example, chapter 3 and verse 16 give "<bookName> 3 : 16".
        val displayText = "${bookName} $chapter : $verse"
        questionState.value = ReferenceEvent(
            book!!,
            chapter!!,
            verse!!,
            displayText,
            bookName!!
        )
    } catch (e: Exception) {
        questionState.value = ErrorEvent("Failed to load reference: ${e.message}")
        e.printStackTrace()
    }
}
