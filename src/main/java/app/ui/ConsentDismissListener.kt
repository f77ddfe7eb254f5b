/*
 * Handles the consent form closing. It logs the form error's code and message, or "null: null"
 * when there is none. If consent now allows ad requests, it starts mobile ads once, guarded by the
 * activity's shared adsInitialized flag.
 */
package app.ui

import android.util.Log

import com.obtarel.masaaibible.MainActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

import java.util.concurrent.atomic.AtomicBoolean

class ConsentDismissListener(
    private val activity: MainActivity,
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(error: FormError?) {
        Log.w(
            activity.logTag,
            String.format("%s: %s", error?.getErrorCode(), error?.getMessage()),
        )

        if (activity.consentInformation.canRequestAds()) {
            val ads: AtomicBoolean = activity.adsInitialized
            if (!ads.get()) {
                // The flag is set before initializing, so later dismissals skip the initialize
                // call.
                ads.set(true)
                MobileAds.initialize(activity)
            }
        }
    }
}
