/*
 * Robolectric test of the notification permission prompt that MainActivity shows when
 * POST_NOTIFICATIONS has not been granted. Pressing Continue requests that single permission, and
 * a simulated denial must show the permission_denied_hint toast. Continue does not hold the prompt
 * back, since the next launch shows a new dialog. Dismiss stores the current time under
 * "last_permission_dialog_shown" in "notification_prefs", after which a third launch on the same
 * day shows no dialog. After the test, activities are closed and both database singletons are
 * cleared.
 */
package com.obtarel.masaaibible.notifications

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.obtarel.masaaibible.AppDatabase
import com.obtarel.masaaibible.MainActivity
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J2: with notifications off, MainActivity prompts once a day; Continue asks, Dismiss waits until tomorrow. */
@RunWith(RobolectricTestRunner::class)
class PermissionPromptTest {
    /**
     * The permission is never granted here, so the prompt's "notifications off" condition holds
     * from the start.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val started = mutableListOf<AutoCloseable>()

    private fun open(): MainActivity {
        // Each launched controller is kept so close() can destroy it. Idling lets the prompt
        // dialog appear before the test reads it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @After
    fun close() {
        started.forEach { it.close() }
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        BibleTriviaDatabase.instance?.close()
        BibleTriviaDatabase.instance = null
    }

    private fun clickInPrompt(id: Int) {
        // Acts on the most recently shown dialog, so it must be called right after open() has put
        // up a prompt.
        ShadowDialog.getLatestDialog().findViewById<Button>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun continueAsksAndADenialHintsWhileDismissWaitsUntilTomorrow() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val first = open()
        val firstPrompt = ShadowDialog.getLatestDialog()
        clickInPrompt(R.id.continue_push_note)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(first).lastRequestedPermission.requestedPermissions.toList())
        // Robolectric does not answer permission requests itself, so the denial result is passed
        // in by hand with request code 1.
        first.onRequestPermissionsResult(1, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(context.getString(R.string.permission_denied_hint), ShadowToast.getTextOfLatestToast())

        open()
        val secondPrompt = ShadowDialog.getLatestDialog()
        // A different dialog object proves the second launch prompted again after Continue.
        assertNotSame(firstPrompt, secondPrompt)
        clickInPrompt(R.id.dismiss_push_note)
        // Both values are cut down to whole days since the epoch, so only the calendar day counts.
        // For example, 172,800,000 ms divided by 86,400,000 gives day 2.
        val day = 24 * 60 * 60 * 1000L
        val shown = context.getSharedPreferences("notification_prefs", 0).getLong("last_permission_dialog_shown", 0)
        assertEquals(System.currentTimeMillis() / day, shown / day)
        open()
        // The latest dialog is still the second prompt, so the third launch on the same day showed
        // nothing new.
        assertSame(secondPrompt, ShadowDialog.getLatestDialog())
    }
}
