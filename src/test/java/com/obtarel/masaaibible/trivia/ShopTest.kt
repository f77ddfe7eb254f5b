/*
 * Drives the trivia shop on screen: once home shows the shipped 100 coins, it opens Shop, earns
 * coins from the rewarded ad and taps the 500-coin pack. It then feeds a successful purchase into
 * the shop's billing result and checks that a second ShopViewModel on the same billing does not
 * credit it again. JUnit builds a new instance per test, so each test gets its own activity from
 * openTriviaHome.
 */
package com.obtarel.masaaibible.trivia

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.billing.SuccessState
import app.game.ShopViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShopTest {
    private val controller = openTriviaHome()

    @After
    fun close() {
        controller.close()
        // Runs after the activity is closed, so nothing of it still uses the databases whose
        // singletons are closed and cleared here.
        closeDatabases()
    }

    @Test
    fun shopSellsCoinsForAdsAndPacks() {
        val activity = controller.get()
        val screen = activity.window.decorView
        idleUntil { textsIn(screen).contains("100") }
        viewWithText(screen, "Shop")!!.performClick()
        val balance = { activity.findViewById<TextView>(R.id.coinBalance).text.toString() }
        // Also waits for the ad button to be enabled, so the click below does not land on a
        // disabled button.
        idleUntil { balance() == "100" && viewWithText(screen, "Watch ad")!!.isEnabled }
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.shopList).adapter!!.itemCount)
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.plan_list).adapter!!.itemCount)

        viewWithText(screen, "Watch ad")!!.performClick()
        // 100 + 20: the rewarded ad's reward comes through posts on the main looper, which
        // idleUntil runs.
        idleUntil { balance() == "120" }

        // the 500-coin pack: its product is looked up for the billing flow; without a store it is not found, unpaid
        viewWithText(screen, "$3.99")!!.performClick()
        assertTrue(ShadowLog.getLogsForTag("ShopVM").any { it.msg == "Product not found: coins_500" })
        assertEquals("120", balance())

        val shop = ViewModelProvider(activity)[ShopViewModel::class.java]
        // Sets the result as a finished purchase would, so the balance becomes 120 + 500 = 620.
        shop.billing._purchaseResult.value = SuccessState(500, "token")
        idleUntil { balance() == "620" }
        assertEquals("Purchased 500 coins!", ShadowToast.getTextOfLatestToast())

        // a shop of a later activity sees the same purchase result: its coins are not added again
        ShopViewModel(shop.gameRepository, shop.adManager, shop.billing, activity)
        // A fixed wait of 20 idles with 10 ms sleeps, because the expected outcome is that nothing
        // changes, so there is no condition to wait for.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(620, runBlocking { shop.gameRepository.triviaDao.getUser()!!.coins })
    }
}
