/*
 * Holds the settings layout's views, all set once in the constructor: an ad container, a back
 * button, eighteen radio buttons, a divider, a text-size slider with its preview, and a label. It
 * does no inflating or lookup of its own, so whoever builds it must pass views from one inflated
 * layout. showOptionText returns numberStyleText itself, so both names reach the same label, and
 * text set through one appears under the other.
 */
package settings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView

/** View binding of layout settings: the 18 font options are sun_option_number, sun_option_number1 ... 17. */
class SettingsBinding(
    private val rootView: ConstraintLayout,
    val adContainer: FrameLayout,
    val backButton: ImageView,
    val themeOption1: RadioButton,
    val themeOption2: RadioButton,
    val themeOption3: RadioButton,
    val themeOption4: RadioButton,
    val themeOption5: RadioButton,
    val themeOption6: RadioButton,
    val themeOption7: RadioButton,
    val themeOption8: RadioButton,
    val themeOption9: RadioButton,
    val themeOption10: RadioButton,
    val themeOption11: RadioButton,
    val themeOption12: RadioButton,
    val themeOption13: RadioButton,
    val themeOption14: RadioButton,
    val themeOption15: RadioButton,
    val themeOption16: RadioButton,
    val themeOption17: RadioButton,
    val themeOption18: RadioButton,
    val line3: View,
    val textSizeSlider: Slider,
    val textSizePreview: MaterialTextView,
    val numberStyleText: MaterialTextView
) : ViewBinding {
    /** The display-mode label (the dialog's choice is shown there). */
    val showOptionText: MaterialTextView get() = numberStyleText

    /**
     * Returns the root constraint layout given to the constructor.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
