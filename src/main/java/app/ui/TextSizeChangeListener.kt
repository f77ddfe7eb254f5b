/*
 * Applies font size changes from a settings slider. Each value is saved as a whole number under
 * "textSize", copied to VerseSelection.textSize and shown on a preview label.
 */
package app.ui

import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import app.chapters.VerseSelection
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.SettingsFragment
import com.google.android.material.slider.Slider

class TextSizeChangeListener(
    private val sharedPreferences: SharedPreferences,
    private val view: View,
    private val settingsFragment: SettingsFragment
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        sharedPreferences.edit().apply {
            // The saved and in-memory sizes drop the fraction, so 17.8 becomes 17, while the
            // preview below uses the full 17.8; fromUser is ignored, so programmatic changes save
            // too.
            val v = value.toInt()
            putInt("textSize", v)
            apply()
            VerseSelection.textSize = v.toFloat()
        }
        val font = view.findViewById<TextView>(R.id.font)
        font.textSize = value
        font.text = settingsFragment.getString(R.string.font_size, value)
    }
}
