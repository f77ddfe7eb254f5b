/*
 * An AdListener for ad load failures whose callback takes no action for variant 0 or any other
 * variant.
 */
package app.ui

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdFailureListener(
    private val variant: Int
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        when (variant) {
            0 -> {
            }
            else -> {
            }
        }
    }
}
