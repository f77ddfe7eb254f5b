/*
 * Feeds each subscription state to a ChaptersFlowCollector holding prefs; a null
 * subscriptionManager throws NullPointerException.
 */
package app.ui

import android.content.SharedPreferences
import app.core.ChaptersFlowCollector
import com.obtarel.masaaibible.BibleApplication

suspend fun SubscriptionCollectCoroutine(app: BibleApplication, prefs: SharedPreferences): Unit =
    app.subscriptionManager!!.exposedStateFlow
        .collect(ChaptersFlowCollector(prefs, 1))
