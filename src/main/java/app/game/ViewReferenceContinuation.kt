/*
 * Sells the current question's reference for 10 coins. It parses the reference, charges the coins,
 * marks help used, then emits a ReferenceEvent with the parsed parts, the book name from
 * VerseSelection and a display string.
 */
package app.game

import app.chapters.VerseSelection

suspend fun viewReference(viewModel: GameViewModel) {
    val gameRepository = viewModel.gameRepository
    val questionState = viewModel.questionState
    try {
        val currentQuestion = viewModel.currentQuestion ?: return
        // Parsed reference: book number, chapter, verse
        val parsed = GameViewModel.parseReference(currentQuestion.reference)
        // An unparsable reference is reported with its raw text in the error message.
        if (parsed == null) {
            questionState.value = ErrorEvent("Failed to load reference: ${currentQuestion.reference}")
            return
        }
        // A reference costs 10 coins and is charged only once the reference is parsed.
        if (!gameRepository.spendCoins(10)) {
            questionState.value = ErrorEvent("Not enough coins to view reference")
            return
        }
        gameRepository.triviaDao.markHelpUsed(currentQuestion.id)
        val book = parsed?.first
        val bookName = (book?.let { VerseSelection.bookName(it) })
        val chapter = parsed?.second
        val verse = parsed?.third
        // Example: book 1, chapter 3, verse 16 becomes the book name followed by "3 : 16", with
        // spaces around the colon.
        val displayText = "${bookName} $chapter : $verse"
        questionState.value = ReferenceEvent(
            book!!,
            chapter!!,
            verse!!,
            displayText,
            bookName!!
        )
    } catch (e: Exception) {
        // Reached after spendCoins has already succeeded if a later step throws, so the coins stay
        // spent.
        questionState.value = ErrorEvent("Failed to load reference: ${e.message}")
        e.printStackTrace()
    }
}
