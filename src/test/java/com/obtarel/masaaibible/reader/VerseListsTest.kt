/*
 * Tests, run from MainActivity, of the screens that list verses or change how they are shown:
 * search, bookmarks, notes, the daily verse screen and settings. Each test reaches its screen by
 * navigation or by selecting a tab, waits on RecyclerView item counts and checks results both in
 * the views and in AppDatabase through ReaderHost's verse(). It also checks that opening a verse
 * leaves the reader with the matching zero-based row selected. One test walks through many
 * destinations in turn and asserts that each one has no coroutine job still active once another
 * screen is pushed over it.
 */
package com.obtarel.masaaibible.reader

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.room.util.performSuspending
import app.chapters.VerseViewHolder
import app.db.queries.UpdateVerseNotes
import app.verse.EditNoteSheet
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.obtarel.masaaibible.AppDatabase
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.VersesFragment
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Search, bookmarks, notes, the daily-verse screen and settings, from MainActivity. */
class VerseListsTest : ReaderHost() {
    /**
     * Looks the id up in the current screen's view at each call, so a waitFor around it picks up a
     * rebuilt view.
     */
    private fun list(id: Int) = screen().requireView().findViewById<RecyclerView>(id)

    private fun openedReader(chapter: Int, verseRow: Int): VersesFragment {
        val reader = screen() as VersesFragment
        // Waits until the chapter's page exists and reports a selection, then checks it is the
        // expected zero-based row.
        assertEquals(verseRow, waitFor { reader.adapter.adaptersByVolume[chapter]?.selectedPosition })
        return reader
    }

    @Test
    fun searchListsTheVersesWithTheWordsAndOpensTheTappedOne() {
        go(R.id.searchFragment)
        screen().requireView().findViewById<EditText>(R.id.sEdit_text).setText("there was light")
        // Only one verse matches the phrase, Genesis 1:3, which opens chapter 1 at row 2.
        val hits = waitFor { list(R.id.recycle_view).takeIf { it.adapter!!.itemCount == 1 } }
        assertEquals("Genesis 1: 3", hits.texts(0, R.id.tv_verse_ref))
        hits.click(0)
        assertEquals(R.id.versesFragment, nav.currentDestination!!.id)
        openedReader(1, 2)
    }

    @Test
    fun aBookmarkedVerseIsListedAndLeavesTheListWhenTheDeleteIsConfirmed() {
        go(R.id.versesFragment, "bookName" to 1, "chapter" to 1, "realName" to "Genesis")
        val reader = screen() as VersesFragment
        waitFor { reader.adapter.adaptersByVolume[1]?.items?.size == 31 }
        // Waits until row 0 of the verse list is bound, then selects Genesis 1:1, whose verse id
        // is 1.
        waitFor { reader.viewPager.findViewById<RecyclerView>(R.id.verseheader_list).takeIf { it.findViewHolderForAdapterPosition(0) != null } }.click(0)
        reader.binding!!.actionButton.performClick()
        waitFor { verse(1).bookmark }
        reader.binding!!.speakSong.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bookmarks = waitFor { list(R.id.card_recycler_view).takeIf { it.adapter!!.itemCount == 1 } }
        assertEquals("Genesis 1:1", bookmarks.texts(0, R.id.tv_verse_ref))
        bookmarks.click(0)
        // Tapping a bookmark asks for confirmation, and the positive button deletes it from the
        // list and from the database.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { bookmarks.adapter!!.itemCount == 0 }
        assertNull(verse(1).bookmark)
    }

