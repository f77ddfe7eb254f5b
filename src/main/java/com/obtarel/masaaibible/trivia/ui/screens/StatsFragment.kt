/*
 * Shows the stats screen: a banner ad, a back arrow, and two cards, OverviewCardView and
 * ProgressCardView. Both cards are refreshed from each user value the shared MainViewModel emits.
 * The binding exists only while the view does, and both collectors run in the view's lifecycle
 * scope.
 */
package com.obtarel.masaaibible.trivia.ui.screens

import app.ads2.BannerAds
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.obtarel.masaaibible.trivia.databinding.FragmentStatsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.game.MainViewModel
import trivia.game.StatsAchievementsCollector

@AndroidEntryPoint
class StatsFragment : Fragment() {

    private val vm: MainViewModel by activityViewModels()
    val viewModel get() = vm
    private var _binding: FragmentStatsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val b: FragmentStatsBinding get() = _binding!!
    val binding get() = b

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStatsBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the banner into the ad container each time the view is created.
        BannerAds.loadBanner(
            container = b.adContainer,
            context = requireContext(),
            activity = requireActivity(),
            hideDuringTrial = false
        )
        setupToolbar()
        observeViewModel()
    }

    private fun setupToolbar() {
        b.topAppBar.setNavigationOnClickListener {
            // Back returns to the previous destination, without the interstitial the shop screen
            // shows.
            findNavController().popBackStack()
        }
    }

    private fun observeViewModel() {
        // The view's scope: collection ends with the view, so no card is set after it is gone.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        lifecycleScope.launch {

            vm.user.collect { user ->
                b.statsOverview.setUser(user)
                // Both cards get the same user. A null user shows defaults in each, such as level
                // 1 on the overview card and next level 2 on the progress card.
                b.progressCard.setUser(user)
            }
        }

        // The achievements, unlocked or locked from the user's numbers
        lifecycleScope.launch(block = StatsAchievementsCollector(this))
    }
}
