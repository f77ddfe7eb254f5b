/*
 * Each edit cancels the previous search, installs a fresh SearchAdapter for the trimmed text and,
 * unless that text is empty, launches a query whose hits go to that adapter.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import adapters.SearchAdapter
import app.db.queries.VerseQueryTask
import com.obtarel.masaaibible.SearchFragment
import db.DatabaseTransactions
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import search.SearchClickHandler

/** Looks the typed words up in the verses (off the main thread) and lists the hits; empty text lists nothing. */
class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {
    private var search: Job? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()?.trim().orEmpty()
        // Cancelling first stops an older, slower query from running on after a newer edit.
        search?.cancel()
        fragment.listAdapter = SearchAdapter(text, SearchClickHandler())
        fragment.recyclerView.adapter = fragment.listAdapter
        if (text.isEmpty()) return
        // Capturing the adapter now makes a late result land in the adapter built for this text,
        // not in one a later edit installed.
        val adapter = fragment.listAdapter
        search = fragment.viewLifecycleOwner.lifecycleScope.launch {
            val database = fragment.searchViewModel.holyBibleDao.database
            adapter.submitList(DatabaseTransactions.runQuery(database, true, false, VerseQueryTask(text, 0)) as List<HolyBible>)
        }
    }
}
