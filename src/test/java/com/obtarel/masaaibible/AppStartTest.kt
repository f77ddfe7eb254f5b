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

    private fun launch(): MainActivity {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun launcherOpensTheHomeScreen() {
        val navHost = launch().supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.welcomeFragment, navHost.navController.currentDestination!!.id)
    }

    @Test
    fun triviaViewModelsGetTheApplicationsBillingManager() {
        val viewModel = ViewModelProvider(launch())[GameViewModel::class.java]
        assertSame(app.billingManager, viewModel.billingManager)
    }
}
