/*
 * Handles two prayer screen buttons, chosen by kind. Kind 0 saves today's date under
 * last_prayer_date, disables the confirm button, relabels it and tints it green, and then shows a
 * success toast. Any other kind navigates to the home screen and then asks the ad manager to show
 * an interstitial.
 */
package app.ui

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import com.obtarel.masaaibible.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PrayerConfirmListener(
    private val owner: PrayerFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // ServiceProvider kind 2 shows an interstitial before returning prayer_prefs, and
                // the lazy value is read at once below, so every confirm click also requests an
                // ad.
                val prefs = lazy(ServiceProvider(owner, 2)::invoke)
                // The date is formatted with the yyyy-MM-dd pattern in the device's default time
                // zone.
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                (prefs.value as SharedPreferences).edit { putString("last_prayer_date", today) }

                // Disabling the button keeps a second tap on this view from saving and toasting
                // again.
                owner.btnConfirmPrayer.isEnabled = false
                owner.btnConfirmPrayer.text =
                    owner.getString(R.string.prayer_done)

                owner.btnConfirmPrayer.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(owner.requireContext(), R.color.green_core)
                    )

                Toast.makeText(
                    owner.requireContext(),
                    owner.getString(R.string.daily_prayer_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // Navigation runs first, and the interstitial is requested afterwards with the
                // activity; requireActivity throws if the fragment has detached by then.
                owner.findNavController().navigate(R.id.homeFragment, null, null)
                owner.adManager.showInterstitial(owner.requireActivity())
            }
        }
    }
}
