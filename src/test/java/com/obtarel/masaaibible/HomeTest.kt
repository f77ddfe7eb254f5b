/*
 * Robolectric tests that start MainActivity with the real application and shipped databases, then
 * drive its home screen through views, menus and dialogs. Every start is recorded in started so
 * that reset can close it. reset also restores the default night mode and closes and clears both
 * database singletons. Results that depend on background reads are awaited with waitFor. today
 * reads the expected verse straight from the trivia database for comparison.
 */
package com.obtarel.masaaibible

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.performSuspending
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.testing.WorkManagerTestInitHelper
import app.db.queries.VerseQueryTask
import app.ui.DailyVerses
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.navigation.NavigationView
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The home screen from MainActivity: the drawer (J4), the daily-verse page (J12) and the prayer page (J13). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BibleApplication::class)
class HomeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun workManager() = WorkManagerTestInitHelper.initializeTestWorkManager(context)

    private val started = mutableListOf<AutoCloseable>()

    @After
    fun reset() {
        // Closing each controller destroys its activity. Night mode is process-wide, so
        // MODE_NIGHT_YES from the theme test would otherwise carry into later tests.
        started.forEach { it.close() }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Nulling each singleton after closing it makes the next getDatabase or getInstance reopen
        // it instead of returning a closed database.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        BibleTriviaDatabase.instance?.close()
        BibleTriviaDatabase.instance = null
    }

    /**
     * setup runs create, start and resume. The controller is recorded before get(), so every
     * launched activity is torn down.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()

    /** Idles the main looper until [done] holds (database work runs on background threads). */
    private fun waitFor(done: () -> Boolean) {
        // Runs at most 400 rounds of idle, check and a 50 ms sleep, about 20 seconds, before
        // failing. The check follows the idle so that posted results are seen.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Today's shipped daily verse, read the way the pages read it. */
    private fun today(): DailyVerses {
        val c = Calendar.getInstance()
        // The key is the month without padding followed by a two-digit day: 5 March gives 305, and
        // 25 December gives 1225.
        val day = String.format("%d%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        val db = BibleTriviaDatabase.getInstance(context)
        // runBlocking makes the read synchronous. The cast throws unless this query returns a
        // DailyVerses.
        return runBlocking { performSuspending(db, true, false, VerseQueryTask(day, 2)) } as DailyVerses
    }

    @Test
    fun drawerLinkOpensItsPageAndThemeSwitchSavesNightMode() {
        val activity = start()
        val nav = activity.findViewById<NavigationView>(R.id.navView)
        // performIdentifierAction runs the item's selection handler as a tap would. Robolectric
        // records the activity it starts instead of opening anything.
        nav.menu.performIdentifierAction(R.id.InternetBible, 0)
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://scripture.example", link.dataString)

        // Setting isChecked still fires the switch's change listener. That listener must both
        // apply night mode and store it under app_theme in app_prefs.
        nav.menu.findItem(R.id.themeSwitch).actionView!!.findViewById<MaterialSwitch>(R.id.theme_switch).isChecked = true
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val saved = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("app_theme", 0)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, saved)
    }

    @Test
    fun ratePromptComesFiveDaysAfterTheFirstOpenAndLaterPutsItOff() {
        val prefs = context.getSharedPreferences("com.example.goodnewbible", Context.MODE_PRIVATE)
        // first_open is backdated six days, 6 × 86,400,000 ms, one day past the five in the test
        // name, so the first start must show the prompt.
        prefs.edit().putLong("first_open", System.currentTimeMillis() - 6 * 86_400_000L).commit()
        // later collects, from every dialog shown so far in this test, the negative buttons
        // labelled with the rateno string. The list only grows.
        val later = { ShadowDialog.getShownDialogs().mapNotNull { (it as? AlertDialog)?.getButton(DialogInterface.BUTTON_NEGATIVE) }
            .filter { it.text == context.getString(R.string.rateno) } }
        start()
        later().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.getLong("last_prompt", 0) > 0)
        start()
        // The count is still one, so the second start showed no new prompt.
        assertEquals(1, later().size)
    }

    @Test
    fun dailyVersePageListsTodaysVerseAndOpensNewTestament() {
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.daily_verse_list)
        // Waits for exactly one item bound to a view holder, since the list fills only after a
        // background query.
        waitFor { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val shown = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text_verse_body).text
        // Only a prefix is required, so a body that is shown shortened still passes.
        assertTrue(today().verse.startsWith(shown.toString()))

        activity.findViewById<Button>(R.id.btn_new_testament).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val entry = activity.findNavController(R.id.main_nav_host_fragment).currentBackStackEntry!!
        assertEquals(R.id.bookFragment, entry.destination.id)
        assertEquals(context.getString(R.string.new_testament2), entry.arguments!!.getString("testament"))
    }

    @Test
    fun prayerPageShowsTheDayConfirmsOnceSharesAndCopies() {
        // An earlier last_prayer_date means today is not yet confirmed, so the confirm button
        // should start enabled.
        context.getSharedPreferences("prayer_prefs", Context.MODE_PRIVATE).edit().putString("last_prayer_date", "2000-01-01").commit()
        val activity = start()
        // Item 1 is the prayer page. false skips the scroll animation so the switch happens at
        // once.
        activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        waitFor { activity.findViewById<TextView>(R.id.txt_prayer)?.text?.isNotEmpty() == true }
        val day = today()
        assertEquals(day.inspiration, activity.findViewById<TextView>(R.id.txt_inspiration).text.toString())
        assertEquals(day.prayer, activity.findViewById<TextView>(R.id.txt_prayer).text.toString())
        // The reference text is split on a space, two newlines and a space. Only the part before
        // that separator must occur in today's verse.
        assertTrue(day.verse.contains(activity.findViewById<TextView>(R.id.txt_ref_prayer).text.split(" \n\n ")[0]))

        val confirm = activity.findViewById<Button>(R.id.btn_confirm_prayer)
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        assertFalse(confirm.isEnabled)
        // The stored date must be today in yyyy-MM-dd form, in the default locale.
        val stamp = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        assertEquals(stamp, context.getSharedPreferences("prayer_prefs", Context.MODE_PRIVATE).getString("last_prayer_date", ""))

        activity.findViewById<Button>(R.id.btn_share_prayer).performClick()
        // Sharing starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        activity.findViewById<Button>(R.id.btn_copy_prayer).performClick()
        // Copying must put a clip on the system clipboard that contains the page's verse text.
        val clip = context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip.contains(activity.findViewById<TextView>(R.id.txt_verse_prayer).text))
    }
}
