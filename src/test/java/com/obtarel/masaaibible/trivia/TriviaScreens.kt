/*
 * Shared steps for the trivia tests. openTriviaHome starts MainActivity and opens trivia home, and
 * idleUntil polls the main looper until a condition holds. textsIn and viewWithText read and find
 * views by their shown text, and closeDatabases tears down the two database singletons after each
 * test's activity is closed.
 */
package com.obtarel.masaaibible.trivia

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obtarel.masaaibible.AppDatabase
import com.obtarel.masaaibible.MainActivity
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts MainActivity (close() destroys it) and opens trivia home by the prayer page's game item. */
fun openTriviaHome(): ActivityController<MainActivity> {
    // Runs before setup, so WorkManager calls made while the activity starts find the test
    // instance.
    WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    controller.get().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
    // Lets the page switch settle so the prayer page's bottom navigation exists to be found.
    shadowOf(Looper.getMainLooper()).idle()
    // Not idled here; callers wait with idleUntil for home to show.
    controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation_prayer).selectedItemId = R.id.nav_game
    return controller
}

fun closeDatabases() {
    AppDatabase.instance?.close()
    AppDatabase.instance = null
    BibleTriviaDatabase.instance?.close()
    BibleTriviaDatabase.instance = null
}

/** Runs the main looper until [done] holds (Room answers from its own threads), for at most 20 s. */
fun idleUntil(done: () -> Boolean) {
    // 2000 rounds with 10 ms sleeps give about 20 s, plus the idling.
    repeat(2000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("not reached in 20 s")
}

/** The texts shown under [view], in order. */
fun textsIn(view: View): List<String> = when {
    // Hidden views, and everything below them, give no text.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
    else -> emptyList()
}

/** The view under [view] that shows [text]; for an answer option, the clickable row around it. */
fun viewWithText(view: View, text: String): View? = when {
    // Unlike textsIn, this also searches hidden views, and the first match in child order wins.
    view is TextView && view.text.toString() == text -> (view.parent as? View)?.takeIf { it.hasOnClickListeners() } ?: view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
    else -> null
}
