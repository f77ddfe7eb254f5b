/*
 * Inflates a list and two testament buttons, then, in the view's lifecycle scope, finds today's
 * verse id and starts the list collector. The id takes two queries through DatabaseTransactions:
 * today's reference from the trivia database, then the matching verse row from the Bible database.
 * verseNo is assigned before ChapterCollectCoroutine is built, and that order is kept on purpose.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.AdManager
import app.chapters.ResultAdapter
import app.core.DispatchFunction
import app.db.queries.VerseQueryTask
import app.db.queries.VersesInRange
import app.dispatch.ActionDispatcher
import com.obtarel.masaaibible.R
import dbutil.DatabaseTransactions
import kotlinx.coroutines.launch
import trivia.TriviaVerseViewModel
import java.util.Calendar

/**
 * Home page 0: the verse of the day (the trivia database's entry for today, as on the prayer page) and the Old and
 * New Testament buttons that open Books on that tab.
 */
class DailyVerseGridFragment : Fragment() {

    lateinit var adManager: AdManager

    @Suppress("UNCHECKED_CAST")
    val searchViewModel: TriviaVerseViewModel by createViewModelLazy(
        TriviaVerseViewModel::class,
        ActivityViewModelExtrasLambda(this, 0) as () -> ViewModelStore,
        ActivityViewModelExtrasLambda(this, 1) as () -> CreationExtras,
        ActionDispatcher(this, 17) as () -> ViewModelProvider.Factory
    )

    /** Id of the verse listed; set from today's daily verse before the list is collected. */
    var verseNo = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_daily_verse_grid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new AdManager is built and initialised each time the view is created.
        adManager = AdManager(requireContext()).apply { initializeAds() }
        val adapter = ResultAdapter(DispatchFunction(6))
        view.findViewById<RecyclerView>(R.id.daily_verse_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        view.findViewById<View>(R.id.btn_new_testament).setOnClickListener(WelcomeNavClickListener(this, 0))
        view.findViewById<View>(R.id.btn_old_testament).setOnClickListener(WelcomeNavClickListener(this, 1))
        // The lookup is cancelled with the view, which can leave verseNo at 0.
        viewLifecycleOwner.lifecycleScope.launch {
            verseNo = todaysVerseNo()
            ChapterCollectCoroutine(this@DailyVerseGridFragment, adapter)
        }
    }

    /** The id of the first verse of today's daily verse ("book chapter:verse[-verse]"), 0 when there is none. */
    private suspend fun todaysVerseNo(): Int {
        val calendar = Calendar.getInstance()
        // Calendar months start at 0, hence the +1; only the day is zero-padded, so 3 March gives
        // "303" and 25 December gives "1225".
        val day = String.format("%d%02d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        // No row for today arrives as null and makes the method return 0.
        val daily = DatabaseTransactions.execute(
            VerseQueryTask(day, 2), searchViewModel.database.triviaDao().db, true, false
        ) as DailyVerses? ?: return 0
        // The reference is split on single spaces into the book and the place, for example "19
        // 23:1-6". Fewer than two parts throws, and the book must be numeric for toInt.
        val (book, place) = daily.reference.trim().split(" ")
        val (chapter, verses) = place.split(":")
        // Without a dash, substringBefore returns the whole string, so "5" and "5-9" both give 5,
        // and "1-6" gives 1.
        val first = verses.substringBefore("-").toInt()
        @Suppress("UNCHECKED_CAST")
        val found = DatabaseTransactions.execute(
            VersesInRange(book.toInt(), chapter.toInt(), first, first, 1), searchViewModel.holyBibleDao.db, true, false
        ) as List<HolyBible>
        // An empty result gives 0, the same as no daily verse.
        return found.firstOrNull()?.id ?: 0
    }
}
