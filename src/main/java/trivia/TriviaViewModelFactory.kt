/*
 * Builds TriviaVerseViewModel from a context and a Bible DAO for a ViewModelProvider. Any other
 * requested class gets an IllegalArgumentException.
 */
package trivia

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bibledb.HolyBibleDao

class TriviaViewModelFactory(private val context: Context,
                             private val holyBibleDao: HolyBibleDao) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // The check passes for TriviaVerseViewModel or a supertype such as ViewModel, so the cast
        // to T holds.
        if (modelClass.isAssignableFrom(TriviaVerseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TriviaVerseViewModel(context, holyBibleDao) as T
        }
        throw IllegalArgumentException("Unknown Viewmodel class")
    }
}
