/*
 * Runs the shop screen. It starts ads, shows a fixed list of five coin packs and four subscription
 * plans, and binds the coin balance, reward-ad readiness and messages from the activity-scoped
 * ShopViewModel to the view. Taps on either list go to a ShopClickHandler, and the watch-ad button
 * goes to a ShopRewardClickListener. The view binding lives only between onCreateView and
 * onDestroyView, and purchases are refreshed from billing on every resume.
 */
package com.obtarel.masaaibible.trivia.ui.screens

import app.ads2.AdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtarel.masaaibible.trivia.R
import com.obtarel.masaaibible.trivia.databinding.FragmentShopBinding
import dagger.hilt.android.AndroidEntryPoint
import app.subscription.ui.CoinPack
import app.subscription.ui.OfferAdapter
import app.subscription.ui.PlanAdapter
import app.subscription.ui.SubscriptionPackage
import app.game.ShopViewModel
import trivia.game.ShopClickHandler
import trivia.game.ShopItemsCollector
import trivia.game.ShopRewardClickListener

@AndroidEntryPoint
class ShopFragment : Fragment() {

    private val vm: ShopViewModel by activityViewModels()
    val viewModel get() = vm
    /**
     * Holds the binding only while the view exists. It is cleared in onDestroyView so the fragment
     * does not keep the old view tree.
     */
    private var _binding: FragmentShopBinding? = null
    /**
     * Non-null access to the binding. Reading it before onCreateView or after onDestroyView throws
     * a NullPointerException.
     */
    private val b: FragmentShopBinding get() = _binding!!
    val binding get() = b
    /**
     * Assigned in setupRecyclerView, which must run before anything reads this field.
     */
    private lateinit var adapter: OfferAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShopBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new AdManager is made for the fragment's context each time the view is created.
        requireContext().let { AdManager(it).initializeAds() }

        // setupSubscriptionRecyclerView calls requireView, which works here because onCreateView
        // has already returned the view.
        setupToolbar()
        setupRecyclerView()
        observeViewModel()
        setupSubscriptionRecyclerView()

        // Whether this button can be tapped follows vm.rewardedAdReady, which observeViewModel
        // collects.
        b.watchAdCard.buttonWatch.setOnClickListener(ShopRewardClickListener(this, 0))

    }

    private fun setupToolbar() {
        b.topAppBar.setNavigationOnClickListener {
            // Back shows an interstitial through the parent fragment manager and hands it the
            // navigation to the main menu as a callback, rather than popping the back stack.
            vm.interstitialAdManager.showInterstitialWithNavigation(parentFragmentManager) {
                findNavController().navigate(R.id.mainMenuFragment)
            }
        }
    }

    private fun setupRecyclerView() {
        // A tap buys the pack that was tapped (ShopClickHandler's product-id role)
        adapter = OfferAdapter(ShopClickHandler(1, this))

        b.shopList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified name is needed because inside apply, a bare adapter would mean the
            // RecyclerView's own adapter property.
            adapter = this@ShopFragment.adapter
        }

        // The list is fixed in code and is submitted once per view, in this display order.
        adapter.submitList(
            listOf(
                CoinPack("coins_100", 100, 0, "$0.99"),
                CoinPack("coins_500", 500, 50, "$3.99"),
                CoinPack("coins_1000", 1000, 150, "$6.99"),
                CoinPack("coins_2500", 2500, 500, "$14.99"),
                CoinPack("coins_5000", 5000, 1200, "$24.99")
            )
        )
    }

    private fun observeViewModel() {
        // launchWhenStarted pauses collection while the fragment is below STARTED, so the UI is
        // not updated while the fragment is stopped. The view's scope ends them with the view.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        lifecycleScope.launchWhenStarted {
            vm.coins.collect { coins ->
                b.coinBalance.text = coins.toString()
            }
        }
        lifecycleScope.launchWhenStarted {
            vm.rewardedAdReady.collect { ready ->
                b.watchAdCard.buttonWatch.isEnabled = ready
            }
        }
        lifecycleScope.launchWhenStarted {
            vm.messages.collect { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
        // Purchase results as toasts
        lifecycleScope.launch(block = ShopItemsCollector(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment resumes, not only on first display, so purchases are read
        // again whenever the screen comes back to the foreground.
        vm.billing.refreshPurchases()
    }

    private fun setupSubscriptionRecyclerView() {
        // plan_list is looked up by id rather than through the binding. It is still inside the
        // same view tree, because requireView returns the binding's root.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.plan_list)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The product id is what billing looks up; the hyphenated base plan picks the offer.
        val plans = listOf(
            SubscriptionPackage(
                productId = "sub_1_month",
                basePlanId = "sub-1-month",
                durationLabel = getString(R.string.shop_monthly_subscription_title),
                price = "$0.99"
            ),
            SubscriptionPackage(
                productId = "sub_3_months",
                basePlanId = "sub-3-months",
                durationLabel = getString(R.string.shop_three_months_subscription_title),
                price = "$2.97"
            ),
            SubscriptionPackage(
                productId = "6_month_sub",
                basePlanId = "6-month-sub",
                durationLabel = getString(R.string.shop_six_months_subscription_title),
                price = "$5.37"
            ),
            SubscriptionPackage(
                productId = "sub_12_months",
                basePlanId = "sub-12-months",
                durationLabel = getString(R.string.shop_yearly_subscription_title),
                price = "$9.99"
            )
        )

        // This local adapter shadows the field. Its click handler is built with 0 here, while the
        // coin packs use 1.
        val adapter = PlanAdapter(plans, ShopClickHandler(0, this))
        recyclerView.adapter = adapter
    }
}
