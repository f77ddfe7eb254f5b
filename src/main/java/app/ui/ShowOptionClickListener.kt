/*
 * Saves the verse list display mode chosen in the dialog that font option 2 opens. The dialogID
 * fixed at construction decides the result, not the pressed button: ID 0 stores showOption 3, ID 1
 * stores 1 and any other ID stores 2. Each case also sets a label on the settings screen, saves
 * the value under "showOption" and calls showAd.
 */
package app.ui

import android.content.DialogInterface
import android.content.SharedPreferences
import app.chapters.VerseSelection
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.SettingsFragment

class ShowOptionClickListener(
    private val settingsFragment: SettingsFragment,
    private val sharedPreferences: SharedPreferences,
    private val dialogID: Int
) : DialogInterface.OnClickListener {
    /**
     * The which argument is ignored. The fragment's binding must still be non-null when a button
     * is pressed, since the !! access throws otherwise.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (dialogID) {
            0 -> {
                VerseSelection.showOption = 3
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                settingsFragment.binding!!.showOptionText.text =
                    settingsFragment.getString(R.string.two_list_with_picker)
                sharedPreferences.edit().apply {
                    putInt("showOption", VerseSelection.showOption)
                    apply()
                }
            }
            1 -> {
                VerseSelection.showOption = 1
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("showOption", VerseSelection.showOption)
                    apply()
                }
                settingsFragment.binding!!.showOptionText.text =
                    settingsFragment.getString(R.string.one_list_with_picker)
            }
            else -> {
                VerseSelection.showOption = 2
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("showOption", VerseSelection.showOption)
                    apply()
                }
                settingsFragment.binding!!.showOptionText.text =
                    settingsFragment.getString(R.string.one_list_without_picker)
            }
        }
    }
}
