/*
 * Tests of the reader path from MainActivity: the book tabs, the chapter list, the verse-number
 * list and VersesFragment. Several tests start from readerWithSelected, which opens John 3
 * straight in the reader and taps rows. In those rows, row 15 is verse 16, stored with id 26137,
 * and row 16 is verse 17, id 26138. They cover sharing, copying and reading aloud the selection,
 * bookmarks, notes and highlight colours written to the database, swiping chapters, and the
 * toolbar icons that open other screens.
 */
package com.obtarel.masaaibible.reader

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chapters.VerseViewHolder
import app.verse.EditNoteSheet
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.VersesFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The reader's jobs from MainActivity: books, chapters, verse numbers, the verses reader. */
class ReaderTest : ReaderHost() {
    @Test
    fun booksShowTheShippedBooksOnThreeTabsAndTheTestamentPicksTheTab() {
        // Opening the books screen with the Old Testament argument must move the pager to the
        // third tab, index 2.
        go(R.id.bookFragment, "testament" to activity.getString(R.string.old_testament))
        val view = screen().requireView()
        val pager = view.findViewById<ViewPager2>(R.id.main_view_pager)
        waitFor { pager.currentItem == 2 }
        val tabs = view.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("All books", "New Testament", "Old Testament"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        // The Old Testament tab lists 39 books, the New Testament tab 27 and the all-books tab 66.
        // Waiting on the count makes sure loading has finished.
        val list = waitFor { pagerList(pager, 2).takeIf { it.adapter!!.itemCount == 39 } }
        // Titles read "Name ~ Name", so the part before " ~" is the book name alone.
        assertEquals(listOf("Genesis", "Exodus", "Leviticus"), (0..2).map { list.texts(it, R.id.bookmark_title).substringBefore(" ~") })
        assertEquals("Old Testament", list.texts(0, R.id.bookmark_label))
        pager.currentItem = 1
        val newTestament = waitFor { pagerList(pager, 1).takeIf { it.adapter!!.itemCount == 27 } }
        assertEquals("John ~ John", newTestament.texts(3, R.id.bookmark_title))
    }

    @Test
    fun aBookLeadsToItsChaptersThenVerseNumbersThenTheReaderAtTheChosenVerse() {
        go(R.id.bookFragment)
        val books = waitFor { pagerList(screen().requireView().findViewById(R.id.main_view_pager), 0).takeIf { it.adapter!!.itemCount == 66 } }
        // Position 42 on the all-books list is John, the 43rd book. It is scrolled into view first
        // because only bound rows have a view holder.
        books.scrollToPosition(42)
        waitFor { books.findViewHolderForAdapterPosition(42) }
        books.click(42)
        assertEquals(R.id.verseNumberFragment, nav.currentDestination!!.id)
        assertEquals("John", screen().requireView().findViewById<TextView>(R.id.chapter_header_title).text)
        val chapters = screen().requireView().findViewById<RecyclerView>(R.id.card_recycler_view)
        waitFor { chapters.adapter!!.itemCount == 21 }
        // Chapter rows are zero-based, so row 2 reads "3." and leads to chapter 3.
        assertEquals("3.", chapters.texts(2, R.id.tv_verse_title))
        chapters.click(2)
        assertEquals(R.id.VerseFragment, nav.currentDestination!!.id)
        assertEquals("John : 3", screen().requireView().findViewById<TextView>(R.id.book_text).text)
        val numbers = screen().requireView().findViewById<RecyclerView>(R.id.recycle_view)
        // John 3 has 36 verses, and row 15 is verse 16.
        waitFor { numbers.adapter!!.itemCount == 36 }
        numbers.scrollToPosition(15)
        waitFor { numbers.findViewHolderForAdapterPosition(15) }
        assertEquals("16.", numbers.texts(15, R.id.tv_verse_title))
        numbers.click(15)
        assertEquals(R.id.versesFragment, nav.currentDestination!!.id)
        val reader = screen() as VersesFragment
        assertEquals("John :3 ▼", reader.binding!!.toolbarTitle.text)
        // adaptersByVolume is keyed by chapter number. The wait ends once chapter 3's page holds
        // all 36 verses.
        val page = waitFor { reader.adapter.adaptersByVolume[3]?.takeIf { it.items.size == 36 } }
        assertEquals(15, waitFor { page.selectedPosition })
        assertEquals(16, page.items[15].verse)
        // Back from the reader must return to the verse-number screen rather than leave the app.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.VerseFragment, nav.currentDestination!!.id)
    }

    /** Opens the reader on John 3 and taps the rows at [positions] (verse 16 is row 15). */
    private fun readerWithSelected(vararg positions: Int): Pair<VersesFragment, RecyclerView> {
        // "bookName" carries the book number, 43 for John, as in the notification tap test.
        go(R.id.versesFragment, "bookName" to 43, "chapter" to 3, "realName" to "John")
        val reader = screen() as VersesFragment
        waitFor { reader.adapter.adaptersByVolume[3]?.items?.size == 36 }
        val rows = reader.viewPager.findViewById<RecyclerView>(R.id.verseheader_list)
        // Scrolling to row 16 makes sure rows 15 and 16 are both bound before they are clicked.
        rows.scrollToPosition(16)
        waitFor { rows.findViewHolderForAdapterPosition(16) }
        positions.forEach { rows.click(it) }
        return reader to rows
    }

    @Test
    fun selectedVersesAreSharedCopiedAndReadAloud() {
        val (reader, _) = readerWithSelected(15, 16)
        val bar = reader.binding!!
        assertEquals(View.VISIBLE, bar.selectionBar.visibility)
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
        // Registering a handler for plain-text ACTION_SEND lets the share intent resolve, so it is
        // recorded as the next started activity.
        shadowOf(activity.packageManager).addResolveInfoForIntent(share, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "share.app"; name = "Share" }
        })
        bar.shareButton.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        // Expected share text: a "John : 3 : 16-17" header, then each verse as "number. text" on
        // its own line, in row order.
        val text = "John : 3 : 16-17\n16. ${verse(26137).text}\n17. ${verse(26138).text}\n"
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(View.GONE, bar.selectionBar.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        val rows = reader.viewPager.findViewById<RecyclerView>(R.id.verseheader_list)
        val shade = { position: Int -> (rows.findViewHolderForAdapterPosition(position)!!.itemView.background as ColorDrawable).color }
        // Sharing clears the selection, so both rows go back to the plain verse background.
        assertEquals(listOf(activity.getColor(R.color.verse_item_background)), listOf(shade(15), shade(16)).distinct())
        rows.click(15)
        // Tapping row 15 again selects only that row, which turns gray.
        assertEquals(listOf(Color.GRAY, activity.getColor(R.color.verse_item_background)), listOf(shade(15), shade(16)))
        rows.click(16)
        bar.menuButton.performClick()
        // Reading aloud joins the selected verses' niv values with a single space.
        assertEquals("${verse(26137).niv} ${verse(26138).niv}", shadowOf(reader.tts).lastSpokenText)
        bar.shareAltButton.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // The copy action uses the same text as sharing, except that the header starts "John 3"
        // instead of "John : 3".
        assertEquals(text.replaceFirst("John : 3", "John 3"), clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun bookmarkNoteAndHighlightsAreStoredAndShownOnTheRow() {
        val (reader, _) = readerWithSelected(15)
        val bar = reader.binding!!
        bar.actionButton.performClick()
        // waitFor only ends on a non-null, non-false value, so this waits until the database
        // stores a bookmark for verse 16.
        waitFor { verse(26137).bookmark }
        // The view holder is looked up again on each call, because a rebind after a database
        // change can replace it.
        val row16 = { page(reader).findViewHolderForAdapterPosition(15) as VerseViewHolder }
        waitFor { row16().highlightIcon.visibility == View.VISIBLE }

        bar.noteButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = reader.parentFragmentManager.findFragmentByTag("NoteDialog") as EditNoteSheet
        val sheetView = sheet.requireView()
        // Row id 26137 is shown as John 3:16 in the note sheet title.
        assertEquals("John 3:16", sheetView.findViewById<TextView>(R.id.editNoteTitle).text.toString())
        sheetView.findViewById<EditText>(R.id.editNoteInput).setText("God's love")
        sheetView.findViewById<View>(R.id.editNotePrimaryButton).performClick()
        assertEquals("God's love", waitFor { verse(26137).notes })
        assertEquals(View.VISIBLE, row16().checkIcon.visibility)

        // Saving the note leaves nothing selected, so row 15 is tapped again before a colour is
        // picked.
        page(reader).click(15)
        bar.colorLightGreen.performClick()
        assertEquals("#90EE90", waitFor { verse(26137).highlightColor })
        assertEquals(Color.parseColor("#90EE90"), (row16().itemView.background as ColorDrawable).color)

        // A long press opens a colour dialog, and picking orange must both store the colour and
        // close the dialog.
        row16().itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.view_sample_FFA500).performClick()
        // takeIf is needed because the earlier green value is already non-null and would end the
        // wait too early.
        assertEquals("#FFA500", waitFor { verse(26137).highlightColor.takeIf { it == "#FFA500" } })
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun swipingChangesTheChapterAndTheToolbarReachesSettingsSearchBookmarksAndNotes() {
        val (reader, _) = readerWithSelected()
        // Swiping one page forward moves to John 4, which has 54 verses, and the toolbar title
        // follows.
        reader.viewPager.currentItem += 1
        waitFor { reader.adapter.adaptersByVolume[4]?.items?.size == 54 }
        assertEquals("John :4 ▼", reader.binding!!.toolbarTitle.text)
        val bar = reader.binding!!
        // Each toolbar control must open the listed destination. Popping back after each keeps the
        // reader on top for the next click.
        mapOf(bar.toolbarTitle to R.id.settingsFragment, bar.speakButton to R.id.searchFragment,
            bar.speakSong to R.id.bookmarkFragment, bar.audioButton to R.id.notesFragment).forEach { (icon, screen) ->
            icon.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen, nav.currentDestination!!.id)
            nav.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Takes the first page attached to ViewPager2's inner RecyclerView and returns that page's
     * verse list.
     */
    private fun page(reader: VersesFragment) =
        (reader.viewPager.getChildAt(0) as RecyclerView).getChildAt(0).findViewById<RecyclerView>(R.id.verseheader_list)

    private fun pagerList(pager: ViewPager2, page: Int): RecyclerView {
        // ViewPager2 fragment adapters tag page fragments "f" plus the item id, which here is
        // taken to be the page position.
        val fragment = screen().childFragmentManager.findFragmentByTag("f$page")!!
        return fragment.requireView().findViewById(R.id.recycler_view)
    }
}
