package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.recyclerview.widget.ListAdapter
import app.billing.NotSubscribedState
import app.billing.SubscribedState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow collectors of several screens in one class; [kind] picks the role and what [target] is.
 * Kind 1 (BibleApplication's subscription watch, target = AppPrefs): the ads preference follows the
 * subscription state. Kind 6 (home page 0's verse of the day, target = its ResultAdapter): the list shows the rows.
 */
class ChaptersFlowCollector(@JvmField val target: Any?, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                val prefs = target as SharedPreferences
                if (value is SubscribedState) {
                    prefs.edit { putBoolean("showAds", false) }
                } else if (value === NotSubscribedState) {
                    prefs.edit { putBoolean("showAds", true) }
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (target as ListAdapter<Any?, *>).submitList(value as List<Any?>?)
            }
        }
    }
}
