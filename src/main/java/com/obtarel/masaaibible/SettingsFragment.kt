/*
 * Runs the settings screen, where the user sets dark mode, a text size, a number style and one of
 * eighteen theme options. onCreateView inflates the settings layout, requires 32 views and keeps
 * 24 of them plus the root in a SettingsBinding. onViewCreated then loads a banner, starts ads,
 * shows the stored choices and attaches listeners. Dark mode is read and written here in the
 * app_prefs file. The other settings are shown from VerseSelection's fields, and their changes go
 * to listeners that are given the AppPrefs file. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.obtarel.masaaibible

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import app.ads2.AdManager
import app.ads2.BannerAds
import app.chapters.VerseSelection
import settings.SettingsBinding
import app.ui.FontOptionClickListener
import app.ui.NavigationClickListener
import app.ui.TextSizeChangeListener
import views.ViewLookup

/**
 * Holds no state beyond the binding and the ad manager. The displayed settings are read again from
 * VerseSelection's fields and app_prefs each time the view is created.
 */
class SettingsFragment : Fragment() {
    /**
     * Public and nullable: it is set by onCreateView, cleared by onDestroyView and dereferenced
     * with !! throughout onViewCreated, so it must not be read outside that window.
     */
    var binding: SettingsBinding? = null

    /**
     * Assigned only in onViewCreated, so it is uninitialized until the first view exists and is
     * replaced for each later view.
     */
    private lateinit var themeHelper: AdManager
    /**
     * Exposes themeHelper. Reading it before onViewCreated has run throws
     * UninitializedPropertyAccessException because the backing field is lateinit.
     */
    val adManager: AdManager get() = themeHelper



