/*
 * Builds the settings screen: a back arrow, a vibration switch tied both ways to the
 * activity-scoped MainViewModel, the stat rows filled by switchLaunch, and eight menu rows given a
 * label and an icon. The switch follows vm.settings while the view lives, and taps go back through
 * toggleVibrate. Icons are found at runtime from drawable names, and three rows get an extra value
 * text after the loop.
 */
package com.obtarel.masaaibible.trivia.ui.screens

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.obtarel.masaaibible.trivia.R
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.game.MainViewModel
import trivia.game.switchLaunch

@AndroidEntryPoint
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    /**
     * activityViewModels returns the instance owned by the host activity, so this fragment and
     * StatsFragment share one MainViewModel when the same activity hosts them.
     */
    private val vm: MainViewModel by activityViewModels()
    /**
     * Exposes that same instance to code outside this class.
     */
    val viewModel get() = vm

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<MaterialToolbar>(R.id.settings_toolbar)
        val switch = view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_vibrate)

        // Pops this fragment off the back stack instead of navigating to a fixed screen.
        toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            vm.settings.collect { settings ->
                switch.isChecked = settings.vibrateEnabled
            }
        }
        // The listener also fires when the collector above changes isChecked, passing back the
        // value just read from settings. A value equal to the switch's current state fires
        // nothing.
        switch.setOnCheckedChangeListener { _, checked ->
            vm.toggleVibrate(checked)
        }
        // The player's numbers in the stat rows (SettingsStatsUpdater)
        viewLifecycleOwner.lifecycleScope.launch { switchLaunch(view, switch) }

        // Menu rows as (view id, label, icon drawable name), in display order
        val menuItems = listOf(
            Triple(
                R.id.row_quiz_title,
                getString(R.string.quiz_title),
                "ic_quiz"
            ),
            Triple(
                R.id.row_how_to,
                getString(R.string.how_to_title),
                "ic_check_circle"
            ),
            Triple(
                R.id.row_game_basics,
                getString(R.string.game_basics_title),
                "ic_star"
            ),
            Triple(
                R.id.row_game_leveling,
                getString(R.string.game_leveling_title),
                "ic_person"
            ),
            Triple(
                R.id.row_coin_system,
                getString(R.string.coin_system_title),
                "ic_monetization_on"
            ),
            Triple(
                R.id.row_about_title,
                getString(R.string.about_title),
                "ic_info"
            ),
            Triple(
                R.id.row_verse_api_credits,
                getString(R.string.verse_api_credits_title),
                "ic_book"
            ),
            Triple(
                R.id.row_privacy_security,
                getString(R.string.privacy_security_title),
                "ic_favorite_border"
            )
        )

        // Initialize each menu item with label and icon
        menuItems.forEach { (id, label, icon) ->
            val row = view.findViewById<View>(id)
            // Every row id must contain the shared menu item layout with this title and icon.
            val title = row.findViewById<TextView>(R.id.menu_item_title)
            val iconView = row.findViewById<ImageView>(R.id.menu_item_icon)

            title.text = label
            val context = requireContext()
            // getIdentifier turns a name such as ic_quiz into a drawable id at runtime by looking
            // it up in this app's package.
            iconView.setImageResource(
                context.resources.getIdentifier(
                    icon,
                    "drawable",
                    context.packageName
                )
            )
        }

        // Set version
        view.findViewById<View>(R.id.row_about_title)?.apply {
            // The safe calls leave the row unchanged if it or its value text is not in the layout.
            findViewById<TextView>(R.id.menu_item_value)?.text = "1.0.0"
        }

        // Set credits and privacy/security descriptions
        view.findViewById<View>(R.id.row_verse_api_credits)?.apply {
            findViewById<TextView>(R.id.menu_item_value)?.text =
                getString(R.string.verse_api_credits_value)
        }
        view.findViewById<View>(R.id.row_privacy_security)?.apply {
            findViewById<TextView>(R.id.menu_item_value)?.text =
                getString(R.string.privacy_security_value)
        }
    }
}
