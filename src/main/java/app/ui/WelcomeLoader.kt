package app.ui

import com.obtarel.masaaibible.WelcomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import trivia.PopulateDailyVersesJob
import trivia.TriviaVerseViewModel

class WelcomeLoader(
    private val fragment: WelcomeFragment
) {
    suspend fun run() {
        val viewModel = fragment.viewModel.value as TriviaVerseViewModel
        // Runs the populate job on the IO dispatcher and suspends until it finishes.
        withContext(Dispatchers.IO, PopulateDailyVersesJob(viewModel, null))
    }
}
