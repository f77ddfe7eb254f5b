/*
 * Sets up process-wide services when the app starts: it registers a context initializer once,
 * connects billing, initializes OneSignal, applies the saved night mode, seeds the ad unit ids
 * from a preferences cache, and starts background work for ads, billing and subscriptions.
 * Everything runs on the main thread inside onCreate except the work handed to coroutines and a
 * plain thread. That background work is tied to no lifecycle, so it lasts as long as the process.
 * The database is not built here but on first access.
 */
package com.obtarel.masaaibible

import app.ads2.TaskRunner as AdConfigTask
import common.AdConfig as AdConfigManager
import android.content.Context
import android.util.Log
import app.billing.BillingManager
import app.billing.BillingManager2
import app.ui.BaseApplication
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp
import initialization.InitializerHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.dispatch.ActionDispatcher
import app.ui.BillingObserverCoroutine
import app.ui.SubscriptionCollectCoroutine
import startup.ContextInitializer
import startup.StartupFlag
import tasks.LaunchTask
import theme.ThemeController

@HiltAndroidApp
class BibleApplication : BaseApplication() {
    /**
     * Built on the first read of database, not at startup; Kotlin's default lazy is synchronized,
     * so concurrent first reads still build it once.
     */
    val database: AppDatabase by lazy(ActionDispatcher(this, 12) as () -> AppDatabase)

    /**
     * Hilt fills this during super.onCreate(), so it must not be read before that call returns.
     */
    @Inject
    lateinit var billingManager: BillingManager
    /**
     * Null until onCreate assigns it; the whenReady call relies on that assignment having just
     * happened.
     */
    var subscriptionManager: BillingManager2? = null

    override fun onCreate() {
        // Must stay first, because Hilt injection happens here and billingManager.connect() below
        // needs the injected field.
        super.onCreate()

        // Register the context initializer once per process; a second, different registration is an error
        if (!StartupFlag.started.getAndSet(true)) {
            val initializer = ContextInitializer(this)
            // Fails fast if initialization has already completed, before any attempt to claim the
            // slot.
            if (InitializerHolder.initialized.get()) {
                throw IllegalStateException("Already initialized")
            }
            val reference = InitializerHolder.initializer
            var registered: Boolean
            // Loops only while the swap failed yet the slot still reads empty; it stops once this
            // initializer is stored or another one occupies the slot, and that second case throws
            // below.
            do {
                registered = reference.compareAndSet(null, initializer)
            } while (!registered && reference.get() == null)
            if (!registered) {
                throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
            }
        }

        billingManager.connect()

        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")

        run {
            val sharedPreferencesForTheme = getSharedPreferences("app_prefs", MODE_PRIVATE)
            // -1 is what applyNightMode receives when no theme has been saved yet.
            val savedTheme = sharedPreferencesForTheme.getInt("app_theme", -1)
            ThemeController.applyNightMode(savedTheme)
        }

        // Runs on the IO dispatcher in a scope nobody keeps or cancels.
        CoroutineScope(Dispatchers.IO).launch { BillingObserverCoroutine(this@BibleApplication) }

        // Load the cached ad unit ids, then refresh them in the background
        val context = applicationContext
        val sharedPreferencesFor = context.getSharedPreferences("ad_config", 0)
        // getString returns the null default for any key not yet cached, as on a first launch.
        AdConfigManager.bannerId = sharedPreferencesFor.getString("banner_id", null)
        AdConfigManager.interstitialId = sharedPreferencesFor.getString("interstitial_id", null)
        AdConfigManager.rewardedId = sharedPreferencesFor.getString("rewarded_id", null)
        AdConfigManager.nativeId = sharedPreferencesFor.getString("native_id", null)
        AdConfigManager.openId = sharedPreferencesFor.getString("open_id", null)
        Log.d("AdConfigManager", "Loaded from cache → banner=" + AdConfigManager.bannerId + ", interstitial=" + AdConfigManager.interstitialId + ", rewarded=" + AdConfigManager.rewardedId + ", native=" + AdConfigManager.nativeId + ", open=" + AdConfigManager.openId)
        // Runs on its own thread with the preferences object just read, so onCreate does not wait
        // for it.
        Thread(AdConfigTask(0, context, sharedPreferencesFor)).start()

        LaunchTask(this).execute()
        // Eight product ids are offered; the second argument repeats one of them, sub_1_month.
        subscriptionManager = BillingManager2(
            this,
            setOf(
                "sub_1_month", "sub_3_months", "sub_6_months",
                "6_month_sub", "one_year_subscription", "six_month_subscription",
                "one_month_subscription", "sub_12_months"
            ),
            "sub_1_month",
            ""
        )
        subscriptionManager!!.whenReady {}

        val prefs = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        // With no dispatcher given, GlobalScope.launch runs on Dispatchers.Default.
        GlobalScope.launch { SubscriptionCollectCoroutine(this@BibleApplication, prefs) }
    }
}
