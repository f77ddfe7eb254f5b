/*
 * Applies a verse typeface choice from the settings screen. Every option except 2 maps its fixed
 * index to a stored font number and a Typeface, writes both into the shared VerseSelection state,
 * saves the number under "typefaceno" and calls the settings fragment's adManager.showAd. Option 2
 * instead leaves the font alone and opens a three-button dialog whose buttons hand off to
 * ShowOptionClickListener with IDs 0, 1 and 2. Clicks must arrive while the fragment is attached,
 * because requireActivity and requireContext throw otherwise.
 */
package app.ui

import android.app.AlertDialog
import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.View
import app.chapters.VerseSelection
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.SettingsFragment

/**
 * One instance is bound per font row with fontOption fixed at construction, so the same branch
 * runs on every click of that row.
 */
class FontOptionClickListener(
    private val settingsFragment: SettingsFragment,
    private val sharedPreferences: SharedPreferences,
    private val fontOption: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored and only fontOption decides the result. The stored number is not
     * the option index: option 0 stores 17, option 3 stores 1 and option 9 stores 6, so anything
     * reading "typefaceno" must use these numbers rather than list positions.
     */
    override fun onClick(v: View) {
        when (fontOption) {
            // Platform faces (options 0, 1, 16, 17 and the fallback) need no asset, while options
            // 3 to 15 each load a file from the fonts folder of the assets.
            0 -> {
                VerseSelection.typefaceNo = 17
                // The ad is requested on every pick, including re-picking the font already in use,
                // and before the choice is saved.
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                // Inside this scope block the bare apply() resolves to the Editor's own member,
                // not Kotlin's scope function, so it commits the edit to memory at once and writes
                // it to disk in the background.
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.SANS_SERIF
            }
            1 -> {
                VerseSelection.typefaceNo = 18
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.SERIF
            }
            // The only branch that leaves typefaceNo, typeface and "typefaceno" untouched; the
            // setting that changes depends on which dialog button is pressed.
            2 -> {
                // Asks how the verse list should be shown
                val alertDialog = AlertDialog.Builder(settingsFragment.requireContext()).apply {
                    setIcon(R.drawable.ic_new_releases_black_24dp)
                    setTitle(settingsFragment.getString(R.string.warning))
                    setMessage(settingsFragment.getString(R.string.download_font))
                    // Positive button maps to ID 0, which ShowOptionClickListener saves as
                    // showOption 3.
                    setPositiveButton(
                        settingsFragment.getString(R.string.OK),
                        ShowOptionClickListener(
                            settingsFragment, sharedPreferences, 0
                        )
                    )
                    // Negative button maps to ID 1, saved as showOption 1.
                    setNegativeButton(
                        settingsFragment.getString(R.string.NO),
                        ShowOptionClickListener(
                            settingsFragment, sharedPreferences, 1
                        )
                    )
                    // Although labelled cancel, this button still runs ID 2, which saves
                    // showOption 2 and shows an ad; only cancelling the dialog without a button
                    // leaves the setting unchanged.
                    setNeutralButton(
                        settingsFragment.getString(R.string.cancel),
                        ShowOptionClickListener(
                            settingsFragment, sharedPreferences, 2
                        )
                    )
                }.create()
                alertDialog.setOnShowListener(DialogShowListener(alertDialog))
                // Cancelling calls none of the three listeners, so no ad is shown and nothing is
                // saved.
                alertDialog.setCancelable(true)
                alertDialog.show()
            }
            // Unlike the later asset branches, this one loads the asset before saving the number,
            // so the two steps run in the opposite order.
            3 -> {
                VerseSelection.typefaceNo = 1
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                // The file is read from the app's assets anew on each click, and the path must
                // match the bundled file name exactly, including case.
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/ACaslonPro-Semibold.otf"
                )
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
            }
            4 -> {
                VerseSelection.typefaceNo = 2
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/CarterOne-Regular.ttf"
                )
            }
            5 -> {
                VerseSelection.typefaceNo = 3
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/EBGaramond-Bold.ttf"
                )
            }
            6 -> {
                VerseSelection.typefaceNo = 4
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    // The literal 4 equals the typefaceNo just assigned, so the saved value
                    // matches the in-memory one.
                    putInt("typefaceno", 4)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/GenBkBasI.ttf"
                )
            }
            7 -> {
                VerseSelection.typefaceNo = 5
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", 5)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/GentiumBasic-Bold.ttf"
                )
            }
            8 -> {
                // Option 8 is the only index whose stored number is also 8.
                VerseSelection.typefaceNo = 8
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", 8)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/OpenSans-ExtraBold.ttf"
                )
            }
            9 -> {
                // Numbers 6 and 7 go to options 9 and 10 after 8 went to option 8, so the stored
                // numbers do not follow the list order.
                VerseSelection.typefaceNo = 6
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/NunitoSans-ExtraBold.ttf"
                )
            }
            10 -> {
                VerseSelection.typefaceNo = 7
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/NunitoSans-SemiBold.ttf"
                )
            }
            11 -> {
                VerseSelection.typefaceNo = 9
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/OpenSans-SemiBold.ttf"
                )
            }
            12 -> {
                VerseSelection.typefaceNo = 10
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/Roboto-Medium.ttf"
                )
            }
            13 -> {
                VerseSelection.typefaceNo = 11
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", 11)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/sanfranciscodisplay-light-webfont.ttf"
                )
            }
            14 -> {
                VerseSelection.typefaceNo = 12
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                // Options 13 and 14 load two weights from the same family, stored as 11 and 12.
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/sanfranciscodisplay-medium-webfont.ttf"
                )
            }
            15 -> {
                VerseSelection.typefaceNo = 13
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.createFromAsset(
                    settingsFragment.requireContext().assets,
                    "fonts/SourceSansPro-Italic.ttf"
                )
            }
            16 -> {
                VerseSelection.typefaceNo = 14
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                // Options 16 and 17 use the system default faces, stored as 14 and 15.
                VerseSelection.typeface = Typeface.DEFAULT
            }
            17 -> {
                VerseSelection.typefaceNo = 15
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.DEFAULT_BOLD
            }
            else -> {
                // Any index outside 0 to 17, negatives included, ends here and selects monospace,
                // stored as 16.
                VerseSelection.typefaceNo = 16
                settingsFragment.adManager.showAd(settingsFragment.requireActivity())
                sharedPreferences.edit().apply {
                    putInt("typefaceno", VerseSelection.typefaceNo)
                    apply()
                }
                VerseSelection.typeface = Typeface.MONOSPACE
            }
        }
    }
}
