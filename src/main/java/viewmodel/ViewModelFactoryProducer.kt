/*
 * Each invocation builds a new TriviaViewModelFactory from the fragment's context and the bible
 * DAO of the application's database. It throws unless the fragment is attached to an activity
 * whose application is a BibleApplication.
 */
package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obtarel.masaaibible.BibleApplication
import trivia.TriviaViewModelFactory

/** Kind 1: the factory of the reader's shared view model, for a books tab. */
class ViewModelFactoryProducer(val fragment: Fragment, val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = TriviaViewModelFactory(
        fragment.requireContext(),
        (fragment.requireActivity().application as BibleApplication).database.bibleDao()
    )
}