    /**
     * Restores each setting's current state into its control before attaching the listener that
     * changes it, so showing the stored values never triggers a write.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView has returned the bound root, which is what makes
        // binding!! non-null here. The banner is requested before the AdManager below is created.
        val adContainer: FrameLayout = binding!!.adContainer
        val context: Context = requireContext()
        val activity: FragmentActivity = requireActivity()
        // The last argument is false here, as on the other screens. The banner goes into the ad
        // container that onCreateView required.
        BannerAds.loadBanner(adContainer, context, activity, false)
        // Built from the application context, so the AdManager does not hold the fragment's or the
        // activity's context.
        themeHelper = AdManager(
            requireContext().getApplicationContext()
        )
        // Runs on every onViewCreated, so returning to this screen creates and initializes a fresh
        // AdManager each time.
        themeHelper.initializeAds()
        // NavigationClickListener receives the fragment and a fixed code. The same class is used
        // with a different code on the verse-number screen.
        binding!!.backButton.setOnClickListener(NavigationClickListener(this, 3))
        // theme_switch had to exist in onCreateView but is not part of the binding, so it is
        // looked up again from the view.
        val themeSwitch = view.findViewById<SwitchMaterial>(R.id.theme_switch)


        val sharedPref = requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // A missing value yields -1, which is not MODE_NIGHT_YES, so the switch starts unchecked
        // when nothing is stored. Only a stored MODE_NIGHT_YES turns it on; MODE_NIGHT_NO or any
        // other value leaves it off.
        val mode = sharedPref.getInt("app_theme", -1) == AppCompatDelegate.MODE_NIGHT_YES
        // setChecked runs before the listener below is attached, so restoring the saved state
        // neither writes the preference again nor reapplies the night mode.
        themeSwitch.setChecked(mode)

        // Switch theme
        themeSwitch.setOnCheckedChangeListener { _, isChecked ->
            val newMode =
                if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            // apply updates the in-memory preferences at once and writes to disk in the
            // background. The new mode is applied right after.
            sharedPref.edit().putInt("app_theme", newMode).apply()
            // Called after the write, so the stored value already matches when any activity
            // recreated by the mode change reads app_theme. The setting affects the whole app, not
            // only this screen.
            AppCompatDelegate.setDefaultNightMode(newMode)
        }



        // A second preferences file, AppPrefs, obtained through the activity. It is only handed to
        // the option and slider listeners below; nothing in this method reads it.
        val sharedPref2 = requireActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)



        // Initialize text size slider
        binding!!.textSizeSlider.value =
            VerseSelection.sTextSize.coerceIn(binding!!.textSizeSlider.valueFrom,
                    binding!!.textSizeSlider.valueTo
                )
        // The slider value above is clamped into valueFrom..valueTo because a Slider rejects
        // values outside its range. The preview uses sTextSize unclamped and in sp. For example,
        // with a range of 12 to 30, a stored 40 puts the slider at 30 but sizes the preview at 40
        // sp.
        binding!!.textSizePreview.textSize = VerseSelection.sTextSize
        // The float is appended to the label as it stands, so a size of 18 shows as the label
        // followed by 18.0.
        binding!!.textSizePreview.text = getString(R.string.text_size) + VerseSelection.sTextSize



        // Checks the option matching sAppTheme. Only values 1 to 18 match; any other value leaves
        // every option as the layout inflated it.
        when (VerseSelection.sAppTheme) {
            1 -> binding!!.themeOption1.isChecked = true
            2 -> binding!!.themeOption2.isChecked = true
            3 -> binding!!.themeOption3.isChecked = true
            4 -> binding!!.themeOption4.isChecked = true
            5 -> binding!!.themeOption5.isChecked = true
            6 -> binding!!.themeOption6.isChecked = true
            7 -> binding!!.themeOption7.isChecked = true
            8 -> binding!!.themeOption8.isChecked = true
            9 -> binding!!.themeOption9.isChecked = true
            // Here the themeOptionN names match the stored numbers one for one, while the click
            // codes attached further down follow a different pattern.
            10 -> binding!!.themeOption10.isChecked = true
            11 -> binding!!.themeOption11.isChecked = true
            12 -> binding!!.themeOption12.isChecked = true
            13 -> binding!!.themeOption13.isChecked = true
            14 -> binding!!.themeOption14.isChecked = true
            15 -> binding!!.themeOption15.isChecked = true
            16 -> binding!!.themeOption16.isChecked = true
            17 -> binding!!.themeOption17.isChecked = true
            18 -> binding!!.themeOption18.isChecked = true
        }


        // Shows the current number style underlined by wrapping the example string in a u tag and
        // parsing it as HTML. Values 1 and 2 each pick one example; any other value, including 0
        // or a negative, shows the combined example.
        when (VerseSelection.sNumberStyle) {
            // Each branch parses the resource text as HTML, so any markup inside the string
            // resources is interpreted along with the underline tag.
            1 -> binding!!.numberStyleText.text =
                HtmlCompat.fromHtml(
                            "<u>" + getString(
                                R.string.size_example_english
                            ) + "</u>",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )

            2 -> binding!!.numberStyleText.text =
                HtmlCompat.fromHtml(
                            "<u>" + getString(
                                R.string.size_example_arabic
                            ) + "</u>",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )

            else -> binding!!.numberStyleText.text = HtmlCompat.fromHtml(
                        "<u>" + getString(R.string.size_example_both) + "</u>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
        }

        // The number style text acts as a button. FontOptionClickListener gets the fragment, the
        // AppPrefs file and a code, and the same listener class serves every theme option below
        // with other codes.
        binding!!.numberStyleText.setOnClickListener(FontOptionClickListener(this, sharedPref2, 2))

        // Options 1 to 5 get codes 3 to 7, that is, the option number plus two.
        binding!!.themeOption1.setOnClickListener(FontOptionClickListener(this, sharedPref2, 3))
        binding!!.themeOption2.setOnClickListener(FontOptionClickListener(this, sharedPref2, 4))
        binding!!.themeOption3.setOnClickListener(FontOptionClickListener(this, sharedPref2, 5))

        binding!!.themeOption4.setOnClickListener(FontOptionClickListener(this, sharedPref2, 6))
        binding!!.themeOption5.setOnClickListener(FontOptionClickListener(this, sharedPref2, 7))
        // The plus-two pattern breaks here: option 6 gets 9, option 7 gets 10 and option 8 gets 8.
        // Keep each pairing as written when reordering options.
        binding!!.themeOption6.setOnClickListener(FontOptionClickListener(this, sharedPref2, 9))

        binding!!.themeOption7.setOnClickListener(FontOptionClickListener(this, sharedPref2, 10))
        binding!!.themeOption8.setOnClickListener(FontOptionClickListener(this, sharedPref2, 8))
        // From option 9 through option 16, the codes return to the option number plus two, running
        // from 11 to 18.
        binding!!.themeOption9.setOnClickListener(FontOptionClickListener(this, sharedPref2, 11))

        binding!!.themeOption10.setOnClickListener(FontOptionClickListener(this, sharedPref2, 12))
        binding!!.themeOption11.setOnClickListener(FontOptionClickListener(this, sharedPref2, 13))
        binding!!.themeOption12.setOnClickListener(FontOptionClickListener(this, sharedPref2, 14))


        binding!!.themeOption13.setOnClickListener(FontOptionClickListener(this, sharedPref2, 15))
        binding!!.themeOption14.setOnClickListener(FontOptionClickListener(this, sharedPref2, 16))
        binding!!.themeOption15.setOnClickListener(FontOptionClickListener(this, sharedPref2, 17))

        binding!!.themeOption16.setOnClickListener(FontOptionClickListener(this, sharedPref2, 18))
         // The last two options wrap around to codes 0 and 1. Across the 19
         // FontOptionClickListener instances in this method, each code from 0 to 18 is used
         // exactly once.
         binding!!.themeOption17.setOnClickListener(FontOptionClickListener(this, sharedPref2, 0))
        binding!!.themeOption18.setOnClickListener(FontOptionClickListener(this, sharedPref2, 1))



        // TextSizeChangeListener gets the AppPrefs file, the root view and the fragment. It is
        // attached last, after the slider value was set above, so setting the initial value does
        // not reach it.
        binding!!.textSizeSlider.addOnChangeListener(
            TextSizeChangeListener(
                sharedPref2,
                view,
                this
            )
        )
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager inserts the returned root into the
        // container itself.
        val inflate = inflater.inflate(R.layout.settings, container, false)
        // root and inflate are the same view. root is used for the cast to ConstraintLayout and
        // for the resources in the error message.
        val root: View = inflate
        // Each required view is checked in turn; a missing one throws with its resource name
        var id = R.id.ad_container
        val adContainer: FrameLayout? = ViewLookup.findChildView(id, inflate) as FrameLayout?
        if (adContainer != null) {
            id = R.id.back_button
            val backButton: ImageView? = ViewLookup.findChildView(id, inflate) as ImageView?
            if (backButton != null) {
                // Eighteen radio buttons follow: sun_option_number, then sun_option_number1 to
                // sun_option_number17. All of them are kept in the binding in this order.
                id = R.id.sun_option_number
                val sunOptionNumber: RadioButton? = ViewLookup.findChildView(id, inflate) as RadioButton?
                if (sunOptionNumber != null) {
                    id = R.id.sun_option_number1
                    val sunOptionNumber1: RadioButton? = ViewLookup.findChildView(id, inflate) as RadioButton?
                    if (sunOptionNumber1 != null) {
                        id = R.id.sun_option_number2
                        val sunOptionNumber2: RadioButton? = ViewLookup.findChildView(id, inflate) as RadioButton?
                        if (sunOptionNumber2 != null) {
                            id = R.id.sun_option_number3
                            val sunOptionNumber3: RadioButton? = ViewLookup.findChildView(id, inflate) as RadioButton?
                            if (sunOptionNumber3 != null) {
                                id = R.id.sun_option_number4
                                val sunOptionNumber4: RadioButton? = ViewLookup.findChildView(id, inflate) as RadioButton?
                                if (sunOptionNumber4 != null) {
                                    id = R.id.sun_option_number5
                                    val sunOptionNumber5: RadioButton? = ViewLookup.findChildView(id, inflate) as RadioButton?
                                    if (sunOptionNumber5 != null) {
                                        id = R.id.sun_option_number6
                                        val sunOptionNumber6: RadioButton? = ViewLookup.findChildView(id, inflate) as RadioButton?
                                        if (sunOptionNumber6 != null) {
                                            id = R.id.sun_option_number7
                                            val sunOptionNumber7: RadioButton? =
                                                ViewLookup.findChildView(id, inflate) as RadioButton?
                                            if (sunOptionNumber7 != null) {
                                                id = R.id.sun_option_number8
                                                val sunOptionNumber8: RadioButton? =
                                                    ViewLookup.findChildView(id, inflate) as RadioButton?
                                                if (sunOptionNumber8 != null) {
                                                    id = R.id.sun_option_number9
                                                    val sunOptionNumber9: RadioButton? =
                                                        ViewLookup.findChildView(id, inflate) as RadioButton?
                                                    if (sunOptionNumber9 != null) {
                                                        id = R.id.sun_option_number10
                                                        val sunOptionNumber10: RadioButton? =
                                                            ViewLookup.findChildView(id, inflate) as RadioButton?
                                                        if (sunOptionNumber10 != null) {
                                                            id = R.id.sun_option_number11
                                                            val sunOptionNumber11: RadioButton? =
                                                                ViewLookup.findChildView(id, inflate) as RadioButton?
                                                            if (sunOptionNumber11 != null) {
                                                                id = R.id.sun_option_number12
                                                                val sunOptionNumber12: RadioButton? =
                                                                    ViewLookup.findChildView(id, inflate) as RadioButton?
                                                                if (sunOptionNumber12 != null) {
                                                                    id = R.id.sun_option_number13
                                                                    val sunOptionNumber13: RadioButton? =
                                                                        ViewLookup.findChildView(id, inflate) as RadioButton?
                                                                    if (sunOptionNumber13 != null) {
                                                                        id = R.id.sun_option_number14
                                                                        val sunOptionNumber14: RadioButton? =
                                                                            ViewLookup.findChildView(id, inflate) as RadioButton?
                                                                        if (sunOptionNumber14 != null) {
                                                                            id = R.id.sun_option_number15
                                                                            val sunOptionNumber15: RadioButton? =
                                                                                ViewLookup.findChildView(
                                                                                    id, inflate
                                                                                ) as RadioButton?
                                                                            if (sunOptionNumber15 != null) {
                                                                                id =
                                                                                    R.id.sun_option_number16
                                                                                val sunOptionNumber16: RadioButton? =
                                                                                    ViewLookup.findChildView(
                                                                                        id, inflate
                                                                                    ) as RadioButton?
                                                                                if (sunOptionNumber16 != null) {
                                                                                    id =
                                                                                        R.id.sun_option_number17
                                                                                    val sunOptionNumber17: RadioButton? =
                                                                                        ViewLookup.findChildView(
                                                                                            id, inflate
                                                                                        ) as RadioButton?
                                                                                    if (sunOptionNumber17 != null) {
                                                                                        // From here on, some views are stored in the binding
                                                                                        // and others are only required to exist:
                                                                                        // theme_switch, themeX, topText4, topX1, topx4,
                                                                                        // top_text, topx5 and v_text are checked but not
                                                                                        // kept.
                                                                                        id =
                                                                                            R.id.theme_switch
                                                                                        val themeSwitch: SwitchMaterial? =
                                                                                            ViewLookup.findChildView(
                                                                                                id, inflate
                                                                                            ) as SwitchMaterial?
                                                                                        if (themeSwitch != null) {
                                                                                            id =
                                                                                                R.id.line3
                                                                                            // No cast is applied, so line3 may be any kind of
                                                                                            // view.
                                                                                            val line3: View? =
                                                                                                ViewLookup.findChildView(
                                                                                                    id, inflate
                                                                                                )
                                                                                            if (line3 != null) {
                                                                                                id =
                                                                                                    R.id.themeX
                                                                                                val themeX: MaterialCardView? =
                                                                                                    ViewLookup.findChildView(
                                                                                                        id, inflate
                                                                                                    ) as MaterialCardView?
                                                                                                if (themeX != null) {
                                                                                                    // The slider is found under the topText3 ID, and the
                                                                                                    // preview text is found under topX2 further down.
                                                                                                    // Layout edits must keep these IDs on these widget
                                                                                                    // types, because a view of another type makes the
                                                                                                    // cast throw ClassCastException instead of yielding
                                                                                                    // null.
                                                                                                    id =
                                                                                                        R.id.topText3
                                                                                                    val textSizeSlider: Slider? =
                                                                                                        ViewLookup.findChildView(
                                                                                                            id, inflate
                                                                                                        ) as Slider?
                                                                                                    if (textSizeSlider != null) {
                                                                                                        id =
                                                                                                            R.id.topText4
                                                                                                        val topText4: MaterialTextView? =
                                                                                                            ViewLookup.findChildView(
                                                                                                                id, inflate
                                                                                                            ) as MaterialTextView?
                                                                                                        if (topText4 != null) {
                                                                                                            id =
                                                                                                                R.id.topX1
                                                                                                            val topX1: MaterialCardView? =
                                                                                                                ViewLookup.findChildView(
                                                                                                                    id, inflate
                                                                                                                ) as MaterialCardView?
                                                                                                            if (topX1 != null) {
                                                                                                                id =
                                                                                                                    R.id.topX2
                                                                                                                val textSizePreview: MaterialTextView? =
                                                                                                                    ViewLookup.findChildView(
                                                                                                                        id, inflate
                                                                                                                    ) as MaterialTextView?
                                                                                                                if (textSizePreview != null) {
                                                                                                                    // topX3 supplies the number style text that
                                                                                                                    // onViewCreated underlines and makes clickable.
                                                                                                                    id =
                                                                                                                        R.id.topX3
                                                                                                                    val numberStyleText: MaterialTextView? =
                                                                                                                        ViewLookup.findChildView(
                                                                                                                            id, inflate
                                                                                                                        ) as MaterialTextView?
                                                                                                                    if (numberStyleText != null) {
                                                                                                                        id =
                                                                                                                            R.id.topx4
                                                                                                                        val topx4: MaterialCardView? =
                                                                                                                            ViewLookup.findChildView(
                                                                                                                                id, inflate
                                                                                                                            ) as MaterialCardView?
                                                                                                                        if (topx4 != null) {
                                                                                                                            id =
                                                                                                                                R.id.top_text
                                                                                                                            val topText: TextView? =
                                                                                                                                ViewLookup.findChildView(
                                                                                                                                    id, inflate
                                                                                                                                ) as TextView?
                                                                                                                            if (topText != null) {
                                                                                                                                id =
                                                                                                                                    R.id.topx5
                                                                                                                                val topx5: MaterialCardView? =
                                                                                                                                    ViewLookup.findChildView(
                                                                                                                                        id, inflate
                                                                                                                                    ) as MaterialCardView?
                                                                                                                                if (topx5 != null) {
                                                                                                                                    // v_text is the last required view; construction
                                                                                                                                    // reaches the binding only once it, too, is found.
                                                                                                                                    id =
                                                                                                                                        R.id.v_text
                                                                                                                                    val vText: ConstraintLayout? =
                                                                                                                                        ViewLookup.findChildView(
                                                                                                                                            id, inflate
                                                                                                                                        ) as ConstraintLayout?
                                                                                                                                    if (vText != null) {
                                                                                                                                        // Arguments go in constructor order, 25 in all:
                                                                                                                                        // root, ad container, back button, the eighteen
                                                                                                                                        // radio buttons, line3, slider, preview and number
                                                                                                                                        // style text. Swapping two arguments of the same
                                                                                                                                        // type would still compile.
                                                                                                                                        val binding: SettingsBinding =
                                                                                                                                            SettingsBinding(
                                                                                                                                                root as ConstraintLayout,
                                                                                                                                                adContainer,
                                                                                                                                                backButton,
                                                                                                                                                sunOptionNumber,
                                                                                                                                                sunOptionNumber1,
                                                                                                                                                sunOptionNumber2,
                                                                                                                                                sunOptionNumber3,
                                                                                                                                                sunOptionNumber4,
                                                                                                                                                sunOptionNumber5,
                                                                                                                                                sunOptionNumber6,
                                                                                                                                                sunOptionNumber7,
                                                                                                                                                sunOptionNumber8,
                                                                                                                                                sunOptionNumber9,
                                                                                                                                                sunOptionNumber10,
                                                                                                                                                sunOptionNumber11,
                                                                                                                                                sunOptionNumber12,
                                                                                                                                                sunOptionNumber13,
                                                                                                                                                sunOptionNumber14,
                                                                                                                                                sunOptionNumber15,
                                                                                                                                                sunOptionNumber16,
                                                                                                                                                sunOptionNumber17,
                                                                                                                                                line3,
                                                                                                                                                textSizeSlider,
                                                                                                                                                textSizePreview,
                                                                                                                                                numberStyleText
                                                                                                                                            )
                                                                                                                                        // Stored before returning so that onViewCreated,
                                                                                                                                        // which runs next, can use binding!!.
                                                                                                                                        this.binding =
                                                                                                                                            binding
                                                                                                                                        return binding.getRoot()
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and id then holds that view's ID; a missing
        // topx5, for example, gives a message naming id/topx5. The lookups stop at the first miss,
        // so only one absent view is reported even if several are absent.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so that a fragment kept without its view does not keep the old
        // views alive.
        binding = null
    }
}
