/*
 * Handles a click in one of three ways chosen by kind, casting the untyped first, second and third
 * arguments to the types that branch expects. Kind 0 stores the current time under the activity's
 * dismissal key and closes the dialog. Kind 1 stores consent, closes the dialog and, on Android 13
 * and later, requests POST_NOTIFICATIONS if it is not yet granted. Any other kind toggles a verse
 * highlight: it updates both adapters, writes through the view model in a coroutine and clears the
 * selection.
 */
package app.ui

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import app.chapters.GroupAdapter
import app.verse.Verse
import com.obtarel.masaaibible.MainActivity
import com.obtarel.masaaibible.VersesFragment
import kotlinx.coroutines.launch

/**
 * What first, second and third must be depends on kind; a wrong combination throws
 * ClassCastException in onClick, not when the listener is built.
 */
class ActionClickListener(val first: Any, val second: Any, val third: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { // MainActivity: remember when the dialog was dismissed
                val prefs = first as SharedPreferences
                val dialog = second as AlertDialog
                val activity = third as MainActivity
                // The core-ktx edit block applies asynchronously by default, so the dialog is
                // dismissed without waiting for the write.
                prefs.edit { putLong(activity.lastPermissionDialogKey, System.currentTimeMillis()) }
                dialog.dismiss()
            }
            1 -> { // MainActivity: remember the consent and ask for the notification permission
                val prefs = first as SharedPreferences
                val dialog = second as AlertDialog
                val activity = third as MainActivity
                prefs.edit { putBoolean(activity.permissionGrantedKey, true) }
                dialog.dismiss()

                // Request system permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // POST_NOTIFICATIONS only exists from API 33 (TIRAMISU), and the request is
                    // skipped when it is already granted; the result reaches the activity with
                    // notificationRequestCode.
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                            activity.notificationRequestCode
                        )
                    }
                }
            }
            else -> { // VersesFragment: toggle the highlight colour of a verse
                val fragment = first as VersesFragment
                val clickedVerse = second as Verse
                val verseId: Int = clickedVerse.verseId
                val color = third as String

                val adapter: GroupAdapter? = fragment.viewPager.adapter as? GroupAdapter
                val currentPagePosition = fragment.viewPager.currentItem
                // The current page index must lie within chapters, and its entry must parse as an
                // Int, or toInt throws NumberFormatException.
                val chapterLabel: Int = fragment.chapters[currentPagePosition].toInt()

                // The pager's adapter, when it is a GroupAdapter, gets the new colour
                // unconditionally, before the toggle check below.
                adapter?.updateChapterLabel(chapterLabel, verseId, color)

                // Picking the colour a verse already has removes it: with highlightColor "yellow"
                // and color "yellow", null is passed and the stored colour is cleared; any other
                // colour is set.
                if (clickedVerse.highlightColor == color) {
                    fragment.adapter.updateChapterLabel(fragment.getChapter2(), verseId, null)
                    // The write runs in the fragment's lifecycle scope, so clearSelection runs
                    // before it finishes, and the write is cancelled if the scope ends first.
                    fragment.lifecycleScope.launch {
                        fragment.verseViewModel.clearHighlightVerseColor(clickedVerse)
                    }
                    fragment.clearSelection()
                } else {
                    fragment.adapter.updateChapterLabel(fragment.getChapter2(), verseId, color)
                    fragment.lifecycleScope.launch {
                        fragment.verseViewModel.highlightVerse(clickedVerse, color)
                    }
                    fragment.clearSelection()

                }
            }
        }
    }
}
