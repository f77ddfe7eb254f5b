/*
 * Checks that numeric ids written into the code still name the intended resources. It also checks
 * that numeric action ids in the navigation graph still lead to the intended screens. The graph is
 * inflated by a plain NavigatorProvider with two local navigators registered under the fragment
 * and dialog tags. NavInflater can then build every destination without a host fragment or
 * activity, and nothing ever navigates.
 */
package com.obtarel.masaaibible

import android.content.Context
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {
    @Navigator.Name("fragment")
    private class Screens : Navigator<FragmentNavigator.Destination>() {
        /**
         * FragmentNavigator.Destination reads each fragment node's android:name during inflation,
         * and that gives the class name the test compares.
         */
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    @Navigator.Name("dialog")
    private class Dialogs : Navigator<NavDestination>() {
        /**
         * Dialog nodes only need to inflate and their class is never read, so a plain
         * NavDestination is enough.
         */
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun hardCodedIdsNameTheirResourcesAndNumericActionsLeadToTheirScreens() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Generated resource ids can shift when resources are added or removed, so code holding
        // these numbers relies on them staying put. A failure here names the id that moved.
        // getResourceName returns package:type/name and throws for an unknown id.
        mapOf(
            2131558466 to "layout/fragment_prayer",
            2131558510 to "layout/level_complete_pass_2",
            2131361997 to "id/btn_confirm_prayer",
            2132017559 to "string/new_testament2",
            2132017593 to "string/old_testament",
            2131100615 to "color/green_core",
            2131230961 to "drawable/ic_achievement_1",
            2132017427 to "string/location_permission_name_for_title",
        ).forEach { (id, name) -> assertEquals("${context.packageName}:$name", context.resources.getResourceName(id)) }

        val provider = NavigatorProvider().apply {
            // Every tag used in the graph's XML needs a registered navigator, or inflation throws.
            addNavigator(NavGraphNavigator(this))
            addNavigator(Screens())
            addNavigator(Dialogs())
        }
        val graph = NavInflater(context, provider).inflate(R.navigation.nav_graph)
        // A missing node or action fails through !!, and a destination that is not a fragment
        // fails the cast. The result is the class name after its last dot.
        fun screen(from: Int, action: Int): String {
            val to = graph.findNode(from)!!.getAction(action)!!.destinationId
            return (graph.findNode(to) as FragmentNavigator.Destination).className.substringAfterLast('.')
        }
        assertEquals("WelcomeFragment", (graph.findNode(graph.startDestinationId) as FragmentNavigator.Destination).className.substringAfterLast('.'))
        assertEquals("BooksFragment", screen(R.id.welcomeFragment, 2131361902))
        assertEquals("GameFragment", screen(R.id.startFragment, 2131361877))
        assertEquals("StatsFragment", screen(R.id.startFragment, 2131361879))
        assertEquals("ShopFragment", screen(R.id.startFragment, 2131361880))
        assertEquals("SettingsFragment", screen(R.id.startFragment, 2131361878))
        assertEquals("LevelCompleteFragment", screen(R.id.gameFragment, 2131361873))
        assertEquals("ShopFragment", screen(R.id.gameFragment, 2131361874))
        assertEquals("GameFragment", screen(R.id.levelCompleteFragment, 2131361884))
    }
}
