/*
 * Base class for the reader tests. It launches MainActivity once, on first use, and gives
 * subclasses its NavController, the fragment on show, a polling helper, row helpers for
 * RecyclerView and direct verse lookups in AppDatabase. After each test it closes the activity if
 * one was started and restores the static VerseSelection display settings and the default night
 * mode. It also closes and clears both database singletons, so settings changed in one test cannot
 * leak into the next.
 */
package com.obtarel.masaaibible.reader

import android.graphics.Typeface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.performSuspending
import app.chapters.VerseSelection
import app.db.queries.VerseQuery
import app.ui.HolyBible
import com.obtarel.masaaibible.AppDatabase
import com.obtarel.masaaibible.MainActivity
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainActivity started, its navigation, the screen on show, and the database the screens read. */
@RunWith(RobolectricTestRunner::class)
abstract class ReaderHost {
    /**
     * Lazy, so the activity is only built and set up when a test first reads activity. The
     * teardown can then skip closing it if no test touched it.
     */
    private val started = lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    protected val activity: MainActivity get() = started.value.get()
    protected val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController

    /**
     * The last child fragment of the nav host is taken as the destination currently on show.
     */
    protected fun screen(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager.fragments.last()

    protected fun <T> waitFor(what: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            // Unlike the notification tests' version, exceptions thrown by what count as "not
            // yet". A result of false also keeps polling, so a Boolean condition can be waited
            // for, and true is what it then returns.
            runCatching(what).getOrNull()?.let { if (it != false) return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Throws if no view holder is bound at position, so callers scroll there and wait first.
     */
    protected fun RecyclerView.texts(position: Int, id: Int) =
        (findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)).text.toString()

    /**
     * Idling after the click lets any navigation or dialog the click started settle before the
     * next assertion.
     */
    protected fun RecyclerView.click(position: Int) {
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs before every test, so the activity's WorkManager calls find a test instance.
     */
    @Before
    fun workManager() = WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())

    @After
    fun closeDatabase() {
        if (started.isInitialized()) started.value.close()
        // Restores the reader's static display settings: 3 for showOption, 22f for text size and
        // the default typeface. The settings test changes these.
        VerseSelection.showOption = 3
        VerseSelection.textSize = 22f
        VerseSelection.typeface = Typeface.DEFAULT
        VerseSelection.selectedVerse = null
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        BibleTriviaDatabase.instance?.close()
        BibleTriviaDatabase.instance = null
    }

    protected fun verse(id: Int) = runBlocking {
        // Runs VerseQuery on a read-only connection outside a transaction. single() fails unless
        // exactly one row comes back for the id.
        performSuspending(AppDatabase.getDatabase(activity), true, false, VerseQuery(id, 2)) as List<*>
    }.single() as HolyBible

    protected fun go(destination: Int, vararg args: Pair<String, Any?>) {
        // The arguments are packed into a Bundle by key, and the looper is idled so the new screen
        // is in place on return.
        nav.navigate(destination, bundleOf(*args))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
