/*
 * Robolectric tests of when the banner appears or goes, how often an interstitial may show, and
 * what an ad-id refresh does with cached ids. The activity and its AppPrefs are instance fields,
 * so every test method gets a new activity. The main looper is idled after each call so that
 * posted work has run before the next assertion.
 */
package app.ads2

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import common.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val prefs = activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

    @Test
    fun bannerShowsAfterTheTrialLoadsAgainAfterAFailureUnlessAdsAreOff() {
        val container = FrameLayout(activity).also(activity::setContentView)
        BannerAds.loadBanner(container, activity, activity, true)
        // No freeTrialStarted value is saved yet, and in that state the call must add nothing.
        assertEquals(0, container.childCount)

        // Backdating the trial start by two days, 2 × 86,400,000 ms, is what lets the second call
        // add an AdView.
        prefs.edit().putLong("freeTrialStarted", System.currentTimeMillis() - 2 * 86_400_000L).commit()
        BannerAds.loadBanner(container, activity, activity, true)
        assertTrue(container.getChildAt(0) is AdView)
        // A no-fill error, code 3, goes straight to the listener. Afterwards the container's first
        // child must still be the AdView that BannerAds holds.
        BannerAds.bannerAdView!!.adListener.onAdFailedToLoad(LoadAdError(3, "No fill"))
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(BannerAds.bannerAdView, container.getChildAt(0))

        // Once showAds is false, the next call must leave the container empty.
        prefs.edit().putBoolean("showAds", false).commit()
        BannerAds.loadBanner(container, activity, activity, false)
        assertEquals(0, container.childCount)
    }

    @Test
    fun interstitialShowsAtMostOnceInTwoMinutes() {
        val manager = AdManager(activity)
        manager.initializeAds()
        shadowOf(Looper.getMainLooper()).idle()
        val first = manager.interstitialAd!!

        manager.showInterstitial(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // shown and dismissed: the next ad is loaded
        val second = manager.interstitialAd!!
        assertNotSame(first, second)

        // Called again straight away, inside the two minutes, nothing is shown, so the loaded ad
        // stays the same object.
        manager.showInterstitial(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(second, manager.interstitialAd)

        // Moving the last show time back 120,000 ms, two minutes, lets the third call show an ad
        // and load a replacement.
        manager.lastAdShownTime -= 120_000
        manager.showInterstitial(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(second, manager.interstitialAd)
    }

    @Test
    fun adIdRefreshWithoutNetworkKeepsTheCachedIds() {
        val cache = activity.getSharedPreferences("ad_config", Context.MODE_PRIVATE)
        cache.edit().putString("banner_id", "cached-banner").commit()
        // AdConfig is seeded from the same cache entry, so both copies must still hold the cached
        // id after TaskRunner finishes.
        AdConfig.bannerId = cache.getString("banner_id", null)
        TaskRunner(0, activity, cache).run()
        assertEquals("cached-banner", AdConfig.bannerId)
        assertEquals("cached-banner", cache.getString("banner_id", null))
    }
}
