/*
 * Robolectric tests that start MainActivity from the real launch intent and check its first state.
 * The nav host must sit on welcomeFragment, and the activity-scoped GameViewModel must hold the
 * application's billingManager. launched installs a test WorkManager, builds and resumes the
 * activity, idles the main looper, then passes the activity to the check.
 */
package com.obtarel.masaaibible

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.game.GameViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = ApplicationProvider.getApplicationContext<BibleApplication>()

    /** Starts the launcher activity as Android does, runs [check] on it, then destroys it. */
    private fun launched(check: (MainActivity) -> Unit) {
        // The test WorkManager must be in place before the activity is built, so that any
        // WorkManager use during start-up finds it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // use closes the controller, which destroys the activity even when the check throws.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            check(controller.get())
        }
    }

    @Test
    fun launcherOpensTheHomeScreen() = launched { activity ->
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.welcomeFragment, navHost.navController.currentDestination!!.id)
    }

    @Test
    fun triviaViewModelsGetTheApplicationsBillingManager() = launched { activity ->
        val viewModel = ViewModelProvider(activity)[GameViewModel::class.java]
        assertSame(app.billingManager, viewModel.billingManager)
    }
}
