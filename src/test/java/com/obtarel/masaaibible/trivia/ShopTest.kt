package com.obtarel.masaaibible.trivia

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.billing.SuccessState
import app.game.ShopViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShopTest {
    private val controller = openTriviaHome()

    @After
    fun close() {
        controller.close()
        closeDatabases()
    }

    @Test
    fun shopSellsCoinsForAdsAndPacks() {
        val activity = controller.get()
        val screen = activity.window.decorView
        idleUntil { textsIn(screen).contains("100") }
        viewWithText(screen, "Shop")!!.performClick()
        val balance = { activity.findViewById<TextView>(R.id.coinBalance).text.toString() }
        idleUntil { balance() == "100" && viewWithText(screen, "Watch ad")!!.isEnabled }
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.shopList).adapter!!.itemCount)
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.plan_list).adapter!!.itemCount)

        viewWithText(screen, "Watch ad")!!.performClick()
        idleUntil { balance() == "120" }

        // the 500-coin pack: its product is looked up for the billing flow; without a store it is not found, unpaid
        viewWithText(screen, "$3.99")!!.performClick()
        assertTrue(ShadowLog.getLogsForTag("ShopVM").any { it.msg == "Product not found: coins_500" })
        assertEquals("120", balance())

        ViewModelProvider(activity)[ShopViewModel::class.java].billing._purchaseResult.value = SuccessState(500, "token")
        idleUntil { balance() == "620" }
        assertEquals("Purchased 500 coins!", ShadowToast.getTextOfLatestToast())
    }
}
