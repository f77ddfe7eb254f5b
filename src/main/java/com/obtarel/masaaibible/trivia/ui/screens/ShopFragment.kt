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

@AndroidEntryPoint
class ShopFragment : Fragment() {

    private val vm: ShopViewModel by activityViewModels()
    private var _binding: FragmentShopBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val b: FragmentShopBinding get() = _binding!!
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
        // The fragment can outlive its view on the back stack, so the binding is dropped here to
        // release the view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs every time the view is created, including when the user returns from the back
        // stack.
        requireContext().let { AdManager(it).initializeAds() }

        setupToolbar()
        setupRecyclerView()
        observeViewModel()
        // This must run after onCreateView, because requireView() throws until the view exists.
        setupSubscriptionRecyclerView()

        b.watchAdCard.buttonWatch.setOnClickListener {
            vm.showRewardedAd()
        }

    }

    private fun setupToolbar() {
        b.topAppBar.setNavigationOnClickListener {
            // Navigation happens only when the interstitial manager invokes this callback, not
            // directly on click.
            vm.interstitialAdManager.showInterstitialWithNavigation(parentFragmentManager) {
                findNavController().navigate(R.id.mainMenuFragment)
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = OfferAdapter { coinPack ->
            vm.closeRewardedAd()
            vm.showInAppPurchaseAd()
        }

        b.shopList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ShopFragment.adapter
        }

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
        // not updated while the fragment is stopped.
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
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only when the fragment first opens.
        vm.billing.refreshPurchases()
        observeViewModel()
    }

    private fun setupSubscriptionRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.plan_list)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // productId, not id, is the value passed to billing; each one uses hyphens where the
        // matching id uses underscores.
        val plans = listOf(
            SubscriptionPackage(
                id = "sub_1_month",
                productId = "sub-1-month",
                title = getString(R.string.shop_monthly_subscription_title),
                price = "$0.99"
            ),
            SubscriptionPackage(
                id = "sub_3_months",
                productId = "sub-3-months",
                title = getString(R.string.shop_three_months_subscription_title),
                price = "$2.97"
            ),
            SubscriptionPackage(
                id = "6_month_sub",
                productId = "6-month-sub",
                title = getString(R.string.shop_six_months_subscription_title),
                price = "$5.37"
            ),
            SubscriptionPackage(
                id = "sub_12_months",
                productId = "sub-12-months",
                title = getString(R.string.shop_yearly_subscription_title),
                price = "$9.99"
            )
        )

        val adapter = PlanAdapter(
            plans = plans,
            onChooseClick = { plan ->
                vm.billing.purchase(this, plan.productId)
            })
        recyclerView.adapter = adapter
    }
}
