/*
 * Each emission goes by kind to one effect: a preference write, or submitList on an adapter. The
 * casts of target and value rely on the kind matching what the creator passed; a mismatch throws
 * ClassCastException at the first emission. Writes happen on whatever coroutine collects the flow.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.recyclerview.widget.ListAdapter
import app.billing.NotSubscribedState
import app.billing.SubscribedState
import app.chapters.ResultAdapter
import app.ui.HolyBible
import com.obtarel.masaaibible.ChaptersFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow collectors of several screens in one class; [kind] picks the role and what [target] is.
 * Kind 1 (BibleApplication's subscription watch, target = AppPrefs): the ads preference follows the
 * subscription state. Kind 6 (home page 0's verse of the day, target = its ResultAdapter): the list shows the rows.
 * Kind 2 (the chapters screen): its grid shows each list of chapters. The other kinds (0 the verse-number grid,
 * 3-5 the daily-verse screen's lists; target = their ResultAdapter) show each list of verses.
 */
class ChaptersFlowCollector(@JvmField val target: Any?, @JvmField val kind: Int) : FlowCollector<Any?> {
    /**
     * The one-argument form means kind 0, the verse-number grid.
     */
    constructor(adapter: ResultAdapter) : this(adapter, 0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                val prefs = target as SharedPreferences
                // Only a SubscribedState or the exact NotSubscribedState instance writes anything;
                // any other state, such as the initial one, leaves showAds as it was.
                if (value is SubscribedState) {
                    // edit applies asynchronously by default, so the write does not block the
                    // collector.
                    prefs.edit { putBoolean("showAds", false) }
                } else if (value === NotSubscribedState) {
                    prefs.edit { putBoolean("showAds", true) }
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (target as ListAdapter<Any?, *>).submitList(value as List<Any?>?)
            }
            // Kind 2 reads chapterAdapter at each emission, so it follows whatever adapter the
            // fragment holds at that moment.
            2 -> (target as ChaptersFragment).chapterAdapter.submitList(value as List<HolyBible>)
            else -> (target as ResultAdapter).submitList(value as List<HolyBible>?)
        }
    }
}