    @Test
    fun aNoteEditedInNotesIsStoredAndShownWithItsTime() {
        // Seeds a note for verse 26137 with a fixed old time, writing in a transaction on a
        // writable connection, so the later edit can be seen to replace the time.
        runBlocking { performSuspending(AppDatabase.getDatabase(activity), false, true, UpdateVerseNotes(26137, "love", "2024-01-01 08:00")) }
        go(R.id.notesFragment)
        val notes = waitFor { list(R.id.recyclerView).takeIf { it.adapter!!.itemCount == 1 } }
        assertEquals("love", notes.texts(0, R.id.tv_note))
        notes.click(0)
        val sheet = screen().parentFragmentManager.findFragmentByTag("NoteDialog") as EditNoteSheet
        assertEquals("John 3:16", sheet.requireView().findViewById<TextView>(R.id.editNoteTitle).text.toString())
        sheet.requireView().findViewById<EditText>(R.id.editNoteInput).setText("God so loved the world")
        sheet.requireView().findViewById<View>(R.id.editNotePrimaryButton).performClick()
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast())
        // takeIf skips the old "love" text, so the wait ends only once the list shows the edited
        // note.
        assertEquals("God so loved the world", waitFor { notes.texts(0, R.id.tv_note).takeIf { it != "love" } })
        val time = verse(26137).time!!
        assertTrue(time != "2024-01-01 08:00")
        // The row shows the stored time prefixed with "Saved ".
        assertEquals("Saved $time", notes.texts(0, R.id.tv_time))
    }

    @Test
    fun theDailyVerseScreenShowsTheDaysThreeVersesAndItsReferenceOpensTheReader() {
        // The daily verse tab is reached by moving the main pager to page 1 without animation and
        // then selecting nav_blog in the bottom navigation.
        activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_prayer).selectedItemId = R.id.nav_blog
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.dailyVerseFragment, nav.currentDestination!!.id)
        val lists = listOf(R.id.recyclerView, R.id.recyclerView1, R.id.recyclerView2).map { id ->
            waitFor { list(id).takeIf { it.adapter!!.itemCount == 1 } }
        }
        val references = lists.map { it.texts(0, R.id.text_verse_reference) }
        // References read "Book chapter:verse". The second card must come from one of the four
        // Gospels and the third from Psalms.
        assertTrue(references[1].substringBeforeLast(" ") in listOf("Matthew", "Mark", "Luke", "John") && references[2].startsWith("Psalms "))
        val card = { n: Int, id: Int -> lists[n].findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id) }
        card(0, R.id.iv_copy).performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The copied text starts with the reference, a newline and a space, and must be more than
        // 12 characters longer than the reference, so verse text follows.
        assertTrue(clip.startsWith("${references[0]}\n ") && clip.length > references[0].length + 12)
        card(2, R.id.iv_share).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("${references[2]}\n"))
        lists[1].findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text_verse_reference).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A reference such as "John 3:16" gives chapter 3 and verse 16, and the reader is expected
        // to select row 15.
        val (chapter, verse) = references[1].substringAfterLast(" ").split(":").map { it.toInt() }
        openedReader(chapter, verse - 1)
    }

    @Test
    fun screensStopTheirQueriesWhenTheirViewGoesOnTheBackStack() {
        // Arguments for the screens that need a book, here John 3. The other screens take none.
        val john = arrayOf<Pair<String, Any?>>("bookName" to 43, "chapter" to 3, "realName" to "John")
        mapOf(R.id.bookFragment to arrayOf(), R.id.verseNumberFragment to john, R.id.VerseFragment to john,
            R.id.bookmarkFragment to arrayOf(), R.id.notesFragment to arrayOf(), R.id.dailyVerseFragment to arrayOf(),
            R.id.shopFragment to arrayOf(), R.id.statsFragment to arrayOf()).forEach { (destination, args) ->
            go(destination, *args)
            val shown = waitFor { screen().takeIf { it.view != null } }
            // The books screen creates its tab fragments later, so it waits for at least one.
            // Other screens accept an empty list.
            val pages = waitFor { shown.childFragmentManager.fragments.takeIf { destination != R.id.bookFragment || it.isNotEmpty() } }
            // Opening search puts the previous screen on the back stack.
            go(R.id.searchFragment)
            // Any child job of the screen's or its pages' lifecycleScope that is still active
            // counts as a query left running. The failure message names the destination id.
            val running = (pages + shown).flatMap { f -> f.lifecycleScope.coroutineContext.job.children.filter { it.isActive }.toList() }
            assertEquals("$destination", 0, running.size)
        }
    }

    @Test
    fun settingsKeepTheDarkThemeAndChangeTheReadersSizeModeAndFont() {
        go(R.id.settingsFragment)
        // The view is fetched again after idling, because the theme change may rebuild the screen.
        screen().requireView().findViewById<SwitchMaterial>(R.id.theme_switch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = screen().requireView()
        assertTrue(settings.findViewById<SwitchMaterial>(R.id.theme_switch).isChecked)
        // A size of 30 is expected later as the reader's title text size, 30 sp.
        settings.findViewById<Slider>(R.id.topText3).value = 30f
        settings.findViewById<View>(R.id.topX3).performClick()
        // The negative button of the display mode dialog picks "First text only", which hides each
        // row's subtitle in the reader.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("First text only", settings.findViewById<TextView>(R.id.topX3).text.toString())
        // This option must make the reader use the sans-serif typeface.
        settings.findViewById<View>(R.id.sun_option_number16).performClick()

        go(R.id.versesFragment, "bookName" to 1, "chapter" to 1, "realName" to "Genesis")
        val reader = screen() as VersesFragment
        waitFor { reader.adapter.adaptersByVolume[1]?.items?.size == 31 }
        val row = waitFor { reader.viewPager.findViewById<RecyclerView>(R.id.verseheader_list).findViewHolderForAdapterPosition(0) as VerseViewHolder }
        // Converts 30 sp to pixels with the current display metrics, since TextView.textSize is in
        // pixels. A tolerance of 0.01 allows for rounding.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30f, activity.resources.displayMetrics)
        assertEquals(px, row.titleView.textSize, 0.01f)
        assertEquals(View.GONE, row.subtitleView.visibility)
        assertSame(Typeface.SANS_SERIF, row.titleView.typeface)
    }
}
